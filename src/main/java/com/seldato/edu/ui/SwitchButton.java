/*
 * Extends Switch with only the inflation constructor and adds no behaviour of its own.
 */
package com.seldato.edu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch.
 */
public class SwitchButton extends Switch {
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
