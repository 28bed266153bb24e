/*
 * Floating popup with two buttons, shown beside an anchor view in ScreenCAPActivity. The
 * constructor inflates the layout, wires both buttons to this listener and builds a focusable
 * PopupWindow that ignores outside touches. showAnchored places the popup, and any button click
 * closes it, with one button also opening a RecoverDialog.
 */
package com.seldato.edu.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seldato.edu.R;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;

public class RecordFloatPopup implements View.OnClickListener {

	private PopupWindow popup;
	private ScreenCAPActivity activity;
	private float scale = 1.0f;
	
	public RecordFloatPopup(ScreenCAPActivity activity){
		this.activity = activity;
		scale = StorageConfig.peekInstance().getDensity();
		View layout = LayoutInflater.from(activity).inflate(R.layout.float_anew_record, null);
		
		RelativeLayout recoverButton = (RelativeLayout)layout.findViewById(R.id.anew_rec_el);
		recoverButton.setOnClickListener(this);
		
		RelativeLayout cancelButton = (RelativeLayout)layout.findViewById(R.id.anew_rec_cancel_el);
		cancelButton.setOnClickListener(this);

		popup=new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.scr_save_dialog_bg));
		popup.setOutsideTouchable(false);
	}
	
	public void showAnchored(View anchor){
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Offsets are in dp scaled by density. With density 2.0 and the anchor at (500, 800), the
		// popup's top-left goes to (240, 720).
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, (int)(location[0] - 130*scale),(int)( location[1] - 40*scale));
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.anew_rec_el:
				new RecoverDialog(activity).show();
				break;
				
			default:break;
		}
		// This runs for every click, so the cancel button simply closes the popup.
		popup.dismiss();
	}
}
