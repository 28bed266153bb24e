/*
 * Shows a menu of five material icons to the left of an anchor view and replays an entry animation
 * each time it opens. Unless ScreenCAPActivity.pptMode is set, the document and background icons
 * open dialogs that are built on first use. The text icon switches the canvas operate mode and the
 * tool icon. The photo and camera icons start activities for result with request codes 200 and
 * 100. The camera path stores a timestamped title in CommandRecorder and has the photo written to
 * that file in the temp directory. show must run before a text or background click, since it
 * supplies the canvas.
 */
package com.seldato.edu.popup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.record.DrawHost;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.DateUtils;

import java.io.File;

/**
 * 素材弹出框
 */
@SuppressLint("NewApi")
public class FodderPopup implements View.OnClickListener {

	private PopupWindow Popup_fodder_set;
	/**
	 * Screen density from StorageConfig, used to convert the 280 dp leftward offset in show.
	 */
	private float scale = 1.0F;
	private ScreenCAPActivity activity;
	/**
	 * Both dialogs are built on first use and reused; themeDialog keeps the canvas it was created
	 * with.
	 */
	private BackgroundSetDialog themeDialog = null;
	private FodderDialog fileDialog = null;
	private DrawHost canvas;
	private ImageView operateIcon;
	private Animation animation;
	private LinearLayout layout;

	public FodderPopup(ScreenCAPActivity activity, ImageView operateIcon) {
		this.activity = activity;
		this.operateIcon = operateIcon;
		scale = StorageConfig.peekInstance().getDensity();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.float_fodderset, null);
		layout = (LinearLayout) view.findViewById(R.id.ll_fodder);
		ImageView fileIV = (ImageView) view.findViewById(R.id.iv_fodder_file);
		fileIV.setOnClickListener(this);
		ImageView themeIV = (ImageView) view.findViewById(R.id.iv_fodder_theme);
		themeIV.setOnClickListener(this);
		ImageView textIV = (ImageView) view.findViewById(R.id.iv_fodder_text);
		textIV.setOnClickListener(this);
		ImageView photoIV = (ImageView) view.findViewById(R.id.iv_fodder_photo);
		photoIV.setOnClickListener(this);
		ImageView cameraIV = (ImageView) view
				.findViewById(R.id.iv_fodder_camera);
		cameraIV.setOnClickListener(this);
		Popup_fodder_set = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Popup_fodder_set.setFocusable(true);
		Popup_fodder_set.setBackgroundDrawable(new ColorDrawable(0));
		Popup_fodder_set.setOutsideTouchable(false);
	}

	public void show(View v, DrawHost canvas) {
		this.canvas = canvas;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		animation = AnimationUtils.loadAnimation(activity,
				R.anim.popshow_fodder_anim);
		layout.startAnimation(animation);
		// Opens to the left of the anchor at the anchor's top: an anchor at x 1800 at density 1.5
		// gives x 1800 - 420 = 1380.
		Popup_fodder_set.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
				- (int) (280 * scale), location[1]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fodder_file:
			// 文档素材
			if (ScreenCAPActivity.pptMode) {
				Toast.makeText(activity, R.string.input_PPT_fail,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (fileDialog == null) {
					fileDialog = new FodderDialog(activity);
				}
				fileDialog.show();
			}
			break;
		case R.id.iv_fodder_theme:
			// 背景主题
			if (ScreenCAPActivity.pptMode) {
				Toast.makeText(activity, R.string.mod_bg_fail,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (themeDialog == null) {
					themeDialog = new BackgroundSetDialog(activity, canvas);
				}
				themeDialog.show();
			}
			break;
		case R.id.iv_fodder_text:
			// 文字转换 设置成滑动模式
			operateIcon.setImageResource(R.drawable.opt_hand);
			canvas.setOperate(20);
			break;
		case R.id.iv_fodder_photo:
			// 图片
			try {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// The picked image comes back to the activity under request code 200; exceptions,
				// such as no app handling the pick, are only printed.
				activity.startActivityForResult(intent, 200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_fodder_camera:
			// 拍照
			try {
				String sdstatus = Environment.getExternalStorageState();
				if (sdstatus.equals(Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					// The timestamp title is stored before the camera starts, so the recorder's
					// title names the file the camera writes.
					CommandRecorder
							.getInstance()
							.setTitle(
									DateUtils.getTimestampString() + ".pdt");
					// The temp dir and the title are joined without a separator, so the temp dir
					// string must already end with one.
					Uri uri = Uri.fromFile(new File(StorageConfig
							.peekInstance().getTempDir()
							+ CommandRecorder.getInstance().getTitle()));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					activity.startActivityForResult(intent, 100);
				} else {
					Toast.makeText(activity, R.string.SD_sure,
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Every case that reaches this point closes the popup, including when the storage check
		// stops the camera.
		hide();
	}

	public void hide() {
		Popup_fodder_set.dismiss();
	}
}
