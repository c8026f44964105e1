/*
 * Drives voice control with a registered activity that answers the speech recognition intent, and
 * a microphone whose every sample equals level. The tests check when a loud sound starts the
 * recognizer and which keys each recognized phrase sends.
 */
package com.rensanor.telecommande;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends RemoteTestCase
{
	/**
	 * Volatile because the microphone loop reads it on its own thread while the test changes it.
	 */
	static volatile short level;
	ActivityController<MainActivity> controller;

	@Before
	public void recognizerAndMicrophone()
	{
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "recognizer";
		recognizer.activityInfo.name = "Recognizer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
		{
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking)
			{
				// Fills the whole requested range with level and reports all of it as read.
				Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, level);
				return sizeInShorts;
			}
		});
		saveCode(0, CODE, 1);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void leaveFront()
	{
		// Pausing bumps listenID, which ends any microphone loop before the next test.
		controller.pause();
	}

	/**
	 * The microphone is read by half-second buffers.
	 */
	IntentForResult heard(long waitMillis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + waitMillis;
		// Returns null when nothing was started before the deadline.
		idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null || System.currentTimeMillis() > end);
		return shadowOf(controller.get()).getNextStartedActivityForResult();
	}

	@Test
	public void loudSoundStartsRecognizerOnlyWhenRecognitionIsOn() throws Exception
	{
		level = 30000;
		// Recognition is off in the new database, so even a loud sound starts nothing.
		assertNull(heard(1500));
		controller.pause();
		MainActivity.DB.sqlQuery("UPDATE `recognition` SET actived=1");
		// The default sensivity of 50 puts the threshold at 50 * 327 = 16350. A level of 100 stays
		// below it, and 30000 goes over it.
		level = 100;
		controller.resume();
		assertNull(heard(1500));
		level = 30000;
		IntentForResult heard = heard(10000);
		// 1001 is the request code under which onActivityResult reads recognizer results. The
		// language comes from Locale.FRENCH.
		assertEquals(1001, heard.requestCode);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, heard.intent.getAction());
		assertEquals("fr", heard.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
	}

	void say(String... guesses)
	{
		Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(guesses)));
		controller.get().onActivityResult(1001, Activity.RESULT_OK, data);
	}

	@Test
	public void firstGuessNamingACommandSendsItsKeys() throws Exception
	{
		// "bonjour" names no command. The first guess that does, "monter le son", is sent and the
		// loop stops, so "muet" is never sent.
		say("bonjour", "monter le son", "muet");
		assertSent("hd1 vol_inc");
		say("chaîne 12");
		assertSent("hd1 1", "hd1 2");
	}

	@Test
	public void voiceCommandRules()
	{
		// The guess is trimmed and lowercased before an exact match. So "allumer la radio" matches
		// nothing, and "chaîne" needs digits after it.
		assertArrayEquals(new String[] { "power" }, MainActivity.voiceCommand(" Éteindre "));
		assertArrayEquals(new String[] { "prgm_dec" }, MainActivity.voiceCommand("chaîne précédente"));
		assertArrayEquals(new String[] { "4", "0" }, MainActivity.voiceCommand("chaîne 40"));
		assertNull(MainActivity.voiceCommand("chaîne"));
		assertNull(MainActivity.voiceCommand("allumer la radio"));
	}
}
