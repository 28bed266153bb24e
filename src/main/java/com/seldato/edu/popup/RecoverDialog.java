/*
 * Asks whether to recover. Confirm calls the activity's recover and then dismisses; cancel only
 * dismisses. onCreate binds both buttons to onClick and turns off closing by outside touch. It
 * also attaches a RecoverKeyListener, so a back press does not close the dialog either.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.record.ScreenCAPActivity;

public class RecoverDialog extends Dialog implements View.OnClickListener {
    private ScreenCAPActivity activity;
    private TextView cancelBtn;
    private TextView confirmBtn;

    public RecoverDialog(ScreenCAPActivity activity) {
        super(activity, R.style.HintFinishDialogTheme);
        this.activity = activity;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recover_dialog);
        this.confirmBtn = (TextView) this.findViewById(R.id.recover_but_confirm);
        this.cancelBtn = (TextView) this.findViewById(R.id.recover_but_cancel);
        this.confirmBtn.setOnClickListener(this);
        this.cancelBtn.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new RecoverKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recover_but_confirm:
                // recover runs before dismiss, so the activity acts while the dialog is still
                // showing.
                activity.recover();
                dismiss();
                break;
            case R.id.recover_but_cancel:
                dismiss();
                break;
        }
    }
}
