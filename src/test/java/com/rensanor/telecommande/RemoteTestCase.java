/*
 * Starts one player process per test class and gathers every line it prints into a queue, which
 * assertSent reads in order. The helpers build the remote, find its slides and keys by index, and
 * drive touches. After each step they idle the main looper so posted work and worker-thread
 * replies can run.
 */
package com.rensanor.telecommande;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the stand-in Freebox Player (stubs/FreeboxPlayer.java) as the README does, with this JVM's
 * HTTP proxy pointed at it, and gives each test a new database.
 */
public abstract class RemoteTestCase
{
	static final int CODE = 12345678;
	static Process player;
	static String playerPort;
	static final BlockingQueue<String> sent = new LinkedBlockingQueue<String>();

	@BeforeClass
	public static void startPlayer() throws Exception
	{
		// Launches the player from its source file with this JVM's own java binary. The tests
		// expect it to accept CODE and reject any other code.
		player = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FreeboxPlayer.java", "0", String.valueOf(CODE)).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(player.getInputStream()));
		// The first printed line carries the port, taken from its " port N," part.
		playerPort = out.readLine().replaceAll(".* port (\\d+),.*", "$1");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", playerPort);
		// Every later line goes to sent, one per key the player received, such as "hd1 power".
		new Thread(() -> out.lines().forEach(sent::add)).start();
	}

	@AfterClass
	public static void stopPlayer()
	{
		player.destroy();
	}

	@Before
	public void newDatabase()
	{
		MainActivity.initDB(RuntimeEnvironment.getApplication());
		// Without this, lines left by an earlier test would be read as this test's keys.
		sent.clear();
	}

	static void saveCode(int id, int code, int nb)
	{
		MainActivity.DB.sqlQuery("INSERT INTO `code` VALUES(?,?,?)", new Object[] { id, code, nb });
	}

	static void assertSent(String... lines) throws InterruptedException
	{
		// Each line waits up to 10 s. A timeout gives null, which fails the comparison.
		for (String line : lines)
			assertEquals(line, sent.poll(10, TimeUnit.SECONDS));
	}

	/**
	 * Runs the main looper until the condition holds, for the replies of the worker threads.
	 */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException
	{
		// Tries at most 200 rounds of 50 ms, about 10 s, before the final assertion fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static void assertToast(String text) throws InterruptedException
	{
		// Waits for any toast to appear, then checks the text of the latest one.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	static MainActivity startRemote()
	{
		MainActivity remote = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work that setup posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return remote;
	}

	static View slide(MainActivity remote, int slide)
	{
		return ((ViewPager) remote.findViewById(R.id.pager)).getChildAt(slide);
	}

	/**
	 * The slide's key at that index of getTouches.
	 */
	static View key(MainActivity remote, int slide, int index)
	{
		return ((ViewGroup) slide(remote, slide).findViewById(R.id.keys_container)).getChildAt(index);
	}

	static void touch(View view, int action)
	{
		// Sends a single event at (1, 1) with time 0, then runs the looper so the handlers and any
		// work now due take effect.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(View view)
	{
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}
}
