/*
 * Plays a fixed lesson through VideoPlayerActivity by advancing the main looper's clock.
 * writeLesson writes the command file, an audio file holding only a header, and the picture the
 * lesson names. It also registers a 5000 ms duration with ShadowMediaPlayer so the player has
 * audio to time against. openLesson opens the player on that lesson before each test, and types()
 * packs the undo stack into one number, so each check shows which items are on the board and in
 * what order.
 */
package com.seldato.edu.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.SeekBar;

import com.seldato.edu.R;
import com.seldato.edu.ServerStandIn;
import com.seldato.edu.TestSupport;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	/** A stroke at 0.5-1.0 s, a rectangle at 1.5-2.0 s, a text at 2.5 s, a picture at 3.0 s, an undo at 3.5 s. */
	public static final String LESSON = "{'screenWidth':320,'screenHeight':240,'Commands':["
			+ "{'order':'Pencil','mid':1,'startTime':0.5,'endTime':1.0,'detail':{'mid':1,'rubber':false,'LineStyle':0,"
			+ "'thickness':4,'color':'0xFF0000','data':[{'x':10,'y':10,'dx':0,'dy':0,'time':0.5},"
			+ "{'x':50,'y':50,'dx':0,'dy':0,'time':0.8},{'x':90,'y':20,'dx':0,'dy':0,'time':1.0}]}},"
			+ "{'order':'Rect','mid':2,'startTime':1.5,'endTime':2.0,'detail':{'mid':2,'rubber':false,'LineStyle':4,"
			+ "'thickness':2,'color':'0x0000FF','data':[{'x':100,'y':100,'dx':0,'dy':0,'time':1.5},"
			+ "{'x':200,'y':150,'dx':0,'dy':0,'time':2.0}]}},"
			+ "{'order':'AddText','mid':3,'startTime':2.5,'endTime':2.5,'detail':{'x':20,'y':180,'width':200,"
			+ "'height':40,'words':'hello','fontColor':'0x000000','fontSize':20}},"
			+ "{'order':'AddImage','mid':4,'startTime':3.0,'endTime':3.0,'detail':{'x':250,'y':20,'width':64,"
			+ "'height':48,'source':'1701.pdt','angle':0,'scale':1}},"
			+ "{'order':'Undo','startTime':3.5,'endTime':3.5}]}";

	private VideoPlayerActivity player;

	/** Writes the lesson folder 1700 and answers its row. */
	public static AppSettings writeLesson(StorageConfig storage) throws Exception {
		// Folder 1700 holds 1700.tdt (commands), 1700.adt (audio) and 1701.pdt (the picture); the
		// AppSettings returned names the same folder and files.
		File folder = new File(storage.getPersonalDir() + "1700");
		folder.mkdirs();
		// Single quotes in LESSON become double quotes here, so its text must hold no other
		// apostrophes; the times in it are seconds, and its final Undo removes the picture.
		Files.write(new File(folder, "1700.tdt").toPath(), LESSON.replace('\'', '"').getBytes("UTF-8"));
		Files.write(new File(folder, "1700.adt").toPath(), "#!AMR-WB\n".getBytes());
		FileOutputStream picture = new FileOutputStream(new File(folder, "1701.pdt"));
		// An 8 by 8 PNG is enough for the player to decode the AddImage source.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
		picture.close();
		// MediaInfo(5000, 0): a 5000 ms duration with no preparation delay, keyed by the audio
		// path the player will open.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + "/1700.adt"),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		AppSettings video = new AppSettings();
		// The video id V1700 is the one sharingALessonNotYetOnTheServerUploadsItFirst inserts into
		// T_VIDEO.
		video.setVideoId("V1700");
		video.setFolder("1700");
		video.setCommandFile("1700.tdt");
		video.setAudioFile("1700.adt");
		video.setTitle("fractions");
		return video;
	}

	@Before
	public void openLesson() throws Exception {
		AppSettings video = writeLesson(TestSupport.start());
		// The intent carries the lesson and the type PERSONAL; idling once lets the player's
		// posted start-up work run before any test moves the clock.
		Intent intent = new Intent().putExtra("VIDEO", video).putExtra("VIDEO_TYPE", "PERSONAL");
		player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void playFor(long millis) {
		// Advances the main looper's clock by millis and runs everything due, which is how
		// playback moves forward in these tests; successive calls add up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Each action's type becomes a two-digit group, oldest first: a stroke (10) then a rectangle
	 * (12) gives 10 * 100 + 12 = 1012. This assumes types below 100; an empty stack gives 0.
	 */
	private int types() {
		List<PlayerAction> undo = player.actionHistory.getUndoStack();
		int types = 0;
		for (PlayerAction action : undo) {
			types = types * 100 + action.getType();
		}
		return types;
	}

	@Test
	public void eachRecordedItemAppearsAtItsTimeWhileTheAudioPlays() {
		assertEquals(0, types());
		// Clock times add up: 0.7 s (the stroke started at 0.5 but is not yet listed), 1.1 s (the
		// stroke ended at 1.0), 2.1 s, 2.6 s, 3.1 s and 3.6 s. An item joins the undo stack once
		// its end time has passed.
		playFor(700);
		assertEquals(0, types());
		playFor(400);
		assertEquals(10, types());
		assertEquals(1, player.actionHistory.getUndoStack().get(0).getId());
		playFor(1000);
		assertEquals(1012, types());
		playFor(500);
		// viewMap is keyed by mid; at 2.6 s the text with mid 3 exists and is attached to a parent
		// view.
		TextItem text = (TextItem) player.actionHistory.viewMap.get(3);
		assertEquals("hello", text.getText().toString());
		assertTrue(text.getParent() != null);
		playFor(500);
		// 10122030 reads as stroke, rectangle, text, picture. At 3.6 s the Undo drops the last
		// group and the picture's view is gone from viewMap.
		assertEquals(10122030, types());
		playFor(500);
		assertEquals(101220, types());
		assertEquals(null, player.actionHistory.viewMap.get(4));
	}

	@Test
	public void thePositionShowsInMinutesAndSecondsInAHalfHourTimeZone() {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// Asia/Kolkata is offset by five and a half hours; a formatter using the default zone
		// would add 30 minutes to 1200 ms, so 00:01 shows the position is formatted as a duration.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			player.onProgressChanged((SeekBar) player.findViewById(R.id.video_seekbar), 1200, true);
			assertEquals("00:01", ((android.widget.TextView) player.findViewById(R.id.video_currtime_tv)).getText().toString());
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void pauseHoldsTheBoardAndSeekingBackReplaysUpToThePosition() {
		// After 2.7 s the stroke, rectangle and text are on the board; the play button then
		// pauses, and two more seconds add nothing, not even the picture due at 3.0 s.
		playFor(2700);
		player.findViewById(R.id.video_play_btn).performClick();
		playFor(2000);
		assertEquals(101220, types());
		SeekBar seekBar = (SeekBar) player.findViewById(R.id.video_seekbar);
		// Seeking back to 1200 ms clears the board and replays only what ended by then, the
		// stroke; playing one more second reaches 2.2 s and brings back the rectangle.
		player.onProgressChanged(seekBar, 1200, true);
		assertEquals(10, types());
		assertEquals(1200, seekBar.getProgress());
		player.findViewById(R.id.video_play_btn).performClick();
		playFor(1000);
		assertEquals(1012, types());
	}

	@Test
	public void sharingALessonNotYetOnTheServerUploadsItFirst() throws Exception {
		// A registration code from ServerStandIn creates a server user, and the lesson's T_VIDEO
		// row is inserted for that user without an upload flag, so sharing has to upload first.
		ServerStandIn.start();
		ApiClient api = ApiClient.getInstance();
		String phone = "13900000100";
		JSONObject code = new JSONObject(api.getAuthCode("reg", phone, null, null, null));
		AccountInfo user = TestSupport.serverUser(phone, "cat" + code.getString("code"));
		EduDatabaseHelper.peekInstance().getDatabase().execSQL("insert into T_VIDEO (VIDEO_ID, VIDEO_NAME, VIDEO_PATH,"
				+ " VIDEO_VOICE, VIDEO_TEXT, USER_ID, VIDEO_TIME, CREATE_TIME, VIDEO_TYPE) values (?,?,?,?,?,?,?,?,?)",
				new Object[] { "V1700", "fractions", "1700", "1700.adt", "1700.tdt", user.getUserId(), "5000", "1", "video" });

		// Share runs in the background, and webUrl being set is the sign it finished. The row then
		// holds the upload flag, web URL and server id, and the server lists the files under new
		// extensions, with the picture renamed to 1701.png.
		player.findViewById(R.id.share_bt).performClick();
		TestSupport.waitFor(() -> player.webUrl != null && !player.webUrl.isEmpty());
		Map<String, String> row = DbUtils.queryMap("select * from T_VIDEO where VIDEO_ID='V1700'");
		assertEquals("1", row.get("ISUPLOAD"));
		assertEquals(row.get("WEB_URL"), player.webUrl);
		JSONObject uploaded = new JSONObject(api.getVideoList(user.getUserId())).getJSONArray("data").getJSONObject(0);
		assertEquals(row.get("NET_ID"), uploaded.getString("id"));
		assertEquals("[\"1700.mp3\",\"1700.txt\",\"1701.png\"]", uploaded.getJSONArray("files").toString());
		File zip = File.createTempFile("lesson", ".zip");
		assertTrue(api.download(row.get("ZIP_URL"), zip));
		assertTrue(CatalogManager.getInstance().markUploading("V1700"));
	}

	@Test
	public void exitAsksFirstThenCloses() {
		// Cancel closes the exit dialog and keeps the player; a second quit followed by confirm
		// finishes it.
		player.findViewById(R.id.video_play_quit).performClick();
		assertTrue(player.exitDialog.isShowing());
		player.exitDialog.findViewById(R.id.ui_dialog_bottom_cancel_btn).performClick();
		assertFalse(player.exitDialog.isShowing());
		assertFalse(player.isFinishing());
		player.findViewById(R.id.video_play_quit).performClick();
		player.exitDialog.findViewById(R.id.ui_dialog_bottom_confirm_btn).performClick();
		assertTrue(player.isFinishing());
	}
}
