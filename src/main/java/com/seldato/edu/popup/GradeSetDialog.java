/*
 * Asks for a grade and a subject, with grades from CatalogManager and subjects taken from the
 * chosen grade's children. Indices start at the first entry of each non-empty list. Grade clicks
 * go to GradeSetItemClickListener, and SubjectItemClickListener updates subjectIndex. Confirm
 * stores the chosen titles in a new AppSettings as StorageConfig's current lesson; cancel finishes
 * the whole activity.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.seldato.edu.R;
import com.seldato.edu.adapter.GradeSetAdapter;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;

import java.util.ArrayList;
import java.util.List;

public class GradeSetDialog extends Dialog implements View.OnClickListener {

	private Button cancelBtn;
	private Button confirmBtn;
	private GridView gradeGrid;
	private GridView subjectGrid;
	private ScreenCAPActivity activity;
	List<SubjectNode> grades;
	// Empty, not null, while the catalog has no grades.
	List<SubjectNode> subjects = new ArrayList<SubjectNode>();
	private GradeSetAdapter gradeAdapter;
	GradeSetAdapter subjectAdapter;
	/**
	 * -1 means nothing is chosen; onCreate sets 0 when the list is non-empty, and confirm turns -1
	 * into an empty string.
	 */
	int gradeIndex = -1;
	int subjectIndex = -1;

	public GradeSetDialog(ScreenCAPActivity activity) {
		super(activity, R.style.GradeSetDialogTheme);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gradeset_dialog);
		setCanceledOnTouchOutside(false);
		// Back is swallowed and outside touches do not cancel, so only the two buttons leave the
		// dialog.
		setOnKeyListener(new GradeSetKeyListener(this));
		cancelBtn = (Button) findViewById(R.id.cancle_btn);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		gradeGrid = (GridView) findViewById(R.id.grade_grid);
		subjectGrid = (GridView) findViewById(R.id.subject_grid);

		// 初始化年级和学科列表
		grades = CatalogManager.getInstance().getGrades();
		gradeAdapter = new GradeSetAdapter(activity, grades);
		gradeGrid.setAdapter(gradeAdapter);
		gradeGrid.setSelector(new ColorDrawable(0));
		if (grades.size() > 0) {
			gradeIndex = 0;
			// The first grade starts selected and its children fill the subject grid.
			subjects = grades.get(gradeIndex).getChildren();
		}
		gradeGrid.setOnItemClickListener(new GradeSetItemClickListener(this));

		subjectAdapter = new GradeSetAdapter(activity, subjects);
		subjectGrid.setAdapter(subjectAdapter);
		subjectGrid.setSelector(new ColorDrawable(0));
		if (subjects.size() > 0) {
			subjectIndex = 0;
		}
		subjectGrid.setOnItemClickListener(new SubjectItemClickListener(this));

		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_btn:
			GradeSetDialog.this.dismiss();
			// Cancelling also finishes the host activity, not only this dialog.
			activity.finish();
			break;
		case R.id.confirm_btn:
			AppSettings currentLesson = new AppSettings();
			// The grade title goes to setGradeId and the subject title to setSubjectId, the same
			// fields EditVideoDialog fills with grade and subject ids; a list with nothing to
			// choose leaves its field empty.
			currentLesson.setGradeId(gradeIndex < 0 ? "" : grades.get(gradeIndex).getTitle());
			// The upper bound covers an index beyond the current subject list, e.g. index 3 with
			// two subjects gives an empty string.
			currentLesson.setSubjectId(subjectIndex < 0 || subjectIndex >= subjects.size() ? ""
					: subjects.get(subjectIndex).getTitle());
			StorageConfig.peekInstance().setCurrentLesson(currentLesson);
			CommandRecorder.getInstance();
			GradeSetDialog.this.dismiss();
			break;
		}

	}
}
