/*
 * Handles clicks in the subject grid: restyles the clicked cell as selected, resets the previous
 * cell to the normal background and text color, and stores the new position.
 */
package com.seldato.edu.popup;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seldato.edu.R;

class SubjectItemClickListener implements AdapterView.OnItemClickListener {
	SubjectItemClickListener(GradeSetDialog dialog) {
		this.dialog = dialog;
	}

	final GradeSetDialog dialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Moves the highlight from the previously chosen subject cell to the clicked one.
		view.setBackgroundResource(R.drawable.grid_item_sel);
		((TextView) view.findViewById(R.id.grade_tv)).setTextColor(Color.WHITE);
		if (dialog.subjectIndex != position) {
			parent.getChildAt(dialog.subjectIndex).setBackgroundResource(
					R.drawable.grid_item_nor);
			((TextView) parent.getChildAt(dialog.subjectIndex).findViewById(
					R.id.grade_tv)).setTextColor(Color.rgb(0x3c, 0x4c, 0x55));
		}
		// GradeSetDialog's confirm reads this index to pick the subject title.
		dialog.subjectIndex = position;
	}
}
