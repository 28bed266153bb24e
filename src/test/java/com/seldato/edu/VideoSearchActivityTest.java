package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

	private static void lesson(String id, String title, String grade, String subject) {
		EduDatabaseHelper.peekInstance().getDatabase().execSQL("insert into T_VIDEO (VIDEO_ID, VIDEO_NAME, VIDEO_PATH,"
				+ " VIDEO_VOICE, VIDEO_TEXT, USER_ID, VIDEO_TIME, CREATE_TIME, GRADE_ID, SUBJECT_ID, ISDOWNLOAD,"
				+ " ISUPLOAD, VIDEO_PAGES) values (?,?,?,?,?,?,?,?,?,?,1,0,0)", new Object[] { id, title, id, "a.adt", "a.tdt", "5", "1000",
				"2026-01-01 10:00:00", grade, subject });
	}

	private static int search(VideoSearchActivity search, String words) throws Exception {
		((EditText) search.findViewById(R.id.video_search_et)).setText(words);
		settle();
		return search.videoList.size();
	}

	/** Lets the tap's message start the search, and its answer arrive. */
	private static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lessonsAreFoundByWordsGradeHistoryAndHotWord() throws Exception {
		StorageConfig storage = TestSupport.start();
		AccountInfo user = new AccountInfo();
		user.setUserName("5");
		storage.setLoader(user);
		TestSupport.forget(CatalogManager.class, "instance");
		SubjectNode grade = new SubjectNode();
		grade.setTitle("1");
		grade.setSubtitle("小学");
		SubjectNode physics = new SubjectNode();
		physics.setTitle("21");
		physics.setSubtitle("物理");
		grade.setChildren(new java.util.ArrayList<SubjectNode>(Collections.singletonList(physics)));
		CatalogManager.getInstance().saveKnowledge(RuntimeEnvironment.getApplication(), Collections.singletonList(grade));
		lesson("A", "fractions", "1", "11");
		lesson("B", "forces", "2", "21");
		VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
		assertEquals(1, search(search, "frac"));
		assertEquals("fractions", search.videoList.get(0).getLanguage());
		assertEquals(1, search(search, "小学"));
		assertEquals(Collections.singletonList("frac"), search.historyList);
		assertEquals(0, search(search, "nothing"));

		// A word from the history searches again.
		((ListView) search.findViewById(R.id.search_history_lsitview)).getChildAt(0).performClick();
		settle();
		assertEquals("frac", ((EditText) search.findViewById(R.id.video_search_et)).getText().toString());
		assertEquals(1, search.videoList.size());
		assertEquals("fractions", search.videoList.get(0).getLanguage());

		// A hot word (a subject) finds the lessons filed under it.
		((GridView) search.findViewById(R.id.search_hot_gv)).getChildAt(0).findViewById(R.id.search_hot_gv_bt)
				.performClick();
		settle();
		assertEquals(1, search.videoList.size());
		assertEquals("forces", search.videoList.get(0).getLanguage());
	}
}
