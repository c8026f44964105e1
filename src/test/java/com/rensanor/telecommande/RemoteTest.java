/*
 * Checks the main screen against the player process: the slides and keys each screen size gets,
 * that a tap reaches the selected entry's player, that a wrong code gives a toast, and that a held
 * key repeats until it is released.
 */
package com.rensanor.telecommande;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest extends RemoteTestCase
{
	/**
	 * A phone's slide 0 holds 30 keys. The tablet's single slide holds 40: those 30 plus the 10
	 * media and function keys.
	 */
	static void assertSlides(MainActivity remote, int orientation, int slides, int picture, int keys)
	{
		assertEquals(orientation, remote.getRequestedOrientation());
		assertEquals(slides, ((ViewPager) remote.findViewById(R.id.pager)).getAdapter().getCount());
		View slide = slide(remote, 0);
		assertEquals(picture, shadowOf(((ImageView) slide.findViewById(R.id.screen)).getDrawable()).getCreatedFromResId());
		assertEquals(keys, ((ViewGroup) slide.findViewById(R.id.keys_container)).getChildCount());
	}

	@Test
	public void firstStartShowsPhoneSlidesAndOpensCodes()
	{
		MainActivity remote = startRemote();
		// No entry is saved, so fetchNbCodes is 0 and onCreate opens the codes screen.
		assertSlides(remote, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 2, 0x7f020099, 30);
		assertEquals(CodesManagerActivity.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void largeScreenHasOneLandscapeSlide()
	{
		assertSlides(startRemote(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1, R.drawable.telec0, 40);
	}

	@Test
	public void tapSendsKeyToSelectedPlayer() throws Exception
	{
		// Entry 0 is selected by default because the id -1 row starts with 0. Its nb of 2 gives
		// "hd2".
		saveCode(0, CODE, 2);
		tap(key(startRemote(), 0, 0));
		assertSent("hd2 power");
	}

	@Test
	public void wrongCodeShowsItsMessage() throws Exception
	{
		saveCode(0, 1111, 1);
		tap(key(startRemote(), 0, 0));
		assertToast("Code erronné ! Veuillez réessayer");
	}

	@Test
	public void longPressRepeatsEvery200msUntilRelease() throws Exception
	{
		saveCode(0, CODE, 1);
		MainActivity remote = startRemote();
		// Index 16 of getTouches is vol_inc, one of the repeat keys.
		View volume = key(remote, 0, 16);
		touch(volume, MotionEvent.ACTION_DOWN);
		for (int i = 0; i < 3; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 500 : 200));
			assertSent("hd1 vol_inc");
		}
		touch(volume, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Index 21 is ok. Lines are read in order, so getting "hd1 ok" next shows that no vol_inc
		// followed the release.
		tap(key(remote, 0, 21));
		assertSent("hd1 ok");
	}
}
