/*
 * Date picker listener that writes a newly chosen birthday into the profile editor and submits it
 * at once.
 */
package com.seldato.edu;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ModifyUserMsgDateListener implements DatePickerDialog.OnDateSetListener {
	final ModifyUserMsgActivity activity;

	ModifyUserMsgDateListener(ModifyUserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker's month is zero-based, hence the +1: 5 March 2001 becomes 2001-3-5, with no
		// zero padding.
		String date = year + "-" + (month + 1) + "-" + dayOfMonth;
		// Choosing the date already shown changes nothing and submits nothing.
		if (!date.equals(activity.birthTv.getText().toString())) {
			activity.birthTv.setText(date);
			activity.editedUser.setBirthday(date);
			activity.infoChanged = true;
			activity.submitChanges();
		}
	}
}
