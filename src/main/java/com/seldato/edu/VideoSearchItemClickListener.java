package com.seldato.edu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.model.AppSettings;
import com.seldato.edu.player.NotePlayerActivity;

class VideoSearchItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSearchActivity activity;

    VideoSearchItemClickListener(VideoSearchActivity videosearchactivity) {

        activity = videosearchactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // i indexes videoList, the list behind the result grid.
        AppSettings appsettings = (AppSettings) activity.videoList.get(i);
        // Single-page notes open in the note player, other single-page items play, and the rest
        // open the helper dialog.
        if (appsettings.getDownloaded() == 1) {
            if ("note".equals(appsettings.getVideoType())) {
                Intent intent = new Intent(activity, NotePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NOTE", appsettings);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                activity.playVideo(appsettings, "PERSONAL", false);
            }
        } else {
            activity.helper.prepare(appsettings, "PERSONAL");
            activity.helper.show();
        }
    }
}
