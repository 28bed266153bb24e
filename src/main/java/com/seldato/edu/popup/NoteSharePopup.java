/*
 * Drop-down menu beside a note image with options to share at the stored position, share
 * everything, or edit the note. show records the anchor, position and note for later taps. The
 * share options build a CenterSharePopup from them. The edit option opens ScreenCAPActivity with
 * the note and calls ActivityStack's removeActivity for this activity.
 */
package com.seldato.edu.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seldato.edu.R;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.record.ScreenCAPActivity;

public class NoteSharePopup implements View.OnClickListener {
    public static String shareName;
    private int currentPosition;
    private AppSettings noteBean;
    private ImageView anchorView;
    private CenterSharePopup sharePopup;
    private Activity activity;
    private RelativeLayout currentShareView;
    private RelativeLayout allShareView;
    private RelativeLayout editView;
    private PopupWindow popup;

    public NoteSharePopup(Activity activity, int anchorWidth) {
        this.activity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.float_note_share, null);
        currentShareView = (RelativeLayout) content.findViewById(R.id.note_share_current_rl);
        allShareView = (RelativeLayout) content.findViewById(R.id.note_share_all_rl);
        editView = (RelativeLayout) content.findViewById(R.id.note_edit_rl);
        editView.setOnClickListener(this);
        currentShareView.setOnClickListener(this);
        allShareView.setOnClickListener(this);
        // The width is the given anchor width divided by 2.5 and truncated, so 1000 px gives 400
        // px; the height wraps the content.
        popup = new PopupWindow(content, (int) (((double) anchorWidth) / 2.5d), -2);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.box_top_bg));
        popup.setOutsideTouchable(true);
    }

    public void show(View anchor, int position, AppSettings bean) {
        // The cast requires the anchor to be an ImageView, or show throws ClassCastException.
        anchorView = (ImageView) anchor;
        currentPosition = position;
        noteBean = bean;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Appears below the anchor, shifted right by the anchor's full width.
        popup.showAsDropDown(anchor, anchor.getWidth(), popup.getHeight());
    }

    /**
     * The null and showing checks make this do nothing when the window was never built or is
     * already closed.
     */
    public void dismissIfShowing() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.note_share_current_rl:
                // A new CenterSharePopup is built on each tap. The share branches leave this menu open.
                sharePopup = new CenterSharePopup(null, activity, noteBean, currentPosition, null);
                sharePopup.showCentered(anchorView);
                break;

            case R.id.note_share_all_rl:
                // The share-all option passes -1 where the other share option passes the stored
                // position.
                sharePopup = new CenterSharePopup(null, activity, noteBean, -1, null);
                sharePopup.showCentered(anchorView);
                break;

            case R.id.note_edit_rl:
                Intent intent = new Intent(activity, ScreenCAPActivity.class);
                // The note is sent under the extra key "noteBean", so the started activity has to
                // read that same key.
                intent.putExtra("noteBean", noteBean);
                activity.startActivity(intent);
                ActivityStack.getInstance().removeActivity(activity);
                dismissIfShowing();
                break;
        }
    }
}
