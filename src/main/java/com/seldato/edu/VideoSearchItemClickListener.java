package com.seldato.edu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.model.AppSettings;
import com.seldato.edu.player.NotePlayerActivity;

class VideoSearchItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSearchActivity activity;

    VideoSearchItemClickListener(VideoSearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes videoList, the list behind the result grid.
        AppSettings video = activity.videoList.get(position);
        // Downloaded notes open in the note player, other downloaded items play, and the rest
        // open the helper dialog.
        if (video.getDownloaded() == 1) {
            if ("note".equals(video.getVideoType())) {
                Intent intent = new Intent(activity, NotePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NOTE", video);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                activity.playVideo(video, "PERSONAL", false);
            }
        } else {
            activity.helper.prepare(video, "PERSONAL");
            activity.helper.show();
        }
    }
}
