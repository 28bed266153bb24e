/*
 * Loads the catalog's grade phases and subjects into word lists and restores the saved search
 * history. It wires the text box, hot-word grid, history list and result grid to listener and
 * handler classes that share this activity's fields. A search runs in a SearchThread off the UI
 * thread, which queries T_VIDEO for the current user and hands the rows back through
 * runOnUiThread. There videoList is refilled and one of two display tasks runs.
 */
package com.seldato.edu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.seldato.edu.adapter.SearchHistoryAdapter;
import com.seldato.edu.adapter.SearchHotAdapter;
import com.seldato.edu.adapter.VideoGridAdapter;
import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.player.VideoPlayerActivity;
import com.seldato.edu.popup.VideoLoadDialog;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the user's lessons and notes while the words are typed: a grade phase or subject name
 * finds the lessons filed under it, other words those whose title or tags hold them. Hot words are
 * the subjects; searched words are kept as history.
 */
public class VideoSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed to all three adapters, so messages from grid, hot-word and history cells all arrive
	 * at VideoSearchHandler.
	 */
	public Handler handler = new VideoSearchHandler(this);
	EditText searchEditText;
	String keyword;
	String lastQuery;
	String selectedGrade = "";
	String selectedSubject = "";
	final ArrayList<String> historyList = new ArrayList<String>();
	/** The grade phases, searched by id and kept out of the history. */
	final List<String> pendingKeyword = new ArrayList<String>();
	/**
	 * Holds each subject name once across all grades, in the order first met, so a subject listed
	 * under several grades appears once.
	 */
	final ArrayList<String> hotKeywords = new ArrayList<String>();
	SearchHistoryAdapter historyAdapter;
	String searchHistory = "";
	SharedPreferences prefs;
	View historyLayout;
	ImageView cleanImage;
	View backText, cancelText;
	boolean autoLoad;
	VideoGridAdapter gridAdapter;
	View searchLayout;
	GridView searchGridView;
	/**
	 * The backing list of gridAdapter. SearchThread's posted runnable refills it, only on the UI
	 * thread.
	 */
	final List<AppSettings> videoList = new ArrayList<AppSettings>();
	VideoLoadDialog helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_search);
		// Catalog order is kept: each grade name goes to pendingKeyword as it comes, and each
		// subject name goes to hotKeywords only the first time it is met.
		for (SubjectNode grade : CatalogManager.getInstance().getGrades()) {
			pendingKeyword.add(grade.getSubtitle());
			if (grade.getChildren() != null) {
				for (SubjectNode subject : grade.getChildren()) {
					if (!hotKeywords.contains(subject.getSubtitle())) {
						hotKeywords.add(subject.getSubtitle());
					}
				}
			}
		}
		prefs = getSharedPreferences("search", MODE_PRIVATE);
		searchEditText = (EditText) findViewById(R.id.video_search_et);
		searchEditText.addTextChangedListener(new VideoSearchTextWatcher(this));
		searchEditText.setOnFocusChangeListener(new VideoSearchHintFocusListener(this));
		cleanImage = (ImageView) findViewById(R.id.search_clean_img);
		backText = findViewById(R.id.video_search_back_vv);
		cancelText = findViewById(R.id.video_search_cancel_vv);
		searchLayout = findViewById(R.id.search_linearLayout);
		// Must be looked up before the history loop below, because addHistory makes this view
		// visible.
		historyLayout = findViewById(R.id.listroy_ll);
		// The history is stored as one comma-joined string under historyStr in the private
		// preferences file named search.
		searchHistory = prefs.getString("historyStr", "");
		// Empty pieces are skipped. An empty store splits into a single empty string and adds
		// nothing, while "a,,b" yields a and b. The history area becomes visible only if at least
		// one word is added.
		for (String word : searchHistory.split(",")) {
			if (!word.isEmpty()) {
				addHistory(word);
			}
		}
		searchGridView = (GridView) findViewById(R.id.video_search_gridview);
		// Each grid cell is a third of the screen wide, with a 4:3 box. A 720-pixel screen gives
		// 240 by 180.
		int width = StorageConfig.peekInstance().getScreenWidth() / 3;
		gridAdapter = new VideoGridAdapter(handler, this, videoList, searchGridView, width, width * 3 / 4);
		searchGridView.setAdapter(gridAdapter);
		searchGridView.setOnItemClickListener(new VideoSearchItemClickListener(this));
		((GridView) findViewById(R.id.search_hot_gv)).setAdapter(new SearchHotAdapter(handler, this, hotKeywords));
		historyAdapter = new SearchHistoryAdapter(handler, this, historyList);
		((ListView) findViewById(R.id.search_history_lsitview)).setAdapter(historyAdapter);
		findViewById(R.id.listroy_tv).setOnClickListener(new VideoSearchClearListener(this));
		cleanImage.setOnClickListener(this);
		backText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		helper = new VideoLoadDialog(this);
	}

	@Override
	public void onClick(View v) {
		// Back leaves the screen. The clean icon and the cancel text both clear the query and
		// switch from the result grid back to the hot-word and history panel.
		if (v == backText) {
			finish();
		} else {
			searchEditText.setText("");
			cleanImage.setVisibility(View.INVISIBLE);
			cancelText.setVisibility(View.GONE);
			backText.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			searchGridView.setVisibility(View.GONE);
		}
	}

	public void setSelectedGrade(String grade) {
		selectedGrade = grade;
	}

	public void setSelectedSubject(String subject) {
		selectedSubject = subject;
	}

	void addHistory(String word) {
		historyList.add(word);
		historyLayout.setVisibility(View.VISIBLE);
	}

	/** The id of the grade phase or subject with that name, or the name itself. */
	String findSubjectId(String name) {
		for (SubjectNode grade : CatalogManager.getInstance().getGrades()) {
			// A grade's own name is checked before its subjects, and the first match in catalog
			// order wins. A name shared by two subjects therefore yields the first one's title.
			if (grade.getSubtitle().equals(name)) {
				return grade.getTitle();
			}
			// A grade with null children is treated as having none.
			for (SubjectNode subject : grade.getChildren() == null ? new ArrayList<SubjectNode>() : grade.getChildren()) {
				if (subject.getSubtitle().equals(name)) {
					return subject.getTitle();
				}
			}
		}
		return name;
	}

	void showNoResultMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void playVideo(AppSettings video, String type, boolean downloaded) {
		// Only a record whose downloaded flag is 1 is played; for any other value the tap does
		// nothing. The type reaches the player as VIDEO_TYPE.
		if (video.getDownloaded() == 1) {
			startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("VIDEO", video).putExtra("VIDEO_TYPE", type));
		}
	}

	/** Finds the user's lessons filed under the grade or subject id, or whose title or tags hold the words. */
	class SearchThread extends Thread {
		final VideoSearchActivity activity = VideoSearchActivity.this;
		private final String query;
		private final boolean byId;

		SearchThread(String query, boolean byId) {
			this.query = query;
			this.byId = byId;
		}

		@Override
		public void run() {
			List<AppSettings> found = new ArrayList<AppSettings>();
			// An id search matches exactly. A word search wraps the words in % so that LIKE finds
			// them anywhere, e.g. math becomes %math%. The same pattern fills both placeholders.
			String pattern = byId ? query : "%" + query + "%";
			// Only the current user's rows are searched, newest CREATE_TIME first.
			Cursor cursor = EduDatabaseHelper.peekInstance().getDatabase().rawQuery("select * from T_VIDEO where USER_ID=? and "
					+ (byId ? "(GRADE_ID=? or SUBJECT_ID=?)" : "(VIDEO_NAME like ? or KEYS like ?)") + " order by CREATE_TIME desc",
					new String[] { StorageConfig.peekInstance().getCurrentUser().getUserId(), pattern, pattern });
			try {
				while (cursor.moveToNext()) {
					// Every column is copied as text, with null turned into an empty string, so
					// videoOf receives a value for each column.
					Map<String, String> row = new HashMap<String, String>();
					for (String column : Arrays.asList(cursor.getColumnNames())) {
						String value = cursor.getString(cursor.getColumnIndex(column));
						row.put(column, value == null ? "" : value);
					}
					found.add(VideoActivity.videoOf(row));
				}
			} finally {
				// Closed even if videoOf throws partway through the rows.
				cursor.close();
			}
			final List<AppSettings> result = found;
			// The list and the display tasks are touched only on the UI thread, because
			// gridAdapter reads videoList there.
			runOnUiThread(new Runnable() {
				public void run() {
					// Clearing before adding replaces the previous results. The empty or result
					// task is then called directly on this same UI thread, not started as a
					// thread.
					videoList.clear();
					videoList.addAll(result);
					(result.isEmpty() ? new SearchEmptyTask(SearchThread.this) : new SearchResultShowTask(SearchThread.this)).run();
				}
			});
		}
	}
}
