/*
 * Lets the user edit one text field of a profile screen in a popup and hands the trimmed text back
 * to the activity. show records which field is being edited, sets the title and tip for it, fills
 * in the current value and opens the keyboard. On confirm, onClick uses the same key to choose
 * between setNickname and setIntro. Every way of closing the window hides the keyboard through
 * EditFieldDismissListener, which reads editText and inputManager directly.
 */
package com.seldato.edu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldato.edu.ModifyUserMsgActivity;
import com.seldato.edu.R;

public class EditFieldPopup implements View.OnClickListener {
    private ModifyUserMsgActivity activity;
    /**
     * Only "realname" and "desc" change what show displays and what confirm saves.
     */
    private String fieldKey = "";
    private TextView titleView;
    private TextView tipView;
    EditText editText;
    private Button cancelButton;
    private Button confirmButton;
    private PopupWindow popup;
    InputMethodManager inputManager;

    public EditFieldPopup(ModifyUserMsgActivity activity) {
        this.activity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.modify_userbase, null);
        titleView = (TextView) content.findViewById(R.id.modify_title_tv);
        tipView = (TextView) content.findViewById(R.id.modify_tip_tv);
        editText = (EditText) content.findViewById(R.id.modify_et);
        cancelButton = (Button) content.findViewById(R.id.modify_cancel_btn);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) content.findViewById(R.id.modify_confirm_btn);
        confirmButton.setOnClickListener(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is full width and as tall as
        // its content. The final true makes it focusable so the EditText can take input.
        popup = new PopupWindow(content, -1, -2, true);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pure_bg));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popupTopAnimation);
        inputManager = (InputMethodManager) activity.getSystemService("input_method");
        popup.setOnDismissListener(new EditFieldDismissListener(this));
    }

    public void show(View anchor, String key, String value) {
        fieldKey = key;
        if ("realname".equals(fieldKey)) {
            titleView.setText(activity.getString(R.string.change_nickname));
            tipView.setText(activity.getString(R.string.nickname));
        } else if ("desc".equals(fieldKey)) {
            titleView.setText(activity.getString(R.string.change_intro));
            tipView.setText(activity.getString(R.string.intro));
        }
        editText.setText(value);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Gravity 0 with x 0 places the window at the left screen edge, its top aligned with the
        // anchor's top on screen.
        popup.showAtLocation(anchor, 0, 0, location[1]);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        // Focus is requested first because the keyboard is shown for the focused view; flag 2 is
        // SHOW_FORCED.
        inputManager.showSoftInput(editText, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_cancel_btn:
                popup.dismiss();
                break;

            case R.id.modify_confirm_btn:
                if ("realname".equals(fieldKey)) {
                    activity.setNickname(editText.getText().toString().trim());
                } else if ("desc".equals(fieldKey)) {
                    activity.setIntro(editText.getText().toString().trim());
                }
                popup.dismiss();
                break;
        }
    }
}
