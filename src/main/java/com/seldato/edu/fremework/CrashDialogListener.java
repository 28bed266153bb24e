/*
 * Handles the crash notice's confirm button: it dismisses the dialog, finishes the crash screen,
 * then ends the whole process through ActivityStack.
 */
package com.seldato.edu.fremework;

import android.content.DialogInterface;

class CrashDialogListener implements android.content.DialogInterface.OnClickListener {

	CrashDialogListener(CrashActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		ActivityStack.getInstance().exitProcess();
	}

	final CrashActivity activity;
}
