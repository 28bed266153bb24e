/*
 * Handles a tap in a GradeSetDialog's grade grid: it moves the highlight, stores the new grade
 * index and reloads that grade's subjects.
 */
package com.seldato.edu.popup;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seldato.edu.R;

class GradeSetItemClickListener implements AdapterView.OnItemClickListener {
	GradeSetItemClickListener(GradeSetDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The dialog whose gradeIndex, grades, subjects, subjectIndex and subjectAdapter this listener
	 * reads and writes.
	 */
	final GradeSetDialog dialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Moves the highlight from the previously chosen grade cell to the clicked one.
		view.setBackgroundResource(R.drawable.grid_item_sel);
		((TextView) view.findViewById(R.id.grade_tv)).setTextColor(Color.WHITE);
		// gradeIndex still holds the previous choice here; it is overwritten only afterwards.
		parent.getChildAt(dialog.gradeIndex).setBackgroundResource(
				R.drawable.grid_item_nor);
		((TextView) parent.getChildAt(dialog.gradeIndex).findViewById(
				R.id.grade_tv)).setTextColor(Color.rgb(0x3c, 0x4c, 0x55));
		dialog.gradeIndex = position;
		// Switching grade replaces the subject list and resets the subject choice to its first
		// entry.
		dialog.subjects = dialog.grades.get(dialog.gradeIndex).getChildren();
		dialog.subjectAdapter.setGrades(dialog.subjects);
		dialog.subjectIndex = 0;
		dialog.subjectAdapter.notifyDataSetChanged();
	}
}
