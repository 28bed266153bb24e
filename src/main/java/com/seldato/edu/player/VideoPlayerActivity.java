/*
 * Replays a recorded lesson by using the audio position as the clock. onCreate reads the command
 * file's JSON and flattens every command into timed steps sorted by time, then prepares the audio.
 * While playing, a ticker posted about every 40 ms passes the audio position to advance, which
 * replays each due step in order through replay and replayDrawing onto the board and its per-page
 * undo managers. nextStep is the shared cursor into steps; seeking before the last replayed step
 * clears the board and replays from step zero. When loading fails, audio stays null and every
 * loaded step is replayed at once.
 */
package com.seldato.edu.player;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.imageloader.NoteData;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.DateUtils;
import com.seldato.edu.util.HexColor;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Plays a recorded lesson (extras VIDEO, an AppSettings, and VIDEO_TYPE): the .adt audio plays
 * while each command of the .tdt is replayed onto the board at its recorded time. The audio
 * position is the clock; seeking back replays the board from the start up to the new position.
 */
public class VideoPlayerActivity extends PlayerActivity implements View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
	/**
	 * Point index of a command's closing step. It is the largest int, so it never equals a real
	 * point index and replay can test step.point == END.
	 */
	private static final int END = Integer.MAX_VALUE;

	/**
	 * Runs ticker, and receives the numbered messages sent in this class: 1001 after a load
	 * failure, 1020 three seconds after playback starts, and 1020 or 1030 on a board touch.
	 */
	public Handler handler = new PlayerMessageHandler(this);
	public LoadingDialog loadingDialog;
	public NoteData uploader;
	public AppSettings video;
	/**
	 * Current alpha of the controls; onTouch treats exactly 255 as fully shown.
	 */
	public int controlAlpha = 255;
	public boolean fadingOut;
	public ImageView controlView;
	public boolean shareCanceled;
	public String videoName, videoDesc, screenshotUrl, webUrl;
	public UMSocialService shareParent = new UMSocialService();
	public View controlBar;
	public Dialog exitDialog;
	public boolean hasNotes;
	public final NoteRecorder noteRecorder = new NoteRecorder();
	public TextView timeText;

	/** The notes a viewer has taken on the lesson. */
	public static class NoteRecorder {
		public final List<Object> notes = new ArrayList<Object>();
	}

	/** One moment of the replay: a command's start (point 0), one of its points, or its end. */
	private static class Step {
		/**
		 * Milliseconds from the lesson start, compared directly with the audio position.
		 */
		final long time;
		final JSONObject command;
		/**
		 * Index into the command's point array, or END for its closing step.
		 */
		final int point;

		Step(double seconds, JSONObject command, int point) {
			// Seconds become rounded milliseconds, so 1.25 s becomes 1250.
			this.time = Math.round(seconds * 1000);
			this.command = command;
			this.point = point;
		}
	}

	private WacomViewGroupPlayer board;
	/**
	 * One undo manager per board page, in page order. actionHistory refers to the shown one, and
	 * FlipPage offsets index this list.
	 */
	private final List<UndoRedoManager> pages = new ArrayList<UndoRedoManager>();
	private final List<Step> steps = new ArrayList<Step>();
	/**
	 * Index of the first step not yet replayed. advance only moves it forward; seekTo resets it to
	 * 0 to go back.
	 */
	private int nextStep;
	/**
	 * Width the lesson was recorded at. It stays 0 when the command file is not read, and while it
	 * is 0 the scalar is left unchanged.
	 */
	private int screenWidth;
	private String folder;
	private MediaPlayer audio;
	private boolean playing;
	private SeekBar seekBar;
	private TextView totalText;

	/**
	 * Replays due steps and moves the seek bar. It reposts itself only while playing is true, and
	 * pausePlayback also removes any pending post.
	 */
	private final Runnable ticker = new Runnable() {
		public void run() {
			advance(audio.getCurrentPosition());
			showTime(audio.getCurrentPosition());
			if (playing) {
				handler.postDelayed(this, 40);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		video = (AppSettings) getIntent().getSerializableExtra("VIDEO");
		StorageConfig storage = StorageConfig.peekInstance();
		// A VIDEO_TYPE of BOUTIQUE reads from the boutique directory; anything else, including no
		// value, reads from the personal one. The lesson folder and a separator are appended so
		// file names can be joined directly.
		folder = ("BOUTIQUE".equals(getIntent().getStringExtra("VIDEO_TYPE")) ? storage.getBoutiqueDir()
				: storage.getPersonalDir()) + video.getFolder() + File.separator;
		webUrl = video.getWebUrl();

		board = (WacomViewGroupPlayer) findViewById(R.id.player_group);
		canvasView = (WacomViewPlayer) findViewById(R.id.player_view);
		board.setPlayer(this);
		canvasView.setPlayer(this);
		board.setOnTouchListener(this);
		controlBar = findViewById(R.id.video_control_layout);
		controlView = (ImageView) findViewById(R.id.video_play_btn);
		controlView.setOnClickListener(this);
		seekBar = (SeekBar) findViewById(R.id.video_seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		timeText = (TextView) findViewById(R.id.video_currtime_tv);
		totalText = (TextView) findViewById(R.id.video_sumtime_tv);
		findViewById(R.id.share_bt).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.video_play_quit).setOnClickListener(this);

		exitDialog = new Dialog(this, R.style.MyDialogTheme);
		exitDialog.setContentView(R.layout.ui_dialog_view);
		exitDialog.findViewById(R.id.ui_dialog_bottom_confirm_btn).setOnClickListener(new ConfirmExitClickListener(this));
		exitDialog.findViewById(R.id.ui_dialog_bottom_cancel_btn).setOnClickListener(new CancelExitClickListener(this));
		exitDialog.findViewById(R.id.ui_dialog_bottom_clear_btn).setOnClickListener(new ClearToggleClickListener(this));
		exitDialog.setOnKeyListener(new ExitKeyListener(this));

		// A first page exists before loading so actionHistory is set. clearScreen replaces it once
		// the board is laid out.
		actionHistory = new UndoRedoManager(board);
		pages.add(actionHistory);
		try {
			JSONObject lesson = new JSONObject(new String(read(folder + video.getCommandFile()), "UTF-8"));
			screenWidth = lesson.getInt("screenWidth");
			// Steps are built before the audio is prepared, so a bad command file also leaves the
			// audio unset.
			loadSteps(lesson.getJSONArray("Commands"));
			audio = new MediaPlayer();
			audio.setDataSource(folder + video.getAudioFile());
			audio.prepare();
			audio.setOnCompletionListener(this);
			// Seek bar units are milliseconds, matching Step.time and the audio position.
			seekBar.setMax(audio.getDuration());
			totalText.setText(DateUtils.formatDuration(audio.getDuration()));
		} catch (Exception e) {
			e.printStackTrace();
			audio = null;
			handler.sendEmptyMessage(1001);
		}
		// The board has its size once it is laid out; the replay starts then.
		canvasView.post(new Runnable() {
			public void run() {
				if (screenWidth > 0) {
					// Maps recorded coordinates onto this screen. A lesson recorded 1280 wide on a
					// 1920-wide canvas gives a scalar of 1.5.
					scalar = canvasView.getWidth() / (float) screenWidth;
				}
				clearScreen();
				if (audio == null) {
					// Without audio there is no clock, so every step is replayed immediately to
					// show the final board.
					advance(Long.MAX_VALUE);
				} else {
					resumePlayback();
					// fadingOut is set before message 1020 is queued for three seconds later. This
					// is the same pairing onTouch uses when the controls are fully shown.
					fadingOut = true;
					handler.sendEmptyMessageDelayed(1020, 3000);
				}
			}
		});
	}

	private static byte[] read(String path) throws Exception {
		InputStream in = new FileInputStream(path);
		try {
			// The buffer is sized from the file length and filled in a loop because one read may
			// return fewer bytes than asked. The loop stops early at end of file.
			byte[] bytes = new byte[(int) new File(path).length()];
			for (int done = 0, n; done < bytes.length && (n = in.read(bytes, done, bytes.length - done)) != -1;) {
				done += n;
			}
			return bytes;
		} finally {
			in.close();
		}
	}

	/** Orders every command's start, points and end by time; a later command wins a tie. */
	private void loadSteps(JSONArray commands) throws Exception {
		for (int i = 0; i < commands.length(); i++) {
			JSONObject command = commands.getJSONObject(i);
			JSONArray data = points(command);
			// A command with points gets one step per point. Each step is timed by the point's
			// time, or by the command's startTime when the point has none.
			for (int p = 0; data != null && p < data.length(); p++) {
				steps.add(new Step(data.getJSONObject(p).optDouble("time", command.optDouble("startTime")), command, p));
			}
			// Every command also gets a closing END step: at endTime when it has a point array
			// (even an empty one), and at startTime when it has none. A Pencil with three points
			// thus yields four steps: points 0, 1 and 2, then END.
			steps.add(new Step(command.optDouble(data == null ? "startTime" : "endTime"), command, END));
		}
		// Collections.sort is stable, so steps with equal times keep their load order. A command's
		// points stay ahead of its END, and earlier commands stay ahead of later ones.
		Collections.sort(steps, new Comparator<Step>() {
			public int compare(Step a, Step b) {
				return a.time < b.time ? -1 : a.time > b.time ? 1 : 0;
			}
		});
	}

	private static JSONArray points(JSONObject command) {
		// detail may be the point array itself, or an object whose data field holds it. Any other
		// shape means the command has no points.
		Object detail = command.opt("detail");
		if (detail instanceof JSONArray) {
			return (JSONArray) detail;
		}
		return detail instanceof JSONObject ? ((JSONObject) detail).optJSONArray("data") : null;
	}

	/** Replays every step due by the given position (ms). */
	void advance(long position) {
		while (nextStep < steps.size() && steps.get(nextStep).time <= position) {
			try {
				// nextStep moves past a step before the step is replayed. A step that throws is
				// therefore logged and skipped, not retried on the next tick.
				replay(steps.get(nextStep++));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private int scaled(JSONObject values, String key) {
		// The recorded value is multiplied by scalar and rounded, so 100 at scalar 1.5 gives 150.
		// A missing key gives NaN, which Math.round turns into 0.
		return Math.round((float) values.optDouble(key) * scalar);
	}

	private void replay(Step step) throws Exception {
		JSONObject command = step.command;
		String order = command.getString("order");
		int mid = command.optInt("mid");
		JSONObject detail = command.optJSONObject("detail");
		JSONArray data = points(command);
		// point is the step's own point. last is the final recorded point, which END steps of
		// drawings use as their position.
		JSONObject point = data == null || step.point == END ? null : data.getJSONObject(step.point);
		JSONObject last = data == null || data.length() == 0 ? null : data.getJSONObject(data.length() - 1);
		if (Arrays.asList("Pencil", "Rubber", "Arrow", "Line", "Ellipse", "Rect", "Cursor").contains(order)) {
			replayDrawing(order, detail, step.point, point != null ? point : last);
			if (step.point == END && !"Cursor".equals(order) && !actionHistory.getUndoStack().isEmpty()) {
				// The newest undo entry of a finished drawing takes the recorded mid. Later
				// commands that list mids, such as ClearRec, can then reach its stroke.
				actionHistory.getUndoStack().get(actionHistory.getUndoStack().size() - 1).setId(mid);
			}
		} else if ("ClearRec".equals(order)) {
			// mids is one comma-separated string of ids.
			canvasView.removeStrokesById(new ArrayList<String>(Arrays.asList(command.getString("mids").split(","))));
		} else if ("AddText".equals(order)) {
			// fontSize and nextItemId are inherited fields, set from the command before
			// addTextItem runs.
			fontSize = scaled(detail, "fontSize");
			nextItemId = mid;
			board.addTextItem(scaled(detail, "x"), scaled(detail, "y"), scaled(detail, "width"), scaled(detail, "height"),
					detail.getString("words"), HexColor.parseHex(detail.getString("fontColor")), true);
		} else if ("ModifyText".equals(order)) {
			JSONObject before = command.getJSONObject("lastProperty");
			// The edited text is looked up by mid in the shown page's viewMap, so it must be on
			// that page.
			board.updateTextItem((TextItem) actionHistory.viewMap.get(mid), before.getString("words"),
					detail.getString("words"), scaled(before, "x"), scaled(before, "y"), scaled(before, "width"),
					scaled(before, "height"), scaled(detail, "width"), scaled(detail, "x"), scaled(detail, "height"),
					scaled(detail, "y"), true);
		} else if ("DeleteText".equals(order)) {
			board.removeTextItem((TextItem) actionHistory.viewMap.get(mid), true, true);
		} else if ("DeleteImage".equals(order)) {
			board.removeImageItem((ImageItem) actionHistory.viewMap.get(mid), true, true);
		} else if ("MoveText".equals(order)) {
			// Point 0 selects the text and also moves it. Every later point moves it, and the END
			// step, which has no point, ends the edit.
			if (step.point == 0) {
				board.selectTextItem(mid);
			}
			if (point == null) {
				board.endTextEdit();
			} else {
				board.moveTextItem(scaled(point, "x"), scaled(point, "y"), true);
			}
		} else if ("MoveImage".equals(order) || "RotateImage".equals(order) || "ScaleImage".equals(order)) {
			// Image edits follow the same pattern: a MoveImage with two points selects and moves
			// on point 0, moves on point 1, and ends on END. Only ScaleImage selects through
			// selectImageItemAlt.
			if (step.point == 0 && "ScaleImage".equals(order)) {
				board.selectImageItemAlt(mid);
			} else if (step.point == 0) {
				board.selectImageItem(mid);
			}
			if (point == null) {
				board.endImageEdit();
			} else if ("MoveImage".equals(order)) {
				board.moveImageItem(scaled(point, "x"), scaled(point, "y"), true);
			} else if ("RotateImage".equals(order)) {
				board.rotateImageItem((float) point.getDouble("angle"), true);
			} else {
				board.scaleImageItem(point.getDouble("scale"), true);
			}
		} else if ("AddImage".equals(order)) {
			// source is a file name inside the lesson folder.
			board.addImageItemFromUrl(board, this, folder + detail.getString("source"), mid, scaled(detail, "x"),
					scaled(detail, "y"), scaled(detail, "width"), scaled(detail, "height"), true);
		} else if ("Undo".equals(order)) {
			actionHistory.undo(canvasView, true);
		} else if ("Redo".equals(order)) {
			actionHistory.redo(canvasView, true);
		} else if ("NewPage".equals(order) || "CopyPage".equals(order)) {
			UndoRedoManager page = new UndoRedoManager(board);
			if ("CopyPage".equals(order)) {
				// A copied page starts with the shown page's undo actions whose type is below 20.
				// The same action objects are added to both pages, not duplicated.
				for (PlayerAction action : actionHistory.getUndoStack()) {
					if (action.getType() < 20) {
						page.getUndoStack().add(action);
					}
				}
			}
			pages.add(page);
			// The new page becomes the shown page and the current actionHistory.
			showPage(pages.size() - 1);
		} else if ("FlipPage".equals(order)) {
			// offset is an absolute index into pages; showPage ignores values out of range.
			showPage(detail.getInt("offset"));
		} else if ("Cbackground".equals(order)) {
			board.setBackground(detail.getInt("cBackground"));
		}
	}

	/** A stroke or shape: its first point starts it, each later point extends it, its end ends it. */
	private void replayDrawing(String order, JSONObject detail, int index, JSONObject point) {
		// Positions are scaled to the screen here, and Cursor stamps use them as they are.
		float x = (float) point.optDouble("x") * scalar;
		float y = (float) point.optDouble("y") * scalar;
		if ("Cursor".equals(order)) {
			if (index == 0) {
				canvasView.startStamp(x, y, true, 0);
			} else if (index == END) {
				canvasView.endStamp(x, y, true);
			} else {
				canvasView.continueStamp(x, y, true);
			}
			return;
		}
		int color = HexColor.parseHex(detail.optString("color", "0"));
		// A pencil's thickness is recorded as twice its width.
		int width = Math.max(1, scaled(detail, "thickness") / ("Pencil".equals(order) ? 2 : 1));
		boolean shape = "Ellipse".equals(order) || "Rect".equals(order);
		// Ellipses and rectangles are scaled when they are drawn, so they take recorded points.
		float px = shape ? x / scalar : x;
		float py = shape ? y / scalar : y;
		if (index == 0) {
			// drawMode is 11 for the rubber and 10 for every other tool, set before the stroke
			// starts.
			drawMode = "Rubber".equals(order) ? 11 : 10;
			if ("Pencil".equals(order) || "Rubber".equals(order)) {
				canvasView.startStroke(px, py, color, width, true, 0);
			} else if ("Arrow".equals(order)) {
				canvasView.startArrow(px, py, color, width, true, 0);
			} else if ("Line".equals(order)) {
				canvasView.startLine(px, py, color, width, true, 0);
			} else if ("Ellipse".equals(order)) {
				canvasView.startOval(px, py, color, width, true, 0);
			} else {
				canvasView.startRect(px, py, color, width, true, 0);
			}
		} else if (index == END) {
			if ("Pencil".equals(order) || "Rubber".equals(order)) {
				canvasView.endStroke(true);
			} else if ("Arrow".equals(order)) {
				canvasView.endArrow(px, py, true);
			} else if ("Line".equals(order)) {
				canvasView.endLine(px, py, true);
			} else if ("Ellipse".equals(order)) {
				canvasView.endOval(px, py, true);
			} else {
				canvasView.endRect(px, py, true);
			}
		} else if ("Pencil".equals(order) || "Rubber".equals(order)) {
			canvasView.continueStroke(px, py, true);
		} else if ("Arrow".equals(order)) {
			canvasView.continueArrow(px, py, true);
		} else if ("Line".equals(order)) {
			canvasView.continueLine(px, py, true);
		} else if ("Ellipse".equals(order)) {
			canvasView.continueOval(px, py, true);
		} else {
			canvasView.continueRect(px, py, true);
		}
	}

	/** Shows the page at the index: its strokes, texts and pictures. */
	private void showPage(int index) {
		// Indexes outside pages leave the board unchanged.
		if (index < 0 || index >= pages.size()) {
			return;
		}
		// The shown page's item views leave the board before the target page's are added, so only
		// one page's items are attached.
		for (View item : actionHistory.viewList) {
			board.removeView(item);
		}
		actionHistory = pages.get(index);
		for (View item : actionHistory.viewList) {
			board.addView(item);
		}
		// The canvas is raised above the re-added items.
		board.bringChildToFront(canvasView);
		canvasView.redrawAll();
	}

	/** Empties the board: one blank page on the first background. */
	public void clearScreen() {
		// Every view is removed and then the canvas is put back. Items of all pages are detached,
		// and the page list restarts with a single blank manager.
		board.removeAllViews();
		board.addView(canvasView);
		board.setBackground(1);
		pages.clear();
		actionHistory = new UndoRedoManager(board);
		pages.add(actionHistory);
		canvasView.redrawAll();
	}

	private void showTime(long position) {
		// setProgress also calls onProgressChanged, with fromUser false.
		seekBar.setProgress((int) position);
		timeText.setText(DateUtils.formatDuration(position));
	}

	public void pausePlayback() {
		playing = false;
		handler.removeCallbacks(ticker);
		// audio is null after a load failure; then only the ticker state and the play icon change.
		if (audio != null && audio.isPlaying()) {
			audio.pause();
		}
		controlView.setImageResource(R.drawable.video_player_play);
	}

	public void resumePlayback() {
		if (audio == null) {
			return;
		}
		audio.start();
		playing = true;
		controlView.setImageResource(R.drawable.video_player_pause);
		// The first tick runs on the handler's next turn, then repeats every 40 ms.
		handler.post(ticker);
	}

	/** Back to the start, paused. */
	public void resetPlayer() {
		pausePlayback();
		seekTo(0);
	}

	private void seekTo(long position) {
		if (audio == null) {
			return;
		}
		// Replayed steps are not undone one by one. When a replayed step lies after the target,
		// the board is cleared and replayed from the first step. For example, with steps replayed
		// through 5000 ms, seeking to 3000 clears the board and replays 0 to 3000. Seeking forward
		// only replays the steps in between.
		if (nextStep > 0 && steps.get(nextStep - 1).time > position) {
			clearScreen();
			nextStep = 0;
		}
		audio.seekTo((int) position);
		advance(position);
		showTime(position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.video_play_btn) {
			if (playing) {
				pausePlayback();
			} else {
				resumePlayback();
			}
		} else if (v.getId() == R.id.video_play_quit) {
			pausePlayback();
			exitDialog.show();
		}
	}

	/** A touch on the board shows the controls when they have faded, and fades them otherwise. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fadingOut = controlAlpha == 255;
			handler.sendEmptyMessage(fadingOut ? 1020 : 1030);
		}
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only drags by the user seek. Progress set by showTime reports fromUser false and is
		// ignored, so the ticker does not trigger a seek on every tick.
		if (fromUser) {
			seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Steps timed after the audio's end are replayed before pausing, so the board ends
		// complete.
		advance(Long.MAX_VALUE);
		pausePlayback();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pauses and opens the exit dialog instead of closing at once; returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pausePlayback();
			exitDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		pausePlayback();
		// Removes every pending callback and message, including the delayed 1020 from onCreate, so
		// nothing runs after the views are gone.
		handler.removeCallbacksAndMessages(null);
		if (audio != null) {
			audio.release();
		}
		canvasView.release();
		super.onDestroy();
	}
}
