/*
 * Describes one remote key in a reference layout of 1280x720 on tablets or 640x960 on phones, and
 * scales its rectangle to the measured screen through static sizes set by setScreenSize. A key
 * either sends one or more key names in touches, optionally repeating on long press, or runs a
 * Runnable with an optional separate long-press action.
 */
package com.rensanor.telecommande;

public class Touche
{
	private static int ORIGINAL_W;
	private static int ORIGINAL_H;

	private static int screenW;
	private static int screenH;

	//The fields are multiplied by a defined factor to fit the destination screen

	public final String[] touches;
	private final int x;
	private final int y;
	private final int w;
	private final int h;
	public final Runnable toRun;
	public final boolean longPressable;
	public final Runnable onLongPress;

	/**
	 * Must be called before any getter, since until then the reference sizes are 0 and the integer
	 * divisions would throw.
	 */
	public static void setScreenSize (int width, int height)
	{
		screenW = width;
		screenH = height;
		ORIGINAL_W = MainActivity.isTablet () ? 1280 : 640;
		ORIGINAL_H = MainActivity.isTablet () ? 720 : 960;
	}

	public Touche (int nX, int nY, int nW, int nH, String touche)
	{
		this (nX, nY, nW, nH, touche, false);
	}

	public Touche (int nX, int nY, int nW, int nH, String touche, boolean longPressable)
	{
		this (nX, nY, nW, nH, new String[] { touche }, longPressable);
	}

	public Touche (int nX, int nY, int nW, int nH, String[] touches)
	{
		this (nX, nY, nW, nH, touches, false);
	}

	public Touche (int nX, int nY, int nW, int nH, String[] touches, boolean longPressable)
	{
		x = nX;
		y = nY;
		w = nW;
		h = nH;
		this.touches = touches;
		this.toRun = null;
		this.longPressable = longPressable;
		this.onLongPress = null;
	}

	public Touche (int nX, int nY, int nW, int nH, Runnable toRun)
	{
		this (nX, nY, nW, nH, toRun, null);
	}

	public Touche (int nX, int nY, int nW, int nH, Runnable toRun, Runnable onLongPress)
	{
		touches = new String[0];
		x = nX;
		y = nY;
		w = nW;
		h = nH;
		this.toRun = toRun;
		this.longPressable = false;
		this.onLongPress = onLongPress;
	}

	public int getLeft ()
	{
		// Multiplies before dividing in int arithmetic. On a 1080-wide phone, x = 320 gives 320 *
		// 1080 / 640 = 540.
		return Math.round(x * screenW / ORIGINAL_W);
	}

	public int getTop ()
	{
		return Math.round(y * screenH / ORIGINAL_H);
	}

	public int getWidth ()
	{
		return Math.round(w * screenW / ORIGINAL_W);
	}

	public int getHeight ()
	{
		return Math.round(h * screenH / ORIGINAL_H);
	}

	public boolean severalKeys ()
	{
		return touches.length > 1;
	}
}
