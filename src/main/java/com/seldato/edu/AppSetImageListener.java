/*
 * Image loader callback that puts each loaded bitmap into the activity's userHead view, whatever
 * URL it came from.
 */
package com.seldato.edu;

import android.graphics.Bitmap;

import com.seldato.edu.imageloader.ImageLoader;

/**
 * 头像异步加载器
 * 
 */
class AppSetImageListener implements ImageLoader.ImageCallback {
	final AppSetActivity activity;

	AppSetImageListener(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String imageUrl, Bitmap bitmap) {
		activity.userHead.setImageBitmap(bitmap);
	}
}
