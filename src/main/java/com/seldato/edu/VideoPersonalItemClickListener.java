package com.seldato.edu;

import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.model.AppSettings;

class VideoPersonalItemClickListener implements AdapterView.OnItemClickListener {
    final VideoActivity activity;

    VideoPersonalItemClickListener(VideoActivity videoactivity) {

        activity = videoactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // i indexes mineVideos directly. A downloaded lesson plays at once; any other opens the
        // helper dialog for the item.
        if (activity.mineVideos.get(i).getDownloaded() == 1) {
            activity.playVideo(activity.mineVideos.get(i), "PERSONAL", false);
        } else {
            activity.loadDialog.prepare((AppSettings) activity.mineVideos.get(i), "PERSONAL");
            activity.loadDialog.show();
        }
    }
}
