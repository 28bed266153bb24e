/*
 * Loads bitmaps for urls or local keys through a soft-reference cache, deferring url fetches to
 * one background worker. The constructor starts the worker thread at once, so each ImageLoader
 * owns a thread running LoadRunnable. load() answers from the cache or from a local decode when it
 * can; otherwise it queues a LoadTask in pendingTasks and returns null. The worker fetches the
 * bitmap, caches it by url, and posts the task to handler, which calls the task's callback.
 * pendingTasks and cache are shared by the caller's thread and the worker.
 */
package com.seldato.edu.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.seldato.edu.util.BitmapUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader {

    boolean running = false;

    Handler handler = new ImageHandler(this);

    private Runnable loopRunnable = new LoadRunnable(this);
    /**
     * Keyed by url; by key when the bitmap was decoded with a null url, or looked up by key when
     * the url is the empty string.
     */
    Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    BitmapFetcher fetcher;
    List<LoadTask> pendingTasks = new ArrayList<LoadTask>();

    public interface ImageCallback {
        public void onLoaded(String url, Bitmap bitmap);
    }

    class LoadTask{

        String url;
        ImageCallback callback;

        Bitmap bitmap;
        String key = null;

        @Override
        public boolean equals(Object o) {
            return ((LoadTask)o).url.equals(url);
        }
    }

    public ImageLoader() {
        running = true;
        fetcher = new BitmapFetcher();
        new Thread(loopRunnable).start();
    }

    public void display(ImageView imageView, String url, int defaultRes) {

        // The tag lets ImageViewCallback check later whether this view still wants this url when a
        // late result arrives.
        imageView.setTag(url);

        Bitmap bmp = load(url, null, createCallback(imageView, defaultRes));
        // Null means queued, so the default resource shows until the callback sets the real
        // bitmap.
        if(bmp == null)
            imageView.setImageResource(defaultRes);
        else
            imageView.setImageBitmap(bmp);
    }

    public Bitmap load(String url, String key, ImageCallback callback) {

    	Bitmap bitmap = null;

        // An empty-string url falls back to key as the cache key.
        if (cache.containsKey("".equals(url) ? key : url)) {
            SoftReference<Bitmap> reference = cache.get("".equals(url) ? key : url);
            // A soft reference can be cleared by the collector, so a present entry may yield null;
            // the dead entry is then removed and loading continues.
            bitmap = reference.get();
            if (bitmap != null)
                return bitmap;
            else
                cache.remove("".equals(url) ? key : url);
        }

        if(url == null){
            // With no url the bitmap is decoded from key at once on the calling thread and cached
            // under key, with no background work.
            bitmap = BitmapUtil.decodeBitmap(key, false);
            cache.put(key, new SoftReference<Bitmap>(bitmap));
            return bitmap;
        }else{
        	if(key != null){
        		// A local decode from key is tried first; only when it yields null does the url go
        		// to the worker.
        		bitmap = BitmapUtil.decodeBitmap(key, true);
        		if(bitmap != null){
        			cache.put(url, new SoftReference<Bitmap>(bitmap));
        			return bitmap;
        		}
        	}
        	LoadTask task = new LoadTask();
            task.url = url;
            task.callback = callback;
            task.key = key;
            // Returning null means the url is queued or was already pending. The result arrives
            // later through the callback.
            // The list is shared with the worker, so it is changed only under the runnable's
            // monitor, which notify() needs too. It wakes the worker from its wait in LoadRunnable.
            synchronized (loopRunnable) {
                if (!pendingTasks.contains(task)) {
                    pendingTasks.add(task);
                    loopRunnable.notify();
                }
            }
            return null;
        }
    }

    private ImageCallback createCallback(final ImageView imageView, final int defaultRes) {
        return new ImageViewCallback(this, imageView, defaultRes);

    }
}
