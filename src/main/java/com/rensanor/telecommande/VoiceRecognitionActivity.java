/*
 * Settings screen for voice recognition. It reads the enabled flag, microphone sensitivity and
 * info-dialog flag from the recognition table through MainActivity.DB. It writes each change back
 * immediately with an UPDATE. Enabling shows an explanatory dialog while that flag is set, and the
 * dialog can turn the flag off. Back always returns RESULT_OK.
 */
package com.rensanor.telecommande;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

public class VoiceRecognitionActivity extends Activity {

	/**
	 * These fields mirror the recognition table's columns and are kept in step with every UPDATE.
	 */
	public int microSensivity;
	
	public boolean enableRecog,disInfos;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		MainActivity.setAdaptedOrientation(this);
		MainActivity.initAll(this);
		setContentView(R.layout.recognition);
		// Columns are read by positions 0 to 2, in the order of the array passed to select.
		final Cursor settings = MainActivity.DB.select("recognition", new String[] { "actived","sensivity","disinfos" });
		enableRecog = (settings.getInt(0)==1);
		microSensivity = settings.getInt(1);
		disInfos = (settings.getInt(2)==1);
		settings.close();
		findViewById(R.id.enable).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableRecog = true;
				// The UPDATE has no WHERE clause, so it writes every row of the table.
				MainActivity.DB.sqlQuery("UPDATE `recognition` SET actived=1");
				updateEnablingDisplay();
				if (disInfos)
					infoRecog();
			}
		});
		findViewById(R.id.disable).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableRecog = false;
				MainActivity.DB.sqlQuery("UPDATE `recognition` SET actived=0");
				updateEnablingDisplay();
			}
		});
		// Shows the loaded state before any button is pressed.
		updateEnablingDisplay();
		final SeekBar sensivityBar = (SeekBar)findViewById(R.id.sensivity);
		// The bar is inverted: stored sensitivity equals max minus progress. With a max of 100, a
		// stored 30 shows progress 70, and dragging to 90 saves 10.
		sensivityBar.setProgress(sensivityBar.getMax()-microSensivity);
		sensivityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Sensitivity is saved only when a drag ends, not on each progress change.
				microSensivity = seekBar.getMax()-seekBar.getProgress();
				MainActivity.DB.sqlQuery("UPDATE `recognition` SET sensivity="+microSensivity);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {}
		});
		MainActivity.loadAd((AdView)findViewById(R.id.adView));
	}
	
	private void infoRecog(){
		final CheckBox dontDisplay = new CheckBox(this);
		dontDisplay.setText("Ne plus afficher");
		dontDisplay.setTextSize(18);
		dontDisplay.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		Utils.getMessage(VoiceRecognitionActivity.this, "Reconnaissance vocale activée", "La commande vocale se fait en 2 temps :\n"
				+ "1) Faites un bruit suffisamment fort pour ativer la reconnaissance vocale (dites \"Commande\" par exemple). Une fenêtre grise apparaît alors à l'écran.\n"
				+ "2) Dites la commande de votre choix parmi la liste des commandes prédéfinies, puis attendez quelques secondes que l'application éxécute votre ordre.")
		.setView(dontDisplay).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialoginterface,int i) {
				// Leaving the box unchecked keeps disInfos set, so the dialog reappears on the
				// next enable.
				if (dontDisplay.isChecked()){
					disInfos = false;
					MainActivity.DB.sqlQuery("UPDATE `recognition` SET disinfos=0");
				}
			}
		}).show();
	}

	public void updateEnablingDisplay(){
		findViewById(R.id.enabled).setVisibility((enableRecog?View.VISIBLE:View.GONE));
		findViewById(R.id.disabled).setVisibility((!enableRecog?View.VISIBLE:View.GONE));
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		TouchImageView.recycleAll(this);
	}

	@Override
	public void onBackPressed(){
		// Uses an empty result intent, so the caller only learns that this screen closed.
		final Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
}
