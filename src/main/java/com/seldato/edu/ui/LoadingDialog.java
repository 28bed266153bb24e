/*
 * A themed dialog whose content view is inflated in onCreate; its text goes into the layout's
 * ui_progress_tv.
 */
package com.seldato.edu.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.seldato.edu.R;

/**
 * A modal spinner with a line of text, shown while work runs.
 */
public class LoadingDialog extends Dialog {
	/**
	 * Kept until onCreate, because the TextView exists only after setContentView inflates the
	 * layout.
	 */
	private final CharSequence text;

	public LoadingDialog(Context context, int textRes) {
		this(context, context.getString(textRes));
	}

	public LoadingDialog(Context context, String text) {
		super(context, R.style.MyDialogTheme);
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_progress_view);
		((TextView) findViewById(R.id.ui_progress_tv)).setText(text);
	}
}
