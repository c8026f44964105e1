/*
 * Checks that the widget's buttons send their keys to the selected entry's player and report a
 * wrong code with a toast, when no activity has set up the database.
 */
package com.rensanor.telecommande;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends RemoteTestCase
{
	/**
	 * Clicks the widget's button in a process where MainActivity never ran.
	 */
	static void click(int button)
	{
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		View widget = widgets.getViewFor(widgets.createWidget(MyWidgetProvider.class, R.layout.widget));
		// The entry was saved before DB is cleared, so the click finds it only if the widget opens
		// the database again.
		MainActivity.DB = null;
		widget.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buttonSendsItsKeyToSelectedPlayer() throws Exception
	{
		saveCode(0, CODE, 3);
		click(R.id.widgetVUp);
		assertSent("hd3 vol_inc");
	}

	@Test
	public void wrongCodeShowsItsToast() throws Exception
	{
		saveCode(0, 1111, 1);
		click(R.id.widgetPower);
		assertToast("Code erronné ! Veuillez réessayer");
	}
}
