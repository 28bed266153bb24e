/*
 * Shows a centered popup of five share buttons: EMAIL, WEIXIN, WEIXIN_CIRCLE, QQ and SINA. Each
 * button hands its SHARE_MEDIA constant and a matching listener to the UMSocialService. The
 * constructor measures the content to size the popup, show places it, and every click ends with
 * the popup dismissed.
 */
package com.seldato.edu.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.player.VideoPlayerActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class SharePopup implements View.OnClickListener {
    private Context context;
    private PopupWindow popup;
    private UMSocialService shareService;
    private Button emailBtn;
    private Button weixinBtn;
    private Button weixinCircleBtn;
    private Button qqBtn;
    private Button sinaBtn;
    private int width;
    private int height;
    /**
     * Vertical shift given at construction; show moves the popup by twice this value.
     */
    private int offset;

    private LinearLayout contentLayout;

    @SuppressLint("InflateParams")
    public SharePopup(Context context, UMSocialService mMenuShare,
                      int offset) {
        this.context = context;
        this.shareService = mMenuShare;
        this.offset = offset;

        View contentView = LayoutInflater.from(context).inflate(R.layout.float_share,
                null);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.lin_Layout);
        // Measuring with UNSPECIFIED specs gives the layout's natural size before it is attached,
        // and the popup size is built from that size.
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = contentLayout.getMeasuredWidth();
        height = contentLayout.getMeasuredHeight();


        emailBtn = (Button) contentView.findViewById(R.id.share_email);
        this.emailBtn.setOnClickListener(this);
        weixinBtn = (Button) contentView.findViewById(R.id.share_wxhy);
        this.weixinBtn.setOnClickListener(this);
        weixinCircleBtn = (Button) contentView.findViewById(R.id.share_wxpyq);
        this.weixinCircleBtn.setOnClickListener(this);
        qqBtn = (Button) contentView.findViewById(R.id.share_qq);
        this.qqBtn.setOnClickListener(this);
        sinaBtn = (Button) contentView.findViewById(R.id.share_sina);
        this.sinaBtn.setOnClickListener(this);
        // The popup is the measured size plus a quarter of the width and a fifth of the height,
        // using integer division. For example, 400 x 200 becomes 500 x 240.
        popup = new PopupWindow(contentView, width + 1 * width / 4,
                height + 1 * height / 5);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.box_bg1));
        // Unlike SavePopup, this popup allows taps outside it.
        popup.setOutsideTouchable(true);
    }

    public void show(View v, VideoPlayerActivity activity) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        // Centered in the anchor's window and then moved down by offset * 2 pixels.
        popup.showAtLocation(v, Gravity.CENTER, 0, offset * 2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_email:
                shareEmail();
                break;
            case R.id.share_wxhy:
                shareWeixin();
                break;
            case R.id.share_wxpyq:
                shareWeixinCircle();
                break;
            case R.id.share_qq:
                shareQq();
                break;
            case R.id.share_sina:
                shareSina();
                break;
        }
        // Dismisses after any click, including ids that match no case.
        popup.dismiss();
    }


    private void shareEmail() {
        // Each share method passes the same context, its own SHARE_MEDIA constant and a new
        // listener built with this popup.
        shareService.b(context, SHARE_MEDIA.EMAIL,
                new EmailShareListener(this));
    }

    private void shareWeixin() {
        shareService.b(context, SHARE_MEDIA.WEIXIN,
                new WeixinShareListener(this));
    }

    private void shareWeixinCircle() {
        shareService.b(context, SHARE_MEDIA.WEIXIN_CIRCLE,
                new WeixinCircleShareListener(this));
    }

    /**
     * Only the QQ call is wrapped. An exception from it is printed, and onClick still closes the
     * popup.
     */
    private void shareQq() {
        try {
            shareService.b(context, SHARE_MEDIA.QQ,
                    new QqShareListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareSina() {
        shareService.b(context, SHARE_MEDIA.SINA,
                new SinaShareListener(this));
    }
}
