/*
 * Applies download progress from the dialog's background thread on the thread that owns this
 * handler. The thread stores byte counts in dialog fields, then sends a bare message code: 1 once
 * the total size is known, 2 after each chunk, 3 when unzip and database update succeed, and 4 on
 * failure. Once the dialog is dismissed, its cancelled flag turns every later message into a
 * no-op.
 */
package com.seldato.edu.popup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.seldato.edu.R;
import com.seldato.edu.VideoActivity;
import com.seldato.edu.VideoSearchActivity;
import com.seldato.edu.player.NotePlayerActivity;

class LoadHandler extends Handler {
	
	final VideoLoadDialog dialog;
	
	LoadHandler(VideoLoadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!dialog.cancelled) {
			super.handleMessage(msg);
			
			switch(msg.what){
			case 1:
				dialog.progressBar.setMax(dialog.totalBytes);
				break;
			case 2:
				dialog.progressBar.setProgress(dialog.downloadedBytes);
				break;
			case 3:
				// Note items open the note player with the item passed as a serializable extra;
				// request code 101 is used only when launched from VideoActivity.
				if("note".equals(dialog.video.getVideoType())){
					if(dialog.activity instanceof VideoActivity){
						Intent intent = new Intent((VideoActivity)dialog.activity, NotePlayerActivity.class);
						Bundle extras = new Bundle();
						extras.putSerializable("NOTE", dialog.video);
						intent.putExtras(extras);
						dialog.activity.startActivityForResult(intent, 101);
					}
					else if(dialog.activity instanceof VideoSearchActivity){
						Intent intent = new Intent((VideoSearchActivity)dialog.activity, NotePlayerActivity.class);
						Bundle extras = new Bundle();
						extras.putSerializable("NOTE", dialog.video);
						intent.putExtras(extras);
						dialog.activity.startActivity(intent);
					}
				}
				else{
					if(dialog.activity instanceof VideoActivity){
						((VideoActivity)dialog.activity).playVideo(dialog.video, dialog.type, true);
					}
					else if(dialog.activity instanceof VideoSearchActivity) {
						((VideoSearchActivity)dialog.activity).playVideo(dialog.video, dialog.type, true);
					}					
				}
				// Dismissing triggers DialogDismissListener, which sets cancelled, so any messages
				// still queued are ignored.
				dialog.dismiss();
				break;
			case 4:
				dialog.tipText.setText(R.string.vedio_down_fail);
				break;
			}
		}
		
	}
}
