/*
 * Drives each screen the remote opens, built by Robolectric from the intent the remote started.
 * Each screen's result code and intent are then handed back to the remote. The tests check what
 * reached the player and what the database holds, covering the channel list, the codes screen and
 * its tester, custom function recording and replay, and the voice settings.
 */
package com.rensanor.telecommande;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends RemoteTestCase
{
	/**
	 * Runs the screen that the remote opened until it finishes, then hands its result back.
	 */
	static <T extends Activity> void runScreen(MainActivity remote, Intent opened, Class<T> screen, Consumer<T> use)
	{
		ActivityController<T> controller = Robolectric.buildActivity(screen, opened).setup();
		use.accept(controller.get());
		shadowOf(Looper.getMainLooper()).idle();
		// receiveResult delivers the screen's result to the remote's onActivityResult under the
		// request code the screen was started with.
		shadowOf(remote).receiveResult(opened, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
	}

	static Dialog lastDialog()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void channelKeySendsTheChosenChannelsDigits() throws Exception
	{
		saveCode(0, CODE, 1);
		MainActivity remote = startRemote();
		// Index 7 is the channel key, opened with CHANNEL_REQUEST.
		tap(key(remote, 0, 7));
		IntentForResult opened = shadowOf(remote).getNextStartedActivityForResult();
		// Backing out returns no RESULT_OK, so nothing is sent and the lines read next come from
		// the second run.
		runScreen(remote, opened.intent, ChannelsActivity.class, Activity::onBackPressed);
		runScreen(remote, opened.intent, ChannelsActivity.class,
				channels -> tap(((ViewGroup) ((ViewGroup) channels.findViewById(R.id.channelsList)).getChildAt(3)).getChildAt(2)));
		assertSent("hd1 1", "hd1 2");
	}

	@Test
	public void codesScreenAddsEditsAndSwitchesEntries() throws Exception
	{
		saveCode(0, CODE, 1);
		MainActivity remote = startRemote();
		tap(key(remote, 0, 11));
		Intent opened = shadowOf(remote).getNextStartedActivity();
		// The code typed before adding stays with entry 0. The field then empties for the new
		// entry, which gets CODE and the third nb choice.
		runScreen(remote, opened, CodesManagerActivity.class, codes -> {
			((EditText) codes.findViewById(R.id.code)).setText("4321");
			codes.findViewById(R.id.add_freebox).performClick();
			assertEquals("", ((EditText) codes.findViewById(R.id.code)).getText().toString());
			((EditText) codes.findViewById(R.id.code)).setText(String.valueOf(CODE));
			((Spinner) codes.findViewById(R.id.freeboxNB)).setSelection(2);
			codes.findViewById(R.id.ok).performClick();
		});
		// The new entry is selected and its nb is 3, so power goes out as "hd3 power".
		tap(key(remote, 0, 0));
		assertSent("hd3 power");
		runScreen(remote, opened, CodesManagerActivity.class, codes -> {
			((Spinner) codes.findViewById(R.id.freeboxID)).setSelection(0);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("4321", ((EditText) codes.findViewById(R.id.code)).getText().toString());
			codes.onBackPressed();
		});
		assertEquals(0, MainActivity.fetchFreeboxID());
		assertEquals(2, MainActivity.fetchNbCodes());
	}

	@Test
	public void deletingEntriesKeepsIdsContiguousAndSelectionValid()
	{
		saveCode(0, 10, 1);
		saveCode(1, 11, 1);
		saveCode(2, 12, 1);
		// Selects entry 2, the last one, through the code column of the id -1 row.
		MainActivity.DB.sqlQuery("UPDATE `code` SET code=2 WHERE id=-1");
		MainActivity remote = startRemote();
		tap(key(remote, 0, 11));
		Intent opened = shadowOf(remote).getNextStartedActivity();
		runScreen(remote, opened, CodesManagerActivity.class, codes -> {
			((Spinner) codes.findViewById(R.id.freeboxID)).setSelection(1);
			shadowOf(Looper.getMainLooper()).idle();
			((EditText) codes.findViewById(R.id.code)).setText("");
			codes.onBackPressed();
		});
		assertEquals(2, MainActivity.fetchNbCodes());
		// Ids close up after the delete: 12 moves from id 2 to id 1. The selection pointed at id 2
		// and must still name an existing entry.
		assertEquals(10, MainActivity.fetchCode(0));
		assertEquals(12, MainActivity.fetchCode(1));
		assertTrue(MainActivity.fetchCode(MainActivity.fetchFreeboxID()) != -1);
		runScreen(remote, opened, CodesManagerActivity.class, codes -> {
			((EditText) codes.findViewById(R.id.code)).setText("");
			((Spinner) codes.findViewById(R.id.freeboxID)).setSelection(1);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("12", ((EditText) codes.findViewById(R.id.code)).getText().toString());
		});
	}

	/**
	 * Types the code, presses test, waits for the loading dialog to give way to the result dialog,
	 * and returns that dialog's title.
	 */
	static String testerSays(CodesManagerActivity codes, String code) throws InterruptedException
	{
		((EditText) codes.findViewById(R.id.code)).setText(code);
		codes.findViewById(R.id.test).performClick();
		Dialog loading = ShadowAlertDialog.getLatestDialog();
		idleUntil(() -> lastDialog() != loading);
		return shadowOf((AlertDialog) lastDialog()).getTitle().toString();
	}

	@Test
	public void testerTellsValidWrongCodeAndNetworkError() throws Exception
	{
		CodesManagerActivity codes = Robolectric.buildActivity(CodesManagerActivity.class).setup().get();
		assertEquals("Code valide", testerSays(codes, String.valueOf(CODE)));
		assertEquals("Code erronné", testerSays(codes, "1"));
		// Port 1 points the proxy at nothing, so the request fails. The finally block restores the
		// player's port for later tests.
		System.setProperty("http.proxyPort", "1");
		try
		{
			assertEquals("Problème de connexion", testerSays(codes, String.valueOf(CODE)));
		}
		finally
		{
			System.setProperty("http.proxyPort", playerPort);
		}
	}

	@Test
	public void functionKeyRecordsThenReplaysItsSequenceInOrder() throws Exception
	{
		saveCode(0, CODE, 1);
		MainActivity remote = startRemote();
		// Index 7 of slide 1 is F2, whose function index is 1.
		View f2 = key(remote, 1, 7);
		touch(f2, MotionEvent.ACTION_DOWN);
		// Held for 500 ms, the press counts as a long press and opens F2's settings with success
		// false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		touch(f2, MotionEvent.ACTION_UP);
		Intent opened = shadowOf(remote).getNextStartedActivityForResult().intent;
		assertEquals(1, opened.getIntExtra("functionID", -1));
		assertEquals(4, opened.getIntExtra("nbFunctions", 0));
		assertFalse(opened.getBooleanExtra("success", true));
		// Pressing start returns RESULT_OK with the function id, so the remote starts recording
		// function 1 with an empty sequence.
		runScreen(remote, opened, CustomFunctionsActivity.class, functions -> functions.findViewById(R.id.start).performClick());
		// Indexes 6 and 4 of slide 0 are "3" and "1". Each is sent and also appended to the
		// sequence.
		tap(key(remote, 0, 6));
		assertSent("hd1 3");
		tap(key(remote, 0, 4));
		assertSent("hd1 1");
		// Pressing the function being recorded saves its sequence and reopens the settings with
		// success true.
		tap(f2);
		Intent saved = shadowOf(remote).getNextStartedActivityForResult().intent;
		assertTrue(saved.getBooleanExtra("success", false));
		runScreen(remote, saved, CustomFunctionsActivity.class, functions -> {
			assertEquals("Séquence enregistrée", shadowOf((AlertDialog) lastDialog()).getTitle().toString());
			assertEquals("Séquence enregistrée : 3, 1", ((TextView) functions.findViewById(R.id.savedSequence)).getText().toString());
			functions.onBackPressed();
		});
		// No longer recording, the press replays the rows by rowid, which is the order they were
		// sent.
		tap(f2);
		assertSent("hd1 3", "hd1 1");
	}

	static int recognition(String field)
	{
		Cursor c = MainActivity.DB.select("recognition", new String[] { field });
		int value = c.getInt(0);
		c.close();
		return value;
	}

	@Test
	public void voiceSettingsSaveIntoRecognition()
	{
		saveCode(0, CODE, 1);
		MainActivity remote = startRemote();
		tap(key(remote, 0, 19));
		ActivityController<VoiceRecognitionActivity> controller = Robolectric.buildActivity(VoiceRecognitionActivity.class, shadowOf(remote).getNextStartedActivity()).setup();
		VoiceRecognitionActivity voice = controller.get();
		TouchImageView enable = (TouchImageView) voice.findViewById(R.id.enable);
		touch(enable, MotionEvent.ACTION_DOWN);
		// The key shows its pressed picture while touched and its unpressed one after release, and
		// the release turns recognition on.
		assertEquals(R.drawable.key_pressed, shadowOf(enable.getDrawable()).getCreatedFromResId());
		touch(enable, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.key_unpressed, shadowOf(enable.getDrawable()).getCreatedFromResId());
		assertEquals(1, recognition("actived"));
		assertEquals(View.VISIBLE, voice.findViewById(R.id.enabled).getVisibility());
		assertEquals(View.GONE, voice.findViewById(R.id.disabled).getVisibility());
		AlertDialog help = (AlertDialog) lastDialog();
		((CheckBox) shadowOf(help).getView()).setChecked(true);
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, recognition("disinfos"));
		SeekBar bar = (SeekBar) voice.findViewById(R.id.sensivity);
		bar.setProgress(80);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// The test expects the stored sensivity to be 100 minus the bar's position, so 80 gives
		// 20.
		assertEquals(20, recognition("sensivity"));
		controller.destroy();
		// After destroy, the key's bitmap drawable is expected to hold no bitmap.
		assertNull(((BitmapDrawable) enable.getDrawable()).getBitmap());
	}
}
