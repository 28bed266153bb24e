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

    VideoNoteItemClickListener(VideoActivity videoactivity) {

        activity = videoactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // i indexes draftVideos, so the adapter must show that list in the same order.
        AppSettings appsettings = (AppSettings) activity.draftVideos.get(i);
        if (appsettings.getDownloaded() == 1) {
            Intent intent = new Intent(activity, NotePlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NOTE", appsettings);
            intent.putExtras(bundle);
            // Request code 101 marks this launch in onActivityResult.
            activity.startActivityForResult(intent, 101);
        } else {
            // Items that are not single-page need the network. Without it, code 9 shows the
            // throttled no-network toast.
            boolean flag = CommonUtils.isNetworkConnected(activity.getApplicationContext());
            if (flag) {
                activity.activityHelper.prepare(appsettings, "PERSONAL");
                activity.activityHelper.show();
            } else {
                activity.handler.sendEmptyMessage(9);
            }
        }
    }
}
