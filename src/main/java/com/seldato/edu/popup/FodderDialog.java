/*
 * Shows a sheet of four material sources plus cancel. A tap opens the matching picker dialog for
 * the owning activity, then closes this sheet.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.seldato.edu.R;
import com.seldato.edu.record.ScreenCAPActivity;

/**
 * Chooses where pictures for the board come from: documents, slides, recommended and searched
 * pictures, or the pictures imported before.
 */
public class FodderDialog extends Dialog implements View.OnClickListener {
	private final ScreenCAPActivity activity;

	public FodderDialog(ScreenCAPActivity activity) {
		super(activity, R.style.RecommendDialogTheme);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clude_fodder_activity);
		// All four sources and cancel share one listener.
		for (int id : new int[] { R.id.rl_pdf_fodder, R.id.rl_ppt_fodder, R.id.rl_pic_fodder, R.id.rl_word_fodder,
				R.id.clude_cancel_tv }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel matches no case, so it only dismisses.
		switch (v.getId()) {
		case R.id.rl_pdf_fodder:
			new MaterialPdfDialog(activity, activity.getString(R.string.note_edit_pdf)).show();
			break;
		case R.id.rl_ppt_fodder:
			new FodderListDialog(activity, "ppt").show();
			break;
		case R.id.rl_pic_fodder:
			new RecommendDialog(activity, "know").show();
			break;
		case R.id.rl_word_fodder:
			// The activity's previously imported paths are passed to the picker.
			new MaterialCameraDialog(activity, activity.importedPaths).show();
			break;
		}
		// Reached for every tap, so this sheet closes whether or not a picker was opened.
		dismiss();
	}
}
