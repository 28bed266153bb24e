/*
 * Shows a small popup beside a control with three actions: save the video, save a draft, or quit.
 * When ScreenCAPActivity.needsStop is set, each action first ends the capture through
 * finishRecording and then opens the matching dialog. Saving the video also requires
 * ScreenCAPActivity.recording; without it only a toast appears. The popup closes after any click.
 */
package com.seldato.edu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;

public class SavePopup implements View.OnClickListener {
    private AppSettings work;
    private PopupWindow popup;
    private ScreenCAPActivity activity;

    /**
     * Screen density from StorageConfig, used to turn dp sizes and offsets into pixels.
     */
    private float density = 1.0f;

    public SavePopup(ScreenCAPActivity activity, AppSettings work) {
        this.activity = activity;
        this.work = work;

        density = StorageConfig.peekInstance().getDensity();

        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.float_saveset, null);
        RelativeLayout saveVideo = (RelativeLayout) contentView.findViewById(R.id.save_save_video);
        RelativeLayout saveDraft = (RelativeLayout) contentView.findViewById(R.id.save_save_draft);
        RelativeLayout quitRec = (RelativeLayout) contentView.findViewById(R.id.save_quit_rec);
        saveVideo.setOnClickListener(this);
        saveDraft.setOnClickListener(this);
        quitRec.setOnClickListener(this);

        // The width is 130 dp in pixels, for example 260 at density 2.0.
        popup = new PopupWindow(contentView, (int) (130.0f * density),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.scr_save_dialog_bg));
        popup.setOutsideTouchable(false);
    }


    public void show(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        // Gravity 0 places the popup by screen coordinates from the top-left. With the anchor at
        // (1000, 600) and density 2.0, the popup opens at (720, 400), which is 140 dp left of and
        // 100 dp above the anchor.
        popup.showAtLocation(v, 0, (int) (pos[0] - (140.0f * density)), (int) (pos[1] - (100.0f * density)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_save_video:
                if (ScreenCAPActivity.recording) {
                    if (ScreenCAPActivity.needsStop) {
                        activity.finishRecording();
                    }
                    new SaveVideoDialog(activity, false, work).show();
                } else {
                    Toast.makeText(activity, R.string.no_recording, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.save_save_draft:
                // Unlike the video branch, a draft does not require recording to be set.
                if (ScreenCAPActivity.needsStop) {
                    activity.finishRecording();
                }
                // The true flag opens the dialog in draft mode.
                new SaveVideoDialog(activity, true, work).show();
                break;
            case R.id.save_quit_rec:
                if (ScreenCAPActivity.needsStop) {
                    activity.finishRecording();
                }
                new HintDialog(activity).show();
                break;
        }
        popup.dismiss();
    }
}
