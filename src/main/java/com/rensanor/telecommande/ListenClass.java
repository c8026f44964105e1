/*
 * Wraps Android speech recognition for MainActivity. The constructor checks whether any activity
 * handles ACTION_RECOGNIZE_SPEECH, speak starts that activity through the host with request code
 * 1001, and MyActivityResult pulls the recognised phrases out of the returned intent. setLanguage
 * must be called before speak for a language to be sent.
 */
package com.rensanor.telecommande;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListenClass extends Activity
{
	private boolean ReadyToListen = false;
	private MainActivity TheActivity = null;
	private Locale Mylanguage = null;

	public ListenClass (MainActivity ctx)
	{
		TheActivity = ctx;
		checkVoiceRecognition();
	}
	public boolean Isready()
	{
		return ReadyToListen;
	}
	/**
	 * requestCode is not checked. Any result other than RESULT_OK yields an empty list rather than
	 * null.
	 */
	public ArrayList<String> MyActivityResult(int requestCode, int resultCode,Intent data)
	{
        ArrayList<String> Result = new ArrayList<String>();
 
        if (resultCode == RESULT_OK)
        {         
           Result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        }
        return Result;
	}
	void showToast (String s)
	{
		Toast.makeText(TheActivity, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores and returns the result, so Isready, and therefore speak, only go ahead when a
	 * recogniser is installed.
	 */
	public boolean checkVoiceRecognition()
	{
        // Vérifie la reconnaissance vocale
        PackageManager pm = TheActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        
        if(activities.size() == 0)
        {
        	ReadyToListen = false;
        }
        else
        	ReadyToListen = true;
        
		return ReadyToListen;
	}

	public void setLanguage (Locale lg)
	{
		Mylanguage=lg;
	}

	/**
	 * Returns null without launching anything when no recogniser was found. Otherwise it asks for
	 * up to 10 candidate phrases with the web_search model.
	 */
	public Intent speak()
	{   
		Intent MyReturn=null;
		if (Isready()==true)
		{
			MyReturn = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			MyReturn.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
								this.getClass().getPackage().getName());
			MyReturn.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "web_search");
			if (Mylanguage !=null)
				MyReturn.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Mylanguage.toString());
			MyReturn.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);

			// Lance l'écouteur d'évènement (résultat)
			TheActivity.startActivityForResult(MyReturn, 1001);
		}
		return MyReturn;
	}

}
