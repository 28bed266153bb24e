/*
 * Bottom menu that gets a new head photo from the camera or the image gallery, using activity
 * results on the profile screen. A camera choice makes up a new temp file name and stores it in
 * the public tempFileName, then launches the capture with request code 100 and that file as
 * output. A gallery choice launches a pick with request code 200. Each option closes the window,
 * whether or not the launch worked.
 */
package com.seldato.edu.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seldato.edu.ModifyUserMsgActivity;
import com.seldato.edu.R;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.DateUtils;

import java.io.File;

public class HeadPhotoPopup implements View.OnClickListener {
    /**
     * Holds a fixed name at first; each camera tap replaces it with a timestamped name under the
     * temp directory.
     */
    public String tempFileName = "userheadtemp.png";
    private ModifyUserMsgActivity activity;
    private int screenHeight;
    private TextView cameraView;
    private TextView photoView;
    private TextView cancelView;
    private PopupWindow popup;

    public HeadPhotoPopup(ModifyUserMsgActivity activity) {
        this.activity = activity;
        this.screenHeight = StorageConfig.peekInstance().getScreenWidth();
        View content = LayoutInflater.from(activity).inflate(R.layout.modify_userhead, null);
        cameraView = (TextView) content.findViewById(R.id.modify_camera_tv);
        cameraView.setOnClickListener(this);
        photoView = (TextView) content.findViewById(R.id.modify_photo_tv);
        photoView.setOnClickListener(this);
        cancelView = (TextView) content.findViewById(R.id.modify_cancel_tv);
        cancelView.setOnClickListener(this);
        popup = new PopupWindow(content, -1, -2, true);
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pure_bg));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popupBottomAnimation);
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, 17, 0, this.screenHeight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_camera_tv:
                try {
                    String sdStatus = Environment.getExternalStorageState();
                    // When external storage is not mounted, no camera intent is sent and a long
                    // toast is shown instead.
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        this.tempFileName = DateUtils.getTimestampString() + ".png";
                        // The path is built by plain string concatenation, so getTempDir() must
                        // end with a separator.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StorageConfig.peekInstance().getTempDir() + this.tempFileName)));
                        this.activity.startActivityForResult(intent, 100);
                    } else {
                        Toast.makeText(this.activity, R.string.SD_sure, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.popup.dismiss();
                break;

            case R.id.modify_photo_tv:
                try {
                    Intent newIntent = new Intent("android.intent.action.PICK");
                    newIntent.setType("image/*");
                    this.activity.startActivityForResult(newIntent, 200);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.popup.dismiss();
                break;

            case R.id.modify_cancel_tv:
                this.popup.dismiss();
                break;
        }
    }
}
