/*
 * Handles a video cell's more button by recording the chosen video and its button on
 * VideoActivity, then asking the handler to show the more menu. Except at position 0, the button
 * is found by scanning the adapter's stored buttons for the one tagged with this video's thumbnail
 * path. Those stored views may since have been recycled to other positions.
 */
package com.seldato.edu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.seldato.edu.VideoActivity;

import java.util.Iterator;
import java.util.Map;

class VideoClickListener implements android.view.View.OnClickListener {
	final VideoMineAdapter adapter;
	private final int position;
	private final String thumbUrl;

	VideoClickListener(VideoMineAdapter videoMineAdapter, int position, String thumbUrl) {
		adapter = videoMineAdapter;
		this.position = position;
		this.thumbUrl = thumbUrl;
	}

	@Override
	public void onClick(View view) {
		// Position 0 skips the tag search and uses the tapped button.
		if (position != 0) {
			// Find the "more" button that belongs to this video by its tag
			ImageView iv;
			// The casts need a VideoActivity. Under VideoSearchActivity the adapter disables the
			// more button, so this listener gets no clicks there.
			for (Iterator<Map.Entry<Integer, ImageView>> iterator = adapter.moreButtonsByPosition.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Integer, ImageView> entry = iterator.next();
				iv = entry.getValue();
				// If no stored button carries this tag, the loop ends and the click does nothing.
				if (((String) iv.getTag()).equals(thumbUrl)) {
					((VideoActivity)adapter.activity).setCurrentVideo(adapter.videos.get(position), position);
					((VideoActivity)adapter.activity).setDownloadImage(iv);
					adapter.handler.sendEmptyMessage(VideoActivity.MSG_SHOW_MORE_MENU);
					return;
				}
			}

		} else {
			((VideoActivity)adapter.activity).setCurrentVideo(adapter.videos.get(0),
					position);
			((VideoActivity)adapter.activity).setDownloadImage((ImageView) view);
			// The tapped view itself becomes the download image, with no tag lookup.
			adapter.handler.sendEmptyMessage(VideoActivity.MSG_SHOW_MORE_MENU);
		}
	}
}
