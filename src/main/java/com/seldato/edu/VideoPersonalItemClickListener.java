package com.seldato.edu;

import android.view.View;
import android.widget.AdapterView;


class VideoPersonalItemClickListener implements AdapterView.OnItemClickListener {
    final VideoActivity activity;

    VideoPersonalItemClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mineVideos directly. A downloaded lesson plays at once; any other opens the
        // helper dialog for the item.
        if (activity.mineVideos.get(position).getDownloaded() == 1) {
            activity.playVideo(activity.mineVideos.get(position), "PERSONAL", false);
        } else {
            activity.loadDialog.prepare(activity.mineVideos.get(position), "PERSONAL");
            activity.loadDialog.show();
        }
    }
}
