/*
 * Home-screen widget that sends Freebox remote keys. onUpdate binds each widget button to a
 * broadcast back to this provider that carries the button's index in KEYS. onReceive picks out
 * those action-less broadcasts, looks up the stored Freebox code and number through MainActivity
 * on a background thread, and sends the key with FreeboxAPI.commande. If that fails, it shows a
 * toast through the main-looper handler.
 */
package com.rensanor.telecommande;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

public class MyWidgetProvider extends AppWidgetProvider
{
	/**
	 * Each entry pairs a widget view id with the key name sent to the box. The array index is what
	 * the click intents carry.
	 */
	private static final Key[] KEYS = { new Key(R.id.widgetFree, "home"), new Key(R.id.widgetUp, "up"),
										new Key(R.id.widgetPower, "power"), new Key(R.id.widgetLeft, "left"),
										new Key(R.id.widgetOk, "ok"), new Key(R.id.widgetRight, "right"),
										new Key(R.id.widgetVUp, "vol_inc"), new Key(R.id.widgetDown, "down"),
										new Key(R.id.widgetPUp, "prgm_inc"), new Key(R.id.widgetVDown, "vol_dec"),
										new Key(R.id.widgetBack, "red"), new Key(R.id.widgetPDown, "prgm_dec") };

	private Database db;
	private Handler handler;

	@Override
	public void onUpdate (Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{

		ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);

		// Every instance of this widget is refreshed, not only the ids passed in.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		for (int widgetId : allWidgetIds)
		{
			//We create the RemoteViews
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

			for (int i=0;i < KEYS.length;i++)
			{
				Intent intent = new Intent(context, MyWidgetProvider.class);
				// The extra holds the key index, not a widget id; onReceive reads it back to index
				// KEYS.
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);

				//We use i as the request code because there are as many intents as keys
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent, 0);
				views.setOnClickPendingIntent(KEYS[i].id, pendingIntent);
			}

			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}

	@Override
	public void onReceive (final Context context, Intent intent)
	{
		if (MainActivity.DB == null)
			MainActivity.initDB (context);
		if (handler == null)
			handler = new Handler (context.getMainLooper());

		// The click intents built in onUpdate carry no action. Anything with an action, such as
		// the system's update broadcasts, goes to the superclass, which dispatches onUpdate.
		if (intent.getAction() == null)
		{
			//First of all, we take the id of the intent we get (default, the intent has the application extras)
			final Bundle extras = intent.getExtras();
			if (extras != null)
			{
				//Then we run this code in another thread
				MainActivity.runOnOtherThread(new Runnable()
				{
					public void run()
					{
						// The network call runs off the main thread. Toasts are posted back
						// through handler because they must be shown on the main looper.
						int ID = MainActivity.fetchFreeboxID();
						try
						{
							FreeboxAPI.commande (MainActivity.fetchCode(ID), MainActivity.fetchFreeboxNB(ID), KEYS[extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)].value);
						}
						catch (FreeboxAPI.WrongCodeException e)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Toast.makeText(context, "Code erronné ! Veuillez réessayer", Toast.LENGTH_SHORT).show();
								}
							});
						}
						catch (FreeboxAPI.InternetException e)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Toast.makeText(context, "Impossible de se connecter à Internet", Toast.LENGTH_SHORT).show();
								}
							});
						}
						catch (FreeboxAPI.BadNetworkException e)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Toast.makeText(context, "Erreur de réseau", Toast.LENGTH_SHORT).show();
								}
							});
						}
						catch (FreeboxAPI.FreeboxAPIException e) {}
					}
				});
			}
		}
		else
			super.onReceive(context, intent);
	}

	private void runOnUiThread (Runnable r)
	{
		handler.post(r);
	}

	public static class Key
	{
		public final int id;
		public final String value;

		public Key (int nId, String str)
		{
			id = nId;
			value = str;
		}
	}
}
