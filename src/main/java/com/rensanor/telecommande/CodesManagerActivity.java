/*
 * Edits the list of stored remote codes, one per Freebox entry, each with a code and a box number
 * chosen in a spinner. Entries live in the `code` table with contiguous ids from 0, and the row
 * with id -1 holds the index of the selected entry. The fields always show the entry at freeboxID,
 * and saveCurrentParams writes them back before any switch of entry, before adding one and on
 * leaving, so saving must come before freeboxID changes. The Test button sends the typed code on a
 * background thread and reports the outcome in a dialog.
 */
package com.rensanor.telecommande;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

public class CodesManagerActivity extends Activity
{
	private EditText codeInput;
	private Spinner numberSelector,idSelector;
	private int freeboxID;
	private int nbCodes;
	private boolean newCode=false;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MainActivity.setAdaptedOrientation(this);
		MainActivity.initAll(this);
		setContentView(R.layout.codes);
		freeboxID=MainActivity.fetchFreeboxID();
		int codeTelec=MainActivity.fetchCode(freeboxID);
		int freeboxNB=MainActivity.fetchFreeboxNB(freeboxID);
		// A code of -1 is treated as no stored entry, so the screen starts in new-entry mode with
		// an empty field.
		newCode=codeTelec==-1;
		//Tester
		findViewById(R.id.test).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				final ProgressDialog dialog=Utils.displayLoading(CodesManagerActivity.this,false);
				//Fonction à exécuter
				MainActivity.runOnOtherThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Spinner positions are 0-based and box numbers 1-based; text that does
						// not parse as an integer is sent as 0.
						int fbValue=numberSelector.getSelectedItemPosition()+1;
						int codeValue=0;
						try
						{
							codeValue=Integer.valueOf(codeInput.getText().toString());
						}
						catch(Exception e){}
						try
						{
							FreeboxAPI.testCommande(codeValue,fbValue);
						}
						catch(FreeboxAPI.WrongCodeException e)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									// Each outcome checks that the loading dialog is still showing
									// before dismissing it and reporting, so a dialog already
									// closed gets no report.
									if(dialog.isShowing())
									{
										dialog.dismiss();
										Utils.inform(CodesManagerActivity.this,"Code erronné","Assurez-vous d'avoir indiqué le bon code.");
									}
								}
							});
							return;
						}
						catch(FreeboxAPI.InternetException e)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if(dialog.isShowing())
									{
										dialog.dismiss();
										Utils.getMessage(CodesManagerActivity.this,"Problème de connexion","Vérifiez votre connexion Internet")
											.setPositiveButton("Ok",new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog,int which){}
											})
											.setNegativeButton("Paramètres Wifi",new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog,int which)
												{
													Utils.wifiSettings(CodesManagerActivity.this);
												}
											})
											.show();
									}
								}
							});
							return;
						}
						catch(FreeboxAPI.BadNetworkException e)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if(dialog.isShowing())
									{
										dialog.dismiss();
										Utils.getMessage(CodesManagerActivity.this,"Erreur de réseau","Assurez-vous d'être bien connecté au réseau wifi de votre Freebox")
											.setPositiveButton("Ok",new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog,int which){}
											})
											.setNegativeButton("Paramètres Wifi",new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog,int which)
												{
													Utils.wifiSettings(CodesManagerActivity.this);
												}
											})
											.show();
									}
								}
							});
							return;
						}
						catch(FreeboxAPI.FreeboxAPIException e){}
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if(dialog.isShowing())
								{
									dialog.dismiss();
									Utils.inform(CodesManagerActivity.this,"Code valide","Vous êtes maintenant prêt à utiliser votre télécommande !");
								}
							}
						});
					}
				});
			}
		});
		//Bouton Ok
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		//Charger les valeurs
		nbCodes=MainActivity.fetchNbCodes();
		numberSelector=(Spinner)findViewById(R.id.freeboxNB);
		idSelector=(Spinner)findViewById(R.id.freeboxID);
		codeInput=(EditText)findViewById(R.id.code);
		//Mettre à jour les paramètres
		updateParamsValues(codeTelec,freeboxNB);
		//Ajouter une autre Freebox
		findViewById(R.id.add_freebox).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				saveCurrentParams();
				// Ids run from 0 to nbCodes-1, so the next free id is nbCodes; the row is only
				// inserted by a later save once a code has been typed.
				freeboxID=nbCodes;
				newCode=true;
				updateParamsValues("",1);
			}
		});
		MainActivity.loadAd((AdView)findViewById(R.id.adView));
	}
	
	//Sauvegarder les paramètres entrés
	public void saveCurrentParams()
	{
		String codeValue=codeInput.getText().toString();
		int fbValue=numberSelector.getSelectedItemPosition()+1;
		//Nouveau code
		if(newCode)
		{
			if(!codeValue.equals(""))
			{
				// The code is bound as a parameter, while the id and box number are ints
				// concatenated into the statement.
				MainActivity.DB.sqlQuery("INSERT INTO `code` VALUES("+freeboxID+",?,"+fbValue+")",new Object[]{codeValue});
				nbCodes++;
			}
		}
		else
		{
			//Supprimer
			if(codeValue.equals(""))
			{
				MainActivity.DB.sqlQuery("DELETE FROM `code` WHERE id="+freeboxID);
				// Shifting higher ids down keeps them contiguous: with ids 0, 1, 2 and entry 1
				// deleted, old 2 becomes 1, nbCodes drops to 2 and freeboxID moves to 0.
				MainActivity.DB.sqlQuery("UPDATE `code` SET id=id-1 WHERE id>"+freeboxID);
				nbCodes--;
				if(freeboxID>0) --freeboxID;
			}
			//Mettre à jour
			else
			{
				MainActivity.DB.sqlQuery("UPDATE `code` SET code=?, nb="+fbValue+" WHERE id="+freeboxID,new Object[]{codeValue});
			}
		}
		// After a deletion, freeboxID already points to the previous entry; only an empty new
		// entry, which writes nothing, leaves the selection as it was.
		if(!newCode||!codeValue.equals(""))
		{
			// The row with id -1 keeps the selected entry index in its code column.
			MainActivity.DB.sqlQuery("UPDATE `code` SET code="+freeboxID+" WHERE id=-1");
		}
	}
	
	private void updateParamsValues(int codeTelec,int freeboxNB)
	{
		// An int code of -1 becomes "-1" here, but updateCodeValue shows an empty field whenever
		// newCode is set.
		updateParamsValues(String.valueOf(codeTelec),freeboxNB);
	}
	private void updateParamsValues(String codeTelec,int freeboxNB)
	{
		updateCodeValue(codeTelec);
		updateNumberSelector(freeboxNB);
		updateIdSelector();
	}
	
	private void updateCodeValue(String codeTelec)
	{
		codeInput.setText(newCode? "" : codeTelec);
	}
	
	private void updateNumberSelector(int freeboxNB)
	{
		// freeboxNB is 1-based, spinner positions 0-based.
		numberSelector.setSelection(freeboxNB-1);
	}
	
	private void updateIdSelector()
	{
		//Désactivation temporaire de l'écouteur
		idSelector.setOnItemSelectedListener(null);
		int nbCodesDisplayed=nbCodes;
		// A new unsaved entry gets one extra label: with 2 stored codes the list shows Freebox 1
		// to 3 and freeboxID 2 selects the third.
		if(newCode) ++nbCodesDisplayed;
		//Liste déroulante pour choisir l'id
		String[] freeboxs=new String[nbCodesDisplayed];
		for(int i=0;i<nbCodesDisplayed;++i)
		{
			freeboxs[i]="Freebox "+(i+1);
		}
		//Mise à jour de la liste déroulante des ID de Freebox
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(CodesManagerActivity.this,android.R.layout.simple_spinner_item,freeboxs);
		idSelector.setAdapter(adapter);
		// The listener below ignores a position equal to freeboxID, so a callback for this
		// selection causes no save.
		idSelector.setSelection(freeboxID,false);
		//Activation de l'écouteur
		idSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent,View view,int position,long id)
			{
				if(position!=freeboxID)
				{
					// The save must run first, because it uses the old freeboxID and the current
					// field contents. If it deleted an entry below the chosen one, that entry's id
					// has moved down by one.
					int oldID=freeboxID,oldNbCodes=nbCodes;
					saveCurrentParams();
					// Example: on entry 1 with an emptied field and choosing position 2, the save
					// deletes entry 1, nbCodes falls from 3 to 2, and freeboxID becomes 1, the old
					// entry 2.
					freeboxID=(nbCodes<oldNbCodes&&position>oldID)? position-1 : position;
					// Picking from the list always opens a stored entry, ending any new-entry
					// mode.
					newCode=false;
					updateParamsValues(MainActivity.fetchCode(freeboxID),MainActivity.fetchFreeboxNB(freeboxID));
				}
			}
			public void onNothingSelected(AdapterView<?> parent){}
		});
	}
	public void onBackPressed()
	{
		// Both Back and Ok save the fields first, so the caller gets RESULT_OK only after the
		// write.
		saveCurrentParams();
		Intent intent=new Intent();
		setResult(RESULT_OK,intent);
		finish();
	}
}
