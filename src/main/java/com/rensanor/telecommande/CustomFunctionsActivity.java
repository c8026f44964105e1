/*
 * Lets the user pick one of nbFunctions custom functions through tabs labelled F1, F2 and so on,
 * shows the key sequence stored for the picked one, and returns its id when the start button is
 * pressed. The caller passes functionID, nbFunctions and a success flag as extras; a true flag
 * shows a confirmation for the current function.
 */
package com.rensanor.telecommande;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class CustomFunctionsActivity extends Activity
{
	LinearLayout tabsContainer;
	private int nbFunctions,functionID;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MainActivity.setAdaptedOrientation(this);
		MainActivity.initAll(this);
		setContentView(R.layout.functions);
		//Récupérer les données associées à la fonction personnalisée
		Bundle extras=getIntent().getExtras();
		functionID=extras.getInt("functionID");
		nbFunctions=extras.getInt("nbFunctions");
		boolean success=extras.getBoolean("success");
		//Bouton Commencer
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent=new Intent();
				intent.putExtra("functionID",functionID);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		//Liste des fonctions personnalisées
		tabsContainer=(LinearLayout)findViewById(R.id.tabs);
		for(int i=0;i<nbFunctions;++i)
		{
			Button tab=(Button)Utils.createViewFromResource(this,R.layout.tab,tabsContainer);
			tab.setText("F"+(i+1));
			// The current function's tab is disabled; the click handler re-enables the previous
			// one through getChildAt(functionID), which relies on child index matching function
			// id.
			if(i==functionID) tab.setEnabled(false);
			final int id=i;
			tab.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					tabsContainer.getChildAt(functionID).setEnabled(true);
					v.setEnabled(false);
					functionID=id;
					updateSaveSequence();
				}
			});
		}
		if(success)
		{
			Utils.inform(CustomFunctionsActivity.this,"Séquence enregistrée","La séquence de touches à été enregistrée avec succès pour \"F"+(functionID+1)+"\"");
		}
		updateSaveSequence();
		MainActivity.loadAd((AdView)findViewById(R.id.adView));
	}
	
	private void updateSaveSequence()
	{
		// Each row with this id holds one key of the sequence; their commande values are joined
		// with ", ", so two rows give "Séquence enregistrée : A, B" and the button reads Modifier.
		// No rows clear the text and show Commencer.
		Cursor c=MainActivity.DB.select("fonctions",new String[]{"commande"},"id="+functionID);
		if(c.moveToFirst())
		{
			String savesSequence="Séquence enregistrée : ";
			int i=0;
			do
			{
				if(i!=0) savesSequence+=", ";
				savesSequence+=c.getString(0);
				++i;
			}while(c.moveToNext());
			((TextView)findViewById(R.id.savedSequence)).setText(savesSequence);
			((Button)findViewById(R.id.start)).setText("Modifier");
		}
		else
		{
			((TextView)findViewById(R.id.savedSequence)).setText("");
			((Button)findViewById(R.id.start)).setText("Commencer");
		}
		c.close();
	}
	public void onBackPressed()
	{
		Intent intent=new Intent();
		setResult(RESULT_CANCELED,intent);
		finish();
	}
}
