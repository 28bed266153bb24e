/*
 * Handles a click on a VideoGridAdapter row's more button. When the adapter's activity is a
 * VideoActivity, the button stored under this row's position becomes the download image and
 * message 11 is sent.
 */
package com.seldato.edu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.seldato.edu.VideoActivity;

import java.util.Map;

class MoreClickListener implements View.OnClickListener {
	private final int position;
	final VideoGridAdapter adapter;
	
	MoreClickListener(VideoGridAdapter videoGridAdapter,int position) {
		this.adapter = videoGridAdapter;
		this.position = position;
	}
	
	public void onClick(View v) {
		for(Map.Entry<Integer,ImageView> entry : adapter.imageViews.entrySet()){
			if(entry.getKey() == position){
				if(adapter.activity instanceof VideoActivity){
					((VideoActivity)adapter.activity).setDownloadImage(entry.getValue());
					adapter.handler.sendEmptyMessage(11);
				}
			}
		}
		
	}
}
