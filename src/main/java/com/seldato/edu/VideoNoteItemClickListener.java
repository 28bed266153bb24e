package com.seldato.edu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.model.AppSettings;
import com.seldato.edu.player.NotePlayerActivity;
import com.seldato.edu.util.CommonUtils;

class VideoNoteItemClickListener implements AdapterView.OnItemClickListener {
    final VideoActivity activity;

    VideoNoteItemClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes draftVideos, so the adapter must show that list in the same order.
        AppSettings video = activity.draftVideos.get(position);
        if (video.getDownloaded() == 1) {
            Intent intent = new Intent(activity, NotePlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NOTE", video);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, VideoActivity.NOTE_REQUEST_CODE);
        } else {
            // Items not yet downloaded need the network. Without it, the throttled no-network
            // toast is shown.
            if (CommonUtils.isNetworkConnected(activity.getApplicationContext())) {
                activity.loadDialog.prepare(video, "PERSONAL");
                activity.loadDialog.show();
            } else {
                activity.handler.sendEmptyMessage(VideoActivity.MSG_NO_NETWORK);
            }
        }
    }
}
