/*
 * Delivers a loaded thumbnail to the VideoMineAdapter grid view tagged with the requested path. If
 * no view still carries that tag, the bitmap is dropped.
 */
package com.seldato.edu.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.seldato.edu.imageloader.ImageLoader;

class VideoThumbCallback implements ImageLoader.ImageCallback {
	final VideoMineAdapter adapter;
	private final String tag;

	VideoThumbCallback(VideoMineAdapter videoMineAdapter, String tag) {
		adapter = videoMineAdapter;
		this.tag = tag;
	}

	@Override
	public void onLoaded(String path, Bitmap bitmap) {
		ImageView imageView = (ImageView) adapter.gridView
				.findViewWithTag(tag);
		if (imageView != null)
			imageView.setImageBitmap(bitmap);
	}
}
