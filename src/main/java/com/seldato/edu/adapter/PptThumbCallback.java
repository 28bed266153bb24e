/*
 * Delivers a loaded thumbnail to the grid cell still tagged with the requested URL. If that cell
 * was rebound to another URL, findViewWithTag returns null and the bitmap is dropped.
 */
package com.seldato.edu.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.seldato.edu.imageloader.ImageLoader;

class PptThumbCallback implements  ImageLoader.ImageCallback{
	final PptImageAdapter adapter;
	 private final String tag;

	 PptThumbCallback(PptImageAdapter pptimageadapter, String tag)
	    {
	        adapter = pptimageadapter;
	        this.tag = tag;
	    }

	 @Override
	 public void onLoaded(String path, Bitmap bitmap)
	    {
	        ImageView imageView = (ImageView)adapter.gridView.findViewWithTag(tag);
	        if(imageView != null)
	            imageView.setImageBitmap(bitmap);
	    }
}
