/*
 * A borderless, padded EditText that keeps its own copy of the font size and colour it was given,
 * changes the size in fixed steps of 4 pixels, and remembers the box size from just before each
 * size change.
 */
package com.seldato.edu.record;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * A text box on the board, at its x/y in the page. Its size is the font size in pixels, from 17
 * to 109 in steps of 4; etWidth/etHeight keep the box size from before the last size change.
 */
public class EditableTextView extends EditText {
	private static final int STEP = 4;
	private final int mid;
	private int size;
	private int color;
	private boolean locked;
	private int etWidth, etHeight;

	public EditableTextView(Context context, int mid, int size, int color) {
		super(context);
		this.mid = mid;
		setBackgroundDrawable(null);
		setPadding(4, 4, 4, 4);
		setSize(size);
		setColor(color);
	}

	public int getMid() {
		return mid;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		// Read before the new size is applied, so these hold the previous box; when called from
		// the constructor they are 0, since the view is not laid out yet.
		etWidth = getWidth();
		etHeight = getHeight();
		this.size = size;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		setTextColor(color);
	}

	public String getTextStr() {
		return getText().toString();
	}

	public void setTextStr(String text) {
		setText(text);
	}

	/** Makes the text one step smaller; false once it is as small as it gets. */
	public boolean canShrink() {
		// Example: at 21 it drops to 17 and then returns false, because 13 is below 17; at 17
		// nothing changes.
		if (size - STEP >= 17) {
			setSize(size - STEP);
		}
		return size - STEP >= 17;
	}

	/** Makes the text one step bigger; false once it is as big as it gets. */
	public boolean canEnlarge() {
		// Example: at 105 it grows to 109 and returns false, because 113 is over 109.
		if (size + STEP <= 109) {
			setSize(size + STEP);
		}
		return size + STEP <= 109;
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

	public int getEtWidth() {
		return etWidth;
	}

	public int getEtHeight() {
		return etHeight;
	}
}
