/*
 * Drives the lesson recorder, ScreenCAPActivity, the way a user would: touch events on its board,
 * toolbar buttons, the popups and dialogs they open, and results from the camera and file pickers.
 * openRecorder stores a catalogue of grade g1, subject s1 and point 111, then builds the recorder
 * and runs the main looper, leaving its grade dialog open; each test confirms it first. Checks
 * read the recorder's command list through orders(), the saved T_VIDEO row and files, or replay
 * the result in VideoPlayerActivity and NotePlayerActivity. recordAndSave records one lesson with
 * every kind of item and saves it as a video or a draft; ServerStandIn backs the document and
 * picture searches.
 */
package com.seldato.edu.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.ServerStandIn;
import com.seldato.edu.TestSupport;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.ui.pull.PullToRefreshGridView;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.player.NotePlayerActivity;
import com.seldato.edu.player.VideoPlayerActivity;
import com.seldato.edu.popup.MaterialPdfDialog;
import com.seldato.edu.popup.NoteSharePopup;
import com.lowagie.text.pdf.PdfReader;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreenCAPActivityTest {
	private ScreenCAPActivity activity;
	/**
	 * The controller is kept beside the activity so recordAndSave can take it through pause, stop
	 * and destroy after saving.
	 */
	private ActivityController<ScreenCAPActivity> recorder;

	@Before
	public void openRecorder() throws Exception {
		TestSupport.startAs("7");
		SubjectNode subject = new SubjectNode();
		subject.setTitle("s1");
		SubjectNode grade = new SubjectNode();
		grade.setTitle("g1");
		grade.setChildren(Collections.singletonList(subject));
		// The singleton is dropped before saving so the catalogue goes into a fresh instance; the
		// knowledge points are then keyed by the subject title s1.
		TestSupport.forget(CatalogManager.class, "instance");
		CatalogManager.getInstance().saveKnowledge(RuntimeEnvironment.getApplication(), Collections.singletonList(grade));
		SubjectNode point = new SubjectNode();
		point.setTitle("111");
		CatalogManager.getInstance().saveKnowledgeChildren(RuntimeEnvironment.getApplication(),
				Collections.singletonMap("s1", Collections.singletonList(point)));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is reported mounted before the recorder is created, and idling
		// afterwards lets it show its grade dialog.
		recorder = Robolectric.buildActivity(ScreenCAPActivity.class).setup();
		activity = recorder.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes x, y pairs: the first is ACTION_DOWN, the last ACTION_UP and any between ACTION_MOVE,
	 * so drag(10, 10, 50, 50, 90, 20) is down (10, 10), move (50, 50), up (90, 20). A repeated
	 * pair such as (30, 150, 30, 150) is a tap; a single pair only presses down. Each event is
	 * recycled after dispatch, and the looper is idled at the end.
	 */
	private void drag(float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0);
			activity.screenView.dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}

	private static void clickInLatestPopup(int id) {
		// Clicks a view in the most recent popup the application has shown, then idles so the
		// click's posted work has run.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		idle();
	}

	private static List<String> orders(JSONArray commands) throws Exception {
		List<String> orders = new ArrayList<String>();
		for (int i = 0; i < commands.length(); i++) {
			orders.add(commands.getJSONObject(i).getString("order"));
		}
		return orders;
	}

	/** As a microphone would: writes the audio of the running segment into the file the app handed the MediaRecorder. */
	public static void speak(ScreenCAPActivity activity) throws Exception {
		// Reads the private recorder field of the AudioRecorder held in recordSession to find the
		// path the running MediaRecorder was given. It must be called after recording has started,
		// and it writes a header and ten bytes there so the segment file exists with content.
		Field recorder = AudioRecorder.class.getDeclaredField("recorder");
		recorder.setAccessible(true);
		String file = shadowOf((MediaRecorder) recorder.get(activity.recordSession)).getOutputPath();
		Files.write(new File(file).toPath(), "#!AMR-WB\n0123456789".getBytes("UTF-8"));
	}

	/** Draws a stroke, a rectangle, a text, a photo and a stroke on a second page, then saves. */
	private Map<String, String> recordAndSave(int saveChoice, String title) throws Exception {
		// Confirms the grade dialog, starts recording and feeds it audio, then draws a three-point
		// pencil stroke.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		activity.findViewById(R.id.rec_btn).performClick();
		speak(activity);
		drag(10, 10, 50, 50, 90, 20);
		// The rectangle tool draws from (100, 100) to (200, 150); the text tool places an EditText
		// at the tap point, added as the board's last child.
		activity.findViewById(R.id.toolbox_btn).performClick();
		clickInLatestPopup(R.id.toolbox_rectangle_bt);
		drag(100, 100, 200, 150);
		activity.findViewById(R.id.fodder_btn).performClick();
		clickInLatestPopup(R.id.iv_fodder_text);
		drag(30, 150, 30, 150);
		EditText text = (EditText) activity.screenView.getChildAt(activity.screenView.getChildCount() - 1);
		// Typing and then clearing focus commits the text; the saved lesson shows this as AddText
		// followed by ModifyText.
		text.setText("hello");
		text.clearFocus();
		activity.findViewById(R.id.fodder_btn).performClick();
		clickInLatestPopup(R.id.iv_fodder_camera);
		// The camera request carries the output file in EXTRA_OUTPUT; the test writes a 40 by 30
		// PNG there, returns RESULT_OK and waits for one more child view on the board.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		FileOutputStream photo = new FileOutputStream(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		photo.close();
		final int children = activity.screenView.getChildCount();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		TestSupport.waitFor(() -> activity.screenView.getChildCount() > children);
		// Back to the pencil, then page_text opens a second page, so the last stroke is recorded
		// after a NewPage.
		activity.findViewById(R.id.opttype_btn).performClick();
		clickInLatestPopup(R.id.opt_pencil_btn);
		activity.findViewById(R.id.page_text).performClick();
		drag(60, 60, 80, 80);
		Thread.sleep(5);
		// Stops recording before saving; saveChoice picks video or draft in the save popup.
		activity.findViewById(R.id.rec_btn).performClick();

		activity.findViewById(R.id.save_btn).performClick();
		clickInLatestPopup(saveChoice);
		// The 学段 list opens just under its box.
		View period = ShadowDialog.getLatestDialog().findViewById(R.id.year_period_layout);
		period.performClick();
		idle();
		// Compares the popup window's y with box[1] + period.getHeight(), where box holds the
		// on-screen location of the period box.
		int[] box = new int[2];
		period.getLocationOnScreen(box);
		android.widget.PopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(box[1] + period.getHeight(),
				((android.view.WindowManager.LayoutParams) periods.getContentView().getRootView().getLayoutParams()).y);
		periods.dismiss();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.save_title_et)).setText(title);
		ShadowDialog.getLatestDialog().findViewById(R.id.save_confirm_btn).performClick();
		// Saving finishes the activity with RESULT_OK; the row is then read back by its title.
		TestSupport.waitFor(() -> activity.isFinishing());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		recorder.pause().stop().destroy();
		return DbUtils.queryMap("select * from T_VIDEO where VIDEO_NAME='" + title + "'");
	}

	@Test
	public void cancelOnTheLeavePromptResumesARunningRecordingOnly() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		activity.findViewById(R.id.rec_btn).performClick();
		speak(activity);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// While the leave prompt is up, needsStop is false and a running recording is held; cancel
		// resumes it because it was running before.
		assertFalse(ScreenCAPActivity.needsStop);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_cancel).performClick();
		assertTrue(ScreenCAPActivity.needsStop);

		// Paused by the user, it stays paused.
		activity.findViewById(R.id.rec_btn).performClick();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_cancel).performClick();
		// rec_btn paused the recording before back was pressed, so cancel leaves needsStop false.
		assertFalse(ScreenCAPActivity.needsStop);
	}

	@Test
	public void aRecordedLessonIsSavedWithItsFilesAndRow() throws Exception {
		Map<String, String> row = recordAndSave(R.id.save_save_video, "lesson one");
		// USER_ID 7 is the user openRecorder starts as; grade and subject are the catalogue
		// entries confirmed in the grade dialog.
		assertEquals("7", row.get("USER_ID"));
		assertEquals("g1", row.get("GRADE_ID"));
		assertEquals("s1", row.get("SUBJECT_ID"));
		assertEquals("video", row.get("VIDEO_TYPE"));
		assertEquals("1", row.get("ROLES"));
		assertTrue(Long.parseLong(row.get("VIDEO_TIME")) > 0);
		File folder = new File(StorageConfig.peekInstance().getPersonalDir() + row.get("VIDEO_PATH"));
		// The folder holds a screenshot, the audio named by VIDEO_VOICE and the command file named
		// by VIDEO_TEXT.
		assertTrue(new File(folder, "screenshot.pdt").exists());
		assertTrue(new File(folder, row.get("VIDEO_VOICE")).exists());
		JSONObject lesson = new JSONObject(new String(Files.readAllBytes(new File(folder, row.get("VIDEO_TEXT")).toPath()), "UTF-8"));
		List<String> orders = orders(lesson.getJSONArray("Commands"));
		// Seven commands: the text shows up twice, as AddText and as ModifyText from the typed
		// words, and the second page adds NewPage before its stroke.
		assertEquals(Arrays.asList("Pencil", "Rect", "AddText", "ModifyText", "AddImage", "NewPage", "Pencil"), orders);
		JSONObject image = lesson.getJSONArray("Commands").getJSONObject(4).getJSONObject("detail");
		assertTrue(new File(folder, image.getString("source")).exists());
		// ModifyText keeps the previous words in lastProperty, empty because the text was added
		// blank, and is stamped as instantaneous: start and end lie within a millisecond.
		assertEquals("", lesson.getJSONArray("Commands").getJSONObject(3).getJSONObject("lastProperty").getString("words"));
		JSONObject modify = lesson.getJSONArray("Commands").getJSONObject(3);
		assertEquals(modify.getDouble("startTime"), modify.getDouble("endTime"), 0.001);

		// The saved lesson plays back: at its end the player shows the second page's stroke.
		AppSettings video = new AppSettings();
		video.setFolder(row.get("VIDEO_PATH"));
		video.setCommandFile(row.get("VIDEO_TEXT"));
		video.setAudioFile(row.get("VIDEO_VOICE"));
		// Registers a 5000 ms duration for the recorded audio so the player can run two seconds of
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + "/" + row.get("VIDEO_VOICE")),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("VIDEO", video)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, player.actionHistory.getUndoStack().size());
		assertEquals(10, player.actionHistory.getUndoStack().get(0).getType());
	}

	@Test
	public void aSavedNoteOpensPageByPageAndSharesAsOnePdf() throws Exception {
		Map<String, String> row = recordAndSave(R.id.save_save_draft, "note one");
		// A draft saves as type note, with one page image per page: 0.pdt and 1.pdt.
		assertEquals("note", row.get("VIDEO_TYPE"));
		assertEquals("0.pdt,1.pdt", row.get("NOTEIMAGES"));
		AppSettings note = new AppSettings();
		note.setFolder(row.get("VIDEO_PATH"));
		note.setNoteImages(row.get("NOTEIMAGES"));
		note.setTitle("note one");
		note.setCommandFile(row.get("VIDEO_TEXT"));
		NotePlayerActivity viewer = Robolectric.buildActivity(NotePlayerActivity.class,
				new Intent().putExtra("NOTE", note)).setup().get();
		TextView page = (TextView) viewer.findViewById(R.id.note_num);
		assertEquals(viewer.getString(R.string.note_play_pages, 1, 2), page.getText().toString());
		// next_btn moves the page count from 1 of 2 to 2 of 2.
		viewer.findViewById(R.id.next_btn).performClick();
		idle();
		assertEquals(viewer.getString(R.string.note_play_pages, 2, 2), page.getText().toString());

		// Edit hands the note to the recorder, which opens it with its pages and items.
		viewer.findViewById(R.id.note_more).performClick();
		clickInLatestPopup(R.id.note_edit_rl);
		Intent edit = shadowOf(viewer).getNextStartedActivity();
		ScreenCAPActivity editor = Robolectric.buildActivity(ScreenCAPActivity.class, edit).setup().get();
		idle();
		// The editor rebuilds both pages; its command list has no ModifyText and ends with
		// FlipPage.
		assertEquals(2, editor.pages.size());
		assertEquals(Arrays.asList("Pencil", "Rect", "AddText", "AddImage", "NewPage", "Pencil", "FlipPage"),
				orders(editor.commandRecorder.getCommands()));

		// A fresh viewer is opened for sharing; share all by e-mail writes both pages into one
		// PDF, named after the title, in NoteSharePopup.shareName.
		viewer = Robolectric.buildActivity(NotePlayerActivity.class, new Intent().putExtra("NOTE", note)).setup().get();
		viewer.findViewById(R.id.note_more).performClick();
		clickInLatestPopup(R.id.note_share_all_rl);
		clickInLatestPopup(R.id.share_email);
		File pdf = new File(NoteSharePopup.shareName, "note one.pdf");
		assertEquals(2, new PdfReader(pdf.getPath()).getNumberOfPages());

		viewer.findViewById(R.id.note_back).performClick();
		// Leaving the viewer returns isNoteRecorde set to true in its result.
		assertTrue(shadowOf(viewer).getResultIntent().getBooleanExtra("isNoteRecorde", false));
	}

	@Test
	public void chosenPagesOfAServerDocumentGoOnTheBoard() throws Exception {
		ServerStandIn.start();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		activity.findViewById(R.id.fodder_btn).performClick();
		clickInLatestPopup(R.id.iv_fodder_file);
		// The file dialog's PDF entry opens a MaterialPdfDialog; the loop keeps the last shown
		// dialog of that type, since it need not be the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_pdf_fodder).performClick();
		idle();
		Dialog documents = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			documents = shown instanceof MaterialPdfDialog ? shown : documents;
		}
		final Dialog dialog = documents;
		GridView list = ((PullToRefreshGridView) dialog.findViewById(R.id.ppt_image1)).getRefreshableView();
		// ServerStandIn lists two documents; the first has three pages.
		TestSupport.waitFor(() -> list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		GridView pages = ((PullToRefreshGridView) dialog.findViewById(R.id.ppt_image2)).getRefreshableView();
		TestSupport.waitFor(() -> pages.getChildCount() == 3);
		// Another document whose request fails shows none of this one's pages.
		System.setProperty(ApiClient.BASE_SETTING, "http://127.0.0.1:1");
		// With the client pointed where no server answers, the second document's request fails: a
		// toast appears and the page grid, which showed the first document's pages, becomes empty.
		int toasts = ShadowToast.shownToastCount();
		list.performItemClick(list.getChildAt(1), 1, 1);
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(0, pages.getChildCount());
		ServerStandIn.start();
		list.performItemClick(list.getChildAt(0), 0, 0);
		TestSupport.waitFor(() -> pages.getChildCount() == 3);
		// Pages 0 and 2 are chosen; finishing puts each on the board as an AddImage.
		pages.performItemClick(pages.getChildAt(0), 0, 0);
		pages.performItemClick(pages.getChildAt(2), 2, 2);
		dialog.findViewById(R.id.mat_pdf_finish).performClick();
		TestSupport.waitFor(() -> orders(activity.commandRecorder.getCommands()).size() == 2);
		assertEquals(Arrays.asList("AddImage", "AddImage"), orders(activity.commandRecorder.getCommands()));

		// Both pages, chosen again together from the pictures imported before, are copied each under its own name.
		activity.findViewById(R.id.fodder_btn).performClick();
		clickInLatestPopup(R.id.iv_fodder_file);
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_word_fodder).performClick();
		idle();
		final Dialog before = ShadowDialog.getLatestDialog();
		GridView pictures = (GridView) before.findViewById(R.id.view_gridView_camera);
		// A long-click on the first imported picture comes before both pictures are clicked, and
		// mat_camera_finish adds them.
		pictures.getOnItemLongClickListener().onItemLongClick(pictures, pictures.getChildAt(0), 0, 0);
		pictures.performItemClick(pictures.getChildAt(0), 0, 0);
		pictures.performItemClick(pictures.getChildAt(1), 1, 1);
		before.findViewById(R.id.mat_camera_finish).performClick();
		// The second goes on a new page.
		TestSupport.waitFor(() -> orders(activity.commandRecorder.getCommands()).size() == 5);
		JSONArray commands = activity.commandRecorder.getCommands();
		assertEquals(Arrays.asList("AddImage", "AddImage", "AddImage", "NewPage", "AddImage"), orders(commands));
		String third = commands.getJSONObject(2).getJSONObject("detail").getString("source");
		String fifth = commands.getJSONObject(4).getJSONObject("detail").getString("source");
		// Both copies came from pictures already imported, yet the third and fifth commands must
		// name different source files.
		assertTrue(third + " and " + fifth, !third.equals(fifth));
	}

	@Test
	public void webSearchedPicturesGoOnTheBoard() throws Exception {
		ServerStandIn.start();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		activity.findViewById(R.id.fodder_btn).performClick();
		clickInLatestPopup(R.id.iv_fodder_file);
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_pic_fodder).performClick();
		idle();
		final Dialog search = ShadowDialog.getLatestDialog();
		search.findViewById(R.id.web_btn).performClick();
		// With no server the search ends and its loading dialog closes.
		System.setProperty(ApiClient.BASE_SETTING, "http://127.0.0.1:1");
		((EditText) search.findViewById(R.id.search_et)).setText("加法");
		search.findViewById(R.id.search_btn).performClick();
		// The latest dialog right after search_btn is the loading dialog; the test waits until it
		// is no longer showing.
		final Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !loading.isShowing());
		assertFalse(loading.isShowing());
		ServerStandIn.start();
		search.findViewById(R.id.web_btn).performClick();
		// With the server back, the same search lists two pictures; clicking the second adds
		// exactly one AddImage.
		search.findViewById(R.id.search_btn).performClick();
		final GridView found = (GridView) search.findViewById(R.id.img_gv);
		TestSupport.waitFor(() -> found.getChildCount() == 2);
		found.performItemClick(found.getChildAt(1), 1, 1);
		TestSupport.waitFor(() -> orders(activity.commandRecorder.getCommands()).contains("AddImage"));
		assertEquals(Arrays.asList("AddImage"), orders(activity.commandRecorder.getCommands()));
	}

	@Test
	public void toolsShapeTheNextActionAndStartingOverDropsTheSession() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		activity.findViewById(R.id.stroke_btn).performClick();
		// The big stroke and the red colour apply to the next stroke: thickness 16 and colour
		// 0xFF0000 in its Pencil command.
		clickInLatestPopup(R.id.ibtn_stroke_big);
		activity.findViewById(R.id.color_btn).performClick();
		clickInLatestPopup(R.id.color_red);
		drag(10, 10, 40, 40);
		JSONObject pencil = activity.commandRecorder.getCommands().getJSONObject(0).getJSONObject("detail");
		assertEquals("0xFF0000", pencil.getString("color"));
		assertEquals(16, pencil.getInt("thickness"));
		activity.findViewById(R.id.fodder_btn).performClick();
		clickInLatestPopup(R.id.iv_fodder_theme);
		// Choosing green in the background dialog records a second command whose cBackground is 3.
		ShadowDialog.getLatestDialog().findViewById(R.id.green_btn_re).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bgset_confirm_tv).performClick();
		assertEquals(3, activity.commandRecorder.getCommands().getJSONObject(1).getJSONObject("detail").getInt("cBackground"));

		String oldFolder = activity.commandRecorder.getFolder();
		// A long-click on rec_btn offers starting over; confirming deletes the old lesson folder,
		// empties the commands and leaves one page.
		activity.findViewById(R.id.rec_btn).performLongClick();
		clickInLatestPopup(R.id.anew_rec_el);
		ShadowDialog.getLatestDialog().findViewById(R.id.recover_but_confirm).performClick();
		idle();
		assertTrue(!new File(oldFolder).exists());
		assertEquals(0, activity.commandRecorder.getCommands().length());
		assertEquals(1, activity.pages.size());

		// Leaving by back and confirming finishes the recorder and deletes the new, unsaved folder
		// as well.
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.but_confirm).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(!new File(activity.commandRecorder.getFolder()).exists());
	}

	@Test
	public void aGradeWithNoSubjectsYetIsConfirmed() throws Exception {
		// A catalogue whose only grade has no subjects replaces the one from openRecorder;
		// confirming its grade dialog must close it without ending the recorder.
		SubjectNode grade = new SubjectNode();
		grade.setTitle("g2");
		grade.setChildren(Collections.<SubjectNode>emptyList());
		CatalogManager.getInstance().saveKnowledge(RuntimeEnvironment.getApplication(), Collections.singletonList(grade));
		ScreenCAPActivity bare = Robolectric.buildActivity(ScreenCAPActivity.class).setup().get();
		idle();
		android.app.Dialog grades = ShadowDialog.getLatestDialog();
		grades.findViewById(R.id.confirm_btn).performClick();
		assertFalse(grades.isShowing());
		assertFalse(bare.isFinishing());
	}

	@Test
	public void aTextIsResizedRecolouredMovedAndDeletedFromItsMenu() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		activity.findViewById(R.id.fodder_btn).performClick();
		clickInLatestPopup(R.id.iv_fodder_text);
		drag(30, 150, 30, 150);
		EditableTextView text = (EditableTextView) activity.screenView.getChildAt(activity.screenView.getChildCount() - 1);
		int size = text.getSize();
		// A tap inside the text at (35, 155) opens its edit menu; edit_big_btn grows the font by
		// 4, and closing the menu records a ModifyText with the new size.
		MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 35, 155, 0);
		text.dispatchTouchEvent(tap);
		tap.setAction(MotionEvent.ACTION_UP);
		text.dispatchTouchEvent(tap);
		idle();
		clickInLatestPopup(R.id.edit_big_btn);
		assertEquals(size + 4, text.getSize());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		idle();
		JSONObject modify = activity.commandRecorder.getCommands().getJSONObject(1);
		assertEquals("ModifyText", modify.getString("order"));
		assertEquals(size + 4, modify.getJSONObject("detail").getInt("fontSize"));

		// Dragging the text from (35, 155) to (85, 205) records MoveText; front_btn undoes it, and
		// the text is back at x 30.
		MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 35, 155, 0);
		text.dispatchTouchEvent(move);
		move.setAction(MotionEvent.ACTION_MOVE);
		move.setLocation(85, 205);
		text.dispatchTouchEvent(move);
		move.setAction(MotionEvent.ACTION_UP);
		text.dispatchTouchEvent(move);
		idle();
		assertEquals("MoveText", activity.commandRecorder.getCommands().getJSONObject(2).getString("order"));
		activity.findViewById(R.id.front_btn).performClick();
		assertEquals(30f, text.getX(), 0.5f);

		// At the largest size its menu cannot enlarge it; smaller again, it can.
		text.setSize(109);
		// At size 109 the enlarge button is disabled. The later enabled check reads the button
		// taken from this showing, so it relies on the menu reusing its view.
		text.dispatchTouchEvent(tap);
		idle();
		View big = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.edit_big_btn);
		assertFalse(big.isEnabled());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		idle();
		text.setSize(size);
		text.dispatchTouchEvent(tap);
		idle();
		assertTrue(big.isEnabled());
		// Delete hides the text and records DeleteText as the last command.
		clickInLatestPopup(R.id.edit_del_btn);
		assertEquals(View.GONE, text.getVisibility());
		assertEquals("DeleteText", activity.commandRecorder.getCommands()
				.getJSONObject(activity.commandRecorder.getCommands().length() - 1).getString("order"));
	}

	/** One pen record: 0x80, the code (0x81 writing, 0x88 hovering), x and y little-endian. */
	@Test
	public void undoRemovesTheLastActionAndRedoBringsItBack() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		// Two strokes, one undo and one redo; the undo and the redo are recorded as commands of
		// their own after the strokes.
		drag(10, 10, 50, 50);
		drag(20, 20, 60, 60);
		View undo = activity.findViewById(R.id.front_btn);
		undo.performClick();
		idle();
		assertEquals(1, activity.screenView.commandHistory.getUndoList().size());
		assertTrue(activity.findViewById(R.id.next_btn).isEnabled());
		activity.findViewById(R.id.next_btn).performClick();
		idle();
		assertEquals(2, activity.screenView.commandHistory.getUndoList().size());
		assertEquals(Arrays.asList("Pencil", "Pencil", "Undo", "Redo"), orders(activity.commandRecorder.getCommands()));
	}
}
