/*
 * Adapter for a horizontal image strip whose items are reflected int fields, each holding a
 * drawable resource id that Picasso loads into a freshly inflated item view. getView reads the
 * field value, scales the image to 200 pixels wide and to the configured height (or 200 when
 * height is not positive), tags the view with its position, and posts a message to a handler that
 * logs the last position bound. The asset-decoding helpers read images from the "Dragon" asset
 * folder, using calculateInSampleSize to shrink large bitmaps to a power-of-two fraction.
 */
package com.renleren.galeriaimagenes.bussines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renleren.galeriaimagenes.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

@SuppressLint("InflateParams") 
public class HorizontalListViewAdapter extends BaseAdapter{

	/**
	 * One field per item; getCount is its length, so a null array makes getCount throw.
	 */
	private Field[] dataSet;
	private Context context;
	/**
	 * Target height in pixels for Picasso's resize; zero or negative switches to a square 200x200.
	 */
	private int height;
	
	public HorizontalListViewAdapter(Context context,Field[] data,int height)
	{
		dataSet = data;
		this.context = context;
		this.height = height;	
	}

	@Override
	public int getCount()
	{
		return dataSet.length;
	}

	@Override
	public Object getItem(int position)
	{
	
		return null;
	}

	@Override
	public long getItemId(int position)
	{
	
		return 0;
	}
	
	
	/**
	 * Written by getView and read only when the handler runs, so the logged value is whatever
	 * position was bound last by then, not necessarily the one that posted the message.
	 */
	private int posLoaded=0;
	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that creates the
	 * adapter; returning false marks the message as not handled.
	 */
	private Handler mListViewDidLoadHandler = new Handler(new Handler.Callback(){
	@Override
	public boolean handleMessage(Message msg) {
		System.out.println("POSISION CARGADAA: "+posLoaded);
		
	return false;
	}
	});
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View item = inflater.inflate(R.layout.viewitem, null);
		ImageView imagenView = (ImageView) item.findViewById(R.id.image);
		
		int resource=-1;
		try {
			// The field itself is passed as the receiver object; for a static field the receiver
			// is ignored and its int value is returned. If access fails, resource stays -1 and no
			// image is loaded.
			resource = dataSet[pos].getInt(dataSet[pos]);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if(resource!=-1)
		try
		{
			if(height > 0)
				Picasso.with(context).load(resource).resize(200, height).into(imagenView);
			else
				Picasso.with(context).load(resource).resize(200, 200).into(imagenView);
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		// The position is stored as a String, so code reading the tag must parse it back to a
		// number.
		imagenView.setTag(""+pos);
		posLoaded = pos;
		mListViewDidLoadHandler.sendEmptyMessage(0);
		return item;
	}
	
	private Drawable getImageDrawable(String imageName,int reqWidth,int reqHeight)
	{
		   AssetManager assetManager = context.getAssets();
		   Drawable drawable = null;
		   try {
		       InputStream ims = assetManager.open("Dragon/"+imageName);
		       drawable = Drawable.createFromStream(ims, null);
		   } catch(IOException ex) {
		        ex.printStackTrace();
		   }
		   return drawable;
	}
	
	private Bitmap getImage(String imageName,int reqWidth, int reqHeight)
	{
		   AssetManager assetManager = context.getAssets();
		   Bitmap bitmap = null;
		   try {
		       // This first stream is consumed by the bounds-only decode in calculateInSampleSize,
		       // which is why the asset is opened again for the real decode below.
		       InputStream inputStream = assetManager.open("Dragon/"+imageName);
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inSampleSize = calculateInSampleSize(
						inputStream, reqWidth, reqHeight);
		       bitmap = BitmapFactory.decodeStream(assetManager.open("Dragon/"+imageName),null,options);
		   } catch(IOException ex) {
		        ex.printStackTrace();
		   }
		      
			return bitmap;
	}
	
	private int calculateInSampleSize(InputStream inputStream, int reqWidth,
			int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
	
		// A single non-positive side copies the other, so a request of 200x0 is treated as
		// 200x200.
		if(reqHeight<=0 && reqWidth>0){
			reqHeight = reqWidth;
		}
		if(reqWidth<=0 && reqHeight>0){
			reqWidth = reqHeight;
		}

		// Worked example: a 1000x800 image with a 200x200 request gives halves 500x400; the loop
		// doubles to 2 (500,400 ≥ 200), then to 4 (250,200 ≥ 200), then stops (125 < 200),
		// returning 4 for a 250x200 bitmap.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// largest power of two that keeps both sides at or above the requested size
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

}
