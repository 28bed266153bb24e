/*
 * Lets the user retitle a video and edit its tags in a dialog filled from the AppSettings values.
 * Confirm trims both fields, falls back to the stored value for blank ones, starts an
 * EditVideoSaveThread and closes the dialog. saveVideo then runs on that thread and writes the
 * local database row, for mode 1 after the server accepts the change. Grade and subject are copied
 * from the video in the constructor and sent back unchanged. Outcomes reach VideoActivity only as
 * handler messages.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.VideoActivity;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditVideoDialog extends Dialog implements View.OnClickListener {
	private EditText titleEdit;
	private EditText tagEdit;
	private TextView cancelBtn;
	private TextView confirmBtn;
	private Handler handler;
	private VideoActivity activity;
	private InputMethodManager inputMethod;
	public boolean busy = false;
	/**
	 * The lesson's own subject and grade, written back unchanged by every save.
	 */
	private String subjectId = "0";
	private String gradeId = "0";
	public String cachedId = null;
	private AppSettings video;
	private ApiClient api;
	private String response;
	/**
	 * Written by the confirm click before the save thread starts, so Thread.start makes these
	 * values visible to saveVideo.
	 */
	String tags;
	String title;

	public EditVideoDialog(Handler handler, VideoActivity activity, AppSettings video) {
		super(activity, R.style.EditVideoDialogTheme);
		this.handler = handler;
		this.activity = activity;
		this.video = video;
		// The edit keeps the lesson's grade and subject.
		this.gradeId = video.getGradeId();
		this.subjectId = video.getSubjectId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editvideo_dialog);
		inputMethod = (InputMethodManager) (activity)
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		api = new ApiClient();
		titleEdit = (EditText) findViewById(R.id.edit_title);
		tagEdit = (EditText) findViewById(R.id.edit_tag);
		cancelBtn = (TextView) findViewById(R.id.edit_video_cancel);
		confirmBtn = (TextView) findViewById(R.id.edit_video_confirm);
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);

		titleEdit.setText(video.getTitle());
		tagEdit.setText(video.getTags());
		// Together with EditVideoKeyListener swallowing Back, this leaves the two buttons as the
		// only way to close the dialog.
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new EditVideoKeyListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_video_cancel:
			inputMethod.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			EditVideoDialog.this.dismiss();
			break;
		case R.id.edit_video_confirm:
			inputMethod.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			// Blank input keeps the stored value: a title of three spaces trims to empty and falls
			// back to video.getTitle().
			title = titleEdit.getText().toString().trim();
			tags = tagEdit.getText().toString().trim();
			if ("".equals(title)) {
				title = video.getTitle();
			}
			if ("".equals(tags)) {
				tags = video.getTags();
			}
			// The save runs on a worker thread and the dialog closes at once, so the result is
			// known only from handler messages.
			new EditVideoSaveThread(this).start();
			EditVideoDialog.this.dismiss();
			break;
		}
	}

	// Doubles single quotes so user text cannot break out of the SQL literal
	private static String escapeSql(String value) {
		// Null stays null, and concatenating it into the SQL text yields the literal 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The mode comes from getUploaded. Mode 0 updates only the local row. Mode 1 updates the
	 * server first, then the local row. Any other mode, or no network while the mode is nonzero,
	 * sends message 31. Fields on video change only after the database write succeeds; messages 2
	 * and 3 follow.
	 */
	final void saveVideo(String title2, String tags2) {
		try {
			// Prepares a Looper for this worker thread; each save runs on a new
			// EditVideoSaveThread, so the call happens once per thread.
			Looper.prepare();
			int mode = video.getUploaded();
			if (mode == 0) {
				// The local row is matched by the video's local id, while the server call below
				// uses getNetId parsed as an int.
				boolean success=com.seldato.edu.database.DbUtils.execSql("update T_VIDEO set VIDEO_NAME = '" + escapeSql(title2) + "',KEYS = '"
						+ escapeSql(tags2) + "',SUBJECT_ID = '" + escapeSql(subjectId)
						+ "',GRADE_ID = '" + escapeSql(gradeId) + "' where VIDEO_ID = '"
						+ escapeSql(String.valueOf(video.getVideoId())) + "'");
				if(success){
					video.setGradeId(gradeId);
					video.setSubjectId(subjectId);
					video.setTitle(title2);
					video.setTags(tags2);
					handler.sendEmptyMessage(VideoActivity.MSG_VIDEO_RESULT);
					handler.sendEmptyMessage(VideoActivity.MSG_NOTE_RESULT);
					Log.e("================", "视频没有上传，数据库修改成功");
				}else{
					Log.e("================", "视频没有上传，数据库修改失败");
				}
			} else {
				if (CommonUtils.isNetworkConnected(activity)) {
					if (mode == 1) {
						// 编辑视频
						response = api.editVideo(
								Integer.parseInt(video.getNetId()),
								title2, gradeId, subjectId,
								"", "", tags2);
						// Only a reply whose result field is the string "1" leads to the local
						// write; any other reply just logs and leaves the row and video unchanged.
						if ("1".equals(new JSONObject(response)
								.getString("result"))) {
							boolean success=com.seldato.edu.database.DbUtils.execSql("update T_VIDEO set VIDEO_NAME = '" + escapeSql(title2)
									+ "',KEYS = '" + escapeSql(tags2)
									+ "',SUBJECT_ID = '" + escapeSql(subjectId)
									+ "',GRADE_ID = '" + escapeSql(gradeId)
									+ "' where VIDEO_ID = '"
									+ escapeSql(String.valueOf(video.getVideoId())) + "'");
							if (success) {
								video.setGradeId(gradeId);
								video.setSubjectId(subjectId);
								video.setTitle(title2);
								video.setTags(tags2);
								handler.sendEmptyMessage(VideoActivity.MSG_VIDEO_RESULT);
								handler.sendEmptyMessage(VideoActivity.MSG_NOTE_RESULT);
								Log.e("================", "编辑视频成功");
							} else {
								Log.e("================", "数据库修改失败");
							}

						} else {
							Log.e("================", "修改失败");
						}
					} else {
						// A mode other than 0 or 1 never contacts the server.
						handler.sendEmptyMessage(VideoActivity.MSG_NO_NETWORK_EDIT);
					}
				} else {
					handler.sendEmptyMessage(VideoActivity.MSG_NO_NETWORK_EDIT);
				}

			}
		} catch (JSONException e) {
			// Only JSON parsing failures are caught here; they are printed and no message is sent.
			e.printStackTrace();
		}
	}

}
