/*
 * Shows an array of bitmaps as rows of plain ImageViews, one per array slot, reusing a recycled
 * ImageView when the list hands one back. The array can be swapped through its setter, and the
 * count and each row always read whichever array is current.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 讲解图片适配器
 * 
 * 
 */
public class BitmapAdapter extends BaseAdapter {
	
	private Bitmap[] bitmaps;
	private Context context;

	
	public Bitmap[] getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
	}

	/**
	 * The array must be non-null by the time the list asks for the count, since getCount reads its
	 * length.
	 */
	public BitmapAdapter(Context c,Bitmap[] b) {
		this.context = c;
		this.bitmaps = b;
    }

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bitmap at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView imageView;
		
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}else {
			imageView = (ImageView) convertView;
		}

		imageView.setImageBitmap(bitmaps[position]);
		
		return imageView;
	}

}
