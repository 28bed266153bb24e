/*
 * Handles a tap on FodderListDialog's first list by flagging a selection and opening the tapped
 * item's second page by its id. pageView is the view that initSecondPage fills.
 */
package com.seldato.edu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.model.TaskInfo;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final LayoutInflater inflater;
	private final View pageView;
	final FodderListDialog materialPdfDialog;
	
	ListItemClickListener(FodderListDialog materialPdfDialog,
			LayoutInflater inflater, View pageView) {
		super();
		this.materialPdfDialog = materialPdfDialog;
		this.inflater = inflater;
		this.pageView = pageView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		materialPdfDialog.itemSelected = true;
		TaskInfo item = materialPdfDialog.items.get(position);
		materialPdfDialog.initSecondPage(inflater, pageView, item.getId());	
	}

}
