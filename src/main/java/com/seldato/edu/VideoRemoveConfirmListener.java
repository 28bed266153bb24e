/*
 * Confirm button of the removal dialog. It dismisses the dialog, then stores and shows a removal
 * LoadingDialog on the activity. It then starts a DeleteVideoTask with both activity lists, the
 * chosen video, the list given at construction, the API client and the handler. The handler's
 * MSG_REMOVED case is where a showing loading dialog gets closed.
 */
package com.seldato.edu;

import android.content.DialogInterface;

import com.seldato.edu.model.AppSettings;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.DeleteVideoTask;

import java.util.ArrayList;

class VideoRemoveConfirmListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;
    private final AppSettings video;
    private final ArrayList videoList;

    VideoRemoveConfirmListener(VideoActivity videoactivity, AppSettings appsettings, ArrayList arraylist) {
        super();
        activity = videoactivity;
        video = appsettings;
        videoList = arraylist;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadingDialog = new LoadingDialog(activity, R.string.video_remove);
        activity.loadingDialog.show();
        new DeleteVideoTask(activity.mineVideos, activity.draftVideos, video, videoList, activity.apiClient, activity.handler).start();
    }
}
