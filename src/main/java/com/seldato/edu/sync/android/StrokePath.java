/*
 * An android.graphics.Path that also keeps a float width, set through setWidth.
 */
package com.seldato.edu.sync.android;

import android.graphics.Path;

/**
 * A piece of a stroke on the Sync board, with the width it is drawn at.
 */
public class StrokePath extends Path {
	private float width;

	public void setWidth(float width) {
		this.width = width;
	}
}
