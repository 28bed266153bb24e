/*
 * Exercises VideoSearchActivity against T_VIDEO rows written straight into the database for user
 * "5", and against a one-grade catalog saved through CatalogManager. Searches start when text is
 * typed into the search box. answer detects that a search has finished by hiding the result grid
 * and waiting until the activity shows it again or removes it. Each test builds fresh activities,
 * but the search history persists between them, which the last test relies on.
 */
package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.util.CatalogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

	/**
	 * Each row belongs to user "5", reuses its id as VIDEO_PATH, and is stored as downloaded and
	 * not uploaded. It is filed under the given grade and subject ids.
	 */
	private static void lesson(String id, String title, String grade, String subject) {
		EduDatabaseHelper.peekInstance().getDatabase().execSQL("insert into T_VIDEO (VIDEO_ID, VIDEO_NAME, VIDEO_PATH,"
				+ " VIDEO_VOICE, VIDEO_TEXT, USER_ID, VIDEO_TIME, CREATE_TIME, GRADE_ID, SUBJECT_ID, ISDOWNLOAD,"
				+ " ISUPLOAD, VIDEO_PAGES) values (?,?,?,?,?,?,?,?,?,?,1,0,0)", new Object[] { id, title, id, "a.adt", "a.tdt", "5", "1000",
				"2026-01-01 10:00:00", grade, subject });
	}

	/** Types the words and waits for the search's answer: either one shows or hides the result grid. */
	private static int search(VideoSearchActivity search, String words) throws Exception {
		((EditText) search.findViewById(R.id.video_search_et)).setText(words);
		// Setting the text alone starts the search; no button is pressed.
		return answer(search);
	}

	/** Waits for the answer of the search just started, and counts what it found. */
	private static int answer(VideoSearchActivity search) throws Exception {
		View results = search.findViewById(R.id.video_search_gridview);
		// INVISIBLE acts as a marker: any other visibility means the activity has answered,
		// whether it found lessons or not.
		results.setVisibility(View.INVISIBLE);
		TestSupport.waitFor(() -> results.getVisibility() != View.INVISIBLE);
		// Runs the main-loop tasks still queued after the answer, so videoList is read in its
		// final state.
		shadowOf(Looper.getMainLooper()).idle();
		return search.videoList.size();
	}

	/** User 5's lessons, with the grade 小学 (id 1) holding the subject 物理 (id 21). */
	@Before
	public void lessons() throws Exception {
		TestSupport.startAs("5");
		// Drops the cached CatalogManager so this test's catalog is the only one it sees.
		TestSupport.forget(CatalogManager.class, "instance");
		SubjectNode grade = new SubjectNode();
		// title carries the node's id and subtitle its display name; search matches the name.
		grade.setTitle("1");
		grade.setSubtitle("小学");
		SubjectNode physics = new SubjectNode();
		physics.setTitle("21");
		physics.setSubtitle("物理");
		grade.setChildren(new java.util.ArrayList<SubjectNode>(Collections.singletonList(physics)));
		CatalogManager.getInstance().saveKnowledge(RuntimeEnvironment.getApplication(), Collections.singletonList(grade));
		// Only B is filed under subject 21, the catalog's physics, and only A under grade 1. C's
		// title holds "1", the grade id, but C is filed under grade 2, subject 22.
		lesson("A", "fractions", "1", "11");
		lesson("B", "forces", "2", "21");
		lesson("C", "Optics unit 1", "2", "22");
	}

	@Test
	public void lessonsAreFoundByWordsHistoryAndHotWord() throws Exception {
		VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
		// "frac" matches only "fractions", and the word goes into historyList.
		assertEquals(1, search(search, "frac"));
		assertEquals("fractions", search.videoList.get(0).getTitle());
		assertEquals(Collections.singletonList("frac"), search.historyList);
		assertEquals(0, search(search, "nothing"));

		// A word from the history searches again.
		((ListView) search.findViewById(R.id.search_history_lsitview)).getChildAt(0).performClick();
		// A tap on a history entry puts its word back in the box and searches again.
		answer(search);
		assertEquals("frac", ((EditText) search.findViewById(R.id.video_search_et)).getText().toString());
		assertEquals(1, search.videoList.size());
		assertEquals("fractions", search.videoList.get(0).getTitle());

		// A hot word (a subject) finds the lessons filed under it.
		((GridView) search.findViewById(R.id.search_hot_gv)).getChildAt(0).findViewById(R.id.search_hot_gv_bt)
				.performClick();
		// The first hot word is physics, id 21, so the search finds B, "forces", by its subject id
		// and not by its title.
		answer(search);
		assertEquals(1, search.videoList.size());
		assertEquals("forces", search.videoList.get(0).getTitle());
	}

	@Test
	public void aGradeFindsTheLessonsFiledUnderItAndNoTitleThatHoldsItsId() throws Exception {
		VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
		// The grade's name maps to id 1, which finds A. C is missed even though its title contains
		// "1", so ids are matched against catalog fields and not against titles.
		assertEquals(1, search(search, "小学"));
		assertEquals("fractions", search.videoList.get(0).getTitle());
	}

	@Test
	public void aLaterVisitShowsTheWordsSearchedBefore() throws Exception {
		search(Robolectric.buildActivity(VideoSearchActivity.class).setup().get(), "frac");
		// A new activity reads the history saved by the first one and shows the listroy_ll panel
		// because that history is not empty.
		VideoSearchActivity later = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
		assertEquals(Collections.singletonList("frac"), later.historyList);
		assertEquals(View.VISIBLE, later.findViewById(R.id.listroy_ll).getVisibility());
	}
}
