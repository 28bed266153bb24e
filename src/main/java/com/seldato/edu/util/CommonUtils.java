/*
 * Static helpers used across the app: package version lookup and comparison, startup of the
 * storage, database and catalog services, network checks, recursive deletion, zip packing and
 * unpacking of course files, string joining and a click debounce. The zip pair matches the sync
 * task's local naming. Unpacking stores .mp3 as .adt, .txt as .tdt and other files as .pdt.
 * Packing only takes those three extensions and renames them to .amr, .txt and .png. The click
 * check keeps its state in the static AppConfig.lastClickTime.
 */
package com.seldato.edu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CommonUtils {

	public static String getVersionName(Context context) {
		// Returns an empty string when the package lookup fails or the name is null or empty.
		String versionName = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * Compares two version names part by part as numbers (1.10 after 1.9); a missing part counts
	 * as 0.
	 */
	public static int compareVersions(String a, String b) {
		// Each part must parse as an integer, or NumberFormatException escapes. For example, 2.0
		// vs 2.0.1 compares 0 with 1 on the third part and returns a negative value, while 1.2 vs
		// 1.2.0 returns 0.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	public static int getVersionCode(Context context) {
		PackageInfo pinfo = null;
		// Stays -1 when the package cannot be found.
		int versionCode = -1;
		try {
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;

	}

	public static void initServices(Activity act) {
		// Storage and database singletons are created before the catalog is initialized, loaded
		// and cleaned up, in that sequence. All steps use the application context except the
		// storage config, which gets the activity.
		StorageConfig.getInstance(act);
		EduDatabaseHelper.getInstance(act.getApplicationContext());

		CatalogManager.getInstance().init(act.getApplicationContext());
		CatalogManager.getInstance().load(act.getApplicationContext());
		CatalogManager.getInstance().cleanup(act.getApplicationContext());

	}

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != mConnectivityManager) {
			// True when any known network reports CONNECTED, not only the active one.
			NetworkInfo[] infos = mConnectivityManager.getAllNetworkInfo();
			if (null != infos) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;

	}

	/**
	 * 判断网络类型，0：无网络，1：无线，2：移动网络
	 * 
	 * @param context
	 * @return int
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = null;
		if (cm == null) {
			return 0;
		} else {
			mNetworkInfo = cm.getActiveNetworkInfo();
			// Returns 0 for no connection and also for any connected type other than Wi-Fi or
			// mobile.
			if (mNetworkInfo == null || !mNetworkInfo.isConnected()) {
				// 网络不通
				return 0;
			} else {
				int nType = mNetworkInfo.getType();
				if (nType == ConnectivityManager.TYPE_WIFI) {
					return 1;
				} else if (nType == ConnectivityManager.TYPE_MOBILE) {
					return 2;
				}
			}

		}
		return 0;
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @param url
	 * @return boolean
	 */
	public static boolean isUrlReachable(String url) {
		boolean state = true;
		InputStream in = null;
		URL uRL;
		try {
			// Opens the URL and reads nothing; any IOException, including a malformed URL, gives
			// false. The call does blocking network I/O on the calling thread.
			uRL = new URL(url);
			in = uRL.openStream();
		} catch (IOException ex) {
			state = false;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return state;
	}

	/**
	 * 当返回值是0的时候就是网络通的。如果返回值是1、2或别的数，都代表网络不通
	 * 
	 * @return boolean
	 */
	public static boolean pingHost(String host) {
		boolean state = false;
		Runtime runtime = Runtime.getRuntime();
		Process process = null;

		try {
			// Sends one packet with a three-second deadline. Exit code 0 means a reply came back;
			// any other code or an exception gives false.
			process = runtime.exec("ping -c 1 -w 3 " + host);
			int value = process.waitFor();
			if (value == 0) {
				state = true;
			}
		} catch (Exception e) {
		} finally {
			process.destroy();
		}
		return state;
	}

	/**
	 * @param 文件或文件夹
	 * @param boolean 是否删除文件夹
	 * @return boolean
	 */
	public static boolean deleteFile(File f, boolean dir) {
		// Returns true for a path that does not exist. Directories are emptied recursively,
		// stopping at the first child that fails. With dir false only files go and the folder tree
		// stays; with dir true the folder's own delete result is not part of the return value.
		boolean bRet = false;
		try {
			if (!f.exists())
				return true;

			if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					bRet = deleteFile(files[i], dir);
					if (!bRet)
						break;
				}
				if (dir) { // 是否删除文件夹
					f.delete();
				}
				return bRet;
			} else {
				bRet = f.delete();
			}
		} catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * @param 文件或文件夹
	 * @param boolean 是否删除文件夹
	 * @return boolean
	 */
	public static boolean deleteFile(String path, boolean dir) {
		// Same walk as the File overload, starting from a path string; the sync task passes folder
		// paths ending in a separator.
		boolean bRet = false;
		try {
			File f = new File(path);
			if (!f.exists())
				return true;

			if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					bRet = deleteFile(files[i], dir);
					if (!bRet)
						break;
				}

				if (dir) { // 是否删除文件夹
					f.delete();
				}
				return bRet;
			} else {
				bRet = f.delete();
			}
		} catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * 将文件夹或文件压缩成.zip格式的文件
	 * 
	 * @param String
	 *            sPath
	 * @param String
	 *            sZipFile
	 * @param boolean single
	 */
	public static boolean zipFiles(String sPath, String sZipFile, boolean single) throws Exception {
		boolean bRet = false;
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(sZipFile));
		File dir = new File(sPath);
		// A file, or any path when single is true, becomes one entry named relative to its parent.
		// Otherwise each direct child of the folder is added at the top of the archive, and the
		// first failure stops the loop. The result is that of the last zipEntry call, so an empty
		// folder gives false.
		if (dir.isFile() || single) {
			bRet = zipEntry(dir.getParent() + File.separator, dir.getName(), out);
			out.finish();
			out.close();
		} else {
			String[] fs = dir.list();
			if (fs.length > 0) {

				for (int i = 0; i < fs.length; i++) {
					bRet = zipEntry(sPath + File.separator, fs[i], out);
					if (!bRet) {
						break;
					}
				}
			}

			out.finish();
			out.close();
		}
		return bRet;
	}

	/**
	 * 打包文件集合，压缩文件或文件夹
	 * 
	 * @param String
	 *            rootPath
	 * @param String
	 *            path
	 * @param out
	 */
	public static boolean zipEntry(String rootPath, String path, ZipOutputStream out) {
		boolean bRet = false;
		if (out != null) {
			ZipEntry zEntry;
			try {
				File file = new File(rootPath + path);
				if (file.isFile()) {
					String sExtension = file.getName();
					// Only .adt, .tdt and .pdt files are packed, renamed to .amr, .txt and .png;
					// any other file is skipped and counts as success.
					if (sExtension.endsWith(".adt")) {
						// 文件后缀名为.adt，则说明是amr类型的文件
						zEntry = new ZipEntry(path.substring(0, path.lastIndexOf(".")) + ".amr");
					} else if (sExtension.endsWith(".tdt")) {
						// 文件后缀名为.tdt，则说明是txt类型的文件
						zEntry = new ZipEntry(path.substring(0, path.lastIndexOf(".")) + ".txt");
					} else if (sExtension.endsWith(".pdt")) {
						// 文件后缀名为.pdt，则说明是图片类型的文件
						zEntry = new ZipEntry(path.substring(0, path.lastIndexOf(".")) + ".png");
					} else {
						return true;
					}

					FileInputStream in = new FileInputStream(file);
					out.putNextEntry(zEntry);
					// 设置ZipEntry对象
					int len = 0;
					byte[] buffer = new byte[4 * 1024];

					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.closeEntry();
					in.close();

				} else {
					// An empty folder is kept as an entry ending in a separator. Nested folders
					// recurse with the same root, so entry names stay relative to it.
					String fileList[] = file.list();
					if (fileList.length <= 0) { // 空文件夹的处理
						out.putNextEntry(new ZipEntry(path + File.separator));
						out.closeEntry();
					} else {
						// 嵌套文件夹的处理
						for (int i = 0; i < fileList.length; i++) {
							bRet = zipEntry(rootPath, path + File.separator + fileList[i], out);
						}
					}
				}
				// Reached after any walk without an I/O exception, so a nested call that returned
				// false does not change the result.
				bRet = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return bRet;
	}

	/**
	 * 解压zip到指定的路径
	 * 
	 * @param zipFileString
	 *            ZIP的名称
	 * @param outPathString
	 *            要解压缩路径
	 */
	public static boolean unzipFile(String zipFileString, String outPathString) {
		boolean bRet = false;
		try {

			// outPathString is joined to entry names directly, so it needs a trailing separator.
			ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
			ZipEntry zipEntry;
			String szName = "";

			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();

				// A directory entry has its trailing slash dropped, then it and its parents are
				// created.
				if (zipEntry.isDirectory()) {

					// 去掉目录名末尾的分隔符
					szName = szName.substring(0, szName.length() - 1);
					File folder = resolveZipTarget(outPathString, szName);
					folder.mkdirs();
				} else {
					// Renames on the way out: a/b.mp3 becomes a/b.adt, a/b.txt becomes a/b.tdt,
					// and any other name, such as a/c.png, becomes a/c.pdt. A name with no dot at
					// all makes substring throw, which aborts the unpack with false.
					String extension = "";
					if (szName.endsWith(".mp3")) {
						extension = szName.substring(0, szName.lastIndexOf(".")) + ".adt";
					} else if (szName.endsWith(".txt")) {
						extension = szName.substring(0, szName.lastIndexOf(".")) + ".tdt";
					} else {
						extension = szName.substring(0, szName.lastIndexOf(".")) + ".pdt";
					}

					// Parent folders are not created here, so a file entry relies on an earlier
					// directory entry or an existing folder.
					File file = resolveZipTarget(outPathString, extension);
					FileOutputStream out = new FileOutputStream(file);

					int len = 0;
					byte[] buffer = new byte[4 * 1024];
					while ((len = inZip.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
			inZip.close();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception, including an entry that resolves outside the target, stops at that entry
		// and returns false; files already written stay.
		return bRet;

	}

	private static File resolveZipTarget(String outPathString, String name) throws IOException {
		File target = new File(outPathString + name);
		// Canonical paths collapse .. and links. With base /data/out, an entry ../x resolves to
		// /data/x, fails the prefix test and throws. The added separator keeps /data/outside from
		// passing as inside /data/out.
		String base = new File(outPathString).getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + name);
		}
		return target;
	}

	/**
	 * 将数组按照指定的字符串连接
	 * 
	 * @param String
	 *            []
	 * @param String
	 *            seperator
	 */
	public static String join(String[] src, String seperator) {
		StringBuffer returnStr = new StringBuffer();
		// A null array or separator yields an empty string; the array a, b joined with a comma
		// gives a,b.
		if (src != null && seperator != null) {
			for (int i = 0; i < src.length; i++) {
				if (i == 0) {
					returnStr.append(src[i]);
				} else {
					returnStr.append(seperator + src[i]);
				}
			}
		}
		return returnStr.toString();
	}

	/**
	 * 将List对象连接成字符串
	 * 
	 * @param List
	 * @param seperator
	 */
	public static String join(List<String> src, String seperator) {
		StringBuffer returnStr = new StringBuffer();
		// Same as the array version: a null list or separator gives an empty string, and a single
		// element comes back unchanged.
		if (src != null && seperator != null) {
			for (int i = 0; i < src.size(); i++) {
				if (i == 0) {
					returnStr.append(src.get(i));
				} else {
					returnStr.append(seperator + src.get(i));
				}
			}
		}
		return returnStr.toString();
	}

	/**
	 * 判断单击事件是否快速点击
	 */
	public static boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - AppConfig.lastClickTime;

		boolean btnFlag = false;
		// A click within a second of the last accepted one is rejected and does not move the
		// timestamp. With 10000 ms already accepted, clicks at 10500 and 11200 give true, then
		// false, because 11200 is 1200 ms after 10000. A zero or negative gap, as after the clock
		// moves back, is accepted and resets the timestamp.
		if (0 < diffTime && diffTime < 1000) {
			btnFlag = true;
		} else {
			AppConfig.lastClickTime = currentTime;
			btnFlag = false;
		}

		return btnFlag;
	}
}
