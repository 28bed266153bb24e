/*
 * Runs the player activity's message-driven work, reading and writing the activity's
 * package-visible fields directly. Code 1000 starts an upload of the current video after network
 * and duplicate-upload checks, 1001 reports a playback failure, 1020 and 1030 step the control
 * view's alpha down or up, and 1040 loads the video's share details from the local database and
 * opens the share popup. Code 1050 closes the loading dialog. The fade cases keep re-posting to
 * activity.handler until a limit is reached or the direction flag changes.
 */
package com.seldato.edu.player;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.NoteData;
import com.seldato.edu.popup.SharePopup;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.CommonUtils;

import java.util.List;
import java.util.Map;

/**
 * 播放页消息处理
 *
 */
class PlayerMessageHandler extends Handler {

	final VideoPlayerActivity activity;

	PlayerMessageHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any exception from a case is caught and dropped, so a failure just ends that message's
		// handling.
		try {
			switch (msg.what) {
			case 1000:
				// 上传视频
				if (!CommonUtils.isNetworkConnected(activity)) {
					Toast.makeText(activity, "当前无网络，无法上传分享", Toast.LENGTH_SHORT).show();
					return;
				}
				activity.loadingDialog = new LoadingDialog(activity,"视频上传中...");
				activity.loadingDialog.setCancelable(true);
				activity.loadingDialog.show();
					// The uploader is built before the duplicate check, so it replaces any earlier
					// one even when this upload is refused.
					activity.uploader = new NoteData(activity.handler,activity);
				// A false result means this video id is already marked as uploading, so no second
				// upload starts and the dialog just shown is closed.
				if (CatalogManager.getInstance().markUploading(activity.video.getVideoId())) {
					activity.uploader.setVideoId(activity.video.getVideoId());
					activity.uploader.upload();
				} else {
					activity.showToast("该视频正在上传");
					activity.loadingDialog.dismiss();
				}
				break;
			case 1001:// 播放错误
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.showToast(R.string.play_failure);
				
				break;
			case 1020:// 淡出
				// Steps of 50 every 800 ms while fadingOut holds: from 255 the alpha goes 205,
				// 155, 105, 55, 5, then 0 after clamping, where re-posting stops. Clearing
				// fadingOut ends the chain at its next tick.
				if (activity.controlAlpha > 0 && activity.fadingOut) {
					activity.controlAlpha = activity.controlAlpha - 50;

					if (activity.controlAlpha < 0) {
						activity.controlAlpha = 0;
					}

					activity.controlView.setAlpha(activity.controlAlpha);
					activity.controlView.invalidate();

					if (activity.fadingOut && activity.controlAlpha > 0) {
						activity.handler.sendEmptyMessageDelayed(1020, 800);
					}
				}

				break;
			case 1030:// 淡入
				// Mirror of the fade-out at 100 ms per step: from 0 the alpha goes 50, 100, 150,
				// 200, 250, then 300 clamps to 255, where re-posting stops.
				if (activity.controlAlpha < 255 && !activity.fadingOut) {
					activity.controlAlpha = activity.controlAlpha + 50;

					if (activity.controlAlpha > 255) {
						activity.controlAlpha = 255;
					}

					activity.controlView.setAlpha(activity.controlAlpha);
					activity.controlView.invalidate();

					if (!activity.fadingOut && activity.controlAlpha < 255) {
						activity.handler.sendEmptyMessageDelayed(1030, 100);
					}
				}

				break;
			case 1040:// 分享
				// A canceled share ends here, before the database query, the pause and the popup.
				if (activity.shareCanceled) {
					return;
				}

				// 查询视频相关信息
				List<Map<String, String>> vlist = DbUtils
						.queryList("select VIDEO_NAME,VIDEO_DESC,SCREENSHOT_L,WEB_URL from T_VIDEO where VIDEO_ID='"
								+ String.valueOf(activity.video.getVideoId()).replace("'", "''") + "'");

				// Single quotes in the id are doubled above to keep it inside the SQL literal;
				// each row overwrites the four share fields, so the last row wins, and with no
				// rows they keep earlier values.
				if (vlist != null && vlist.size() > 0) {
					for (int i = 0, j = vlist.size(); i < j; i++) {
						Map<String, String> vinfo = vlist.get(i);
						activity.videoName = vinfo.get("VIDEO_NAME");
						activity.videoDesc = vinfo.get("VIDEO_DESC");
						activity.screenshotUrl = vinfo.get("SCREENSHOT_L");
						activity.webUrl = vinfo.get("WEB_URL");
					}
				}

				// Closes the loading dialog and pauses playback before the popup opens on the
				// control bar, with the bar's measured height passed to it.
				activity.loadingDialog.dismiss();
				activity.pausePlayback();
				SharePopup share = new SharePopup(activity, activity.shareParent, activity.controlBar
						.getMeasuredHeight());
				share.show(activity.controlBar, activity);
				break;
			case 1050:
				activity.loadingDialog.dismiss();
				// Nulled after dismissing so the null check in case 1001 sees no dialog.
				activity.loadingDialog = null;
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
