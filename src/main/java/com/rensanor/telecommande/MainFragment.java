/*
 * Builds one page of the remote. It shows the remote picture for the slide index passed in the
 * arguments, then, once the root view has been measured, lays one button per Touche from
 * MainActivity over that picture at the keys' scaled coordinates. Taps go to
 * MainActivity.launchClic, while long presses either repeat the key every 200 ms while held or run
 * the key's own long-press action.
 */
package com.rensanor.telecommande;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MainFragment extends Fragment
{
	private ViewGroup rootView;
	private ViewGroup keysContainer;
	private Touche[] touches;
	private ImageView remoteImg;

	private int slide;

	private Handler HANDLER = new Handler();

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = (ViewGroup) inflater.inflate(R.layout.slide, container, false);
		keysContainer = (ViewGroup) rootView.findViewById(R.id.keys_container);

		// getArguments must carry an int under slide, which selects both the image and the key
		// set.
		slide = getArguments ().getInt ("slide");

		remoteImg = (ImageView) rootView.findViewById(R.id.screen);
		//Phone remote images are consecutive drawables, one per slide
		remoteImg.setImageResource(MainActivity.isTablet() ? R.drawable.telec0 : slide+2130837657);

		Utils.measureView(rootView, new Utils.MeasureListener()
		{
			@Override
			public void onMeasure(View v, int width, int height)
			{
				//We get the size and then set the keys on screen

				touches = ((MainActivity) getActivity ()).getTouches(slide);
				// This must run before any getLeft or getWidth call below, because the scaling
				// divides by sizes set here. The size is static and shared by every Touche.
				Touche.setScreenSize(width, height);

				for (int i=0; i < touches.length; i++)
				{
					final Touche key = touches[i];

					//We inflate a button
					View keyButton = Utils.createViewFromResource(getActivity(), R.layout.key, keysContainer);

					//We get the layout parameters
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyButton.getLayoutParams();

					//and then set the new key's ones
					lp.width = key.getWidth();
					lp.height = key.getHeight();
					lp.leftMargin = key.getLeft();
					lp.topMargin = key.getTop();

					//We apply the keys's new parameters
					keyButton.setLayoutParams(lp);

					// One-element arrays let the anonymous listeners below share and change these
					// flags for this button.
					final boolean[] pressing = new boolean[1];
					final boolean[] longPressed = new boolean[1];

					Utils.changeHoverStyle(getActivity(), keyButton, new Utils.HoverListener()
					{
						@Override
						public void onTouchHover (View v, MotionEvent event)
						{
							v.setBackgroundResource(R.drawable.key_pressed);
							// A new touch clears the long-press flag, so the next plain tap counts
							// as a click.
							longPressed[0] = false;
						}

						@Override
						public void onTouchExit (View v, MotionEvent event)
						{
							v.setBackgroundResource(R.drawable.key_unpressed);
							// Clearing pressing is what stops the repeat loop started by a long
							// press.
							pressing[0] = false;
						}
					});

					//We add an OnClickListener
					keyButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// onLongClick returns false, so the click still fires on release; this
							// guard stops a long press from also sending a single key.
							if (!longPressed[0])
								((MainActivity) getActivity ()).launchClic(key);
						}
					});

					//We add an OnLongClickListener if it's useful
					if (key.longPressable)
					{
						keyButton.setOnLongClickListener(new View.OnLongClickListener()
						{
							@Override
							public boolean onLongClick(View v)
							{
								longPressed[0] = true;
								pressing[0] = true;
								repeatClic(key, pressing);
								return false;
							}
						});
					}
					else if (key.onLongPress != null)
					{
						keyButton.setOnLongClickListener(new View.OnLongClickListener()
						{
							@Override
							public boolean onLongClick(View v)
							{
								longPressed[0] = true;
								pressing[0] = true;
								key.onLongPress.run();
								return false;
							}
						});
					}
				}
			}
		});
		return rootView;
	}

	/**
	 * Sends the key's codes at once, then reschedules itself every 200 ms on the handler until
	 * onTouchExit clears pressing[0].
	 */
	private void repeatClic (final Touche key, final boolean[] pressing)
	{
		((MainActivity) getActivity()).pressKey(key.touches);

		HANDLER.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (pressing[0])
					repeatClic(key, pressing);
			}
		}, 200);
	}
}
