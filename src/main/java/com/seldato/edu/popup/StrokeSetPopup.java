/*
 * Lets the user pick one of three pen widths for the screen-recording canvas. show places the
 * popup beside the anchor with an entry animation. A click updates the preview image, resets the
 * toolbox icon, writes the chosen width into the static ScreenCAPActivity.strokeWidth, and closes
 * the popup.
 */
package com.seldato.edu.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.record.ScreenCAPActivity;

/**
 * 设置画笔大小
 * 
 */
public class StrokeSetPopup implements View.OnClickListener {
	
	private LinearLayout container;
	private ImageButton smallButton,middleButton,bigButton;
	
	/**
	 * Widths indexed by the button choice: small 0 gives 2, middle 1 gives 4, big 2 gives 8.
	 */
	private int[] strokeSizes={2,4,8};
	
	private Animation showAnim=null;
	private PopupWindow popup;
	
	private ScreenCAPActivity activity;
	private ImageView strokePreview, toolboxIcon;
	
	private float density = 1;
		
	public StrokeSetPopup(ScreenCAPActivity activity, ImageView strokePreview, ImageView toolboxIcon){
		this.activity = activity;
		this.strokePreview = strokePreview;
		this.toolboxIcon = toolboxIcon;
		
		density = StorageConfig.peekInstance().getDensity();
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.float_strokeset, null);
		
		container = (LinearLayout)view.findViewById(R.id.ll_stroke);
		
		smallButton = (ImageButton)view.findViewById(R.id.ibtn_stroke_small);
		middleButton = (ImageButton)view.findViewById(R.id.ibtn_stroke_middle);
		bigButton = (ImageButton)view.findViewById(R.id.ibtn_stroke_big);		
		smallButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		
		popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		// A transparent background, so only the inflated layout is visible.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
	}
	
	public void show(View anchor, int offset) {
		//显示之前获取锚点的位置（用于后面计算弹出窗口显示的位置）
		int[] loc=new int[2];
		anchor.getLocationOnScreen(loc);
		//打开窗口动画
		showAnim=AnimationUtils.loadAnimation(activity, R.anim.popshow_anim);
		container.startAnimation(showAnim);
		
		// The popup sits 52 dp right of the anchor's left edge, level with its top; at density 1.5
		// that offset is 78 px.
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY,loc[0]+(int)(52*density), loc[1]);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// Defaults to 0, so an unmatched id still applies the smallest width.
		int k=0;
		switch(id){
		case R.id.ibtn_stroke_small:
			k=0;
			strokePreview.setImageResource(R.drawable.default_small);
			break;
		case R.id.ibtn_stroke_middle:
			k=1;
			strokePreview.setImageResource(R.drawable.default_middle);
			break;
		case R.id.ibtn_stroke_big:
			k=2;
			strokePreview.setImageResource(R.drawable.default_big);
			break;
		}
		// The toolbox icon reverts to its default image whichever width is picked.
		toolboxIcon.setImageResource(R.drawable.toolbox);
		ScreenCAPActivity.strokeWidth=strokeSizes[k];
		popup.dismiss();
	}
}
