/*
 * Sets a loaded thumbnail on the view in the adapter's grid that still carries the given tag. When
 * no view has that tag, as after its row was rebound, the bitmap is dropped.
 */
package com.seldato.edu.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.seldato.edu.imageloader.ImageLoader;

class ThumbnailLoadListener implements ImageLoader.ImageCallback {
	
	final VideoAdapter adapter;
	private final String tag;
	
	ThumbnailLoadListener(VideoAdapter videoAdapter,String tag) {
		this.adapter = videoAdapter;
		this.tag = tag;
	}

	@Override
	public void onLoaded(String url, Bitmap bitmap) {
		
		ImageView imageView = (ImageView)adapter.gridView.findViewWithTag(tag);
		
		if( imageView != null )
			imageView.setImageBitmap(bitmap);
		
	}
}
