/*
 * Splash screen that decides whether to offer an update before moving on to LoginActivity.
 * checkUpdateSettings reads the "update" flag from the "config" preferences; when it is on and the
 * network is up it starts StartAppSplashThread, and otherwise runDelayedLogin runs StartAppLoader
 * on a new thread. isLatestVersion stores latestVersion, updateContent and downloadUrl from the
 * server reply, and showUpdateDialog and downloadApk read those fields later. The file at apkPath
 * is installed only if its package name and signatures match the running app, and both outcomes of
 * the install step lead to runDelayedLogin.
 */
package com.seldato.edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.net.http.HttpDownloader;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CommonUtils;
import com.umeng.update.c;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 启动页
 * 
 * 
 */
public class StartAppActivity extends Activity {

	/**
	 * Codes for messages to handler; none of this class's own methods send them.
	 */
	protected static final int MSG_SHOW_UPDATE = 10; // 版本更新
	protected static final int MSG_DOWNLOAD_FAILED = 20; // 下载失败
	protected static final int MSG_INSTALL = 30; // 安装APK

	Handler handler = new StartAppHandler(this);

	private String responseJson; // 存放服务器返回的json
	private SharedPreferences preferences; // 配置对象
	/**
	 * Computed when the activity object is built, before onCreate, using the root getStorageRoot
	 * reports at that moment: external storage if mounted, otherwise the data directory.
	 */
	private String apkPath = getStorageRoot() + "/qdapp.apk"; // apk存放到SD卡中的路径
	private String latestVersion; // 最新的版本号
	private String updateContent = ""; // 更新信息
	private String downloadUrl; // 下载地址
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_app);
		c.b(false);

		checkUpdateSettings();
	}

	/**
	 * 跳转到登陆界面
	 */
	protected void gotoLoginActivity() {

		// 跳转到登陆页面
		Intent i = new Intent(StartAppActivity.this, LoginActivity.class);
		startActivity(i);

		// finish takes the splash off the back stack, so Back from the login screen does not
		// return here.
		finish();

	}

	/**
	 * 在子线程中执行登陆流程
	 */
	final void runDelayedLogin() {
		// Each call starts its own thread and loader; the call comes from the no-check path, a
		// rejected package, or a return from the installer.
		new Thread(new StartAppLoader(this)).start();
	}

	/**
	 * 检查软件版本相关信息, 如果需要检查更新, 则请求服务器, 否则执行登陆流程
	 */
	private void checkUpdateSettings() {
		// 根据配置决定是否自动检测新版本
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Defaults to true, so the automatic check stays on until a false "update" value is saved.
		boolean isAutoCheck = preferences.getBoolean("update", true);
		com.d.a.f_2.a(this);

		if (isAutoCheck && CommonUtils.isNetworkConnected(getApplicationContext())) {
			// 如果配置为自动检查版本更新, 并且有网络连接, 才进行
			// 请求服务器获得信息
			requestUpdateInfo();
		} else {
			// 不检查更新, 直接执行登陆流程

			runDelayedLogin();
			return;
		}
	}

	/**
	 * 请求服务器获得版本信息
	 */
	private void requestUpdateInfo() {
		new StartAppSplashThread(StartAppActivity.this).start();
	}

	/**
	 * 判断当前版本是否为最新版
	 * 
	 * @return 服务器上有更新的版本时返回false, 否则返回true
	 */
	final boolean isLatestVersion() {

		// A malformed reply or missing key throws into the catch and falls through to return true,
		// so errors skip the update prompt instead of blocking startup.
		try {
			// 获取当前版本号
			String currentVersion = CommonUtils
					.getVersionName(getApplicationContext());

			// 得到服务器上的信息:
			ApiClient api = new ApiClient();
			responseJson = api.fetchVersionInfo(currentVersion);
			JSONObject json = new JSONObject(responseJson);
			String errorCode = json.getString("result");
			// Any result other than "1" skips parsing and also ends in true, treating the app as
			// current.
			if ("1".equals(errorCode)) {
				// 请求成功, 解析版本信息
				JSONObject data = json.getJSONObject("data");
				latestVersion = data.getString("version");
				updateContent = data.getString("content");
				// The three fields are kept on the activity before the comparison because
				// showUpdateDialog and downloadApk read them in later calls.
				downloadUrl = data.getString("downurl");

				// Equal versions count as latest. Only a server version numbered after the
				// current one returns false.
				if (CommonUtils.compareVersions(latestVersion, currentVersion) > 0) {
					// 当前程序不是最新版本
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		// 否则返回 true
		return true;
	}

	/**
	 * 弹框提示用户是否需要下载
	 */
	protected void showUpdateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.new_version)
				+ latestVersion
				+ getResources().getString(R.string.update_tips));
		builder.setMessage(updateContent);
		// Back and outside taps cannot close the dialog, so it ends only through one of the two
		// button listeners.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.download,
				new StartAppDownloadClickListener(this));
		// 不下载按钮
		builder.setNegativeButton(R.string.dont_download,
				new StartAppCancelClickListener(this));
		builder.show();
	}

	/**
	 * 异步下载APK
	 */
	protected void downloadApk() {

		HttpDownloader http = new HttpDownloader();
		// The outcome for the file at apkPath goes to StartAppApkDownloadCallback, which holds
		// this activity.
		http.download(downloadUrl, apkPath,
				new StartAppApkDownloadCallback(this));

	}

	/** Back from the installer, declined or not: the app goes on to login. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		runDelayedLogin();
	}

	/**
	 * 安装APK
	 */
	protected void installApk() {
		if (!hasMatchingSignature(apkPath)) {
			// 安装包与当前程序的签名不一致, 不安装, 继续登陆流程
			new File(apkPath).delete();
			runDelayedLogin();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// Request code 0 brings control back to onActivityResult once the installer closes.
		startActivityForResult(intent, 0);
	}

	/**
	 * 判断安装包的包名和签名是否与当前程序一致
	 */
	private boolean hasMatchingSignature(String path) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path,
					PackageManager.GET_SIGNATURES);
			// getPackageArchiveInfo returns null for a file it cannot parse; an empty signature
			// list or another package name is rejected the same way.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two Signature arrays element by element in order, so the
			// archive must carry the installed app's signatures in the same order; one extra or
			// differing signature gives false.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup error counts as a mismatch, which makes installApk delete the file.
			return false;
		}
	}

	/**
	 * 获取存储器的跟位置.
	 * 
	 */
	public String getStorageRoot() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().toString() : Environment
				.getDataDirectory().toString();
	}

}
