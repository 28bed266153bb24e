package com.seldato.edu.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
		JSONObject code = new JSONObject(api.getAuthCode("reg", phone, null, null, null));
		assertEquals("1", code.getString("result"));
		assertEquals(6, code.getString("code").length());
		AccountInfo user = new AccountInfo();
		user.setAvatarUrl(phone);
		user.setEmail("secret1");
		user.setPhone(nickname);
		user.setAge(2);
		return new JSONObject(api.register(user)).getString("id");
	}

	@Test
	public void accountsRegisterLogInAndChangeTheirDetails() throws Exception {
		String id = register("13900000001", "amy");
		assertEquals("492", result(api.getAuthCode("reg", "13900000001", null, null, null)));
		assertEquals("1", result(api.getAuthCode("reg", "13900000002", null, null, null)));
		assertEquals("491", result(api.getAuthCode("reg", "13900000002", null, null, null)));
		assertEquals("496", result(api.getAuthCode("", "13900000009", null, null, null)));
		assertEquals("521", result(api.checkRegister(null, "amy")));

		assertEquals("402", result(api.login("13900000001", "")));
		assertEquals("401", result(api.login("13900000001", "wrong1")));
		JSONObject login = new JSONObject(api.login("13900000001", "secret1"));
		assertEquals(id, login.getString("id"));
		assertEquals(2, login.getInt("sex"));
		assertEquals("", login.getString("key"));
		assertEquals(0, new JSONObject(api.getVipInfo(id)).getJSONObject("data").getInt("viptimes"));

		assertEquals("501", result(api.changePassword(id, "nope12", "secret2")));
		assertEquals("1", result(api.changePassword(id, "secret1", "secret2")));
		assertEquals("522", result(api.resetPassword("13900000001", "x")));
		assertEquals("521", result(api.resetPassword("13900000009", "secret3")));
		assertEquals("1", result(api.resetPassword("13900000001", "secret3")));

		AccountInfo user = new AccountInfo();
		user.setUserName(id);
		user.setPhone("amy2");
		user.setGrade("110100");
		assertEquals("1", result(api.submit(user)));
		File head = File.createTempFile("head", ".png");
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
		assertFalse(api.download(avatar + "x", copy));

		assertEquals("1", result(api.logout(Integer.parseInt(id))));
		JSONObject vip = new JSONObject(api.activateVip("ANY-SERIAL", id));
		assertEquals("0", vip.getString("result"));
		assertTrue(vip.has("errorMsg"));
	}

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
		int version = Integer.parseInt(new JSONObject(api.fetchBoutiques("0")).getString("version"));
		JSONObject uploaded = new JSONObject(api.send("upload", lessonZip(), "uid", id, "title", "fractions",
				"type", "video", "pages", "0")).getJSONObject("data");
		String netId = uploaded.getString("id");

		JSONArray mine = new JSONObject(api.getVideoList(id)).getJSONArray("data");
		assertEquals(1, mine.length());
		assertEquals("fractions", mine.getJSONObject(0).getString("title"));
		assertEquals("[\"1700.mp3\",\"1700.txt\",\"screenshot.png\"]", mine.getJSONObject(0).getJSONArray("files").toString());
		File zip = File.createTempFile("lesson", ".zip");
		assertTrue(api.download(uploaded.getString("downurl"), zip));
		assertEquals(3, new ZipFile(zip).size());

		assertEquals("1", result(api.editVideo(Integer.parseInt(netId), "halves", "1", "11", "", "", "maths")));
		assertEquals("halves", new JSONObject(api.getVideoList(id)).getJSONArray("data").getJSONObject(0).getString("title"));

		assertEquals("1", result(api.updateFavorite(id, "V1", "1")));
		assertEquals("[\"V1\"]", new JSONObject(api.getFavoriteList(id)).getJSONArray("data").toString());
		assertEquals("1", result(api.updateFavorite(id, "V1", "0")));
		assertEquals(0, new JSONObject(api.getFavoriteList(id)).getJSONArray("data").length());

		assertEquals("1", result(api.deleteVideo("", netId)));
		assertEquals("451", result(api.deleteVideo("", netId)));
		assertEquals(0, new JSONObject(api.getVideoList(id)).getJSONArray("data").length());
		JSONObject featured = new JSONObject(api.fetchBoutiques(String.valueOf(version)));
		assertEquals(String.valueOf(version + 3), featured.getString("version"));
		assertEquals(netId, featured.getString("del"));
	}

	@Test
	public void catalogsMaterialsAndSearch() throws Exception {
		JSONObject grade = new JSONObject(api.fetchKnowledge()).getJSONArray("data").getJSONObject(0);
		assertEquals("11", grade.getJSONArray("discipline").getJSONObject(0).getString("id"));
		JSONObject province = new JSONObject(api.fetchAreas()).getJSONArray("data").getJSONObject(0);
		String district = province.getJSONArray("city").getJSONObject(0).getJSONArray("district").getJSONObject(0).getString("id");
		assertEquals(2, new JSONObject(api.getSchoolList(district)).getJSONArray("data").length());

		JSONArray docs = new JSONObject(api.getMaterialList("", "doc")).getJSONArray("data");
		assertEquals(2, docs.length());
		JSONArray pages = new JSONObject(api.getDocImages(docs.getJSONObject(0).getInt("id"))).getJSONArray("data");
		assertEquals(3, pages.length());
		File page = File.createTempFile("page", ".png");
		assertTrue(api.download(pages.getJSONObject(2).getString("img"), page));
		assertEquals("0", result(api.getDocImages(3)));

		JSONArray found = new JSONObject(DataManager.getInstance().searchWeb("", "加法", 50, 1)).getJSONArray("data");
		assertEquals(2, found.length());
		JSONArray byPoint = new JSONObject(DataManager.getInstance().searchImages("21", "2", "211", "", "", -1, -1))
				.getJSONArray("data");
		assertEquals("小球 力学", byPoint.getJSONObject(0).getString("tags"));
	}

	@Test
	public void withoutTheBaseSettingEveryCallFails() {
		String base = System.clearProperty(ApiClient.BASE_SETTING);
		try {
			assertNull(api.fetchKnowledge());
		} finally {
			System.setProperty(ApiClient.BASE_SETTING, base);
		}
	}
}
