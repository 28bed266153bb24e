/*
 * A view that shows either a board picture, placed at a point with its unscaled box kept in public
 * fields, or the pen pointer taken from a drawable. Scale builds up across calls, and a quarter
 * turn can be written to the page history as a picture item.
 */
package com.seldato.edu.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture on the board. left/top/right/bottom are its box in the page when it was added; its
 * picture file is imgName in the session folder.
 */
public class ImageItem extends ImageView {
	public float left, top, right, bottom;
	private final int mid;
	private final String imgName;
	private boolean locked;
	private float scale = 1;

	public ImageItem(Context context, Bitmap bitmap, String imgName, int mid, float x, float y) {
		super(context);
		this.mid = mid;
		this.imgName = imgName;
		setScaleType(ScaleType.FIT_XY);
		setImageBitmap(bitmap);
		// Example: a 200 by 100 bitmap at (10, 20) gives the box 10, 20, 210, 120; later scaling
		// and turning leave these fields as they are.
		left = x;
		top = y;
		right = x + bitmap.getWidth();
		bottom = y + bitmap.getHeight();
		moveTo(x, y);
	}

	/** The pen's pointer on the page, showing imageSource (a drawable) at x, y. */
	public ImageItem(Context context, ScreenCAPActivity activity, DrawHost page, int imageSource, float x, float y) {
		super(context);
		mid = 0;
		imgName = null;
		setImageResource(imageSource);
		moveTo(x, y);
	}

	public void setStart_x(float x) {
		setX(x);
	}

	public void setStart_y(float y) {
		setY(y);
	}

	/**
	 * The current-point setters only store into left and top; refresh then moves the view there.
	 */
	public void setCurrent_x(float x) {
		left = x;
	}

	public void setCurrent_y(float y) {
		top = y;
	}

	/** Moves the pointer to its current point. */
	public void refresh() {
		moveTo(left, top);
	}

	public int getMid() {
		return mid;
	}

	public String getImgName() {
		return imgName;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLock(boolean locked) {
		this.locked = locked;
	}

	public void moveTo(float x, float y) {
		setX(x);
		setY(y);
	}

	public void scale(float factor, boolean record) {
		// Factors multiply, so 2 followed by 0.5 brings the picture back to its first size.
		scale *= factor;
		setScaleX(scale);
		setScaleY(scale);
	}

	/** Turns the picture a quarter clockwise, and records the turn when asked. */
	public void rotate(boolean record) {
		setRotation(getRotation() + 90);
		if (record) {
			// Recorded as a picture item with operate 33, equal start and end times, and one
			// rotation of 90 beside one time; the parent must be a DrawHost here, or the cast
			// fails.
			DrawItem item = new DrawItem(3);
			item.setOptType(33);
			item.setItem(this);
			item.setStartTime(System.currentTimeMillis());
			item.setEndTime(item.getStartTime());
			item.getPointTimes().add(item.getStartTime());
			item.getRotations().add(90f);
			((DrawHost) getParent()).commandHistory.addPaintItem(item);
		}
	}

	/** Redoes a recorded turn. */
	public void setFlipped(boolean record) {
		rotate(record);
	}

	/** Undoes a recorded turn. */
	public void setFlippedUndo(boolean record) {
		setRotation(getRotation() - 90);
	}
}
