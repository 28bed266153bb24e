/*
 * Runs FavoriteSyncThread and BoutiqueSyncTask against the server started by
 * ServerStandIn.start(), for a user made by TestSupport. The test calls run() directly, so the
 * work happens on the test thread and each assertion sees its result at once. With "1" as the last
 * argument the thread adds the video to the local list and to the user's list on the server. With
 * "0" it removes the video from the local list. A zip is then uploaded as a featured video, and
 * two syncs show the course is listed and stored, and that the second sync replaces the list
 * rather than extending it.
 */
package com.seldato.edu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldato.edu.ServerStandIn;
import com.seldato.edu.TestSupport;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.AppSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteSyncThreadTest {

	@Test
	public void favouritesAndFeaturedCoursesComeFromTheServer() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		AccountInfo user = TestSupport.serverUser("13900000800", "jo");
		AppSettings video = new AppSettings();
		video.setVideoId("V1");
		List<AppSettings> favorites = new ArrayList<AppSettings>();

		new FavoriteSyncThread(favorites, Collections.singletonList(video), null, "1").run();
		assertEquals(1, favorites.size());
		// The server answers with JSON whose "data" array holds the user's favourite video ids,
		// here exactly "V1".
		assertEquals("[\"V1\"]", new JSONObject(api.getFavoriteList(user.getUserId())).getJSONArray("data").toString());
		new FavoriteSyncThread(favorites, Collections.singletonList(video), null, "0").run();
		assertTrue(favorites.isEmpty());

		// The anonymous ByteArrayOutputStream writes a zip with one empty entry into itself in its
		// initializer. Closing the zip finishes the archive before toByteArray() reads it. The
		// pairs after the bytes give the owner, the title and the type.
		api.send("upload", new java.io.ByteArrayOutputStream() {
			{
				java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(this);
				zip.putNextEntry(new java.util.zip.ZipEntry("1.txt"));
				zip.close();
			}
		}.toByteArray(), "uid", user.getUserId(), "title", "featured", "type", "video");
		List<AppSettings> featured = new ArrayList<AppSettings>();
		// The Handler is made on the test thread, which Robolectric runs as the main looper.
		new BoutiqueSyncTask(RuntimeEnvironment.getApplication(), featured, new android.os.Handler()).run();
		assertTrue(featured.size() > 0);
		// queryMap returns a map from column to value, so this shows the task also stored the
		// course in T_BOUTIQUE.
		assertEquals("featured", DbUtils.queryMap("select VIDEO_NAME from T_BOUTIQUE where VIDEO_NAME='featured'")
				.get("VIDEO_NAME"));
		// Another sync replaces the courses already listed.
		int listed = featured.size();
		new BoutiqueSyncTask(RuntimeEnvironment.getApplication(), featured, new android.os.Handler()).run();
		assertEquals(listed, featured.size());
	}
}
