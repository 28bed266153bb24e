/*
 * Shows the signed-in user's lessons and notes from the local T_VIDEO table on a two-page
 * ViewPager, each page a grid. loadVideoList splits the rows by VIDEO_TYPE into mineVideos and
 * draftVideos. onResume rereads or reconciles those lists, may start a network sync, and picks the
 * page to show; onActivityResult, which Android runs before onResume, can steer that choice
 * through showNotes. Clicks open settings, search or recording, and playVideo opens the player
 * only for downloaded entries. DownloadThread fetches and unpacks an entry's archive and reports
 * each stage through handler messages.
 */
package com.seldato.edu;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldato.edu.adapter.CustomPagerAdapter;
import com.seldato.edu.adapter.VideoAdapter;
import com.seldato.edu.adapter.VideoMineAdapter;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.imageloader.NoteData;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.pen.PenBaseActivity;
import com.seldato.edu.player.VideoPlayerActivity;
import com.seldato.edu.popup.MoreMenuPopup;
import com.seldato.edu.popup.CenterSharePopup;
import com.seldato.edu.popup.VideoLoadDialog;
import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.ui.pull.PullToRefreshGridView;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DeleteVideoTask;
import com.seldato.edu.util.SyncVideoListThread;
import com.umeng.message.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own page-change and click listener. DownloadThread never touches views; it reports
 * back through messages to handler.
 */
