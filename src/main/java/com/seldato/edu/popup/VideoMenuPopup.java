/*
 * Shows the main menu of VideoActivity as a 200 dp wide popup below an anchor view. Its four wired
 * entries open the search screen, the settings screen or the pen connection screen, or call the
 * activity's logout. Each click then closes the popup.
 */
package com.seldato.edu.popup;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seldato.edu.AppSetActivity;
import com.seldato.edu.R;
import com.seldato.edu.VideoActivity;
import com.seldato.edu.VideoSearchActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.pen.PenConnectActivity;

/***
 * 菜单弹窗口
 * 
 * 
 */
public class VideoMenuPopup implements View.OnClickListener {

	private PopupWindow popup;
	private float density = 1;
	private VideoActivity activity;
	
	public VideoMenuPopup(VideoActivity activity){
		this.activity = activity;
		
		density = StorageConfig.peekInstance().getDensity();
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.float_video_menu, null);
		
		LinearLayout searchLayout = (LinearLayout)view.findViewById(R.id.menu_search_layout);
		searchLayout.setOnClickListener(this);
		LinearLayout setLayout = (LinearLayout)view.findViewById(R.id.menu_set_layout);
		setLayout.setOnClickListener(this);
		LinearLayout logoutLayout = (LinearLayout)view.findViewById(R.id.menu_logout_layout);
		logoutLayout.setOnClickListener(this);
		LinearLayout digitalLayout = (LinearLayout)view.findViewById(R.id.menu_digital_layout);
		digitalLayout.setOnClickListener(this);
		
		// The width is 200 dp converted to pixels, for example 400 px at density 2.
		popup = new PopupWindow(view, (int)(200*density), ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.box_set_bg));
		popup.setOutsideTouchable(true);
	}
	
	public void show(View anchor) {
		//显示之前获取锚点的位置（用于后面计算弹出窗口显示的位置）
		int[] loc=new int[2];
		anchor.getLocationOnScreen(loc);
		// Placed level with the anchor's left edge, 5 dp below its bottom: an anchor top of 100
		// with height 80 at density 2 gives y = 190.
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0], (int)(loc[1]+anchor.getHeight()+5*density));
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
		case R.id.menu_search_layout:
			Intent searchIntent = new Intent(activity, VideoSearchActivity.class);
			activity.startActivity(searchIntent);
			break;
		case R.id.menu_set_layout:
			Intent settingIntent = new Intent(activity, AppSetActivity.class);
			activity.startActivity(settingIntent);
			break;
		case R.id.menu_logout_layout:
			activity.logout();
			break;
		case R.id.menu_digital_layout:
			Intent penIntent = new Intent(activity, PenConnectActivity.class);
			activity.startActivity(penIntent);
			break;
		}
		// Closes after any click, logout included.
		popup.dismiss();
	}
}
