/*
 * Dialog button handler that closes both the activity's shared progressDialog and the dialog whose
 * button was pressed.
 */
package com.seldato.edu;

import android.content.DialogInterface;

/**
 * 取消下载
 * 
 */
class AppSetCancelListener implements DialogInterface.OnClickListener {
	final AppSetActivity activity;

	AppSetCancelListener(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.dismiss();
		dialog.dismiss();
	}
}