public class VideoActivity extends PenBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Codes sent to handler as Message.what. They are not contiguous (31 and 32 sit apart from the
	 * rest), so check any new code against all of them.
	 */
	public static final int MSG_VIDEO_UPDATED = 0;
	public static final int MSG_1 = 1;
	public static final int MSG_VIDEO_RESULT = 2;
	public static final int MSG_NOTE_RESULT = 3;
	public static final int MSG_MINE_REFRESHED = 4;

	public static final int MSG_DRAFT_REFRESHED = 5;
	public static final int MSG_6 = 6;
	public static final int MSG_7 = 7;
	public static final int MSG_8 = 8;
	public static final int MSG_NO_NETWORK = 9;
	public static final int MSG_SHARE_CLOSED = 10;
	public static final int MSG_NO_NETWORK_EDIT = 31;
	public static final int MSG_EDIT_VIDEO = 12;
	public static final int MSG_SHOW_MORE_MENU = 11;
	public static final int MSG_DELETE_VIDEO = 13;
	public static final int MSG_SHARE = 14;

	public static final int MSG_UPLOAD_DONE = 15;
	public static final int MSG_UPLOAD_FAILED = 16;
	public static final int MSG_UPLOAD_NETWORK_FAILED = 32;
	public static final int MSG_UPLOADED_SHARE = 17;
	public static final int MSG_UPLOAD = 18;
	public static final int MSG_SHOW_NO_VIDEO = 19;
	public static final int MSG_HIDE_NO_VIDEO = 20;
	public static final int MSG_SHOW_NO_DRAFT = 21;
	public static final int MSG_HIDE_NO_DRAFT = 22;
	public static final int MSG_CLOSE_LOADING = 23;

	public static final int MSG_DOWNLOADING_WORKS = 24;
	public static final int MSG_REMOVED = 25;
	public static final int MSG_26 = 26;
	public static final int MSG_DOWNLOAD_START = 27;
	public static final int MSG_DOWNLOAD_SUCCESS = 28;
	public static final int MSG_DOWNLOAD_FAILED = 29;
	public static final int MSG_30 = 30;

	/**
	 * Shared by the settings and recording launches. onActivityResult does not check the request
	 * code and reacts to any RESULT_OK.
	 */
	public static final int REQUEST_CODE = 100;
	public static final int NOTE_REQUEST_CODE = 101;

	private ViewPager viewPager;
	private CustomPagerAdapter pagerAdapter;
	private List<View> pageViews;
	private TextView cursorImage;
	/**
	 * Index of the selected page: 0 is the lesson grid and 1 the notes grid. onClick reads it to
	 * pick the slide direction and to send currPager.
	 */
	private int currentPage = 0;
	/**
	 * Width of the tab underline, half of getScreenHeight. onPageSelected moves the cursor by this
	 * many pixels per page index.
	 */
	private int cursorWidth;

	ImageView noVideoImage;
	PullToRefreshGridView mineRefreshGrid;
	private GridView mineGridView;
	VideoAdapter mineAdapter;

	ImageView noDraftImage;
	PullToRefreshGridView draftRefreshGrid;
	private GridView draftGridView;
	VideoMineAdapter draftAdapter;

	AppSettings currentVideo;
	int currentPosition;
	private LayoutInflater inflater;
	private int columnWidth;
	int itemHeight;
	ApiClient apiClient;
	VideoLoadDialog loadDialog;
	private g pushAgent;
	private RelativeLayout userCenterLayout;
	ImageView userCenterImage;
	TextView userNameText;
	private ImageView searchImage;
	private ImageView addImage;
	private TextView mineTab;
	private TextView draftTab;

	ImageLoader imageLoader;
	private String query;
	private List<Map<String, String>> videoRows;
	NoteData currentNote = null;

	private boolean loggingOut = false;
	/**
	 * loadVideoList clears and refills these same objects instead of assigning new lists; they are
	 * the lists handed to the adapters in initPages.
	 */
	List<AppSettings> mineVideos = new ArrayList();
	List<AppSettings> draftVideos = new ArrayList();
	/**
	 * Starts at 2 and becomes 3 in onCreate on larger screens; both grids use it.
	 */
	int columns = 2;
	private int horizontalSpacing = 0;

	LoadingDialog loadingDialog = null;
	CenterSharePopup sharePopup = null;
	/**
	 * Built together with the instance and started once in onCreate; a Java Thread throws if
	 * started a second time.
	 */
	Thread syncThread = new VideoActivityLoadThread(this);
	/**
	 * Set from construction until onResume ends, and again from onPause on; playVideo ignores
	 * requests while it is true.
	 */
	boolean paused = true;
	/**
	 * Time of the last back press that showed the exit toast; onKeyDown compares against it.
	 */
	private long lastBackPressTime = 0L;
	long lastSyncTime = 0L;
	/**
	 * Set by loadVideoList and sent to the settings screen as minVideos and minDrafts.
	 */
	private int mineCount = 0;
	private int draftCount = 0;
	MoreMenuPopup moreMenu = null;
	boolean mineLoaded = false;
	boolean syncedOnce = false;
	/** An upload runs. */
	boolean uploading = false;
	ImageView downloadImage = null;
	/**
	 * When true at the end of onResume, the pager opens on the notes page; it is cleared there.
	 */
	private boolean showNotes = false;
	private boolean pageChanged = false;

	public void setDownloadImage(ImageView downloadImage) {
		this.downloadImage = downloadImage;
	}

	/**
	 * DownloadThread reads currentVideo through VideoActivity.this when it runs, so set it before
	 * starting a download and leave it unchanged until the download finishes.
	 */
	public void setCurrentVideo(AppSettings currentVideo, int currentPosition) {
		this.currentVideo = currentVideo;
		this.currentPosition = currentPosition;
	}

	/**
	 * Field initializers run before onCreate, so the handler already exists when initPages passes
	 * it to both adapters.
	 */
	public Handler handler = new VideoActivityHandler(this);

	com.umeng.message.o pushListener =new VideoPushReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		this.pushAgent = g.a(this);
		this.pushAgent.i();
		this.pushAgent.a();
		this.pushAgent.a(this.pushListener);

		this.imageLoader = new ImageLoader();
		int height = StorageConfig.getInstance(this)
				.getScreenHeight();
		int width = StorageConfig.getInstance(this)
				.getScreenWidth();
		// Diagonal pixel count divided by getDpi. Example: 1920 by 1080 at 320 gives sqrt(4852800)
		// ≈ 2202.9, and 2202.9 / 320 ≈ 6.88, which is above 6.0, so the grid uses three columns.
		if (Math.sqrt(height * height + width * width)
				/ StorageConfig.peekInstance().getDpi() > 6.0D)
			this.columns = 3;
		// One gap between each pair of columns. Example: two columns with dpToPx(10) = 30 gives 30
		// * (2 - 1) = 30.
		this.horizontalSpacing = (StorageConfig.peekInstance()
				.dpToPx(10.0F) * (-1 + this.columns));
		// Column width comes from getScreenHeight minus the gaps, split evenly. Example: height =
		// 1080, two columns, 30 px of spacing gives (1080 - 30) / 2 = 525.
		this.columnWidth = ((height - this.horizontalSpacing) / this.columns);
		// Scales the column width by the height-to-width ratio, then adds 30. Example: height
		// 1080, width 1920, column 525 gives 1080 / 1920 * 525 + 30 ≈ 325.3, truncated to 325.
		this.itemHeight = (int) ((float) height / width * this.columnWidth + 30.0F);
		this.apiClient = ApiClient.getInstance();
		this.loadDialog = new VideoLoadDialog(this);
		this.viewPager = ((ViewPager) findViewById(R.id.view_pager));
		// Builds pageViews, so it must run before the pager adapter receives that list.
		initPages();
		this.pagerAdapter = new CustomPagerAdapter();
		this.pagerAdapter.setViews(this.pageViews);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(this.currentPage);
		this.viewPager.setOnPageChangeListener(this);
		this.cursorImage = ((TextView) findViewById(R.id.cursor_img));
		this.cursorWidth = (StorageConfig.peekInstance()
				.getScreenHeight() / 2);
		LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cursorParams.width = this.cursorWidth;
		cursorParams.height = StorageConfig.peekInstance()
				.dpToPx(2.5F);
		this.cursorImage.setLayoutParams(cursorParams);
		this.userCenterLayout = ((RelativeLayout) findViewById(R.id.video_user_center_rl));
		this.userCenterImage = ((ImageView) findViewById(R.id.video_user_center));
		this.userNameText = ((TextView) findViewById(R.id.video_user_name));
		this.searchImage = ((ImageView) findViewById(R.id.video_search));
		this.addImage = ((ImageView) findViewById(R.id.video_add));
		this.mineTab = ((TextView) findViewById(R.id.tab_mine));
		this.draftTab = ((TextView) findViewById(R.id.tab_draft));
		this.userCenterLayout.setOnClickListener(this);
		this.userCenterImage.setOnClickListener(this);
		this.searchImage.setOnClickListener(this);
		this.addImage.setOnClickListener(this);
		this.mineTab.setOnClickListener(this);
		this.draftTab.setOnClickListener(this);

		// The sync thread starts only after the views and handler it may use are in place.
		this.syncThread.start();
	}

	@Override
	protected void onResume() {
		// Posted rather than run here, so it executes on the main thread after this method
		// returns.
		this.handler.post(new VideoAuthorLoader(this));
		// An edited note, saved as a new one, switches the pager to the notes page below.
		if ((AppConfig.noteRecorded) && (AppConfig.noteTarget != null)) {
			this.showNotes = true;
			// Brings in the edited note saved as a new one; the task then takes the old one out.
			this.loadVideoList();
			DeleteVideoTask deleteVideoTask = new DeleteVideoTask(
					this.mineVideos, this.draftVideos,
					AppConfig.noteTarget, null, this.apiClient,
					this.handler);
			deleteVideoTask.start();
			// Handled once: later returns to the list neither delete again nor open on notes.
			AppConfig.noteRecorded = false;
		} else {
			// Rows that another screen changed, such as the player's upload, are read back.
			this.handler.sendEmptyMessage(MSG_VIDEO_RESULT);
			this.handler.sendEmptyMessage(MSG_NOTE_RESULT);
		}
		// Syncs only when a connection exists and getNetworkType returns 1. syncedOnce is passed
		// by value, so the thread cannot change this field through that argument.
		if ((CommonUtils.isNetworkConnected(this))
				&& (CommonUtils.getNetworkType(this) == 1)) {
			SyncVideoListThread syncVideoListThread = new SyncVideoListThread(
					this.mineVideos, this.draftVideos, this.handler, this,
					this.syncedOnce);
			syncVideoListThread.start();
		}
		// showNotes may already be true from onActivityResult, which runs before this method.
		if (this.showNotes)
			this.viewPager.setCurrentItem(1);
		else
			this.viewPager.setCurrentItem(0);
		// Cleared so a later resume without a new result opens on the lesson page.
		this.showNotes = false;
		// Cleared last, so playVideo stays blocked until the page and lists are set up.
		this.paused = false;
		super.onResume();
	}

	/**
	 * Returns true only if the current user has at least one T_VIDEO row. An empty result or any
	 * exception gives false.
	 */
	private boolean hasLocalVideos() {
		boolean hasVideo = false;
		try {
			List<Map<String, String>> list = DbUtils.queryList(
					"select * from T_VIDEO where USER_ID='"
							+ quoteSqlText(StorageConfig.peekInstance().getCurrentUser().getUserId())
							+ "'order by CREATE_TIME desc");
			if (list.size() > 0)
				hasVideo = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasVideo;
	}

	/**
	 * Doubles each single quote so the value stays inside a quoted SQL literal. Example: it's
	 * becomes it''s. A null value becomes the text null.
	 */
	private static String quoteSqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public void onPause() {
		super.onPause();
		this.paused = true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.video_user_center_rl:
		case R.id.video_user_center:
			Intent intent1 = new Intent(this, AppSetActivity.class);
			// Counts come from the most recent loadVideoList call, so they can lag behind a sync
			// that finished after it.
			intent1.putExtra("minVideos", this.mineCount);
			intent1.putExtra("minDrafts", this.draftCount);
			intent1.putExtra("currPager", this.currentPage);
			// The slide direction depends on the tab now shown.
			startActivityForResult(intent1, REQUEST_CODE);
			if (this.currentPage == 0)
				overridePendingTransition(R.anim.activity_from_left_in,
						R.anim.activity_from_left_out);
			else if (this.currentPage == 1)
				overridePendingTransition(R.anim.activity_from_right_in,
						R.anim.activity_from_right_out);
			break;
		case R.id.video_search:
			startActivity(new Intent(this, VideoSearchActivity.class));
			break;
		case R.id.video_add:
			// The recording screen uses the same request code as settings; its result is routed by
			// the isNoteRecorde extra, not by the code.
			startActivityForResult(new Intent(this, ScreenCAPActivity.class),
					REQUEST_CODE);
			break;
		case R.id.tab_mine:
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.tab_draft:
			this.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
		return;
	}

	/**
	 * The lesson page is added first, so it is pager index 0 and the notes page is index 1.
	 */
	private void initPages() {
		this.pageViews = new ArrayList<View>();
		this.inflater = getLayoutInflater();
		View view = this.inflater.inflate(R.layout.video_mine, null);
		this.mineRefreshGrid = ((PullToRefreshGridView) view
				.findViewById(R.id.mine_gridview));
		this.noVideoImage = ((ImageView) view.findViewById(R.id.no_video_imag));
		this.mineGridView = ((GridView) this.mineRefreshGrid
				.getRefreshableView());
		this.mineGridView.setNumColumns(this.columns);
		// Runs before either adapter is built; one call fills both mineVideos and draftVideos, and
		// the notes adapter below also uses the list filled here.
		loadVideoList();
		this.mineAdapter = new VideoAdapter(this.handler, this, this.mineVideos,
				this.mineGridView, this.columnWidth, this.itemHeight);
		this.mineGridView.setAdapter(this.mineAdapter);
		this.mineGridView.setOnItemClickListener(new VideoPersonalItemClickListener(this));
		this.pageViews.add(view);

		view = this.inflater.inflate(R.layout.video_boutique, null);
		this.draftRefreshGrid = ((PullToRefreshGridView) view
				.findViewById(R.id.boutique_gridview));
		this.noDraftImage = ((ImageView) view.findViewById(R.id.no_draft_imag));
		this.draftGridView = ((GridView) this.draftRefreshGrid
				.getRefreshableView());
		this.draftGridView.setNumColumns(this.columns);
		this.draftAdapter = new VideoMineAdapter(this.handler, this, this.draftVideos,
				this.draftGridView, this.columnWidth, this.itemHeight);
		this.draftGridView.setAdapter(this.draftAdapter);
		this.draftGridView.setOnItemClickListener(new VideoNoteItemClickListener(this));
		this.pageViews.add(view);
	}

	/** One T_VIDEO row as a lesson or note. */
	static AppSettings videoOf(Map<String, String> row) {
		// Turns one T_VIDEO row into an entry. ISDOWNLOAD and ISUPLOAD must hold integer text, or
		// parseInt throws. VIDEO_PAGES may be empty but not null.
		AppSettings video = new AppSettings();
		video.setVideoId((String) row.get("VIDEO_ID"));
		video.setNetId((String) row.get("NET_ID"));
		video.setTitle((String) row.get("VIDEO_NAME"));
		video.setFolder((String) row.get("VIDEO_PATH"));
		video.setTags((String) row.get("KEYS"));
		video.setFiles((String) row.get("VIDEO_FILES"));
		video.setAudioFile((String) row.get("VIDEO_VOICE"));
		video.setCommandFile((String) row.get("VIDEO_TEXT"));
		video.setDuration((String) row.get("VIDEO_TIME"));
		video.setVideoType((String) row.get("VIDEO_TYPE"));
		video.setScreenshot((String) row.get("SCREENSHOT_L"));
		video.setScreenshotM((String) row.get("SCREENSHOT_M"));
		video.setScreenshotS((String) row.get("SCREENSHOT_S"));
		video.setZipUrl((String) row.get("ZIP_URL"));
		video.setWebUrl((String) row.get("WEB_URL"));
		video.setGradeId((String) row.get("GRADE_ID"));
		video.setSubjectId((String) row.get("SUBJECT_ID"));
		video.setDownloaded(Integer.parseInt((String) row.get("ISDOWNLOAD")));
		video.setUploaded(Integer.parseInt((String) row.get("ISUPLOAD")));
		video.setNoteImages((String) row.get("NOTEIMAGES"));
		video.setCreateTime((String) row.get("CREATE_TIME"));
		// An empty VIDEO_PAGES becomes 0. Example: "" gives 0, and "12" gives 12.
		video.setPages(Integer.valueOf(((String) row
				.get("VIDEO_PAGES")).equals("") ? "0" : (String) row
				.get("VIDEO_PAGES")).intValue());
		return video;
	}

	final void loadVideoList() {
		// Clearing first keeps rows from an earlier call from being listed twice.
		this.mineVideos.clear();
		this.draftVideos.clear();

		// The user id is quoted with quoteSqlText; rows come back newest first, and both lists
		// keep that order.
		this.query = ("select VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,KEYS,VIDEO_FILES,VIDEO_VOICE,VIDEO_TEXT,VIDEO_TIME,VIDEO_TYPE,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,ZIP_URL,ISDOWNLOAD,GRADE_ID,SUBJECT_ID,ISUPLOAD,NOTEIMAGES,CREATE_TIME,VIDEO_PAGES,WEB_URL from T_VIDEO where USER_ID='"
				+ quoteSqlText(StorageConfig.peekInstance().getCurrentUser().getUserId())
				+ "'order by CREATE_TIME desc");
		this.videoRows = DbUtils.queryList(this.query);
		// A null or empty result leaves both lists empty and both counts at 0.
		if ((this.videoRows != null) && (this.videoRows.size() > 0)) {
			int rowCount = this.videoRows.size();
			for (int i = 0; i < rowCount; i++) {
				Map<String, String> row = (Map) this.videoRows.get(i);
				AppSettings video = videoOf(row);
				// Only the exact type "note" goes to the notes list; any other value, null
				// included, goes to the lesson list.
				if ("note".equals(video.getVideoType())) {
					this.draftVideos.add(video);
				} else {
					this.mineVideos.add(video);
				}
			}
		}
		this.mineCount = this.mineVideos.size();
		this.draftCount = this.draftVideos.size();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.pageChanged = true;
		TranslateAnimation animation = null;
		// The cursor slides from the old page's offset to the new one. Example: with cursorWidth
		// 540, moving from page 0 to page 1 animates x from 0 to 540.
		switch (position) {
		case 0:
			this.draftTab.setTextColor(Color.parseColor("#cedaf0"));
			this.mineTab.setTextColor(Color.parseColor("#ffffff"));
			if (this.currentPage == 1) {
				animation = new TranslateAnimation(this.cursorWidth, 0.0F,
						0.0F, 0.0F);
			} else if (this.currentPage == 2) {
				animation = new TranslateAnimation(this.cursorWidth * 2, 0.0F,
						0.0F, 0.0F);
			}
			break;
		case 1:
			this.draftTab.setTextColor(Color.parseColor("#ffffff"));
			this.mineTab.setTextColor(Color.parseColor("#cedaf0"));
			if (this.currentPage == 0) {
				animation = new TranslateAnimation(0.0F, this.cursorWidth,
						0.0F, 0.0F);
			} else if (this.currentPage == 2) {
				animation = new TranslateAnimation(this.cursorWidth * 2,
						this.cursorWidth, 0.0F, 0.0F);
			}
			break;
		case 2:
			if (this.currentPage == 0) {
				animation = new TranslateAnimation(0.0F,
						this.cursorWidth * 2, 0.0F, 0.0F);
			} else if (this.currentPage == 1) {
				animation = new TranslateAnimation(this.cursorWidth,
						this.cursorWidth * 2, 0.0F, 0.0F);
			}
			break;
		}

		// Updated only after the animation is chosen, because the start offset depends on the old
		// page.
		this.currentPage = position;
		// setFillAfter keeps the cursor at its end position once the 300 ms slide finishes.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		this.cursorImage.startAnimation(animation);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// On RESULT_OK the returned intent must carry extras. A missing isNoteRecorde key reads as
		// false and refreshes the lesson list.
		if (resultCode == RESULT_OK) {
			this.showNotes = data.getExtras().getBoolean(
					"isNoteRecorde");
			if (this.showNotes)
				this.handler.sendEmptyMessage(MSG_NOTE_RESULT);
			else
				this.handler.sendEmptyMessage(MSG_VIDEO_RESULT);
		}
	}

	public void playVideo(AppSettings video, String listType,
			boolean replace) {
		// Requests made while paused, or with a null entry, are dropped silently.
		if ((this.paused) || (video == null))
			return;
		try {
			// Entries not marked downloaded are ignored here and the player is not opened.
			if (video.getDownloaded() == 1) {
				// Replaces only the first matching videoId in mineVideos, so the list holds the
				// object passed in.
				if ((replace) && ("PERSONAL".equals(listType))) {
					for (int i = 1; i < this.mineVideos.size(); i++) {
						if ((this.mineVideos.get(i)).getVideoId().equals(
								video.getVideoId())) {
							this.mineVideos.set(i, video);
							break;
						}
					}
				}
				// The player receives the entry as the Serializable VIDEO and the list name as
				// VIDEO_TYPE.
				Intent intent = new Intent(this, VideoPlayerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("VIDEO", video);
				bundle.putString("VIDEO_TYPE", listType);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} catch (Exception e) {
			// Any failure, including a failed launch, is only printed; the caller gets no signal.
			System.out.println("error");
		}
	}

	void showDeleteDialog(AppSettings video) {
		// Wraps the single entry in a list for the confirm listener.
		ArrayList<AppSettings> videoList = new ArrayList<AppSettings>();
		videoList.add(video);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The prompt differs for notes and for lessons; the confirm action is the same listener.
		if ("note".equals(video.getVideoType()))
			builder.setMessage(R.string.isdelete_note);
		else
			builder.setMessage(R.string.isdelete_video);
		builder.setTitle(R.string.alert_dialog_title);
		builder.setPositiveButton(R.string.alert_positive_text,
				new VideoRemoveConfirmListener(this, video, videoList));
		builder.setNegativeButton(R.string.alert_negative_text,
				new VideoDialogDismissListener(this));
		builder.create().show();
	}

	public void logout() {
		// Set before the stack is cleared, so onDestroy skips exitProcess and the login screen
		// survives.
		this.loggingOut = true;
		ActivityStack.getInstance().finishAllExcept(VideoActivity.class);
		startActivity(new Intent(this, LoginActivity.class));
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The pen and Bluetooth managers come from PenBaseActivity; each is stopped or closed only
		// if it was created.
		if (this.penManager != null)
			this.penManager.stop();
		if (this.bleManager != null)
			this.bleManager.close();
		this.macAddress = null;
		this.penDataManager = null;
		this.pushAgent.b();
		// Closing this screen by any path other than logout ends the whole process.
		if (!this.loggingOut) {
			ActivityStack.getInstance().exitProcess();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		// Key code 4 is Android's KEYCODE_BACK.
		case 4:
			// Only ACTION_DOWN (0) is timed. Example: a press at 10000 ms shows the toast; a
			// second press at 11500 ms is within 2000 ms and exits; a press at 12500 ms would show
			// the toast again and reset the timer.
			if (event.getAction() == 0)
				if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
					showThrottledToast(R.string.again_exit);
					this.lastBackPressTime = System.currentTimeMillis();
				} else {
					ActivityStack.getInstance().exitProcess();
				}
			// The back key is always consumed, on both down and up, so the default finish never
			// runs.
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * Downloads currentVideo's zip into the temp directory, unpacks it under the personal
	 * directory, and marks the row downloaded. It reports start, success or failure to handler.
	 */
	class DownloadThread extends Thread {
		private String zipPath;
		/**
		 * Read when the thread object is constructed, not when it runs.
		 */
		private String unzipDir = StorageConfig.peekInstance().getPersonalDir();
		float progress;
		int lastRead;
		int totalSize;

		DownloadThread() {
		}

		@Override
		public void run() {
			File zipFile = null;
			OutputStream outputStream = null;
			InputStream inputStream = null;
			HttpURLConnection connection = null;
			try {
				// Uses a 15-second connect timeout; no read timeout is set.
				connection = (HttpURLConnection) new URL(VideoActivity.this.currentVideo.getZipUrl()).openConnection();
				connection.setConnectTimeout(15000);
				connection.setUseCaches(false);
				connection.setDoInput(true);
				inputStream = connection.getInputStream();
				// Example: folder abc gives the temp directory path followed by abc.zip.
				this.zipPath = (StorageConfig.peekInstance().getTempDir() + VideoActivity.this.currentVideo
						.getFolder() + ".zip");
				zipFile = new File(this.zipPath);
				outputStream = new FileOutputStream(zipFile);
				byte[] buffer = new byte[4096];
				// Sent once the response stream is open, before any bytes are copied.
				VideoActivity.this.handler.sendEmptyMessage(MSG_DOWNLOAD_START);
				int len = inputStream.read(buffer);
				while (len != -1) {
					outputStream.write(buffer, 0, len);
					len = inputStream.read(buffer);
				}
				outputStream.flush();
				// Unpacks into the personal directory plus the folder and a separator. On failure
				// that folder is removed before the error is raised.
				if (!CommonUtils.unzipFile(
						this.zipPath,
						this.unzipDir
								+ VideoActivity.this.currentVideo
										.getFolder() + File.separator)) {
					CommonUtils.deleteFile(
							this.unzipDir
									+ VideoActivity.this.currentVideo
											.getFolder() + File.separator,
							true);
					// Thrown so that failure runs the same cleanup and failure message as a
					// network error.
					throw new Exception(VideoActivity.this.resources
							.getString(R.string.works_unzip_failed));
				}
				// The row is updated only after a successful unpack. If the update fails, the
				// unpacked folder is removed, so disk and table agree.
				if (!DbUtils
						.execSql("update T_VIDEO set ISDOWNLOAD=1 where VIDEO_ID='"
								+ quoteSqlText(VideoActivity.this.currentVideo
										.getVideoId()) + "'")) {
					CommonUtils.deleteFile(
							this.unzipDir
									+ VideoActivity.this.currentVideo
											.getFolder() + File.separator,
							true);
					throw new Exception(VideoActivity.this.resources
							.getString(R.string.update_db_failed));
				}
				// ISDOWNLOAD maps to downloaded in loadVideoList, so the in-memory copy matches the
				// row just updated.
				VideoActivity.this.currentVideo.setDownloaded(1);
				VideoActivity.this.handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
				// zipFile stays null if the connection or stream failed before the file was
				// created.
				if (zipFile != null) {
					zipFile.delete();
				}
				VideoActivity.this.handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
			} finally {
				// Clears the temp directory after success or failure alike.
				CommonUtils.deleteFile(StorageConfig.peekInstance().getTempDir(), false);
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e) {
				}
				// connection is null if the URL or openConnection failed; the catch absorbs that.
				try {
					connection.disconnect();
				} catch (Exception e) {
				}
			}
		}
	}
}
