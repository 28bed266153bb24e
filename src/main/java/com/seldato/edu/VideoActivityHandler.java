package com.seldato.edu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldato.edu.imageloader.NoteData;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.popup.EditVideoDialog;
import com.seldato.edu.popup.MoreMenuPopup;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.SyncVideoListThread;

/**
 * UI-thread dispatcher for the video screen. Background tasks post codes here, and several cases
 * chain further codes through sendEmptyMessage.
 */
class VideoActivityHandler extends Handler {
    final VideoActivity activity;


    VideoActivityHandler(VideoActivity videoactivity) {

        activity = videoactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                // Shows this toast at most once per 3000 ms; for example, a second update 2 s
                // after the first shows nothing.
                if (System.currentTimeMillis() - activity.lastToastTime > 3000L) {
                    Toast.makeText(activity.getApplicationContext(), R.string.vedio_updated, 0).show();
                    activity.lastToastTime = System.currentTimeMillis();
                }
                break;

            case 1:
                // Unlike the other cases, this one sets a process-wide flag before closing any
                // loading dialog.
                AppSettings.debugMode = true;
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();

                }
                break;

            case 2:
                // Codes 2 and 3 reload the same list but refresh only the mine adapter or the
                // draft adapter.
                activity.loadVideoList();
                activity.mineAdapter.notifyDataSetChanged();
                break;

            case 3:
                activity.loadVideoList();
                activity.draftAdapter.notifyDataSetChanged();
                break;

            case 4:
                activity.mineRefreshGrid.onRefreshComplete();
                break;

            case 5:
                activity.draftRefreshGrid.onRefreshComplete();
                break;

            case 9:
                activity.showThrottledToast(R.string.no_network);
                break;

            case 10:
                activity.sharePopup = null;
                break;

            case 11:
                // Depends on currentVideo, downloadImage and currentPosition being set before this
                // code is posted.
                activity.moreMenu = new MoreMenuPopup(activity.handler, activity, activity.currentVideo, activity.itemHeight);
                activity.moreMenu.showAt(activity.downloadImage, activity.currentPosition, activity.columns);
                break;

            case 12:
                new EditVideoDialog(activity.handler, activity, activity.currentVideo).show();
                break;

            case 13:
                activity.showDeleteDialog(activity.currentVideo);
                break;

            case 14:
                // Ignored while the activity is paused, so no share screen opens in the
                // background.
                if (!activity.paused) {
                    sendEmptyMessage(23);
                    // Notes with page size 0 are exported on a thread. Everything else opens the
                    // share screen with the video as an extra.
                    if (activity.currentVideo.getDownloaded() == 0 && "note".equals(activity.currentVideo.getVideoType())) {
                        VideoActivity.DownloadThread noteexportthread = activity.new DownloadThread();
                        noteexportthread.start();
                    } else {
                        Intent intent = new Intent(activity.getApplicationContext(), VideoShareActivity.class);
                        intent.putExtra("video", activity.currentVideo);
                        activity.startActivity(intent);
                    }
                }
                break;

            case 15:
                // Upload finished: clears the busy flag, redraws both lists, then resyncs with the
                // server.
                activity.uploading = false;
                sendEmptyMessage(2);
                sendEmptyMessage(3);
                SyncVideoListThread syncvideolistthread = new SyncVideoListThread(activity.mineVideos, activity.draftVideos, activity.handler, activity, activity.syncedOnce);
                syncvideolistthread.start();
                break;

            case 16:
                // Resetting the busy flag on failure lets a new upload start.
                activity.uploading = false;
                sendEmptyMessage(23);
                Toast.makeText(activity, R.string.upload_failed_wait, 0).show();
                break;

            case 17:
                // Refreshes the list the current item belongs to, then goes on to the share step
                // (14).
                if ("note".equals(activity.currentVideo.getVideoType())) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    activity.handler.sendEmptyMessage(2);
                }
                sendEmptyMessage(14);
                break;

            case 18:
                // While an upload is running and sync is enabled, a second upload request is
                // refused.
                if (AppConfig.autoSync && activity.uploading) {
                    activity.showThrottledToast(R.string.upload_behind);
                    activity.mineAdapter.notifyDataSetChanged();
                } else {
                    activity.uploading = true;
                    activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.uploading));
                    activity.loadingDialog.setCancelable(true);
                    activity.loadingDialog.show();
                    activity.currentNote = new NoteData(activity.handler, activity);
                    // The upload goes ahead only if this lesson is not already being uploaded;
                    // otherwise the dialog closes at once.
                    if (CatalogManager.getInstance().markUploading(activity.currentVideo.getVideoId())) {
                        activity.currentNote.setVideoId(activity.currentVideo.getVideoId());
                        activity.currentNote.upload();
                    } else {
                        activity.uploading = false;
                        activity.showThrottledToast(R.string.works_uploading);
                        activity.loadingDialog.dismiss();
                    }
                }
                break;

            case 19:
                // 0 is View.VISIBLE and 4 is View.INVISIBLE. Codes 19/20 and 21/22 toggle the two
                // empty-state images.
                activity.noVideoImage.setVisibility(0);
                break;

            case 20:
                if (activity.noVideoImage.getVisibility() == 0) {
                    activity.noVideoImage.setVisibility(4);
                }
                break;

            case 21:
                activity.noDraftImage.setVisibility(0);
                break;

            case 22:
                if (activity.noDraftImage.getVisibility() == 0) {
                    activity.noDraftImage.setVisibility(4);
                }
                break;

            case 23:
                // Code 23 is the shared "close loading dialog" step that other cases reuse.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();

                }
                break;

            case 24:
                activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.downloading_your_works));
                activity.loadingDialog.show();
                // Showing the download dialog also clears syncedOnce, so later syncs are not
                // forced.
                activity.syncedOnce = false;
                break;

            case 27:
                activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.unziping));
                activity.loadingDialog.show();
                break;

            case 28:
                // Closes the dialog first, then goes on to the share step (14) with the note now here.
                sendEmptyMessage(23);
                sendEmptyMessage(14);
                break;

            case 29:
                sendEmptyMessage(23);
                Toast.makeText(activity, R.string.download_failed_share, 0).show();
                break;

            case 32:
                activity.uploading = false;
                sendEmptyMessage(23);
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, R.string.upload_failed_network, 1).show();
                break;

            case 25:
                // removeConfirmed is a one-shot flag. When it is set, it is consumed silently;
                // otherwise the "removed" toast is shown.
                if (AppConfig.removeConfirmed) {
                    AppConfig.removeConfirmed = false;
                } else {
                    Toast.makeText(activity, R.string.video_remove_yet, 0).show();
                }
                activity.mineAdapter.notifyDataSetChanged();
                activity.draftAdapter.notifyDataSetChanged();
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();

                }
                break;

            case 31:
                Toast.makeText(activity, R.string.not_network_edit, 0).show();
                break;
        }
    }
}
