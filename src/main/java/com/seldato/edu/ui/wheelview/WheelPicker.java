/*
 * Shows the given names in a list dialog and passes the tapped index, not the name, to the
 * activity's onSchoolSelected; dismissing the dialog reports nothing.
 */
package com.seldato.edu.ui.wheelview;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.seldato.edu.ModifyUserMsgActivity;

/**
 * Picks one school from a list; the choice goes to the profile screen.
 */
public class WheelPicker {
	private final ModifyUserMsgActivity activity;

	public WheelPicker(ModifyUserMsgActivity activity) {
		this.activity = activity;
	}

	public void show(String title, String[] items) {
		new AlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.onSchoolSelected(which);
			}
		}).show();
	}
}
