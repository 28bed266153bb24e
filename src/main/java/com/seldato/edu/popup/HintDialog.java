/*
 * Confirmation dialog for leaving video playback or a screen recording, with texts chosen by the
 * host activity's type. Confirm deletes the recorder's folder when the host is a
 * ScreenCAPActivity, then passes the activity to ActivityStack.removeActivity. Cancel resumes
 * playback, or resumes recording if a recording is in progress. Outside touches and a single back
 * press do not close it, so the two buttons are the way out, and each dismisses the dialog.
 */
package com.seldato.edu.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.player.VideoPlayerActivity;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.util.CommonUtils;

public class HintDialog extends Dialog implements View.OnClickListener {

    private TextView hintView, confirmButton, cancelButton;

    private Activity activity;

    public HintDialog(Activity activity) {
        super(activity , R.style.HintFinishDialogTheme);
        this.activity = activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_dialog);

        hintView = (TextView) findViewById(R.id.hint_textView);
        confirmButton = (TextView) findViewById(R.id.but_confirm);
        cancelButton = (TextView) findViewById(R.id.but_cancel);
        // Other activity types keep the texts the layout defines.
        if(activity instanceof VideoPlayerActivity){
            hintView.setText(R.string.playing_to_exit);
            confirmButton.setText(R.string.decided_quit);
            cancelButton.setText(R.string.continue_play);
        }else if (activity instanceof ScreenCAPActivity){
            hintView.setText(R.string.giveup_record);
            confirmButton.setText(R.string.ok);
            cancelButton.setText(R.string.cancel);
        }
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Together with the back-key listener this leaves the buttons as the only way to close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogBackKeyListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.but_confirm:
                if (activity instanceof ScreenCAPActivity) {
                    // Deletion runs only when the recorder has a folder; the true flag is passed
                    // on to deleteFile.
                    if(CommandRecorder.getInstance().getFolder()!=null)
                        CommonUtils.deleteFile(CommandRecorder.getInstance().getFolder(), true);
                }
                ActivityStack.getInstance().removeActivity(activity);
                break;
            case R.id.but_cancel:
                if (activity instanceof VideoPlayerActivity)
                    ((VideoPlayerActivity) activity).resumePlayback();
                else if (activity instanceof ScreenCAPActivity) {
                    // resumeRecording is called only while the static recording flag is set.
                    if (ScreenCAPActivity.isRecording) {
                        ((ScreenCAPActivity) activity).resumeRecording();
                    }
                }
                break;
            default:
                break;
        }

        // Every click reaches this, including ids matched by neither case.
        this.dismiss();
    }
}
