package com.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.image.display.ImageDisplayer;

/**
 * Stand-in for the same image display library under another name; ImageDisplayer does the work.
 */
public class ImageWorker extends ImageDisplayer {
	public ImageWorker(Context context) {
		super(context);
	}

	public void loadImage(ImageView view, String source) {
		display(view, source);
	}
}
