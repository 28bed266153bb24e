/*
 * Drives VideoActivity, the lesson list, end to end under Robolectric, with ServerStandIn started
 * and a new server user for each test. Every test uploads lessons through ApiClient, fakes a
 * connected Wi-Fi network, builds the list and waits until its sync thread has filled mineVideos.
 * It then acts through the list's own views: item menus, pull gestures, tabs, dialogs and activity
 * results. Results are checked in three places: the in-memory lists, rows of T_VIDEO, and the
 * server's answer from getVideoList. The static controller is shared by every helper and test.
 * Tests that open a player or an editor pause and resume it to act out leaving the list and coming
 * back.
 */
package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.support.v4.view.ViewPager;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.player.NotePlayerActivity;
import com.seldato.edu.player.VideoPlayerActivity;
import com.seldato.edu.player.VideoPlayerActivityTest;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.ui.pull.PullToRefreshGridView;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
	/**
	 * Set by openListWithServerLesson, so each test owns at most one list. Tests use it to pause
	 * and resume that list, and closeList reads it and resets it to null.
	 */
	private static ActivityController<VideoActivity> controller;

	/**
	 * Builds an in-memory zip with one entry, "1800.txt", that holds
	 * VideoPlayerActivityTest.LESSON in UTF-8 with every single quote swapped for a double quote;
	 * tests upload it as a lesson body.
	 */
	private static byte[] lessonZip() throws java.io.IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("1800.txt"));
		out.write(VideoPlayerActivityTest.LESSON.replace('\'', '"').getBytes("UTF-8"));
		// Closing the stream ends the entry and writes the zip's central directory, so the bytes
		// must be taken only after this line.
		out.close();
		return zip.toByteArray();
	}

	/** A new user with one lesson on the server, and the list opened on Wi-Fi and synced. */
	private static VideoActivity openListWithServerLesson(String phone, String title) throws Exception {
		// The user lookup, the upload and the list's sync all call the server, so it starts before
		// any of them.
		ServerStandIn.start();
		StorageConfig storage = TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		AccountInfo user = TestSupport.serverUser(phone, "u" + phone);
		// send takes an action and a body, then alternating key and value strings.
		api.send("upload", lessonZip(), "uid", user.getUserId(), "title", title, "type", "video");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, not roaming (the last boolean), is set before the activity
		// exists, so the list sees it from its first lifecycle call.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// setup() takes the activity through create, start and resume, so the list's sync has
		// started when this returns.
		controller = Robolectric.buildActivity(VideoActivity.class).setup();
		VideoActivity list = controller.get();
		// The sync fills the list from its own thread; the test goes on once that thread is done.
		TestSupport.waitFor(() -> !list.mineVideos.isEmpty() && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread instanceof com.seldato.edu.util.SyncVideoListThread));
		return list;
	}

	/** The list's window is taken down after each test, so that none of its frames is drawn in the next one. */
	@After
	public void closeList() {
		// Null when a test failed before the list was built, or never opened one.
		if (controller != null) {
			VideoActivity list = controller.get();
			// Detaches the decor view at once rather than on a later loop pass.
			list.getWindowManager().removeViewImmediate(list.getWindow().getDecorView());
			controller = null;
		}
	}

	/**
	 * Meaningful only after the list is open; it answers the id of the signed-in user, whose
	 * lessons the server holds.
	 */
	private static String userId() {
		return StorageConfig.peekInstance().getCurrentUser().getUserId();
	}

	/** Taps an item's more icon, then the given entry of its menu. */
	private static void fromItemMenu(PullToRefreshGridView grid, int position, int entry) {
		// position is a child index among the grid's laid-out views, so it only reaches rows that
		// are on screen, which the first rows always are here.
		grid.getRefreshableView().getChildAt(position).findViewById(R.id.video_more).performClick();
		// Runs the main-loop tasks so the popup menu is showing before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry)
				.performClick();
	}

	@Test
	public void aPullOnTheGridBringsInALessonNewOnTheServer() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001300", "first");
		// Uploaded after the first sync has finished, so only a new sync, started by the pull
		// below, can bring this lesson in.
		ApiClient.getInstance().send("upload", lessonZip(), "uid", userId(), "title", "second", "type", "video");
		pull(list.mineRefreshGrid, list.mineVideos, 2);
		assertEquals(2, list.mineVideos.size());
	}

	/** Pulls the grid down from its top and waits until the list holds the given count. */
	private static void pull(PullToRefreshGridView grid, java.util.List<?> items, int count) throws Exception {
		// Every event shares one timestamp. The finger goes down near the top at y=10 and drags
		// 290 pixels down to y=300 before it lifts.
		long now = android.os.SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
		// At least, not exactly, count, so a list that already holds more items passes at once.
		TestSupport.waitFor(() -> items.size() >= count);
	}

	@Test
	public void aNoteNotYetOnThisDeviceIsDownloadedThenShared() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001700", "a lesson");
		ApiClient.getInstance().send("upload", lessonZip(), "uid", userId(), "title", "a note", "type", "note",
				"pages", "1");
		// Switches to the notes tab, whose grid is draftRefreshGrid; the uploaded note appears
		// there only after the pull.
		list.findViewById(R.id.tab_draft).performClick();
		pull(list.draftRefreshGrid, list.draftVideos, 1);
		// Zero shows that the note is on the server but not yet stored on this device.
		assertEquals(0, list.draftVideos.get(0).getDownloaded());

		fromItemMenu(list.draftRefreshGrid, 0, R.id.video_share);
		Intent share = TestSupport.nextStarted(list);
		assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("a note", ((AppSettings) share.getSerializableExtra("video")).getTitle());
		// After the share, the row's ISDOWNLOAD is "1", so the share downloaded the note before it
		// started VideoShareActivity.
		assertEquals("1", DbUtils.queryMap("select ISDOWNLOAD from T_VIDEO where VIDEO_NAME='a note'").get("ISDOWNLOAD"));
	}

	@Test
	public void anEditedTitleAndTagsReachTheServer() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001400", "draft title");
		fromItemMenu(list.mineRefreshGrid, 0, R.id.video_edit);
		// Lets the edit dialog that the menu entry posts appear, so getLatestDialog returns it.
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_title)).setText("final title");
		((EditText) edit.findViewById(R.id.edit_tag)).setText("algebra");
		edit.findViewById(R.id.edit_video_confirm).performClick();
		// The new title reaches the list only after the save's round trip, so the test waits for
		// it before asserting.
		TestSupport.waitFor(() -> "final title".equals(list.mineVideos.get(0).getTitle()));
		assertEquals("final title", list.mineVideos.get(0).getTitle());
		// getVideoList answers a JSON string whose "data" array holds the user's lessons; the only
		// lesson is at index 0.
		JSONObject lesson = new JSONObject(ApiClient.getInstance().getVideoList(userId())).getJSONArray("data")
				.getJSONObject(0);
		assertEquals("final title", lesson.getString("title"));
		assertEquals("algebra", lesson.getString("tags"));
	}

	/** A lesson recorded on this device and not uploaded, second in the list after the server's. */
	private static void recordedHere(VideoActivity list) throws Exception {
		// Writes the lesson's files to the user's storage, then adds a T_VIDEO row for the current
		// user with no ISUPLOAD value.
		VideoPlayerActivityTest.writeLesson(StorageConfig.peekInstance());
		EduDatabaseHelper.peekInstance().getDatabase().execSQL("insert into T_VIDEO (VIDEO_ID, VIDEO_NAME, VIDEO_PATH,"
				+ " VIDEO_VOICE, VIDEO_TEXT, USER_ID, VIDEO_TIME, CREATE_TIME, VIDEO_TYPE) values (?,?,?,?,?,?,?,?,?)",
				new Object[] { "V1700", "fractions", "1700", "1700.adt", "1700.tdt", userId(), "5000", "2020-01-01 10:00:00", "video" });
		// Message 2 makes the list reload from the database, as the assertion below shows. Idling
		// the main looper runs that reload before the check.
		list.handler.sendEmptyMessage(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1, because the server's lesson from openListWithServerLesson stays first.
		assertEquals("fractions", list.mineVideos.get(1).getTitle());
	}

	@Test
	public void aLessonRecordedHereIsUploadedThenShared() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001500", "on the server");
		recordedHere(list);

		fromItemMenu(list.mineRefreshGrid, 1, R.id.video_share);
		Intent share = TestSupport.nextStarted(list);
		assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("fractions", ((AppSettings) share.getSerializableExtra("video")).getTitle());
		// The share uploaded the local lesson first: its row is marked uploaded, and the server
		// now holds both lessons (the assertion below).
		assertEquals("1", DbUtils.queryMap("select ISUPLOAD from T_VIDEO where VIDEO_ID='V1700'").get("ISUPLOAD"));
		assertEquals(2, new JSONObject(ApiClient.getInstance().getVideoList(userId())).getJSONArray("data").length());
	}

	@Test
	public void aLessonStillUploadingIsRefusedAndTheListUploadsOnceItIsDone() throws Exception {
		VideoActivity list = openListWithServerLesson("13900002300", "on the server");
		recordedHere(list);
		AppConfig.autoSync = true;
		// While V1700 is marked as uploading, sharing it only shows the works_uploading toast and
		// starts no activity. After finishUploading the same menu entry opens VideoShareActivity.
		CatalogManager.getInstance().markUploading("V1700");
		fromItemMenu(list.mineRefreshGrid, 1, R.id.video_share);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getString(R.string.works_uploading), ShadowToast.getTextOfLatestToast());

		CatalogManager.getInstance().finishUploading("V1700");
		fromItemMenu(list.mineRefreshGrid, 1, R.id.video_share);
		assertEquals(VideoShareActivity.class.getName(), TestSupport.nextStarted(list).getComponent().getClassName());
	}

	@Test
	public void theFirstRowsMenuOpensAtItsOwnButton() throws Exception {
		VideoActivity list = openListWithServerLesson("13900002400", "on the server");
		recordedHere(list);
		android.view.View first = list.mineRefreshGrid.getRefreshableView().getChildAt(0).findViewById(R.id.video_more);
		first.performClick();
		// Identity, not equality: the list keeps the exact button that was tapped as
		// downloadImage.
		assertTrue(list.downloadImage == first);
	}

	@Test
	public void aNoteRecordedFromTheAddButtonBringsTheListBackOnTheNotesTab() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001600", "a lesson");
		// The add button starts ScreenCAPActivity. The pause, result and resume below act out
		// Android's order, where onActivityResult arrives between onPause and onResume.
		list.findViewById(R.id.video_add).performClick();
		Intent record = shadowOf(list).getNextStartedActivity();
		assertEquals(ScreenCAPActivity.class.getName(), record.getComponent().getClassName());

		controller.pause();
		// With the "isNoteRecorde" extra set to true, the list comes back on page 1 of its pager,
		// the notes tab.
		shadowOf(list).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("isNoteRecorde", true));
		controller.resume();
		assertEquals(1, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
	}

	@Test
	public void lessonsUploadedForTheUserShowInTheList() throws Exception {
		VideoActivity list = openListWithServerLesson("13900000300", "from the server");
		assertEquals("from the server", list.mineVideos.get(0).getTitle());

		// Opening it downloads the lesson first, then plays it.
		GridView grid = list.mineRefreshGrid.getRefreshableView();
		// The lesson is only on the server, so the tap downloads it. The player's intent then
		// carries it under "VIDEO" with getDownloaded equal to 1.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent play = TestSupport.nextStarted(list);
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, ((AppSettings) play.getSerializableExtra("VIDEO")).getDownloaded());
	}

	@Test
	public void anUploadedLessonIsSharedFromThePlayerWithoutAnotherUpload() throws Exception {
		// Every media source reports 5000 ms and prepares with no delay, so the player can prepare
		// its audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		VideoActivity list = openListWithServerLesson("13900001900", "uploaded");
		GridView grid = list.mineRefreshGrid.getRefreshableView();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, TestSupport.nextStarted(list))
				.setup().get();
		player.findViewById(R.id.share_bt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The share popup opens straight away. The server still lists one lesson, so the player
		// shared the lesson it already held and did not upload it again.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_wxhy) != null);
		assertEquals(1, new JSONObject(ApiClient.getInstance().getVideoList(userId())).getJSONArray("data").length());
	}

	@Test
	public void aLessonThePlayerUploadedIsSharedFromTheListWithoutAnotherUpload() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		VideoActivity list = openListWithServerLesson("13900002000", "on the server");
		recordedHere(list);
		GridView grid = list.mineRefreshGrid.getRefreshableView();
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// Paused as if the player had come to the front; the player below is built from the intent
		// the list started.
		controller.pause();
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, TestSupport.nextStarted(list))
				.setup().get();
		player.findViewById(R.id.share_bt).performClick();
		// webUrl is filled once the player's own upload answers.
		TestSupport.waitFor(() -> player.webUrl != null && !player.webUrl.isEmpty());

		// On resume the list picks up the web address that the player stored for the lesson.
		// Sharing from the list then reuses it: the server ends with two lessons, the first upload
		// and the player's.
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(player.webUrl, list.mineVideos.get(1).getWebUrl());
		fromItemMenu(list.mineRefreshGrid, 1, R.id.video_share);
		assertEquals(VideoShareActivity.class.getName(), TestSupport.nextStarted(list).getComponent().getClassName());
		assertEquals(2, new JSONObject(ApiClient.getInstance().getVideoList(userId())).getJSONArray("data").length());
	}

	@Test
	public void aLessonIsDeletedHereAndOnTheServer() throws Exception {
		VideoActivity list = openListWithServerLesson("13900000700", "to go");
		fromItemMenu(list.mineRefreshGrid, 0, R.id.video_del);
		// Lets the confirm dialog appear; its positive button is the one that deletes.
		shadowOf(Looper.getMainLooper()).idle();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Deletion finishes asynchronously; the list empties only after the server has answered.
		TestSupport.waitFor(() -> list.mineVideos.isEmpty());
		assertEquals(0, list.mineVideos.size());
		assertEquals(0, new JSONObject(ApiClient.getInstance().getVideoList(StorageConfig.peekInstance().getCurrentUser()
				.getUserId())).getJSONArray("data").length());
	}

	@Test
	public void aPushMessageShowsAsAToast() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001100", "to share");
		com.umeng.message.c.a_2 message = new com.umeng.message.c.a_2();
		// Whatever is put in r is the text the toast must show, as the assertion below checks.
		message.r = "new lesson for you";
		list.pushListener.a(list, message);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("new lesson for you", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEditedNoteReplacesTheOldOneAndTheListOpensOnTheNotesTab() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001800", "a lesson");
		VideoPlayerActivityTest.writeLesson(StorageConfig.peekInstance());
		// A note row already downloaded (ISDOWNLOAD 1) with no voice file and a page image.
		// Message 3 and the tab switch then bring it into draftVideos.
		EduDatabaseHelper.peekInstance().getDatabase().execSQL("insert into T_VIDEO (VIDEO_ID, VIDEO_NAME, VIDEO_PATH,"
				+ " VIDEO_VOICE, VIDEO_TEXT, NOTEIMAGES, USER_ID, VIDEO_TIME, CREATE_TIME, VIDEO_TYPE, ISDOWNLOAD)"
				+ " values (?,?,?,?,?,?,?,?,?,?,1)", new Object[] { "N1700", "old note", "1700", "", "1700.tdt", "1701.pdt", userId(), "0", "2020-01-01 10:00:00", "note" });
		list.handler.sendEmptyMessage(3);
		list.findViewById(R.id.tab_draft).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView notes = list.draftRefreshGrid.getRefreshableView();
		notes.performItemClick(notes.getChildAt(0), 0, 0);
		Intent view = shadowOf(list).getNextStartedActivity();
		// From here on the flow goes through the note viewer's more menu, the edit entry and
		// ScreenCAPActivity. There the note is saved as a draft under a new title.
		NotePlayerActivity viewer = Robolectric.buildActivity(NotePlayerActivity.class, view).setup().get();
		viewer.findViewById(R.id.note_more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.note_edit_rl).performClick();
		ScreenCAPActivity editor = Robolectric.buildActivity(ScreenCAPActivity.class,
				shadowOf(viewer).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		editor.findViewById(R.id.save_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.save_save_draft).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.save_title_et)).setText("new note");
		ShadowDialog.getLatestDialog().findViewById(R.id.save_confirm_btn).performClick();
		// The editor finishes only after its save completes, so the list is not resumed before the
		// new note is stored.
		TestSupport.waitFor(() -> editor.isFinishing());

		controller.pause();
		controller.resume();
		// Resuming reloads the notes. One entry means the new note replaced the old one: the
		// assertions below show the title changed and row N1700 was removed.
		TestSupport.waitFor(() -> list.draftVideos.size() == 1);
		assertEquals(1, list.draftVideos.size());
		assertEquals("new note", list.draftVideos.get(0).getTitle());
		assertTrue(DbUtils.queryMap("select VIDEO_ID from T_VIDEO where VIDEO_ID='N1700'").isEmpty());
		ViewPager pager = (ViewPager) list.findViewById(R.id.view_pager);
		assertEquals(1, pager.getCurrentItem());
		// Only that return opens on the notes tab.
		controller.pause();
		controller.resume();
		assertEquals(0, pager.getCurrentItem());
	}
}
