/*
 * Runs a recording screen: it builds the toolbar and popups, keeps a list of page views stacked in
 * one frame with only the current one visible, and sends clicks, pen strokes and imports to that
 * page. Recording is a start and pause cycle over an audio recorder, whose segments the command
 * recorder adds up for the on-screen clock. Saving, importing and catalogue loading run on worker
 * threads and report back through handler messages, and a saved note is parsed into item lists,
 * one per page, that the handler then loads. Closing pauses any running segment and resets the
 * command recorder.
 */
package com.seldato.edu.record;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.adapter.CameraImageAdapter;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.pen.PenBaseActivity;
import com.seldato.edu.pen.PenConnectActivity;
import com.seldato.edu.popup.DrawToolPopup;
import com.seldato.edu.popup.FodderPopup;
import com.seldato.edu.popup.GradeSetDialog;
import com.seldato.edu.popup.HintDialog;
import com.seldato.edu.popup.RecordFloatPopup;
import com.seldato.edu.popup.SavePopup;
import com.seldato.edu.popup.StrokeSetPopup;
import com.seldato.edu.popup.ToolboxPopup;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.sync.android.SyncStreamingService;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;
import com.seldato.edu.util.HexColor;
import com.seldato.edu.util.SyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records a lesson: pages of board (DrawHost) drawn on with the tools, with the teacher's voice.
 * Every finished action goes through the page's OperationHistory to the session's CommandRecorder,
 * stamped with its time on the recorded audio. A new lesson starts with the grade and subject; the
 * extra noteBean opens a saved note for more work. Saving writes the session folder and one
 * T_VIDEO row, and answers RESULT_OK with isNoteRecorde.
 */
public class ScreenCAPActivity extends PenBaseActivity implements View.OnClickListener {
	/**
	 * These statics outlive the activity: onDestroy and recover clear recording and isRecording
	 * themselves, and needsStop through finishRecording; the others keep their values into the
	 * next screen.
	 */
	public static boolean skipPending;
	/**
	 * lineColor is written by the colour popup and, being static, carries over to the next screen.
	 */
	public static int strokeWidth = 4;
	public static int lineColor = Color.BLACK;
	public static boolean pptMode;
	public static boolean materialSelected;
	public static boolean importingImages;
	/** A recording exists in this session. */
	public static boolean recording;
	/** A recording segment is running and must be stopped before saving. */
	public static boolean needsStop;
	/** The user has the recording running: a pause for a prompt keeps it, so Cancel resumes. */
	public static boolean isRecording;

	public ActivityHandler handler;
	public final Handler timerHandler = new Handler();
	public LoadingDialog progressDialog;
	public View undoButton, redoButton;
	public ImageView toolIcon;
	/**
	 * showPage sets both fields to the visible page; recover clears screenView alone before adding
	 * the first page again.
	 */
	public DrawHost screenView;
	public DrawHost drawContainer;
	public CommandRecorder commandRecorder;
	public AudioRecorder recordSession;
	public final List<DrawHost> pages = new ArrayList<DrawHost>();
	public int pageIndex;
	/**
	 * One item list per page of a loaded note, filled by loadNote in page order.
	 */
	public final List<ArrayList<DrawItem>> pageRecords = new ArrayList<ArrayList<DrawItem>>();
	/** The background of a loaded note. */
	public int boardConfig = 1;
	public AppSettings noteTarget;
	public boolean isNoteRecorded;
	public List<String> importFiles = new ArrayList<String>();
	public int importCount;
	public CameraImageAdapter importPanel;
	public final List<String> importedPaths = new ArrayList<String>();
	public ImageLoader itemLoader;
	/** Pen input: its records arrive on dataListener and are handled on penHandler. */
	public PenDataListener dataListener;
	public final Handler penHandler = new Handler();
	public DrawRecorder drawRecorder;
	public int skipCount = 3;
	public ImageItem imageItem;
	public final int imageSource = R.drawable.cursor;
	public ScreenCAPActivity context;
	/** The Sync board: its streaming service, the board, and whether the service is bound. */
	public static SyncStreamingService syncService;
	public static BluetoothDevice bluetoothDevice;
	public boolean syncConnected;
	public LoadingDialog loadingDialog;
	private BluetoothServiceConnection syncConnection;

