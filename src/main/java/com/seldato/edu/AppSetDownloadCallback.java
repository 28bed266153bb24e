/*
 * Handles the activity's APK download through three overrides of d<File>; the two that report a
 * result both dismiss the activity's shared progressDialog, while the progress override only
 * passes through to d.
 */
package com.seldato.edu;

import android.widget.Toast;

import com.d.a.d.c;
import com.d.a.e.a.d;
import com.d.a.e.e;

import java.io.File;

/**
 * Apk下载消息处理
 * 
 */
class AppSetDownloadCallback extends
		d<File> {
	final AppSetActivity activity;

	AppSetDownloadCallback(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(e<File> result) {
		Toast.makeText(activity.getApplicationContext(),
				R.string.download_succeed, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
		// The dialog is dismissed before installApk runs, so no loading dialog is left on screen
		// during the install step.
		activity.installApk();
	}

	@Override
	public void a(c error, String message) {
		// Two toasts follow: a long one with the download_fail text plus the error's message, then
		// a short net_error notice.
		Toast.makeText(
				activity.getApplicationContext(),
				activity.getResources().getString(R.string.download_fail)
						+ error.getMessage(), Toast.LENGTH_LONG).show();
		error.printStackTrace();
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), R.string.net_error,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		super.a(total, current, isUploading);
	}
}
