/*
 * Every named call builds name/value pairs and goes through post and then send, which alone opens
 * a connection. download and read handle raw bytes. The singleton holds no state, and the base
 * address is looked up again on each send, so a property set later takes effect on the next call.
 * Each call blocks until the answer is read or a timeout ends it.
 */
package com.seldato.edu.imageloader;

import android.util.Base64;

import com.seldato.edu.model.AccountInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's backend. Each call is one HTTP request: form fields posted to
 * {base}/api/{action}, answered with the JSON text that the callers parse, or null when the request
 * fails. The base address is the setting (system property) edu.api.base; without it every call
 * fails.
 */
public class ApiClient {
	public static final String BASE_SETTING = "edu.api.base";
	private static ApiClient instance;

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public static String getBaseUrl() {
		// Null when the property is unset, which makes send return null at once.
		return System.getProperty(BASE_SETTING);
	}

	public String fetchVersionInfo(String versionName) {
		return post("version", "version", versionName);
	}

	public String login(String account, String password) {
		return post("login", "account", account, "password", password);
	}

	public String getVipInfo(String userId) {
		return post("vipinfo", "uid", userId);
	}

	/**
	 * The three trailing arguments are always null from the app's callers and are not sent.
	 */
	public String getAuthCode(String type, String phone, String reserved1, String reserved2, String reserved3) {
		return post("authcode", "type", type, "phone", phone);
	}

	/**
	 * The sex number goes as its decimal text. Any null account field is left out of the form by
	 * send.
	 */
	public String register(AccountInfo user) {
		return post("register", "account", user.getAccount(), "password", user.getPassword(), "nickname",
				user.getNickname(), "sex", String.valueOf(user.getSex()), "mobile", user.getMobile());
	}

	public String checkRegister(String account, String nickname) {
		return post("checkname", "account", account, "nickname", nickname);
	}

	public String resetPassword(String phone, String password) {
		return post("resetpwd", "phone", phone, "password", password);
	}

	public String changePassword(String userId, String oldPassword, String newPassword) {
		return post("changepwd", "uid", userId, "old", oldPassword, "new", newPassword);
	}

	public String submit(AccountInfo user) {
		// Passes no head value, so submit never sends a picture.
		return post("submit", profile(user, null));
	}

	/**
	 * Saves the profile and, when the user has a head path, uploads that picture as the avatar.
	 */
	public String updateUserInfo(AccountInfo user) {
		String head = null;
		// A head path that cannot be opened or read makes the call return null without posting
		// anything.
		if (user.getHeadPath() != null) {
			try {
				// NO_WRAP keeps the Base64 text on one line before it is URL-encoded into the
				// form.
				head = Base64.encodeToString(read(new FileInputStream(user.getHeadPath())), Base64.NO_WRAP);
			} catch (IOException e) {
				return null;
			}
		}
		return post("updateuser", profile(user, head));
	}

	private static String[] profile(AccountInfo user, String head) {
		// Names and values alternate, as send expects. send drops any pair whose value is null, so
		// empty profile fields are not sent.
		return new String[] { "id", user.getUserId(), "realname", user.getNickname(), "birthday", user.getBirthday(),
				"email", user.getEmail(), "mobile", user.getMobile(), "sex", String.valueOf(user.getSex()),
				"province", user.getProvince(), "city", user.getCity(), "district", user.getDistrict(),
				"school", user.getSchoolName(), "description", user.getDescription(), "head", head };
	}

	public String getSchoolList(String areaId) {
		return post("schools", "area", areaId);
	}

	public String logout(int userId) {
		return post("logout", "uid", String.valueOf(userId));
	}

	public String activateVip(String serial, String userId) {
		return post("vip", "serial", serial, "uid", userId);
	}

	public String getVideoList(String userId) {
		return post("videos", "uid", userId);
	}

	public String deleteVideo(String token, String netId) {
		return post("delete", "token", token, "id", netId);
	}

	/**
	 * The two arguments after the subject are always empty from the caller and are not sent.
	 */
	public String editVideo(int netId, String title, String gradeId, String subjectId, String reserved1,
			String reserved2, String tags) {
		return post("edit", "id", String.valueOf(netId), "title", title, "phid", gradeId, "did", subjectId,
				"tags", tags);
	}

	public String updateFavorite(String userId, String videoId, String action) {
		return post("favorite", "uid", userId, "id", videoId, "action", action);
	}

	public String getFavoriteList(String userId) {
		return post("favorites", "uid", userId);
	}

	public String fetchKnowledge() {
		return post("knowledge");
	}

	public String fetchAreas() {
		return post("areas");
	}

	public String fetchBoutiques(String version) {
		return post("boutiques", "version", version);
	}

	public String getMaterialList(String token, String type) {
		return post("materials", "token", token, "type", type);
	}

	public String getDocImages(int docId) {
		return post("docimages", "id", String.valueOf(docId));
	}

	/**
	 * Writes what the URL serves into the target file. False, and no file, when it fails.
	 */
	public boolean download(String url, File target) {
		try {
			// A status other than 200 returns false before the target is opened, so an existing
			// file there is left as it was.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// The whole answer is held in memory first, so the target is created only after the
			// download has been read.
			byte[] bytes = read(connection.getInputStream());
			OutputStream out = new FileOutputStream(target);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			// A failed read or write removes what was written, so no partial file stays behind.
			target.delete();
			return false;
		}
	}

	/**
	 * Posts the name/value pairs (a null value is left out) as a form, or with a body as the
	 * request's content and the pairs in the query.
	 */
	public String post(String action, String... pairs) {
		// Calls send with no body, so the pairs become the form body.
		return send(action, null, pairs);
	}

	public String send(String action, byte[] body, String... pairs) {
		if (getBaseUrl() == null) {
			return null;
		}
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are read two at a time, and a trailing name with no value is ignored. Only
			// values are encoded: a=1, b=null, c="x y" give a=1&c=x+y.
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] != null) {
					form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=')
							.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
			}
			// With a body, the form moves into the query string, e.g. {base}/api/upload?uid=7. An
			// empty form still leaves a bare ? at the end.
			String url = getBaseUrl() + "/api/" + action + (body == null ? "" : "?" + form);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Allows 10 seconds to connect and 60 seconds to read the answer.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(60000);
			OutputStream out = connection.getOutputStream();
			out.write(body == null ? form.toString().getBytes("UTF-8") : body);
			out.close();
			// Any status other than 200 counts as failure and gives null, the same as an
			// IOException.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(read(connection.getInputStream()), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads 8 KB at a time until the end of the stream. The stream is closed even when a
			// read throws.
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
