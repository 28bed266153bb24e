/*
 * Shows SubjectNode subtitles in a grid. The cell at position 0 is always drawn with the selected
 * background and white text, and every other cell with the normal background and a fixed RGB text
 * colour. Cells recycle through a holder kept in the view's tag.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.model.SubjectNode;

import java.util.List;

public class GradeSetAdapter extends BaseAdapter {
	private List<SubjectNode> grades;
	private LayoutInflater inflater;

	public GradeSetAdapter(Context context, List<SubjectNode> grades) {
		this.grades = grades;
		inflater = LayoutInflater.from(context);
	}

	public void setGrades(List<SubjectNode> grades) {
		// Swaps the reference only. The grid shows the new list after notifyDataSetChanged.
		this.grades = grades;
	}

	@Override
	public int getCount() {
		return grades.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the SubjectNode.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		GradeViewHolder holder = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.gradeset_item, null);
			holder = new GradeViewHolder();
			holder.gradeView = (TextView) contentView
					.findViewById(R.id.grade_tv);
			contentView.setTag(holder);
		} else {
			holder = (GradeViewHolder) contentView.getTag();
		}
		// Styling depends only on position, not on any stored selection. Both branches set the
		// background and the colour, because a recycled cell keeps the styling of its previous
		// position.
		if (position == 0) {
			contentView.setBackgroundResource(R.drawable.grid_item_sel);
			holder.gradeView.setTextColor(Color.WHITE);
		} else {
			contentView.setBackgroundResource(R.drawable.grid_item_nor);
			holder.gradeView.setTextColor(Color.rgb(60, 76, 85));
		}
		holder.gradeView.setText(grades.get(position).getSubtitle());
		return contentView;
	}

	public class GradeViewHolder {
		TextView gradeView;
	}
}
