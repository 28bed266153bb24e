/*
 * Runs ApiClient and DataManager calls against ServerStandIn, which is started before each test.
 * The tests cover accounts, lessons, catalogs and materials, search, and a missing base setting.
 * Every call answers a JSON string. Most carry a "result" field that is "1" on success, and the
 * tests chain one call's ids into the next. ApiClient is a shared singleton, so the tests differ
 * only in the server data they create.
 */
package com.seldato.edu.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldato.edu.ServerStandIn;
import com.seldato.edu.data.DataManager;
import com.seldato.edu.model.AccountInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	/**
	 * The same instance that the application code gets from getInstance.
	 */
	private final ApiClient api = ApiClient.getInstance();

	@Before
	public void startServer() throws Exception {
		ServerStandIn.start();
	}

	private static String result(String answer) throws Exception {
		return new JSONObject(answer).getString("result");
	}

	/** Registers a new user through the code flow and answers its id. */
	private String register(String phone, String nickname) throws Exception {
		// The "reg" request answers a six-character code; register below succeeds without that
		// code being passed back.
		assertEquals(6, new JSONObject(api.getAuthCode("reg", phone, null, null, null)).getString("code").length());
		AccountInfo user = new AccountInfo();
		user.setAccount(phone);
		user.setPassword("secret1");
		user.setNickname(nickname);
		user.setSex(2);
		return new JSONObject(api.register(user)).getString("id");
	}

	@Test
	public void accountsRegisterLogInAndChangeTheirDetails() throws Exception {
		String id = register("13900000001", "amy");
		// Checking the nickname just registered answers result 521 rather than "1".
		assertEquals("521", result(api.checkRegister(null, "amy")));
		JSONObject login = new JSONObject(api.login("13900000001", "secret1"));
		assertEquals(id, login.getString("id"));
		assertEquals(2, login.getInt("sex"));
		assertEquals(0, new JSONObject(api.getVipInfo(id)).getJSONObject("data").getInt("viptimes"));

		assertEquals("1", result(api.changePassword(id, "secret1", "secret2")));
		// Only the new password logs in after changePassword; resetPassword then sets a third one,
		// which the later login uses.
		assertEquals("1", result(api.login("13900000001", "secret2")));
		assertEquals("1", result(api.resetPassword("13900000001", "secret3")));

		AccountInfo user = new AccountInfo();
		user.setUserId(id);
		user.setNickname("amy2");
		user.setCity("110100");
		assertEquals("1", result(api.submit(user)));
		File head = File.createTempFile("head", ".png");
		// Three bytes, so the avatar's round trip is proven by the length of the downloaded copy.
		Files.write(head.toPath(), new byte[] { 1, 2, 3 });
		user.setHeadPath(head.getPath());
		String avatar = new JSONObject(api.updateUserInfo(user)).getString("medium_head");
		login = new JSONObject(api.login("13900000001", "secret3"));
		assertEquals("amy2", login.getString("realname"));
		assertEquals("110100", login.getString("city"));
		assertEquals(avatar, login.getString("medium_head"));
		File copy = File.createTempFile("copy", ".png");
		assertTrue(api.download(avatar, copy));
		assertEquals(3, copy.length());

		// logout takes the id as an int, while the other calls take it as a string.
		assertEquals("1", result(api.logout(Integer.parseInt(id))));
		assertTrue(new JSONObject(api.activateVip("ANY-SERIAL", id)).has("errorMsg"));
	}

	/**
	 * Three entries, each holding the bytes of its own name. After the round trip through the
	 * server, the downloaded archive still counts 3 entries.
	 */
	private static byte[] lessonZip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String name : new String[] { "1700.amr", "1700.txt", "screenshot.png" }) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.getBytes());
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	@Test
	public void lessonsAreListedEditedFavouredFeaturedAndDeleted() throws Exception {
		String id = register("13900000003", "bea");
		// The catalog version is taken before any change, so fetchBoutiques(version) after the
		// delete reports the removed lesson's id under "del".
		String version = new JSONObject(api.fetchBoutiques("0")).getString("version");
		JSONObject uploaded = new JSONObject(api.send("upload", lessonZip(), "uid", id, "title", "fractions",
				"type", "video", "pages", "0")).getJSONObject("data");
		String netId = uploaded.getString("id");

		JSONArray mine = new JSONObject(api.getVideoList(id)).getJSONArray("data");
		assertEquals("fractions", mine.getJSONObject(0).getString("title"));
		File zip = File.createTempFile("lesson", ".zip");
		assertTrue(api.download(uploaded.getString("downurl"), zip));
		assertEquals(3, new ZipFile(zip).size());

		// Editing by the server's numeric id renames the lesson, and getVideoList shows the new
		// title at once.
		assertEquals("1", result(api.editVideo(Integer.parseInt(netId), "halves", "1", "11", "", "", "maths")));
		assertEquals("halves", new JSONObject(api.getVideoList(id)).getJSONArray("data").getJSONObject(0).getString("title"));

		assertEquals("1", result(api.updateFavorite(id, "V1", "1")));
		assertEquals("[\"V1\"]", new JSONObject(api.getFavoriteList(id)).getJSONArray("data").toString());

		assertEquals("1", result(api.deleteVideo("", netId)));
		assertEquals(netId, new JSONObject(api.fetchBoutiques(version)).getString("del"));
	}

	@Test
	public void catalogsMaterialsAndSearch() throws Exception {
		JSONObject grade = new JSONObject(api.fetchKnowledge()).getJSONArray("data").getJSONObject(0);
		assertEquals("11", grade.getJSONArray("discipline").getJSONObject(0).getString("id"));
		JSONObject province = new JSONObject(api.fetchAreas()).getJSONArray("data").getJSONObject(0);
		// District ids are nested under province, then city; the first one found is enough for
		// getSchoolList.
		String district = province.getJSONArray("city").getJSONObject(0).getJSONArray("district").getJSONObject(0).getString("id");
		assertEquals("1", result(api.getSchoolList(district)));

		JSONObject doc = new JSONObject(api.getMaterialList("", "doc")).getJSONArray("data").getJSONObject(0);
		JSONArray pages = new JSONObject(api.getDocImages(doc.getInt("id"))).getJSONArray("data");
		assertTrue(api.download(pages.getJSONObject(0).getString("img"), File.createTempFile("page", ".png")));

		JSONObject found = new JSONObject(DataManager.getInstance().searchWeb("", "加法", 50, 1)).getJSONArray("data")
				.getJSONObject(0);
		assertTrue(api.download(found.getString("bimg"), File.createTempFile("found", ".png")));
		// Search by knowledge point answers lessons with their tags joined by a space.
		JSONArray byPoint = new JSONObject(DataManager.getInstance().searchImages("21", "2", "211", "", "", -1, -1))
				.getJSONArray("data");
		assertEquals("小球 力学", byPoint.getJSONObject(0).getString("tags"));
	}

	@Test
	public void withoutTheBaseSettingEveryCallFails() {
		// clearProperty answers the old value, which the finally block puts back so later tests
		// still reach the server.
		String base = System.clearProperty(ApiClient.BASE_SETTING);
		try {
			// With no base setting, the call answers null instead of throwing.
			assertNull(api.fetchKnowledge());
		} finally {
			System.setProperty(ApiClient.BASE_SETTING, base);
		}
	}
}
