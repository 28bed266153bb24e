/*
 * Full-width menu with a bottom animation for choosing a gender on a profile screen. Each option
 * calls setSex on the activity with its own code and then closes the window. Cancel only closes
 * it.
 */
package com.seldato.edu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldato.edu.ModifyUserMsgActivity;
import com.seldato.edu.R;
import com.seldato.edu.storage.StorageConfig;

public class GenderPopup implements View.OnClickListener {
    public String tempFileName = "userheadtemp.png";
    private ModifyUserMsgActivity activity;
    private int screenHeight;
    private TextView boyView;
    private TextView girlView;
    private TextView secretView;
    private TextView cancelView;
    private PopupWindow popup;

    public GenderPopup(ModifyUserMsgActivity activity) {
        this.activity = activity;
        // Read from getScreenWidth and used in show as the window's vertical offset.
        this.screenHeight = StorageConfig.peekInstance().getScreenWidth();
        View content = LayoutInflater.from(activity).inflate(R.layout.modify_usersex, null);
        boyView = (TextView) content.findViewById(R.id.modify_boy_tv);
        boyView.setOnClickListener(this);
        girlView = (TextView) content.findViewById(R.id.modify_girl_tv);
        girlView.setOnClickListener(this);
        secretView = (TextView) content.findViewById(R.id.modify_secret_tv);
        secretView.setOnClickListener(this);
        cancelView = (TextView) content.findViewById(R.id.modify_cancel_tv);
        cancelView.setOnClickListener(this);
        // Full width and content height. The final true makes the window focusable, so it takes
        // key and touch focus from the activity while open.
        popup = new PopupWindow(content, -1, -2, true);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pure_bg));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popupBottomAnimation);
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Gravity 17 is CENTER, so the window is centered and then shifted down by screenHeight
        // pixels.
        popup.showAtLocation(anchor, 17, 0, this.screenHeight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_cancel_tv:
                popup.dismiss();
                break;

            case R.id.modify_boy_tv:
                // setSex receives 1 for the boy option, 2 for the girl option and 0 for the secret
                // option.
                activity.setSex(1);
                popup.dismiss();
                break;

            case R.id.modify_girl_tv:
                activity.setSex(2);
                popup.dismiss();
                break;

            case R.id.modify_secret_tv:
                activity.setSex(0);
                popup.dismiss();
                break;
        }
    }
}
