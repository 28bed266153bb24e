/*
 * Stores a text box's position and size in public fields instead of layout params. Its setters
 * change those fields and request a new layout only when animated is true. resize and move forward
 * to those setters. The two-argument setText changes the text at once, whatever animated says.
 */
package com.seldato.edu.player;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * A replayed text box: its text, colour and size, at posX/posY with boxWidth x boxHeight (view
 * pixels), laid out by WacomViewGroupPlayer. Its mid is the recorded item's, taken from the
 * player's nextItemId when it is made.
 */
public class TextItem extends TextView {
	public int posX, posY, boxWidth, boxHeight;
	private final int mid;
	private boolean locked;

	public TextItem(PlayerActivity player, int x, int y, int width, int height, int fontSize, int fontStyle,
			String text, int fontColor) {
		super(player);
		// Reads nextItemId at construction, so the player must set it before making the item; the
		// value is not advanced here.
		mid = player.nextItemId;
		posX = x;
		posY = y;
		boxWidth = width;
		boxHeight = height;
		// COMPLEX_UNIT_PX makes fontSize raw pixels, so 24 means 24 pixels, with no scaling for
		// screen density.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setTypeface(getTypeface(), fontStyle);
		setTextColor(fontColor);
		setText(text);
	}

	public int getMid() {
		return mid;
	}

	public void setPosition(int x, int y, boolean animated) {
		posX = x;
		posY = y;
		if (animated) {
			requestLayout();
		}
	}

	public void setText(String text, boolean animated) {
		setText(text);
	}

	public void setItemWidth(int width, boolean animated) {
		boxWidth = width;
		if (animated) {
			requestLayout();
		}
	}

	public void setItemHeight(int height, boolean animated) {
		boxHeight = height;
		if (animated) {
			requestLayout();
		}
	}

	public void resize(int width, int height, boolean animated) {
		setItemWidth(width, animated);
		setItemHeight(height, animated);
	}

	public void move(int x, int y, boolean animated) {
		setPosition(x, y, animated);
	}

	/** Marks the box as the one being edited. */
	public void select() {
		setSelected(true);
	}

	public void endEdit() {
		setSelected(false);
	}

	public void setLock(boolean locked) {
		this.locked = locked;
	}
}
