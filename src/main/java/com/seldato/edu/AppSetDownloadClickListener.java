/*
 * Dialog button handler that starts the APK download only when the network is connected, otherwise
 * it shows a net_error toast.
 */
package com.seldato.edu;

import android.content.DialogInterface;
import android.widget.Toast;

import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CommonUtils;

/**
 * 更新下载消息处理
 * 
 */
class AppSetDownloadClickListener implements DialogInterface.OnClickListener {
	final AppSetActivity activity;

	AppSetDownloadClickListener(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (CommonUtils.isNetworkConnected(activity.getApplicationContext())) {
			// Each click builds a new LoadingDialog into progressDialog before downloadApk, since
			// the cancel listener and download callback dismiss this same field.
			activity.progressDialog = new LoadingDialog(activity,
					R.string.download_wait);
			activity.progressDialog.show();
			activity.downloadApk();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					R.string.net_error, Toast.LENGTH_SHORT).show();
		}
	}
}
