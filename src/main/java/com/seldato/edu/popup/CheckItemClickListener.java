/*
 * Toggles one image's selection when a cell in MaterialPdfDialog's page-1 image grid is tapped.
 * The checkbox, the TaskInfo selected flag and the adapter's checked-state entry for that position
 * change together.
 */
package com.seldato.edu.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.seldato.edu.adapter.PptImageAdapter;
import com.seldato.edu.model.TaskInfo;

class CheckItemClickListener implements AdapterView.OnItemClickListener {

	final MaterialPdfDialog dialog;
	CheckItemClickListener(MaterialPdfDialog dialog){
		super();
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View parentView, int position,
			long id) {
		// position indexes imagesForPage2, the list the page-1 grid was built on.
		TaskInfo item = dialog.imagesForPage2.get(position);
		// The cast relies on the tapped cell's tag being a PptViewHolder.
		PptImageAdapter.PptViewHolder viewHolder = (PptImageAdapter.PptViewHolder) parentView.getTag();
		CheckBox cb = viewHolder.checkBox;
		if(cb.isChecked()){
			dialog.imageAdapter.getCheckedStates().put(position, true);
			cb.setChecked(false);
			item.setSelected(false);
		}else{
			dialog.imageAdapter.getCheckedStates().put(position, false);
			cb.setChecked(true);
			item.setSelected(true);
		}
	}

}
