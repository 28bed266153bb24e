/*
 * Runs VideoActivity's screen updates on its thread, keyed by message code, so background work
 * such as uploads, downloads and syncs can drive the UI. It reads and writes shared activity
 * fields: currentVideo, loadingDialog, uploading, syncedOnce, paused and the two grid adapters.
 * Several cases chain by sending further codes to this handler. For example, upload done queues
 * both list reloads and starts a new SyncVideoListThread, and download success queues the dialog
 * close and then share again. The edit, delete, menu, share and upload cases act on currentVideo,
 * so it must be set before those codes are sent. Unknown codes are ignored.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.seldato.edu.imageloader.NoteData;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.popup.EditVideoDialog;
import com.seldato.edu.popup.MoreMenuPopup;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.SyncVideoListThread;

class VideoActivityHandler extends Handler {
    final VideoActivity activity;


    VideoActivityHandler(VideoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case VideoActivity.MSG_VIDEO_UPDATED:
                // Throttled to one toast per 3000 ms: with toasts at t=0, t=2500 and t=3100, the
                // second is silent and the third shows. lastToastTime moves only when a toast is
                // shown.
                if (System.currentTimeMillis() - activity.lastToastTime > 3000L) {
                    Toast.makeText(activity.getApplicationContext(), R.string.vedio_updated, Toast.LENGTH_SHORT).show();
                    activity.lastToastTime = System.currentTimeMillis();
                }
                break;

            case 1:
                // Sets the static AppSettings.debugMode flag, then closes the loading dialog. The
                // null and isShowing checks let this run when no dialog exists or it is already
                // closed.
                AppSettings.debugMode = true;
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();

                }
                break;

            case VideoActivity.MSG_VIDEO_RESULT:
                // This and MSG_NOTE_RESULT reload the same list but refresh only the mine adapter
                // or the draft adapter.
                activity.loadVideoList();
                activity.mineAdapter.notifyDataSetChanged();
                break;

            case VideoActivity.MSG_NOTE_RESULT:
                activity.loadVideoList();
                activity.draftAdapter.notifyDataSetChanged();
                break;

            case VideoActivity.MSG_MINE_REFRESHED:
                // Ends the pull-to-refresh state of the mine grid; the draft grid has its own code
                // below.
                activity.mineRefreshGrid.onRefreshComplete();
                break;

            case VideoActivity.MSG_DRAFT_REFRESHED:
                activity.draftRefreshGrid.onRefreshComplete();
                break;

            case VideoActivity.MSG_NO_NETWORK:
                activity.showThrottledToast(R.string.no_network);
                break;

            case VideoActivity.MSG_SHARE_CLOSED:
                // Drops the activity's reference to the share popup once it has closed.
                activity.sharePopup = null;
                break;

            case VideoActivity.MSG_SHOW_MORE_MENU:
                // Depends on currentVideo, downloadImage and currentPosition being set before this
                // code is posted.
                activity.moreMenu = new MoreMenuPopup(activity.handler, activity, activity.currentVideo, activity.itemHeight);
                activity.moreMenu.showAt(activity.downloadImage, activity.currentPosition, activity.columns);
                break;

            case VideoActivity.MSG_EDIT_VIDEO:
                new EditVideoDialog(activity.handler, activity, activity.currentVideo).show();
                break;

            case VideoActivity.MSG_DELETE_VIDEO:
                activity.showDeleteDialog(activity.currentVideo);
                break;

            case VideoActivity.MSG_SHARE:
                // Nothing happens while the activity is paused, so a share finishing in the
                // background starts no screen.
                if (!activity.paused) {
                    // Queued rather than run now, so the dialog closes after this case returns.
                    sendEmptyMessage(VideoActivity.MSG_CLOSE_LOADING);
                    // Notes not yet downloaded are fetched on a thread. Everything else opens the
                    // share screen with the video as an extra.
                    if (activity.currentVideo.getDownloaded() == 0 && "note".equals(activity.currentVideo.getVideoType())) {
                        activity.new DownloadThread().start();
                    } else {
                        Intent intent = new Intent(activity.getApplicationContext(), VideoShareActivity.class);
                        intent.putExtra("video", activity.currentVideo);
                        activity.startActivity(intent);
                    }
                }
                break;

            case VideoActivity.MSG_UPLOAD_DONE:
                // uploading is cleared on every upload outcome: here, on failure and network
                // failure below, and when markUploading refuses. This keeps the busy check in
                // MSG_UPLOAD from blocking later uploads.
                activity.uploading = false;
                sendEmptyMessage(VideoActivity.MSG_VIDEO_RESULT);
                sendEmptyMessage(VideoActivity.MSG_NOTE_RESULT);
                // Passes syncedOnce as the last argument; both refresh listeners pass false there,
                // and MSG_DOWNLOADING_WORKS resets the field to false.
                new SyncVideoListThread(activity.mineVideos, activity.draftVideos, activity.handler, activity, activity.syncedOnce).start();
                break;

            case VideoActivity.MSG_UPLOAD_FAILED:
                activity.uploading = false;
                sendEmptyMessage(VideoActivity.MSG_CLOSE_LOADING);
                // Upload failure closes the dialog through MSG_CLOSE_LOADING and gives a short
                // toast; the network failure case below does the same with a long toast.
                Toast.makeText(activity, R.string.upload_failed_wait, Toast.LENGTH_SHORT).show();
                break;

            case VideoActivity.MSG_UPLOADED_SHARE:
                // Refreshes the list the current item belongs to, then goes on to the share step.
                if ("note".equals(activity.currentVideo.getVideoType())) {
                    activity.handler.sendEmptyMessage(VideoActivity.MSG_NOTE_RESULT);
                } else {
                    activity.handler.sendEmptyMessage(VideoActivity.MSG_VIDEO_RESULT);
                }
                sendEmptyMessage(VideoActivity.MSG_SHARE);
                break;

            case VideoActivity.MSG_UPLOAD:
                // A request is refused only when auto sync is on and an upload is running. With
                // auto sync off, a new upload starts even if uploading is already true.
                if (AppConfig.autoSync && activity.uploading) {
                    activity.showThrottledToast(R.string.upload_behind);
                    activity.mineAdapter.notifyDataSetChanged();
                } else {
                    activity.uploading = true;
                    activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.uploading));
                    activity.loadingDialog.setCancelable(true);
                    activity.loadingDialog.show();
                    // A new NoteData is built for each attempt and kept on the activity as
                    // currentNote.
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

            case VideoActivity.MSG_SHOW_NO_VIDEO:
                // These and the next three codes toggle the two empty-state images.
                activity.noVideoImage.setVisibility(View.VISIBLE);
                break;

            case VideoActivity.MSG_HIDE_NO_VIDEO:
                // INVISIBLE rather than GONE keeps the image's space in the layout, and the check
                // skips the call when the image is already invisible or gone.
                if (activity.noVideoImage.getVisibility() == View.VISIBLE) {
                    activity.noVideoImage.setVisibility(View.INVISIBLE);
                }
                break;

            case VideoActivity.MSG_SHOW_NO_DRAFT:
                activity.noDraftImage.setVisibility(View.VISIBLE);
                break;

            case VideoActivity.MSG_HIDE_NO_DRAFT:
                if (activity.noDraftImage.getVisibility() == View.VISIBLE) {
                    activity.noDraftImage.setVisibility(View.INVISIBLE);
                }
                break;

            case VideoActivity.MSG_CLOSE_LOADING:
                // The shared "close loading dialog" step that other cases reuse.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();

                }
                break;

            case VideoActivity.MSG_DOWNLOADING_WORKS:
                // Each dialog case stores its new LoadingDialog in the same field, so
                // MSG_CLOSE_LOADING closes whichever one was shown last.
                activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.downloading_your_works));
                activity.loadingDialog.show();
                // Showing the download dialog also clears syncedOnce, so later syncs are not
                // forced.
                activity.syncedOnce = false;
                break;

            case VideoActivity.MSG_DOWNLOAD_START:
                activity.loadingDialog = new LoadingDialog(activity, activity.resources.getString(R.string.unziping));
                activity.loadingDialog.show();
                break;

            case VideoActivity.MSG_DOWNLOAD_SUCCESS:
                // Closes the dialog first, then goes on to the share step with the note now here.
                sendEmptyMessage(VideoActivity.MSG_CLOSE_LOADING);
                sendEmptyMessage(VideoActivity.MSG_SHARE);
                break;

            case VideoActivity.MSG_DOWNLOAD_FAILED:
                sendEmptyMessage(VideoActivity.MSG_CLOSE_LOADING);
                Toast.makeText(activity, R.string.download_failed_share, Toast.LENGTH_SHORT).show();
                break;

            case VideoActivity.MSG_UPLOAD_NETWORK_FAILED:
                activity.uploading = false;
                sendEmptyMessage(VideoActivity.MSG_CLOSE_LOADING);
                Toast.makeText(activity, R.string.upload_failed_network, Toast.LENGTH_LONG).show();
                break;

            case VideoActivity.MSG_REMOVED:
                // removeConfirmed is a one-shot flag: when set, it is consumed with no toast;
                // otherwise the already-removed toast shows. Both grids refresh either way because
                // the delete task is given both lists.
                if (AppConfig.removeConfirmed) {
                    AppConfig.removeConfirmed = false;
                } else {
                    Toast.makeText(activity, R.string.video_remove_yet, Toast.LENGTH_SHORT).show();
                }
                activity.mineAdapter.notifyDataSetChanged();
                activity.draftAdapter.notifyDataSetChanged();
                // Closes any dialog still showing, such as the one VideoRemoveConfirmListener
                // opens before starting the delete task.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();

                }
                break;

            case VideoActivity.MSG_NO_NETWORK_EDIT:
                Toast.makeText(activity, R.string.not_network_edit, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
