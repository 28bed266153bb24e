/*
 * An EditText subclass that adds nothing; its only constructor is the one layout inflation calls.
 */
package com.seldato.edu.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field for a code to type in.
 */
public class ClearEditText extends EditText {
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
