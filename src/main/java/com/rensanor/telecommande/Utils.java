/*
 * Static Android UI helpers. changeHoverStyle installs a touch listener that drives a
 * HoverListener, calling onTouchHover on press and onTouchExit on release or cancel, and it
 * produces click and long-click itself. The factory methods return HoverListeners that swap a
 * view's background, image or text colour. measureView hands a view's size to a callback, waiting
 * for layout when needed. The remaining helpers inflate a layout into an existing parent, show
 * themed loading, message and yes/no dialogs built on getMessage, and open Wi-Fi settings.
 */
package com.rensanor.telecommande;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

public class Utils {

	public static interface HoverListener {
		void onTouchHover(View v,MotionEvent e);
		
		void onTouchExit(View v,MotionEvent e);
	}

	public static interface MeasureListener {
		void onMeasure(View v,int width,int height);
	}

	/**
	 * Delay in milliseconds between a press and the long-click attempt.
	 */
	private static final int TIME_FOR_LONGCLICK = 500;

	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, and the
	 * delayed long-click runnables run there.
	 */
	private static final Handler HANDLER = new Handler();

	public static void changeHoverStyle(final Activity ctx,final View v,final HoverListener onEvent) {
		// The one-element arrays let the anonymous listener and runnable share mutable state. Each
		// release or cancel bumps exitID, so a pending long-click sees a mismatch and does
		// nothing. For example, a press captures 0, a release at 300 ms makes it 1, and at 500 ms
		// the runnable compares 1 with 0 and skips.
		final int[] exitID = new int[] { 0 };
		// Set when performLongClick reports it was handled, so the following release does not also
		// fire a normal click.
		final boolean[] longClicked = new boolean[] {false};
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view,MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						longClicked[0] = false;
						onEvent.onTouchHover(view,motionEvent);
						final int aExitID = exitID[0];
						HANDLER.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (exitID[0]==aExitID) {
									if (view.performLongClick()) {
										longClicked[0]=true;
									}
								}
							}
						},TIME_FOR_LONGCLICK);
						break;
					} case MotionEvent.ACTION_UP: {
						exitID[0]++;
						onEvent.onTouchExit(view,motionEvent);
						// A click fires only if no long click consumed the gesture and the finger
						// lifts inside the view's bounds.
						if (!longClicked[0] && isPointInsideView(motionEvent.getX(),motionEvent.getY(),view))
							view.performClick();
						break;
					} case MotionEvent.ACTION_MOVE:
						break;
					// Any other action, such as a cancel, ends the hover and invalidates the
					// pending long click without clicking.
					default: {
						exitID[0]++;
						onEvent.onTouchExit(view,motionEvent);
						break;
					}
				} ctx.onTouchEvent(motionEvent);
				// Returning true consumes the press, so the MOVE and UP events of the same gesture
				// keep arriving here. The event has already been forwarded to the activity's
				// onTouchEvent.
				return true;
			}
		});
	}

	/**
	 * Each factory's onTouchHover applies the hover variant and onTouchExit restores the normal
	 * one.
	 */
	public static HoverListener bgHoverDrawableChanger(final Drawable normalDrawable,final Drawable hoverDrawable) {
		return new HoverListener() {
			@Override
			public void onTouchHover(View v,MotionEvent e) {
				v.setBackgroundDrawable(hoverDrawable);
			}

			@Override
			public void onTouchExit(View v,MotionEvent e) {
				v.setBackgroundDrawable(normalDrawable);
			}
		}; 
	}

	public static HoverListener bgHoverResChanger(final int normalResource,final int hoverResource) {
		return new HoverListener() {
			@Override
			public void onTouchHover(View v,MotionEvent e) {
				v.setBackgroundResource(hoverResource);
			}

			@Override
			public void onTouchExit(View v,MotionEvent e) {
				v.setBackgroundResource(normalResource);
			}
		}; 
	}

	public static HoverListener bgHoverColorChanger(final int normalColor,final int hoverColor) {
		return new HoverListener() {
			@Override
			public void onTouchHover(View v,MotionEvent e) {
				v.setBackgroundColor(hoverColor);
			}

			@Override
			public void onTouchExit(View v,MotionEvent e) {
				v.setBackgroundColor(normalColor);
			}
		}; 
	}

	/**
	 * The cast requires an ImageView; any other view throws ClassCastException on its first touch.
	 */
	public static HoverListener imgHoverDrawableChanger(final Drawable normalDrawable,final Drawable hoverDrawable) {
		return new HoverListener() {
			@Override
			public void onTouchHover(View v,MotionEvent e) {
				((ImageView)v).setImageDrawable(hoverDrawable);
			}

			@Override
			public void onTouchExit(View v,MotionEvent e) {
				((ImageView)v).setImageDrawable(normalDrawable);
			}
		}; 
	}

	public static HoverListener imgHoverResChanger(final int normalRes,final int hoverRes) {
		return new HoverListener() {
			@Override
			public void onTouchHover(View v,MotionEvent e) {
				((ImageView)v).setImageResource(hoverRes);
			}

			@Override
			public void onTouchExit(View v,MotionEvent e) {
				((ImageView)v).setImageResource(normalRes);
			}
		}; 
	}

	/**
	 * The cast requires a TextView.
	 */
	public static HoverListener hoverColorChanger(final int normalColor,final int hoverColor){
		return new HoverListener() {
			@Override
			public void onTouchHover(View v,MotionEvent e) {
				((TextView)v).setTextColor(hoverColor);
			}

			@Override
			public void onTouchExit(View v,MotionEvent e) {
				((TextView)v).setTextColor(normalColor);
			}
		};
	}
	
	/**
	 * Coordinates are relative to the view's top-left corner, as a view's own MotionEvent reports
	 * them, and the right and bottom edges are excluded. With a width of 100, x=99.9 is inside and
	 * x=100 is outside.
	 */
	public static boolean isPointInsideView(float x,float y,View view) {
		return (x>=0&&y>=0&&x<view.getWidth()&&y<view.getHeight());
	}

	public static void measureView(final View v,final MeasureListener callBack) {
		// The callback runs at once if either dimension is positive, so 0x50 is reported
		// immediately; only 0x0 waits for the next layout pass.
		if (!(v.getWidth()>0||v.getHeight()>0))
			reMeasureView(v,callBack);
		else
			callBack.onMeasure(v,v.getWidth(),v.getHeight());
	}

	public static void reMeasureView(final View v,final MeasureListener callBack) {
		v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the callback fire once; otherwise every later
				// layout would repeat it.
				v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				callBack.onMeasure(v,v.getWidth(),v.getHeight());
			}
		});
	}
	
	/**
	 * Existing children are detached so the inflated root lands at index 0 and gets the parent's
	 * layout params. They are then re-added in their original order, with the new view appended
	 * last. If the layout inflates several top-level views, only the first is kept.
	 */
	public static View createViewFromResource(Context ctx,int resource,ViewGroup parent){
		final View[] children = new View[parent.getChildCount()];
		for (int i=0;i<children.length;i++)
			children[i] = parent.getChildAt(i);
		parent.removeAllViews();
		LayoutInflater.from(ctx).inflate(resource,parent);
		final View res = parent.getChildAt(0);
		parent.removeAllViews();
		for (int i=0;i<children.length;i++)
			parent.addView(children[i]);
		parent.addView(res);
		return res;
	}
	
	public static ProgressDialog displayLoading(Context ctx,boolean preventBack){
		// Returns null when show() throws, so callers must check for null.
		ProgressDialog pageLoading = new ProgressDialog(new ContextThemeWrapper(ctx, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth));
		pageLoading.setMessage("Chargement...");
		pageLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pageLoading.setIndeterminate(true);
		if (preventBack){
			pageLoading.setCancelable(false);
			pageLoading.setCanceledOnTouchOutside(false);
		} else {
			// When back is allowed, cancelling also dismisses the dialog.
			final ProgressDialog currentPageLoading = pageLoading;
			pageLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					currentPageLoading.dismiss();
				}
			});
		}
		try {
			pageLoading.show();
		} catch (Exception e){
			pageLoading = null;
		}
		return pageLoading;
	}
	
	public static AlertDialog.Builder getMessage(Context ctx,String title,String txt){
		return new AlertDialog.Builder(new ContextThemeWrapper(ctx,android.R.style.Theme_Holo_Light_Dialog)).setTitle(title).setMessage(txt);
	}
	
	/**
	 * Uses no-op runnables for the omitted callbacks.
	 */
	public static void inform(Context ctx,String title,String txt){
		inform(ctx,title,txt,new Runnable(){
			@Override
			public void run() {}
		});
	}
	
	public static void inform(Context ctx,String title,String txt,Runnable onValid) {
		inform(ctx,title,txt,onValid,new Runnable(){
			@Override
			public void run() {}
		});
	}
	
	/**
	 * onUndo runs only when the dialog is cancelled, by back or an outside touch, and never after
	 * Ok.
	 */
	public static void inform(Context ctx,String title,String txt,final Runnable onValid,final Runnable onUndo){
		getMessage(ctx,title,txt).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				onValid.run();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog){
				onUndo.run();
			}
		}).show();
	}
	
	public static void confirm(Context ctx,String title,String txt,final Runnable onConfirm){
		confirm(ctx,title,txt,onConfirm,new Runnable(){
			@Override
			public void run() {}
		});
	}
	
	/**
	 * onDeny covers both the No button and cancellation.
	 */
	public static void confirm(Context ctx,String title,String txt,final Runnable onConfirm,final Runnable onDeny){
		getMessage(ctx,title,txt)
		.setPositiveButton("Oui",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				onConfirm.run();
			}
		}).setNegativeButton("Non",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				onDeny.run();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onDeny.run();
			}
		}).show();
	}
	
	public static void wifiSettings(Context ctx){
		// No new-task flag is added, so ctx is expected to be an Activity.
		ctx.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
