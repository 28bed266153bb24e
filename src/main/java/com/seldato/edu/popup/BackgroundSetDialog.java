/*
 * Offers a choice among four board backgrounds in a dialog and hands the chosen one to a DrawHost
 * only on confirm. onCreate inflates the layout and wires the four option views plus cancel and
 * confirm to this class's onClick. Each option tap stores a numeric code in selectedBg and moves
 * the highlight to the tapped view. Confirm passes the code to applyBackground and closes the
 * dialog, while cancel closes it with nothing applied. Touches outside do not close it, and key
 * events go to a DialogBackKeyListener.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.record.DrawHost;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;

public class BackgroundSetDialog extends Dialog implements View.OnClickListener {
    private ScreenCAPActivity activity;
    private RelativeLayout whiteBtn;
    private RelativeLayout lineBtn;
    private RelativeLayout greenBtn;
    private RelativeLayout khakiBtn;
    private RelativeLayout extraBtnOne;
    private RelativeLayout extraBtnTwo;
    private TextView cancelBtn;
    private TextView confirmBtn;
    /**
     * Background code sent on confirm, set by the option taps in onClick: 1 white, 2 khaki, 3
     * green, 4 line. It starts at 1, so confirming without any tap sends 1.
     */
    private int selectedBg = 1;
    /**
     * Receives the chosen code, and is called only from the confirm branch.
     */
    private DrawHost drawHost;

    public BackgroundSetDialog(ScreenCAPActivity activity, DrawHost drawHost) {
        super(activity, R.style.EditVideoDialogTheme);
        this.activity = activity;
        this.drawHost = drawHost;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = StorageConfig.peekInstance().getScreenWidth();
        int height = StorageConfig.peekInstance().getScreenHeight();
        View win = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(
                R.layout.float_bgset, null);
        setContentView(win, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // With this false, the dialog ends only through the cancel or confirm buttons or the key
        // listener.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogBackKeyListener(this));
        this.whiteBtn = (RelativeLayout) findViewById(R.id.white_btn_re);
        this.lineBtn = (RelativeLayout) findViewById(R.id.line_btn_re);
        this.greenBtn = (RelativeLayout) findViewById(R.id.green_btn_re);
        this.khakiBtn = (RelativeLayout) findViewById(R.id.kehan_btn_re);
        this.whiteBtn.setOnClickListener(this);
        this.lineBtn.setOnClickListener(this);
        this.greenBtn.setOnClickListener(this);
        this.khakiBtn.setOnClickListener(this);
        this.cancelBtn = (TextView) findViewById(R.id.bgset_cancel_tv);
        this.confirmBtn = (TextView) findViewById(R.id.bgset_confirm_tv);
        this.cancelBtn.setOnClickListener(this);
        this.confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each option case runs resetBackgrounds before painting the tapped view, so exactly one
        // option carries the highlight color after a tap.
        switch (view.getId()) {
            case R.id.green_btn_re:
                selectedBg = 3;
                resetBackgrounds();
                greenBtn.setBackgroundColor(Color.parseColor("#0036ff"));
                break;
            case R.id.kehan_btn_re:
                selectedBg = 2;
                resetBackgrounds();
                khakiBtn.setBackgroundColor(Color.parseColor("#0036ff"));
                break;
            case R.id.line_btn_re:
                selectedBg = 4;
                resetBackgrounds();
                lineBtn.setBackgroundColor(Color.parseColor("#0036ff"));
                break;
            case R.id.white_btn_re:
                selectedBg = 1;
                resetBackgrounds();
                whiteBtn.setBackgroundColor(Color.parseColor("#0036ff"));
                break;
            case R.id.bgset_confirm_tv:
                // The two true flags are passed as they stand. The dialog is dismissed only after
                // applyBackground returns.
                drawHost.applyBackground(selectedBg, true, true);
                dismiss();
                break;
            case R.id.bgset_cancel_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets resource 0 on all four option views, which removes any drawable or color set earlier,
     * including the highlight from a previous tap.
     */
    public void resetBackgrounds() {
        whiteBtn.setBackgroundResource(0);
        lineBtn.setBackgroundResource(0);
        greenBtn.setBackgroundResource(0);
        khakiBtn.setBackgroundResource(0);
    }
}
