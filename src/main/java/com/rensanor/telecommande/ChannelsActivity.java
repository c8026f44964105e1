/*
 * Builds a grid of 48 channel cells, 3 per row or 6 on a tablet, each showing an icon and turning
 * orange while touched. Tapping a cell returns its 1-based channel number as the "channel" extra
 * with RESULT_OK and closes the screen; Back returns RESULT_CANCELED.
 */
package com.rensanor.telecommande;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class ChannelsActivity extends Activity
{
	private int CHANNELS_PER_ROW = 3;
	private static final int NB_CHANNELS = 48;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MainActivity.setAdaptedOrientation(this);
		MainActivity.initAll(this);
		// A row is only left after a full inner loop, so NB_CHANNELS must be a multiple of this
		// count: 48 gives 16 rows of 3 or 8 rows of 6.
		CHANNELS_PER_ROW = MainActivity.isTablet() ? 6 : 3;
		setContentView(R.layout.channels);
		LinearLayout channelsList=(LinearLayout)findViewById(R.id.channelsList);
		for(int i=0;i<NB_CHANNELS;)
		{
			LinearLayout channelRow=(LinearLayout)Utils.createViewFromResource(ChannelsActivity.this,R.layout.channels_row,channelsList);
			for(int j=0;j<CHANNELS_PER_ROW;j++)
			{
				LinearLayout channelCell=(LinearLayout)Utils.createViewFromResource(ChannelsActivity.this,R.layout.channel_cell,channelRow);
				//Les icônes des chaînes ont des identifiants consécutifs à partir de la première
				((ImageView)channelCell.findViewById(R.id.channel_icon)).setImageResource(0x7f020042+i);
				Utils.changeHoverStyle(ChannelsActivity.this,channelCell,new Utils.HoverListener()
				{
					public void onTouchHover(View v,MotionEvent event)
					{
						v.setBackgroundColor(Color.rgb(255,128,0));
					}
					public void onTouchExit(View v,MotionEvent event)
					{
						v.setBackgroundColor(Color.WHITE);
					}
				});
				// i advances here rather than in the outer for, so the icon above uses the 0-based
				// index and the result the 1-based one; the first cell shows the base icon and
				// returns channel 1.
				final int id=++i;
				channelCell.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						Intent intent=new Intent();
						intent.putExtra("channel",id);
						setResult(RESULT_OK,intent);
						finish();
					}
				});
			}
		}
		MainActivity.loadAd((AdView)findViewById(R.id.adView));
	}
	
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
	}
}