	/** Holds the views of a page thumbnail. */
	public static class ViewHolder {
	}

	private FrameLayout container;
	private TextView timeText;
	private TextView pageText;
	private ImageView recordButton;
	private DrawToolPopup drawToolPopup;
	private ToolboxPopup toolboxPopup;
	private StrokeSetPopup strokeSetPopup;
	private FodderPopup fodderPopup;
	private RecordFloatPopup recordFloatPopup;
	private PopupWindow colorPopup;
	/**
	 * Posted when recording starts or resumes and removed on pause.
	 */
	private final Runnable timerTask = new TimerRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		handler = new ActivityHandler(this);
		commandRecorder = CommandRecorder.getInstance();
		recordSession = new AudioRecorder();
		itemLoader = new ImageLoader();
		context = this;
		drawRecorder = new DrawRecorder();
		dataListener = new PenDataListener(this);
		// The same listener is given to the base activity, the pen manager and, when there is one,
		// the LE manager, so pen data reaches this screen whichever link is in use.
		setDataListener(dataListener);
		penManager.setDataListener(dataListener);
		if (bleManager != null) {
			bleManager.setDataListener(dataListener);
			// An LE pen's events reach the screen that listens last: from now on, this one.
			bleManager.setActionListener(this);
		}
		// Only in sync mode with a chosen pen: a loading notice is posted and the streaming
		// service bound; onDestroy unbinds it only when syncConnection was set here.
		if (AppConfig.syncMode && AppConfig.selectedPenAddress != null) {
			penHandler.post(new ShowLoadingTask(this));
			syncConnection = new BluetoothServiceConnection(this);
			bindService(new Intent(this, SyncStreamingService.class), syncConnection, BIND_AUTO_CREATE);
		}
		container = (FrameLayout) findViewById(R.id.paint_pager);
		timeText = (TextView) findViewById(R.id.rec_time_tv);
		pageText = (TextView) findViewById(R.id.page_text);
		recordButton = (ImageView) findViewById(R.id.rec_btn);
		toolIcon = (ImageView) findViewById(R.id.opttype_btn);
		undoButton = findViewById(R.id.front_btn);
		redoButton = findViewById(R.id.next_btn);
		ImageView strokeIcon = (ImageView) findViewById(R.id.stroke_btn);
		ImageView toolboxIcon = (ImageView) findViewById(R.id.toolbox_btn);
		drawToolPopup = new DrawToolPopup(this, toolIcon);
		toolboxPopup = new ToolboxPopup(toolIcon, this);
		strokeSetPopup = new StrokeSetPopup(this, strokeIcon, toolboxIcon);
		fodderPopup = new FodderPopup(this, toolIcon);
		recordFloatPopup = new RecordFloatPopup(this);
		for (int id : new int[] { R.id.opttype_btn, R.id.toolbox_btn, R.id.stroke_btn, R.id.color_btn,
				R.id.fodder_btn, R.id.front_btn, R.id.next_btn, R.id.rec_btn, R.id.save_btn, R.id.pre_btn,
				R.id.page_text }) {
			findViewById(id).setOnClickListener(this);
		}
		recordButton.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				recordFloatPopup.showAnchored(v);
				return true;
			}
		});
		// Messages 91 and 93 are the ones onClick sends for an empty undo list and an empty redo
		// list; they are sent here while no page has any history yet.
		handler.sendEmptyMessage(91);
		handler.sendEmptyMessage(93);
		// The first page is added before a note is loaded, since loadNote fills this page and adds
		// the rest.
		addPage();

		noteTarget = (AppSettings) getIntent().getSerializableExtra("noteBean");
		if (noteTarget != null) {
			// The edit is saved as a new note in the old one's grade and subject; the list then
			// deletes the old one.
			AppSettings lesson = new AppSettings();
			lesson.setGradeId(noteTarget.getGradeId());
			lesson.setSubjectId(noteTarget.getSubjectId());
			StorageConfig.peekInstance().setCurrentLesson(lesson);
			loadNote();
		} else if (CatalogManager.getInstance().getGrades().isEmpty()) {
			// Started (by another app) before the list ever brought the catalogue: it comes first.
			new SyncTask(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The check is repeated after the fetch: if the catalogue is still empty, the
					// fetch brought nothing, and the screen closes with a no-network toast.
					if (CatalogManager.getInstance().getGrades().isEmpty()) {
						showToast(R.string.no_network);
						finish();
					} else {
						new GradeSetDialog(ScreenCAPActivity.this).show();
					}
				}
			}).start();
		} else {
			new GradeSetDialog(this).show();
		}
	}

	/** Adds a page after the others and shows it; a page after the first is recorded. */
	public void addPage() {
		DrawHost page = new DrawHost(this);
		// The pen's points follow the page's size from the moment the page is laid out.
		page.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
				penDataManager.setScreenSize(right - left, bottom - top));
		container.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		pages.add(page);
		// pageIndex still names the page shown before, since showPage changes it only afterwards,
		// so the recorder is given the index of the page shown until now.
		if (pages.size() > 1) {
			commandRecorder.addNewPage(pageIndex);
		}
		// Shown with record set to false, so only the new-page command is written, not a flip as
		// well.
		showPage(pages.size() - 1, false);
	}

	/** Shows the page at index; other pages stay laid out, hidden. */
	private void showPage(int index, boolean record) {
		// The tool carries over from the page being left; with no page yet it starts as 10, the
		// pencil.
		int operate = screenView == null ? 10 : screenView.getOperate();
		pageIndex = index;
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
		}
		screenView = drawContainer = pages.get(index);
		screenView.setOperate(operate);
		// Example: the second of three pages reads 2/3.
		pageText.setText((index + 1) + "/" + pages.size());
		if (record) {
			commandRecorder.addFlipPage(index);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.opttype_btn:
			drawToolPopup.show(v, screenView);
			break;
		case R.id.toolbox_btn:
			toolboxPopup.show(v, screenView);
			break;
		case R.id.stroke_btn:
			strokeSetPopup.show(v, 0);
			break;
		case R.id.color_btn:
			showColors(v);
			break;
		case R.id.fodder_btn:
			fodderPopup.show(v, screenView);
			break;
		case R.id.front_btn:
			// Undo and redo act on the visible page's own history; the message then tells whether
			// the list just acted on is empty (91 or 93) or not (92 or 94).
			screenView.commandHistory.undo(screenView.board);
			handler.sendEmptyMessage(screenView.commandHistory.getUndoList().isEmpty() ? 91 : 92);
			break;
		case R.id.next_btn:
			screenView.commandHistory.redo(screenView.board);
			handler.sendEmptyMessage(screenView.commandHistory.redoList.isEmpty() ? 93 : 94);
			break;
		case R.id.rec_btn:
			// needsStop marks a running segment, so one button toggles: a running segment is
			// paused and isRecording cleared; otherwise recording starts or resumes.
			if (needsStop) {
				finishRecording();
				isRecording = false;
			} else {
				resumeRecording();
			}
			break;
		case R.id.save_btn:
			new SavePopup(this, StorageConfig.peekInstance().getCurrentLesson()).show(v);
			break;
		case R.id.pre_btn:
			// Both directions record the flip, unlike adding a page.
			if (pageIndex > 0) {
				showPage(pageIndex - 1, true);
			}
			break;
		case R.id.page_text:
			// Moving past the last page adds a new one instead of flipping, so the page counter
			// also serves as the add-page button.
			if (pageIndex < pages.size() - 1) {
				showPage(pageIndex + 1, true);
			} else {
				addPage();
			}
			break;
		}
	}

	/** The pen colours. */
	private void showColors(View anchor) {
		// Built once and reused; its focusable window closes on a touch outside it or after a
		// pick.
		if (colorPopup == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.float_colorset, null);
			int[][] colors = { { R.id.color_black, Color.BLACK }, { R.id.color_blue, Color.BLUE },
					{ R.id.color_green, Color.rgb(0, 160, 0) }, { R.id.color_purple, Color.rgb(128, 0, 128) },
					{ R.id.color_red, Color.RED }, { R.id.color_yellow, Color.YELLOW } };
			for (final int[] color : colors) {
				view.findViewById(color[0]).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						lineColor = color[1];
						colorPopup.dismiss();
					}
				});
			}
			colorPopup = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, true);
			colorPopup.setOutsideTouchable(true);
		}
		colorPopup.showAsDropDown(anchor);
	}

	public void onTimerTick() {
		// The total of the finished segments plus, while a segment runs, the time since it began:
		// 60000 ms stored and a segment 5000 ms old show 65000 ms.
		long elapsed = commandRecorder.getElapsed()
				+ (needsStop ? System.currentTimeMillis() - commandRecorder.getSessionStart() : 0);
		timeText.setText(DateUtils.formatDuration(elapsed));
	}

	/** The pen starts writing: its pointer hides, and its strokes follow the page's size. */
	public void prepareDrawing() {
		// Set here as well as on layout, so points scale to the visible page's current size.
		penDataManager.setScreenSize(screenView.getWidth(), screenView.getHeight());
		if (imageItem != null) {
			imageItem.setVisibility(View.INVISIBLE);
		}
	}

	/** The pen was lifted: its stroke is painted and recorded. */
	void endPenStroke() {
		drawRecorder.endStroke(10);
		// The stroke just ended is the last item in the recorder's list; it is painted into the
		// bitmap before it joins the history, then message 93 is sent, the one onClick uses for an
		// empty redo list.
		DrawItem stroke = drawRecorder.items.get(drawRecorder.items.size() - 1);
		screenView.board.paint(stroke);
		screenView.commandHistory.addAction(stroke);
		handler.sendEmptyMessage(93);
	}

	/** Starts or resumes the recording: the audio, the timeline and the time shown. */
	public void resumeRecording() {
		recordSession.startRecording();
		// The segment start must be set before the timer is posted, since each tick measures the
		// running segment from it.
		commandRecorder.setSessionStart(System.currentTimeMillis());
		commandRecorder.setRecording(true);
		recording = isRecording = needsStop = true;
		recordButton.setImageResource(R.drawable.rec_pause_bt);
		timerHandler.post(timerTask);
	}

	/** Pauses the recording: the audio segment ends and its time is added to the lesson. */
	public void finishRecording() {
		// Returns at once when no segment runs, so save, back, recover and destroy can each call
		// it without checking first.
		if (!needsStop) {
			return;
		}
		recordSession.stopRecording();
		// Adds the segment to the total before recording is cleared, so the last onTimerTick shows
		// that total with no running part.
		commandRecorder.accumulateElapsed();
		commandRecorder.setRecording(false);
		needsStop = false;
		timerHandler.removeCallbacks(timerTask);
		onTimerTick();
		recordButton.setImageResource(R.drawable.rec_start_bt);
	}

	/**
	 * Saves the lesson, or the note with each page's picture as &lt;i&gt;.pdt, on a worker
	 * thread; the answer comes back as message 80 (saved) or 100 (failed).
	 */
	public void saveRecording(boolean isDraft) {
		// Any running segment is closed first, so its time is counted in what is saved.
		finishRecording();
		isNoteRecorded = isDraft;
		if (isDraft) {
			for (int i = 0; i < pages.size(); i++) {
				DrawHost page = pages.get(i);
				// Each page, hidden or not, is drawn into a bitmap of its current size (at least 1
				// by 1) and written as folder + index + .pdt, so the first page becomes 0.pdt; a
				// page that fails to write is skipped after its stack trace is printed.
				Bitmap shot = Bitmap.createBitmap(Math.max(page.getWidth(), 1), Math.max(page.getHeight(), 1),
						Bitmap.Config.ARGB_8888);
				page.draw(new Canvas(shot));
				try {
					OutputStream out = new FileOutputStream(commandRecorder.getFolder() + i + ".pdt");
					out.write(BitmapUtil.compress(shot, 500));
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		new ProgressDialogThread(this).start();
		handler.sendEmptyMessage(96);
	}

	/** Starts over: the session's pages, commands and audio are dropped. */
	public void recover() {
		finishRecording();
		// The session folder is deleted before the recorder is reset and fetched again, then every
		// page view is dropped.
		CommonUtils.deleteFile(commandRecorder.getFolder(), true);
		commandRecorder.reset();
		commandRecorder = CommandRecorder.getInstance();
		recordSession = new AudioRecorder();
		recording = isRecording = false;
		container.removeAllViews();
		pages.clear();
		// Clearing screenView makes addPage start the fresh page with the default tool, and as the
		// only page it writes no new-page record.
		screenView = null;
		addPage();
		handler.sendEmptyMessage(91);
		handler.sendEmptyMessage(93);
		onTimerTick();
	}

	public void importImage(String path) {
		progressDialog = new LoadingDialog(this, R.string.image_inputing);
		progressDialog.show();
		new Thread(new SaveRecordTask(this, path)).start();
	}

	public void importImages(List<String> paths, CameraImageAdapter adapter) {
		importFiles = paths;
		// importCount starts at 0 for each batch.
		importCount = 0;
		importPanel = adapter;
		progressDialog = new LoadingDialog(this, R.string.image_inputing);
		progressDialog.show();
		new Thread(new SaveRecordsTask(this, paths)).start();
	}

	/** Downloads the chosen document pages onto the board. */
	public void addMaterialImages(List<TaskInfo> items) {
		// Only the items marked selected go to the worker, together with their count.
		List<TaskInfo> chosen = new ArrayList<TaskInfo>();
		for (TaskInfo item : items) {
			if (item.getSelected()) {
				chosen.add(item);
			}
		}
		progressDialog = new LoadingDialog(this, R.string.image_inputing);
		progressDialog.show();
		new Thread(new ImportListRunnable(this, chosen.size(), chosen)).start();
	}

	/** A downloaded picture (message obj: its path) goes on the board. */
	public void onImportMessage(Message msg) {
		String path = (String) msg.obj;
		// The picture is named after the last part of its path and gets the next id from the
		// command recorder.
		screenView.addFileItem(itemLoader, path, new File(path).getName(), commandRecorder.nextId());
	}

	public void onImportFinished() {
		// May be called from a worker, so the flag reset and the dismissal run on the UI thread;
		// the dialog is dismissed only if it is still showing.
		runOnUiThread(new Runnable() {
			public void run() {
				materialSelected = false;
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	public void selectWork(TaskInfo item) {
		progressDialog = new LoadingDialog(this, R.string.image_inputing);
		progressDialog.show();
		new Thread(new ImportRunnable(this, item)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		progressDialog = new LoadingDialog(this, R.string.image_inputing);
		progressDialog.show();
		// Request code 200 gets LoadImageTask with the returned intent, and any other code gets
		// ThumbnailLoaderRunnable; results other than RESULT_OK return before any dialog shows.
		new Thread(requestCode == 200 ? new LoadImageTask(this, data) : new ThumbnailLoaderRunnable(this)).start();
	}

	/**
	 * Reads the note's commands back into one list of items per page (strokes, shapes, texts and
	 * pictures) and its background, and loads them onto the pages.
	 */
	private void loadNote() {
		String folder = StorageConfig.peekInstance().getPersonalDir() + noteTarget.getFolder() + File.separator;
		// The first page's list exists before any command, so items that come before a NewPage
		// belong to page one.
		ArrayList<DrawItem> page = new ArrayList<DrawItem>();
		pageRecords.add(page);
		try {
			File file = new File(folder + noteTarget.getCommandFile());
			byte[] bytes = new byte[(int) file.length()];
			InputStream in = new FileInputStream(file);
			// Reads until the buffer is full, since one read may return fewer bytes than asked;
			// the buffer is sized from the file's length.
			for (int done = 0, n; done < bytes.length && (n = in.read(bytes, done, bytes.length - done)) != -1;) {
				done += n;
			}
			in.close();
			JSONArray commands = new JSONObject(new String(bytes, "UTF-8")).getJSONArray("Commands");
			for (int i = 0; i < commands.length(); i++) {
				JSONObject command = commands.getJSONObject(i);
				String order = command.optString("order");
				JSONObject detail = command.optJSONObject("detail");
				// NewPage and CopyPage are handled alike: each starts a new empty list that the
				// following items go into.
				if ("NewPage".equals(order) || "CopyPage".equals(order)) {
					page = new ArrayList<DrawItem>();
					pageRecords.add(page);
				} else if ("Cbackground".equals(order)) {
					boardConfig = detail.getInt("cBackground");
				} else if (detail != null) {
					// Commands with a detail but an order readItem does not know give null and are
					// dropped.
					DrawItem item = readItem(order, command.optInt("mid"), detail, folder);
					if (item != null) {
						page.add(item);
					}
				}
			}
		} catch (Exception e) {
			// Any read or parse failure stops the loop, and the pages read so far are still loaded
			// below.
			e.printStackTrace();
		}
		// Each page is loaded, and so recorded again, in turn; the editing starts on the first.
		for (int i = 0; i < pageRecords.size(); i++) {
			if (i > 0) {
				addPage();
			}
			// handleMessage is called directly, not sent, so message 95 is handled for the page
			// just made current before the next page is added.
			handler.handleMessage(handler.obtainMessage(95));
		}
		// The flip back to page one is recorded only when there is more than one page.
		showPage(0, pages.size() > 1);
	}

	/** One saved stroke, shape, text or picture, or null for other commands. */
	private static DrawItem readItem(String order, int mid, JSONObject detail, String folder) throws Exception {
		String[] orders = { "Pencil", "Rubber", "Rect", "Ellipse", "Arrow", "Line", "AddText", "AddImage" };
		int[] types = { 10, 11, 12, 13, 14, 16, 20, 30 };
		int[] kinds = { 1, 1, 7, 5, 6, 4, 2, 3 };
		// The three arrays are read side by side at the order's index: Ellipse is index 3, which
		// gives type 13 and kind 5.
		int index = Arrays.asList(orders).indexOf(order);
		if (index < 0) {
			return null;
		}
		DrawItem item = new DrawItem(kinds[index]);
		item.setId(mid);
		item.setOptType(types[index]);
		if (types[index] == 20) {
			// A text keeps its position, words, colour, size and box, and gets no points or paint.
			item.setPosition(new float[] { (float) detail.getDouble("x"), (float) detail.getDouble("y") });
			item.setWords(detail.getString("words"));
			item.setFontColor(HexColor.parseHex(detail.getString("fontColor")));
			item.setFontSize(detail.getInt("fontSize"));
			item.setContainerWidth(detail.getInt("width"));
			item.setContainerHeight(detail.getInt("height"));
			return item;
		}
		if (types[index] == 30) {
			item.setPosition(new float[] { (float) detail.getDouble("x"), (float) detail.getDouble("y") });
			item.setOptData(detail.getString("source"));
			item.setBitmap(BitmapUtil.decodeBitmap(folder + detail.getString("source"), false));
			// A picture whose file cannot be decoded gives null, so it is left off the page.
			return item.getBitmap() == null ? null : item;
		}
		// One paint serves every shape field of the item. Example: a Pencil thickness of 8 gives
		// width 4, other tools keep 8, and a missing thickness gives 2, or 1 for a Pencil.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(HexColor.parseHex(detail.optString("color", "0")));
		// A pencil's thickness is recorded as twice its width.
		paint.setStrokeWidth((float) detail.optDouble("thickness", 2) / (index == 0 ? 2 : 1));
		if (types[index] == 11) {
			// CLEAR makes the rubber's stroke erase to transparent in the page bitmap.
			paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
		}
		item.setPencilPaint(paint);
		item.setRectPaint(paint);
		item.setOvalPaint(paint);
		item.setArrowPaint(paint);
		item.setRedLinePaint(paint);
		JSONArray data = detail.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject point = data.getJSONObject(i);
			// Only x and y are read; the other two floats and the point's time are 0.
			float[] at = { (float) point.getDouble("x"), (float) point.getDouble("y"), 0, 0 };
			item.getPoints().add(at);
			item.getRectPoints().add(at);
			item.getOvalPoints().add(at);
			item.getArrowPoints().add(at);
			item.getRedLinePoints().add(at);
			item.getPointTimes().add(0L);
		}
		return item;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed: the running segment is paused and the hint dialog decides what
			// follows.
			finishRecording();
			new HintDialog(this).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** A pen link lost while recording ends as it does on the pen screen, which then offers the search again. */
	@Override
	protected void handleStateChanged() {
		switch (connectionState) {
		// States 0, 2, 3 and -1 all count as a lost link; any other state is ignored.
		case 0: case 2: case 3:
		case -1:
			endLostLink();
			PenConnectActivity.connected = false;
			remoteDevice = null;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		finishRecording();
		// Pending ticks and handler messages are removed so none reach the closed screen; the
		// recorder is reset, and the sync service is unbound only if onCreate bound it.
		timerHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		recording = isRecording = false;
		commandRecorder.reset();
		if (syncConnection != null) {
			unbindService(syncConnection);
		}
		super.onDestroy();
	}
}
