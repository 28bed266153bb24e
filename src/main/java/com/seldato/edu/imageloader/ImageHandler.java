/*
 * Runs on the looper of the thread that created it and hands each finished LoadTask's url and
 * bitmap to that task's own callback.
 */
package com.seldato.edu.imageloader;

import android.os.Handler;
import android.os.Message;

//handler主要是在主线程中将下载好的图片显示在指定的ImageView上

class ImageHandler extends Handler{
    final ImageLoader loader;

    ImageHandler(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message message) {
        ImageLoader.LoadTask task = (ImageLoader.LoadTask)message.obj;
        task.callback.onLoaded(task.url, task.bitmap);
    }
}
