package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.player.VideoPlayerActivity;
import com.seldato.edu.storage.StorageConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	/** A new user with one lesson on the server, and the list opened on Wi-Fi and synced. */
	private static VideoActivity openListWithServerLesson(String phone, String title) throws Exception {
		ServerStandIn.start();
		StorageConfig storage = TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		AccountInfo user = new AccountInfo();
		user.setAvatarUrl(phone);
		user.setEmail("secret1");
		user.setPhone("u" + phone);
		user.setUserName(new JSONObject(api.register(user)).getString("id"));
		storage.setLoader(user);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("1800.txt"));
		out.write("{}".getBytes());
		out.close();
		api.send("upload", zip.toByteArray(), "uid", user.getUserName(), "title", title, "type", "video");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		VideoActivity list = Robolectric.buildActivity(VideoActivity.class).setup().get();
		for (int i = 0; i < 200 && list.mineVideos.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	@Test
	public void lessonsUploadedForTheUserShowInTheList() throws Exception {
		VideoActivity list = openListWithServerLesson("13900000300", "from the server");
		assertEquals("from the server", list.mineVideos.get(0).getLanguage());

		// Opening it downloads the lesson first, then plays it.
		GridView grid = list.mineRefreshGrid.getRefreshableView();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent play = null;
		for (int i = 0; i < 200 && play == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			play = shadowOf(list).getNextStartedActivity();
		}
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, ((AppSettings) play.getSerializableExtra("VIDEO")).getPageSize());
	}

	@Test
	public void aLessonIsDeletedHereAndOnTheServer() throws Exception {
		VideoActivity list = openListWithServerLesson("13900000700", "to go");
		GridView grid = list.mineRefreshGrid.getRefreshableView();
		grid.getChildAt(0).findViewById(R.id.video_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.video_del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
				.performClick();
		for (int i = 0; i < 200 && !list.mineVideos.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, list.mineVideos.size());
		assertEquals(0, new JSONObject(ApiClient.getInstance().getVideoList(StorageConfig.peekInstance().getLoader()
				.getUserName())).getJSONArray("data").length());
	}

	@Test
	public void anUploadedLessonIsSharedFromItsMenuAndAPushMessageShows() throws Exception {
		VideoActivity list = openListWithServerLesson("13900001100", "to share");
		GridView grid = list.mineRefreshGrid.getRefreshableView();
		grid.getChildAt(0).findViewById(R.id.video_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.video_share).performClick();
		Intent share = null;
		for (int i = 0; i < 200 && share == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			share = shadowOf(list).getNextStartedActivity();
		}
		assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("to share", ((AppSettings) share.getSerializableExtra("video")).getLanguage());

		com.umeng.message.c.a_2 message = new com.umeng.message.c.a_2();
		message.r = "new lesson for you";
		com.umeng.message.g.a(list).c(list, message);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("new lesson for you", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
