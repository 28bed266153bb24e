/*
 * Builds a horizontal row in code: a text view that takes the free width and an image view at the
 * end, each set through a plain setter.
 */
package com.seldato.edu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A box that shows the chosen value and an arrow; tapping it opens the list to choose from.
 */
public class SelectBoxView extends LinearLayout {
	private final TextView text;
	private final ImageView arrow;

	public SelectBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		text = new TextView(context);
		arrow = new ImageView(context);
		// Zero width with weight 1 lets the text fill whatever space the arrow leaves, so a long
		// value never pushes the arrow out.
		addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setImgResouce(int resId) {
		arrow.setImageResource(resId);
	}

	public void setText(String value) {
		text.setText(value);
	}
}
