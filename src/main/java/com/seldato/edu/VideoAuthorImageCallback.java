/*
 * Receives the bitmap passed to onLoaded for the ImageLoader.load call made by VideoAuthorLoader,
 * and sets it as the user-center image.
 */
package com.seldato.edu;

import android.graphics.Bitmap;

import com.seldato.edu.imageloader.ImageLoader;

class VideoAuthorImageCallback implements ImageLoader.ImageCallback {
    final VideoAuthorLoader loader;

    VideoAuthorImageCallback(VideoAuthorLoader videoauthorloader1) {

        loader = videoauthorloader1;
    }

    public void onLoaded(String s, Bitmap bitmap) {
        loader.activity.userCenterImage.setImageBitmap(bitmap);
    }
}
