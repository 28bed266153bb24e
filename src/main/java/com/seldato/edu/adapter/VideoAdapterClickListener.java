/*
 * Handles a tap on one row of VideoAdapter. It tells the adapter's activity which lesson and
 * position were tapped and which download image belongs to them, then sends MSG_SHOW_MORE_MENU to
 * the adapter's handler.
 */
package com.seldato.edu.adapter;

import com.seldato.edu.VideoActivity;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

class VideoAdapterClickListener implements View.OnClickListener {
	private final int position;
	private final String tag;
	final VideoAdapter adapter;
	
	VideoAdapterClickListener( VideoAdapter videoAdapter,int position,String tag ) {
		this.adapter = videoAdapter;
		this.position = position;
		this.tag = tag;
	}
	
	/**
	 * For position 0, uses the tapped button. Otherwise,
	 * picks the first stored button whose tag equals this row's path. The cast needs every stored
	 * button to carry a String tag. If none matches, nothing happens.
	 */
	public void onClick(View v) {
		
		if( position != 0 ) for(Map.Entry<Integer,ImageView> entry : adapter.imageViews.entrySet()){
			if( ((String) entry.getValue().getTag()).equals(tag) ){
				
				// The lesson comes from this row's position, whatever key the matched image entry
				// has, and the loop stops at the first match.
				adapter.activity.setCurrentVideo(adapter.videos.get(position),position);
				adapter.activity.setDownloadImage(entry.getValue());
				adapter.handler.sendEmptyMessage(VideoActivity.MSG_SHOW_MORE_MENU);
				return;
			}
		}else{
			adapter.activity.setCurrentVideo(adapter.videos.get(0),position);
			adapter.activity.setDownloadImage((ImageView) v);
			adapter.handler.sendEmptyMessage(VideoActivity.MSG_SHOW_MORE_MENU);
		}
	}
}
