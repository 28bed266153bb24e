/*
 * Switches MaterialCameraDialog's adapter into edit mode when any grid item is long-pressed.
 */
package com.seldato.edu.popup;

import android.view.View;
import android.widget.AdapterView;

class SelectModeListener implements AdapterView.OnItemLongClickListener {
	final MaterialCameraDialog dialog;

	SelectModeListener(MaterialCameraDialog dialog){
		super();
		this.dialog = dialog;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position,
			long id) {
		if(!dialog.adapter.isEditMode()){
			dialog.adapter.setEditMode(true);
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
	
}
