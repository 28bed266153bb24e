/*
 * Image loader callback that shows each loaded bitmap in the profile editor's headIv view,
 * whatever URL it came from.
 */
package com.seldato.edu;

import android.graphics.Bitmap;

import com.seldato.edu.imageloader.ImageLoader;

/**
 * 异步加载图片
 * 
 */
class ModifyUserMsgAvatarListener implements ImageLoader.ImageCallback {
	final ModifyUserMsgActivity activity;

	ModifyUserMsgAvatarListener(ModifyUserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(String imageUrl, Bitmap bitmap) {
		activity.headIv.setImageBitmap(bitmap);
	}
}
