/*
 * Pulls course changes from the server on a worker thread and applies them to the local T_BOUTIQUE
 * table, the course folders on storage and the caller's in-memory list. Local rows are first read
 * into a map keyed by video id. Ids in the server's deletion list are then removed, and each
 * course in the data array replaces or creates its row. The handler gets 3 when the list changes,
 * 0 when a sync attempt ends and 5 after run finishes. The cached version only moves forward when
 * every step succeeded.
 */
package com.seldato.edu.util;

import android.content.Context;
import android.os.Handler;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoutiqueSyncTask extends Thread {

	private Context context;
	/**
	 * Owned by the caller and changed in place from this thread: entries are removed, replaced,
	 * appended and re-sorted while the sync runs.
	 */
	private List<AppSettings> videoList;
	private Handler handler;
	Comparator<AppSettings> comparator = new BoutiqueComparator();
	/**
	 * Working set of local rows rebuilt by loadLocalVideos. The sync removes each id it deletes or
	 * updates, so an existing entry's folder and download flag can be carried over to the new row.
	 */
	private Map<String, AppSettings> videosById = new HashMap<String, AppSettings>();

	private ApiClient repository;

	public BoutiqueSyncTask(Context ctx, List<AppSettings> videoList, Handler handler) {
		this.context = ctx;
		this.videoList = videoList;
		this.handler = handler;
		repository = ApiClient.getInstance();
	}

	@Override
	public void run() {

		syncBoutiques();

		// syncBoutiques already posts 0 in its finally block; message 5 follows once the whole run
		// is over.
		if (handler != null) {
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * 同步服务器信息
	 * @Title： syncBoutiques
	 */
	public boolean syncBoutiques() {

		String response = null;
		try {
			// The version saved after the last fully successful sync is sent with the request.
			String version = PreferenceHelper.getString(context, PreferenceHelper.BOUTIQUE_VER_KEY);
			response = repository.fetchBoutiques(version);
			if (response != null) {
				JSONObject json = new JSONObject(response);
				// A null response, a result other than "1" or a failed local read throws into the
				// catch below. The method then returns false after the finally block posts 0.
				if ("1".equals(json.getString("result"))) {
					// 加载本地现有的视频信息
					if (loadLocalVideos()) {
						JSONArray arrays = json.getJSONArray("data");
						boolean isSuccess = true;
						// 成功写入数据库的课程数
						int addedCount = 0;

						// 先删除服务端 删除数组中的课程
						String deletedIdListStr = json.getString("del");
						// del is a comma-separated id list, and ids not present locally are
						// skipped, so a repeated or unknown id does nothing. getString throws when
						// the key is missing, which fails the whole sync.
						if (deletedIdListStr != null && deletedIdListStr.length() > 0) {
							String[] deletedIds = deletedIdListStr.split(",");
							AppSettings video = null;
							StringBuilder buf = new StringBuilder();
							String sql;
							for (String videoId : deletedIds) {
								video = videosById.remove(videoId);
								if (video != null) {
									buf.setLength(0);
									buf.append("delete from T_BOUTIQUE");
									buf.append(" where VIDEO_ID='").append(escapeSql(videoId)).append("'");
									sql = buf.toString();

									// The folder is removed only after the row delete succeeds. A
									// failed delete keeps the folder and marks the sync
									// unsuccessful, but the list entry is still dropped below.
									if (DbUtils.execSql(sql)) {
										// 删除该课程相关的目录
										CommonUtils.deleteFile(StorageConfig.peekInstance().getBoutiqueDir()
												+ video.getFolder() + File.separator, true);
									} else {
										isSuccess = false;
									}

									// 直接删除
									int j = videoList.size();
									// Removes only the first entry with that id. The loop bound is
									// fixed, but break exits right after the removal, so the
									// shrinking list is never overrun.
									for (int k = 0; k < j; k++) {
										if (videoId.equals(videoList.get(k).getVideoId())) {
											videoList.remove(k);
											break;
										}
									}

								}
							}

							// One list-changed message covers all deletions.
							handler.sendEmptyMessage(3);
						}

						// 更新的内容 服务端过来的存在课程数据 不覆盖下载 直接替换课程以及相关信息
						int size = arrays.length();
						for (int i = 0; i < size; i++) {
							try {
								JSONObject obj = arrays.getJSONObject(i);
								AppSettings video = new AppSettings();
								video.setVideoId(obj.getString("id")); // 服务器课程ID
								video.setUserId(obj.getString("uid")); // 用户
																			// ID
								video.setAuthorName(obj.getString("uname")); // 用户名
								video.setAuthorHeadUrl(obj.getString("uimg")); // 用户头像
								video.setRoles(obj.getString("role")); // 用户角色
								video.setTitle(obj.getString("title")); // 课程名称
								video.setGradeId(obj.getString("phid")); // 年级ID
								video.setSubjectId(obj.getString("did")); // 学科ID
								video.setKnowFirst(obj.getString("k1")); // 一级知识点
								video.setKnowSecond(obj.getString("k2")); // 二级知识点
								video.setDuration(obj.getString("duration")); // 课程播放的时长
								video.setTags(obj.getString("tags")); // 标签
								video.setCreateTime(obj.getString("createtime")); // 发布时间
								video.setScreenshot(obj.getString("screenshot")); // 截图，大图
								video.setScreenshotM(obj.getString("screenshot_m")); // 截图，中图
								video.setScreenshotS(obj.getString("screenshot_s")); // 截图，小图
								video.setSortOrder(obj.getInt("sort")); // 排序，数字越大，排序越前面（注意是整数）
								video.setUpdateTime(obj.getString("updatetime")); // 更新时间

								// A files array of a.mp3 and b.txt is stored as the single string
								// a.mp3,b.txt.
								JSONArray dobjs = obj.getJSONArray("files");
								String[] values = new String[dobjs.length()];
								for (int j = 0; j < dobjs.length(); j++) {
									values[j] = dobjs.getString(j);
								}
								video.setFiles(CommonUtils.join(values, ",")); // 文件（以逗号隔开）

								// 找出音频和字幕文件，记录本地存储的文件名
								for (int k = 0; k < values.length; k++) {
									// Local copies of audio and subtitles use other extensions,
									// matching how unzipFile renames them: lesson.mp3 is recorded
									// as lesson.adt and notes.txt as notes.tdt. If several files
									// match, the last one wins.
									String extension = "";
									if (values[k].endsWith(".mp3")) {
										extension = values[k].substring(0, values[k].lastIndexOf(".")) + ".adt";
										video.setAudioFile(extension);// 音频地址
									} else if (values[k].endsWith(".txt")) {
										extension = values[k].substring(0, values[k].lastIndexOf(".")) + ".tdt";
										video.setCommandFile(extension);// 字幕地址
									}
								}

								video.setZipUrl(obj.getString("downurl")); // 课程压缩包

								// Removing the id from the map marks the local row as handled. An
								// existing course keeps its folder and download state, while a new
								// one gets a folder named by the current millisecond time and
								// downloaded 0.
								AppSettings existVideo = videosById.remove(obj.getString("id"));

								if (existVideo != null) {
									video.setDownloaded(existVideo.getDownloaded());
									video.setFolder(existVideo.getFolder());
								} else {
									// 新建文件夹以现在的时间作为名字
									video.setFolder(DateUtils.getTimestampString());
									video.setDownloaded(0);
								}

								StringBuilder buf = new StringBuilder();
								String sql;

								// 创建新的目录
								File file = new File(StorageConfig.peekInstance().getBoutiqueDir()
										+ video.getFolder() + File.separator);
								// mkdir creates only the last level, so the boutique directory
								// must already exist.
								if (!file.exists()) {
									file.mkdir();
								}

								buf.setLength(0);
								buf.append("insert into T_BOUTIQUE");
								// KNOW_THIRD and HEAD_NAME take values that are never set here, so
								// they hold whatever a new AppSettings starts with; escapeSql
								// writes a null one as the text null.
								buf.append("(VIDEO_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_VOICE,VIDEO_TEXT,VIDEO_FILES,SUBJECT_ID,GRADE_ID,KNOW_FIRST,KNOW_SECOND,KNOW_THIRD,");
								buf.append("VIDEO_TIME,KEYS,ROLES,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,CREATE_TIME,USER_ID,USER_NAME,HEAD_URL,HEAD_NAME,ZIP_URL,");
								buf.append("ISDOWNLOAD,VIDEO_ORDER,UPDATE_TIME)");
								buf.append(" values('");

								buf.append(escapeSql(video.getVideoId())).append("','").append(escapeSql(video.getTitle()))
										.append("','").append(escapeSql(video.getFolder())).append("','")

										
										.append(escapeSql(video.getAudioFile())).append("','").append(escapeSql(video.getCommandFile()))
										.append("','").append(escapeSql(video.getFiles())).append("','")
										.append(escapeSql(video.getSubjectId())).append("','").append(escapeSql(video.getGradeId()))
										.append("','").append(escapeSql(video.getKnowFirst())).append("','")
										.append(escapeSql(video.getKnowSecond())).append("','").append(escapeSql(video.getKnowThird()))
										.append("','")
										
										.append(escapeSql(video.getDuration())).append("','")
										.append(escapeSql(video.getTags())).append("','")
										.append(escapeSql(video.getRoles())).append("','")
										.append(escapeSql(video.getScreenshot())).append("','")
										.append(escapeSql(video.getScreenshotM())).append("','")
										.append(escapeSql(video.getScreenshotS())).append("','")
										.append(escapeSql(video.getCreateTime())).append("','")
										.append(escapeSql(video.getUserId())).append("','")
										.append(escapeSql(video.getAuthorName())).append("','")
										.append(escapeSql(video.getAuthorHeadUrl())).append("','")
										.append(escapeSql(video.getAuthorHeadName())).append("','")
										.append(escapeSql(video.getZipUrl())).append("',")
										.append(video.getDownloaded()).append(",")
										.append(video.getSortOrder()).append(",'")
										.append(escapeSql(video.getUpdateTime())).append("')");

								sql = buf.toString();

								// 两个sql语句 先删除 再添加 全部执行成功才算成功
								String sql2 = "delete from T_BOUTIQUE where VIDEO_ID='" + escapeSql(video.getVideoId()) + "'";
								// Deleting first makes the insert replace any existing row with
								// this VIDEO_ID. The batch is reported as a single success or
								// failure.
								String[] sqlStrings = new String[] { sql2, sql };

								if (DbUtils.execSqlBatch(sqlStrings)) {
									// A course already in the list is replaced, not added again.
									int known = -1;
									// Scans the whole list and keeps the last matching index.
									for (int k = 0; k < videoList.size(); k++) {
										if (video.getVideoId().equals(videoList.get(k).getVideoId())) {
											known = k;
										}
									}
									if (known < 0) {
										videoList.add(video);
									} else {
										videoList.set(known, video);
									}
									addedCount++;
								} else {
									// 写入失败时删除该课程的目录
									CommonUtils.deleteFile(StorageConfig.peekInstance().getBoutiqueDir()
											+ video.getFolder() + File.separator, true);
									// The throw is caught just below, so one bad course marks the
									// sync unsuccessful but the loop goes on to the next item.
									throw new Exception("更新数据库失败");
								}

							} catch (Exception e) {
								e.printStackTrace();
								isSuccess = false;
							}

							// Sorts and notifies on the last item and whenever addedCount is a
							// multiple of 4. Because 0 counts, every item before the first
							// successful write triggers it. After that the 4th and 8th writes do,
							// and a failed item right after the 4th write sorts again because the
							// count is still 4.
							if ((i == (size - 1)) || (addedCount % 4 == 0)) {
								Collections.sort(videoList, comparator);
								handler.sendEmptyMessage(3);
							}
						}

						// A failed item leaves the stored version unchanged, so the next sync
						// sends the old version again; the method still returns true.
						if (isSuccess) {
							// 同步本地缓存的服务器版本号
							PreferenceHelper.putString(context, PreferenceHelper.BOUTIQUE_VER_KEY,
									json.getString("version"));
						}

						return true;
					} else {
						throw new Exception("获取精品课程本地列表失败");
					}
				} else {
					throw new Exception("获取精品课程信息失败");
				}
			} else {
				throw new Exception("获取精品课程信息失败");
			}
		} catch (Exception ex) {

		} finally {
			// Runs on every exit path, including the return true above, so each sync attempt ends
			// with message 0.
			handler.sendEmptyMessage(0);
		}

		return false;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text null. Doubling quotes keeps a value like it's
		// inside the quoted literal as it''s.
		return String.valueOf(value).replace("'", "''");
	}

	private boolean loadLocalVideos() {
		boolean result = false;

		// Cleared first so that rows handled in an earlier call do not linger.
		videosById.clear();

		// Only the columns needed to carry over folder, screenshots, download flag and update time
		// are read. The video id becomes the map key, not a field of the entry.
		String sql = "select VIDEO_ID,HEAD_URL,HEAD_NAME,VIDEO_PATH,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,ISDOWNLOAD,UPDATE_TIME from T_BOUTIQUE ";
		List<Map<String, String>> mapList = DbUtils.queryList(sql);
		// A null query result is reported as failure; an empty table is a success with an empty
		// map.
		if (mapList != null) {
			AppSettings video = null;
			Map<String, String> map = null;
			int size = mapList.size();
			for (int i = 0; i < size; i++) {
				video = new AppSettings();
				map = mapList.get(i);

				video.setFolder(map.get("VIDEO_PATH"));
				video.setScreenshot(map.get("SCREENSHOT_L"));
				video.setScreenshotM(map.get("SCREENSHOT_M"));
				video.setScreenshotS(map.get("SCREENSHOT_S"));
				// A null or non-numeric ISDOWNLOAD throws NumberFormatException, which ends the
				// sync with false.
				video.setDownloaded(Integer.parseInt(map.get("ISDOWNLOAD")));
				video.setUpdateTime(map.get("UPDATE_TIME"));
				videosById.put(map.get("VIDEO_ID"), video);
			}

			result = true;

		}

		return result;
	}
}
