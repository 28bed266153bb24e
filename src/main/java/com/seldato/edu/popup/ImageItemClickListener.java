/*
 * Handles a tap on a document in MaterialPdfDialog's page 0 by marking a selection and opening
 * that document's images on page 1. pageView is the page-1 view, which initSecondPage fills.
 */
package com.seldato.edu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.model.TaskInfo;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	private final LayoutInflater inflater;
	private final View pageView;
	final MaterialPdfDialog materialPdfDialog;
	
	ImageItemClickListener(MaterialPdfDialog materialPdfDialog,
			LayoutInflater inflater, View pageView) {
		super();
		this.materialPdfDialog = materialPdfDialog;
		this.inflater = inflater;
		this.pageView = pageView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		materialPdfDialog.imageSelected = true;
		// docItems and docsForPage1 are the same list after code 2, so grid positions match.
		TaskInfo item = materialPdfDialog.docItems.get(position);
		materialPdfDialog.initSecondPage(inflater, pageView, item.getId());
		
	}

}
