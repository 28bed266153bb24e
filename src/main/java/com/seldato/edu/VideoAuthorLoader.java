/*
 * Fills the user header for the current user. It builds the avatar's local path as userDir +
 * "head" + separator + head name and hands it, with the avatar URL, to a new ImageLoader. If load
 * returns a bitmap, the image is set at once; then the nickname is set. When load returns null,
 * only VideoAuthorImageCallback can set the image.
 */
package com.seldato.edu;

import android.graphics.Bitmap;

import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.storage.StorageConfig;

import java.io.File;

class VideoAuthorLoader implements Runnable {
    final VideoActivity activity;

    VideoAuthorLoader(VideoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.imageLoader = new ImageLoader();
        String s = StorageConfig.peekInstance().getUserDir();
        s = (new StringBuilder()).append(s).append("head").append(File.separator).append(StorageConfig.peekInstance().getCurrentUser().getHeadName()).toString();
        Bitmap bitmap = activity.imageLoader.load(StorageConfig.peekInstance().getCurrentUser().getAvatarUrl(), s, new VideoAuthorImageCallback(this));
        if (bitmap != null) {
            activity.userCenterImage.setImageBitmap(bitmap);

        }
        activity.userNameText.setText(StorageConfig.peekInstance().getCurrentUser().getNickname());
    }
}
