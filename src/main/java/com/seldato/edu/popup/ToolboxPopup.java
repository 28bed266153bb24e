/*
 * Lets the user pick a shape tool (arrow, line, rectangle or round) for the drawing canvas. show
 * must run before any click, because it stores the DrawHost that onClick hands the tool code to.
 * The choice is also mirrored on the toolbar icon, and the popup then closes.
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
import com.seldato.edu.record.DrawHost;
import com.seldato.edu.record.ScreenCAPActivity;

/***
 * 画板工具箱功能键
 * 
 * 
 */
public class ToolboxPopup implements View.OnClickListener {

	/**
	 * Set on every show; a click before the first show would find it null.
	 */
	private DrawHost drawOperator;
	

	private LinearLayout container;
	private ImageButton arrowsButton,lineButton,rectangleButton,roundButton;
	private float density = 1;
	private Animation showAnim;
	private ScreenCAPActivity activity;
	private PopupWindow popup;
	private ImageView toolIcon;
	public ToolboxPopup(ImageView toolIcon, ScreenCAPActivity activity){
		this.toolIcon = toolIcon;
		this.activity = activity;
		
		density = StorageConfig.peekInstance().getDensity();
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.float_toolbox, null);
		
		container = (LinearLayout)view.findViewById(R.id.ll_toolbox);
		arrowsButton = (ImageButton)view.findViewById(R.id.toolbox_arrows_bt);
		lineButton = (ImageButton)view.findViewById(R.id.toolbox_line_bt);
		rectangleButton = (ImageButton)view.findViewById(R.id.toolbox_rectangle_bt);
		roundButton = (ImageButton)view.findViewById(R.id.toolbox_round_bt);
		arrowsButton.setOnClickListener(this);
		lineButton.setOnClickListener(this);
		rectangleButton.setOnClickListener(this);
		roundButton.setOnClickListener(this);
		
		popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
	}
	
	/**
	 * Call this each time the popup opens; operator receives the tool chosen during this opening.
	 */
	public void show(View anchor, DrawHost operator) {
		drawOperator=operator;
		//显示之前获取锚点的位置（用于后面计算弹出窗口显示的位置）
		int[] loc=new int[2];
		anchor.getLocationOnScreen(loc);
		//打开窗口动画
		showAnim=AnimationUtils.loadAnimation(activity, R.anim.popshow_anim);
		container.startAnimation(showAnim);
		
		// Same placement as the stroke popup: 52 dp right of the anchor's left edge, for example
		// 104 px at density 2, level with its top.
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0]+(int)(52*density), loc[1]);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		//设置画板的绘制操作类型
		switch(id){
		case R.id.toolbox_arrows_bt:
			drawOperator.setOperate(14);
			toolIcon.setImageResource(R.drawable.toolbox_arrows);
			break;
		case R.id.toolbox_line_bt:
			drawOperator.setOperate(16);
			toolIcon.setImageResource(R.drawable.toolbox_line);
			break;
		case R.id.toolbox_rectangle_bt:
			drawOperator.setOperate(12);
			toolIcon.setImageResource(R.drawable.toolbox_rectangle);
			break;
		case R.id.toolbox_round_bt:
			drawOperator.setOperate(13);
			toolIcon.setImageResource(R.drawable.toolbox_round);
			break;
		}
		// Dismissed even for an unmatched id, leaving the tool unchanged.
		popup.dismiss();
	}
	
}
