/*
 * Hands a loaded thumbnail to the RecommendImageAdapter grid cell still tagged with the requested
 * URL. When no view matches, the cell has been rebound and the bitmap is dropped.
 */
package com.seldato.edu.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.seldato.edu.imageloader.ImageLoader;

class RecommendThumbCallback implements ImageLoader.ImageCallback{
	final RecommendImageAdapter adapter;
	 private final String tag;

	RecommendThumbCallback(RecommendImageAdapter recommendimageadapter, String tag)
	    {
	        adapter = recommendimageadapter;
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
