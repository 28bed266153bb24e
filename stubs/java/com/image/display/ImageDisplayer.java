package com.image.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the image display library: display(view, source) loads the picture at a file path
 * or an http(s) URL on a worker thread and shows it in the view, unless the view was given another
 * source meanwhile.
 */
public class ImageDisplayer {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The last source each view was given; the view's own tag is the app's. */
	private final Map<ImageView, String> sources = new WeakHashMap<ImageView, String>();

	public ImageDisplayer(Context context) {
	}

	public void display(final ImageView view, final String source) {
		sources.put(view, source);
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = decode(source);
				mainHandler.post(new Runnable() {
					public void run() {
						if (bitmap != null && source.equals(sources.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap decode(String source) {
		if (source == null) {
			return null;
		}
		if (!source.startsWith("http")) {
			return BitmapFactory.decodeFile(source);
		}
		try {
			InputStream in = new URL(source).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
