/*
 * ImageView that swaps between a normal and a hover picture as it is touched down and released.
 * Pictures come as resource ids from XML attributes, or are set at run time as resources or
 * bitmaps. Each instance registers itself in a static list so that recycleAll can free the bitmaps
 * of the views created with a given Context. The Picture subclasses hide whether a picture is a
 * bitmap the view must recycle or a resource that needs no freeing.
 */
package com.rensanor.telecommande;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class TouchImageView extends ImageView
{
	private Picture normalPic;
	private Picture hoverPic;

	private Context ctx;

	/**
	 * Holds a reference to every instance until recycleAll removes it for its Context.
	 */
	private static ArrayList<TouchImageView> imgs = new ArrayList<TouchImageView>();

	public TouchImageView (Context context)
	{
		super(context);
		init (context, null);
	}

	public TouchImageView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init (context, attrs);
	}

	public TouchImageView (Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init (context, attrs);
	}

	private void init (Context context, AttributeSet attrs)
	{
		ctx = context;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TouchImageView, 0, 0);

		// A result of 0 means the attribute is unset.
		int normalPic = a.getResourceId(R.styleable.TouchImageView_normalPic, 0);
		if (normalPic != 0)
			changeImageResource(normalPic);

		int hoverPic = a.getResourceId(R.styleable.TouchImageView_hoverPic, 0);
		if (hoverPic != 0)
			changeHoverResource(hoverPic);
		a.recycle();

		imgs.add(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				if (hoverPic != null)
					hoverPic.apply(this);
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				if (normalPic != null)
					normalPic.apply(this);
				break;
			}
		}
		// Passing the event on keeps normal click handling working; only the image swap is added.
		return super.onTouchEvent(event);
	}

	/**
	 * The new picture is applied before the old one is recycled, so the view is not left showing a
	 * freed bitmap. A null picture skips the apply step but still recycles and forgets the old
	 * one.
	 */
	public void changeImagePicture(Picture picture)
	{
		//We apply the given bitmap
		if (picture != null)
			picture.apply(this);

		//then we delete the ancient bitmap
		if (normalPic != null)
			normalPic.recycle();
		//and store this bitmap
		normalPic = picture;
	}

	public void changeImageBitmap(Bitmap bmp)
	{
		this.changeImagePicture(new BitmapPicture(bmp));
	}
	public void changeImageResource(int res)
	{
		this.changeImagePicture(new ResourcePicture(res));
	}

	/**
	 * Reapplying the normal picture makes sure the hover picture about to be recycled is no longer
	 * shown.
	 */
	public void changeHoverPicture(Picture bmp)
	{
		//We reapply the normal picture if there is one
		if (normalPic != null)
			normalPic.apply(this);

		//Then we delete the ancient bitmap
		if (hoverPic != null)
			hoverPic.recycle();
		//and store this bitmap
		hoverPic = bmp;
	}

	public void changeHoverBitmap(Bitmap bmp)
	{
		changeHoverPicture(new BitmapPicture(bmp));
	}

	public void changeHoverResource(int res)
	{
		changeHoverPicture(new ResourcePicture(res));
	}

	public void recycle()
	{
		// Detaching the image first keeps the view from holding bitmaps that are about to be
		// recycled.
		setImageBitmap(null);
		if (normalPic != null)
		{
			normalPic.recycle();
			normalPic = null;
		}
		if (hoverPic != null)
		{
			hoverPic.recycle();
			hoverPic = null;
		}
	}

	public static void recycleAll (Context ctx)
	{
		// Iterates backwards so that removing an entry does not shift the ones still to be
		// checked. Views are matched by Context identity.
		for (int i=imgs.size() - 1; i >= 0; i--)
		{
			if (imgs.get(i).ctx == ctx)
			{
				imgs.get(i).recycle();
				imgs.remove(i);
			}
		}
	}

	private class BitmapPicture extends Picture
	{
		private Bitmap resourceBMP;

		public BitmapPicture (Bitmap bmp)
		{
			resourceBMP = bmp;
		}

		@Override
		void apply(ImageView img)
		{
			img.setImageBitmap(resourceBMP);
		}

		@Override
		void recycle()
		{
			resourceBMP.recycle();
		}
	}

	private class ResourcePicture extends Picture
	{
		private int resourceID;

		public ResourcePicture (int id)
		{
			resourceID = id;
		}

		@Override
		void apply(ImageView img)
		{
			img.setImageResource(resourceID);
		}

		//We don't need to recycle the resource
		@Override
		void recycle() {}
	}

	abstract static class Picture
	{
		abstract void apply (ImageView img);
		abstract void recycle();
	}
}
