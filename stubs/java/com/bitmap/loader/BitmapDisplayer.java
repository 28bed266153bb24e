package com.bitmap.loader;

import android.content.Context;

import com.image.display.ImageDisplayer;

/**
 * Stand-in for the same image display library under another name; ImageDisplayer does the work.
 */
public class BitmapDisplayer extends ImageDisplayer {
	public BitmapDisplayer(Context context) {
		super(context);
	}
}
