/*
 * Shows a small tool menu beside a drawing screen's tool icon and passes each choice on to a
 * DrawHost. The constructor inflates the menu once and makes this object the click listener for
 * its buttons. show stores the host for this showing and opens the window. onClick sends an
 * operate code to that host, swaps the tool icon's image and closes the window. show must run
 * before any button is tapped, because onClick reads operator, which is null until then.
 */
package com.seldato.edu.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.record.DrawHost;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;

public class DrawToolPopup implements View.OnClickListener {
    private ImageView toolIcon;
    private LinearLayout optionLayout;
    private ImageView pencilButton;
    private ImageView digitalButton;
    private PopupWindow popup;
    private ScreenCAPActivity activity;
    private DrawHost operator;
    private Animation showAnimation;
    /**
     * Used to turn the 52 dp offset in show into pixels; the constructor replaces the default with
     * the value from StorageConfig.
     */
    private float density = 1.0f;

    public DrawToolPopup(ScreenCAPActivity activity, ImageView anchor) {
        this.activity = activity;
        this.toolIcon = anchor;
        this.density = StorageConfig.peekInstance().getDensity();
        View cursor = LayoutInflater.from(activity).inflate(R.layout.float_opttypeset, null);
        this.pencilButton = (ImageView) cursor.findViewById(R.id.opt_pencil_btn);
        this.pencilButton.setOnClickListener(this);
        this.digitalButton = (ImageView) cursor.findViewById(R.id.opt_digital_btn);
        this.digitalButton.setOnClickListener(this);
        ((ImageView) cursor.findViewById(R.id.opt_hand_btn)).setOnClickListener(this);
        ((ImageView) cursor.findViewById(R.id.opt_wipe_btn)).setOnClickListener(this);
        ((ImageView) cursor.findViewById(R.id.opt_cursor_btn)).setOnClickListener(this);
        this.optionLayout = (LinearLayout) cursor.findViewById(R.id.ll_option_type);
        // -2 is WRAP_CONTENT for both width and height, so the window takes the size of the
        // inflated menu.
        this.popup = new PopupWindow(cursor, -2, -2);
        this.popup.setFocusable(true);
        this.popup.setBackgroundDrawable(new ColorDrawable(0));
        this.popup.setOutsideTouchable(true);
        this.popup.setOnDismissListener(new DrawToolDismissListener(this));
    }

    public void show(View anchor, DrawHost operator) {
        // onClick reads this host, and each show call replaces it, so taps always reach the host
        // given most recently.
        this.operator = operator;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        this.showAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.popshow_anim);
        this.optionLayout.startAnimation(this.showAnimation);
        // Gravity 0 means absolute screen coordinates. The top matches the anchor's top, and the
        // left edge sits 52 dp right of the anchor's left edge, for example 104 px at density 2.0.
        this.popup.showAtLocation(anchor, 0, location[0] + ((int) (52.0f * this.density)), location[1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opt_pencil_btn:
                // Each case gives the host a fixed operate code and puts the matching image on the
                // tool icon passed to the constructor. Only this case also clears
                // AppConfig.penMode and shows a toast.
                this.operator.setOperate(10);
                this.toolIcon.setImageResource(R.drawable.opt_pencil);
                com.seldato.edu.storage.AppConfig.penMode = false;
                Toast.makeText(this.activity, "切换到手写状态", Toast.LENGTH_SHORT).show();
                break;

            case R.id.opt_hand_btn:
                this.operator.setOperate(1);
                this.toolIcon.setImageResource(R.drawable.opt_hand);
                break;

            case R.id.opt_wipe_btn:
                this.operator.setOperate(11);
                this.toolIcon.setImageResource(R.drawable.opt_wipe);
                break;

            case R.id.opt_cursor_btn:
                this.operator.setOperate(17);
                this.toolIcon.setImageResource(R.drawable.opt_cursor);
                break;
        }
        // Runs after every click, including ids with no case such as the digital button, so those
        // close the menu without changing the tool.
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }
}
