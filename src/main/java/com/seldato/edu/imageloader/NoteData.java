/*
 * setVideoId must be called before upload, which runs run on a new thread. Every outcome message
 * goes to the handler given at construction. The row is read and closed first. The folder is then
 * zipped into the temp dir, read into memory and deleted before the network call, so no file is
 * left open while the answer is written back.
 */
package com.seldato.edu.imageloader;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.player.VideoPlayerActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.CommonUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Uploads one local lesson or note: its folder, zipped, with its T_VIDEO row. The server's answer
 * (net id, web and zip addresses, screenshots) is written back into the row, and the host screen
 * is told the outcome: the lesson list by 15 and 17 (uploaded), 16 (refused) or 32 (no answer);
 * the player by 1040 (uploaded), 1050 (refused) or 1001 (no answer).
 */
public class NoteData implements Runnable {
	private final Handler handler;
	private final Activity activity;
	private String videoId;

	public NoteData(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void upload() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		// Any host other than VideoPlayerActivity receives the lesson list's codes.
		boolean fromList = !(activity instanceof VideoPlayerActivity);
		try {
			SQLiteDatabase db = EduDatabaseHelper.peekInstance().getDatabase();
			Cursor row = db.rawQuery("select * from T_VIDEO where VIDEO_ID=?", new String[] { videoId });
			String[] fields;
			String folder;
			try {
				// If no row has this id, reading from it throws, and the catch below reports the
				// upload as refused.
				row.moveToFirst();
				folder = row.getString(row.getColumnIndex("VIDEO_PATH"));
				// Null columns become empty strings through text, so send keeps every field.
				// Because a body is sent, these fields go into the query string.
				fields = new String[] { "uid", StorageConfig.peekInstance().getCurrentUser().getUserId(),
						"title", text(row, "VIDEO_NAME"), "did", text(row, "SUBJECT_ID"), "phid", text(row, "GRADE_ID"),
						"k1", text(row, "KNOW_FIRST"), "k2", text(row, "KNOW_SECOND"), "k3", text(row, "KNOW_THIRD"),
						"duration", text(row, "VIDEO_TIME"), "createtime", text(row, "CREATE_TIME"),
						"tags", text(row, "KEYS"), "type", text(row, "VIDEO_TYPE"), "role", text(row, "ROLES"),
						"pages", text(row, "VIDEO_PAGES") };
			} finally {
				row.close();
			}
			File zip = new File(StorageConfig.peekInstance().getTempDir() + folder + ".zip");
			CommonUtils.zipFiles(StorageConfig.peekInstance().getPersonalDir() + folder, zip.getPath(), false);
			// Sized to the zip file's length. The loop reads until the array is full or the stream
			// ends early.
			byte[] body = new byte[(int) zip.length()];
			InputStream in = new FileInputStream(zip);
			try {
				for (int done = 0, n; done < body.length && (n = in.read(body, done, body.length - done)) != -1;) {
					done += n;
				}
			} finally {
				in.close();
				// The zip is removed even when reading it fails.
				zip.delete();
			}
			String answer = ApiClient.getInstance().send("upload", body, fields);
			if (answer == null) {
				handler.sendEmptyMessage(fromList ? 32 : 1001);
				return;
			}
			JSONObject json = new JSONObject(answer);
			// result must be the text 1. A missing key throws, and that also counts as refused.
			if (!"1".equals(json.getString("result"))) {
				handler.sendEmptyMessage(fromList ? 16 : 1050);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			ContentValues values = new ContentValues();
			values.put("NET_ID", data.getString("id"));
			values.put("ISUPLOAD", 1);
			values.put("WEB_URL", data.getString("weburl"));
			values.put("ZIP_URL", data.getString("downurl"));
			values.put("SCREENSHOT_L", data.getString("screenshot"));
			values.put("SCREENSHOT_M", data.getString("screenshot_m"));
			values.put("SCREENSHOT_S", data.getString("screenshot_s"));
			db.update("T_VIDEO", values, "VIDEO_ID=?", new String[] { videoId });
			if (fromList) {
				// The list receives two messages, 15 then 17, in that order.
				handler.sendEmptyMessage(15);
				handler.sendEmptyMessage(17);
			} else {
				handler.sendEmptyMessage(1040);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(fromList ? 16 : 1050);
		} finally {
			// Runs on every path, early returns and exceptions included, so the catalog always
			// hears that this upload has ended.
			CatalogManager.getInstance().finishUploading(videoId);
		}
	}

	/**
	 * Reads one column as text, turning null into an empty string.
	 */
	private static String text(Cursor row, String column) {
		String value = row.getString(row.getColumnIndex(column));
		return value == null ? "" : value;
	}
}
