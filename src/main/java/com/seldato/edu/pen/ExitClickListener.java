/*
 * Negative-button handler of the Boogie Board dialog. It dismisses the dialog, then finishes the
 * activity.
 */
package com.seldato.edu.pen;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	final PenConnectActivity activity;
  
	ExitClickListener(PenConnectActivity activity) {
		this.activity = activity;
	}
  
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
