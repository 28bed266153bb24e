/*
 * Builds a popup offering edit, share and delete for one item, and turns each choice into a
 * message on the caller's handler rather than acting itself. The popup is built once in the
 * constructor with a fixed height. show or showAt then positions it, and each click dismisses it,
 * which also sends the dismiss message through MoreMenuDismissListener.
 */
package com.seldato.edu.popup;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.VideoActivity;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;

/***
 * 更多弹出窗口
 * 
 * 
 */
public class MoreMenuPopup implements View.OnClickListener {

	private PopupWindow popup;
	private AppSettings video;
	private Handler handler;
	private float density = 1;
	
	private int[] location;
	
	public MoreMenuPopup(Handler handler, VideoActivity activity, AppSettings video, int h){
		this.handler=handler;
		this.video=video;
				
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.float_video_more, null);
		
		density = StorageConfig.peekInstance().getDensity();
		
		ImageView edit = (ImageView)view.findViewById(R.id.video_edit);
		edit.setOnClickListener(this);
		ImageView share = (ImageView)view.findViewById(R.id.video_share);
		share.setOnClickListener(this);
		ImageView del = (ImageView)view.findViewById(R.id.video_del);
		del.setOnClickListener(this);
		
		// Height h is what getHeight later returns, so the show methods subtract it to put the
		// popup's bottom edge at the anchor's top.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, h);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pure_bg));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new MoreMenuDismissListener(this, handler));
	}

	public void show(View anchor) {
		//显示之前获取锚点的位置（用于后面计算弹出窗口显示的位置）
		location=new int[2];
		anchor.getLocationOnScreen(location);
		// Example: an anchor at screen (40, 600) with h = 120 shows the popup at (40, 480).
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],  location[1]-popup.getHeight());
	}
	
	public void showAt(View anchor, int position, int ptype) {
		if(position == 0){
			if(ptype == 2){
				// Fixed positions are in dp, converted with density and rounded by adding 0.5;
				// with density 2, x = (int)(266.6 + 0.5) = 267. A ptype other than 2 or 3 shows
				// nothing.
				popup.showAtLocation(anchor, Gravity.NO_GRAVITY, (int)(133.3*density+0.5), (int)(179.3*density+0.5)-popup.getHeight());
			}
			if(ptype == 3){
				popup.showAtLocation(anchor, Gravity.NO_GRAVITY, (int)(215*density+0.5), (int)(257*density+0.5)-popup.getHeight());
			}
		}
		else{
			location=new int[2];
			if(anchor!=null){
				anchor.getLocationOnScreen(location);
			}
			popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],  location[1]-popup.getHeight());
			}
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
		case R.id.video_edit:
			handler.sendEmptyMessage(VideoActivity.MSG_EDIT_VIDEO);
			break;
		case R.id.video_share:
			// An uploaded lesson is shared at once, any other is uploaded first.
			if(video.getUploaded() == 1){
				handler.sendEmptyMessage(VideoActivity.MSG_SHARE);
			}
			else{
				handler.sendEmptyMessage(VideoActivity.MSG_UPLOAD);
			}
			break;
		case R.id.video_del:
			handler.sendEmptyMessage(VideoActivity.MSG_DELETE_VIDEO);
			break;
		}
		// Closing here also fires the dismiss listener, so its message follows the item's message.
		popup.dismiss();
	}
}
