/*
 * Brings the local T_VIDEO table and the caller's two video lists in line with the server's video
 * list for the current user, on a background thread that reports to a Handler. In offline mode
 * `run` sends the result messages at once; otherwise it calls `syncVideoList`, and then it sends
 * the refresh messages if a handler is set. `syncVideoList` first maps local NET_IDs to folders
 * through `loadLocalVideoIds`, then walks the server items. Known ids get their title and tags
 * updated and are dropped from the map; new ids get a folder, a row and a place in one list. Ids
 * still in the map at the end are deleted from the table, the disk and the lists.
 */
package com.seldato.edu.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.seldato.edu.VideoActivity;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;

public class SyncVideoListThread extends Thread{

	/**
	 * 本地视频id集合
	 */
	private Map<String, String> localPaths = new HashMap<String, String>();

	/**
	 * Lists from the caller, changed in place: new records are added, stale ones removed, and both
	 * are re-sorted newest first before each early result message.
	 */
	private List<AppSettings> ownVideos;
	private List<AppSettings> sharedVideos;
	private Handler handler;
	private Context context;
	/**
	 * Read only when the server list has at least one item; true then sends MSG_DOWNLOADING_WORKS
	 * before the items are processed.
	 */
	private boolean notifyOnEmpty;
	private ApiClient api;
	
	public SyncVideoListThread(List<AppSettings> ownVideos, List<AppSettings> sharedVideos, Handler handler, Context context, boolean notifyOnEmpty) {
		super();
		this.ownVideos = ownVideos;
		this.sharedVideos = sharedVideos;
		this.handler = handler;
		this.context = context;
		this.notifyOnEmpty = notifyOnEmpty;
		api = ApiClient.getInstance();
	}
	
    /**
     * 重写run方法
     */
    @Override
    public void run() {
    	// Offline mode makes no server call and leaves the lists as they are; only the two result
    	// messages are sent before the refresh messages below.
    	if(AppConfig.offlineMode) {
    		handler.sendEmptyMessage(VideoActivity.MSG_VIDEO_RESULT);
    		handler.sendEmptyMessage(VideoActivity.MSG_NOTE_RESULT);
    	}else {
    		syncVideoList();
    	}
        
		//由子线程来通知主线程更新界面
		if(handler != null){
	    	// Sent after either branch and after any result messages, only when a handler is set.
	    	handler.sendEmptyMessage(VideoActivity.MSG_MINE_REFRESHED);
	    	handler.sendEmptyMessage(VideoActivity.MSG_DRAFT_REFRESHED);
		}
    }
	
	/**
	 * Returns false if the request fails, the result is not "1", the local query returns null or
	 * anything throws outside the per-item catch; otherwise true, even when single items failed.
	 */
	public boolean syncVideoList() {
		try {
            //获取记录信息
			String result = api.getVideoList(StorageConfig.peekInstance().getCurrentUser().getUserId());
            if (result == null) {
                throw new Exception("列表下载失败");
            }
            JSONObject json = new JSONObject(result);
            if (!"1".equals(json.getString("result"))) {
                throw new Exception("列表下载失败");
            }
            // Has to run before the item loop, because matched ids are removed from localPaths and
            // whatever is left afterwards is treated as deleted on the server.
            if(loadLocalVideoIds()) {
            	JSONArray jsonData = json.getJSONArray("data");
				// An empty server list removes the uploaded local records, and only while a
				// network connection is reported (see clearLocalVideos).
				if(jsonData.length() < 1) {
					clearLocalVideos();
				}else {
					if (notifyOnEmpty) {
						handler.sendEmptyMessage(VideoActivity.MSG_DOWNLOADING_WORKS);
					}
				}
                int length = jsonData.length();
                for (int i = 0; i < length; i++) {
					try {
						JSONObject item = jsonData.getJSONObject(i);
						// A known NET_ID only refreshes title and tags; removing it from
						// localPaths marks it as still on the server, and continue skips the early
						// refresh below.
						if(localPaths.containsKey(item.getString("id"))) {
			    			//若相同则更新
			    			updateVideoRecord(item);
			    			String id = item.getString("id");
			    			localPaths.remove(id);
			    			continue;
			    		} else {
			    			//若不同则入库
			    			AppSettings video = new AppSettings();
	                        video.setNetId(item.getString("id"));
	                        video.setUserId(item.getString("uid"));
	                        video.setRoles(item.getString("role"));
	                        video.setTitle(item.getString("title"));
							video.setSubjectId(item.getString("did"));
	                        video.setGradeId(item.getString("phid"));
	                        video.setKnowFirst(item.getString("k1"));
	                        video.setKnowSecond(item.getString("k2"));
	                        video.setKnowThird(item.getString("k3"));
	                        video.setDuration(item.getString("duration"));
	                        video.setCreateTime(item.getString("createtime"));
	                        video.setTags(item.getString("tags"));
	                        video.setVideoType(item.getString("type"));
							video.setScreenshot(item.getString("screenshot"));
							video.setScreenshotM(item.getString("screenshot_m"));
							video.setScreenshotS(item.getString("screenshot_s"));
	                        video.setZipUrl(item.getString("downurl"));
	                        video.setWebUrl(item.getString("weburl"));
	                        video.setPages(item.getInt("pages"));
	                        JSONArray jsonFilesArr = item.getJSONArray("files");
	                        String[] fileArray = new String[jsonFilesArr.length()];
	                        for (int j = 0; j < jsonFilesArr.length(); j++) {
	                            fileArray[j] = jsonFilesArr.getString(j);
	                        }
	                        video.setFiles(CommonUtils.join(fileArray, ","));
	                        video.setFolder(DateUtils.getTimestampString());
	                        // The folder name is the same getFolder value that insertVideo
	                        // writes to VIDEO_PATH, and it is deleted again if the insert fails.
	                        File filePath = new File(StorageConfig.peekInstance().getPersonalDir() + video.getFolder() + File.separator);
	                        // mkdir creates only the last level, so the personal directory must
	                        // already exist; a false return is not checked.
	                        if (!filePath.exists()) {
	                            filePath.mkdir();
	                        }
	                        String pdtList = "";
	                        // Example: "3.png", "1200.png", "screenshot.png", "a.mp3" and "a.txt"
	                        // give note images "3.pdt,", audio "a.adt" and command "a.tdt"; 1200
	                        // is not below 1000 and the screenshot file is skipped. A .png whose
	                        // base name is not a number throws, and the per-item catch drops the
	                        // record.
	                        for (int j = 0; j < fileArray.length; j++) {
	                            if (fileArray[j].endsWith(".png") && !fileArray[j].startsWith("screenshot")) {
	                                if (Long.parseLong(fileArray[j].substring(0, fileArray[j].lastIndexOf("."))) < 1000) {
	                                    pdtList += fileArray[j].substring(0, fileArray[j].lastIndexOf("."))
	                                            + ".pdt"
	                                            + ",";
	                                }
	                            } else if (fileArray[j].endsWith(".mp3")) {
	                                String adt = fileArray[j].substring(0, fileArray[j].lastIndexOf("."));
	                                video.setAudioFile(adt + ".adt");
	                            } else if (fileArray[j].endsWith(".txt")) {
	                                String tdt = fileArray[j].substring(0, fileArray[j].lastIndexOf("."));
	                                video.setCommandFile(tdt + ".tdt");
	                            }
	                        }
	                        video.setNoteImages(pdtList);
	                        // VIDEO_ID is a new local id, separate from NET_ID, which is the
	                        // server id that later syncs match on.
	                        video.setVideoId(DbUtils.generateUuid());
	                        if(insertVideo(video)) {
		        				// Records with an empty getNoteImages go to ownVideos, all others
		        				// to sharedVideos.
		        				if ("".equals(video.getNoteImages())) {
									ownVideos.add(video);
								} else {
									sharedVideos.add(video);
								}
		        			}else {
		        				// On a failed insert the new folder is deleted, and continue skips
		        				// the early refresh, so lists and messages stay unchanged.
		        				CommonUtils.deleteFile(StorageConfig.peekInstance().getPersonalDir()
								+ video.getFolder() + File.separator, true);
		        				continue;
		        			}
			    		}
					}catch (Exception e) {
						e.printStackTrace();
					}
	    			// Reached after each inserted item and after any item that threw, so the
	    			// caller gets partial results; both lists are re-sorted before the messages.
	    			if(handler != null){
	    				//让主线程提前刷新列表
	    				Collections.sort(ownVideos, comparator);
						Collections.sort(sharedVideos, comparator);
	    				handler.sendEmptyMessage(VideoActivity.MSG_VIDEO_RESULT);
	    				handler.sendEmptyMessage(VideoActivity.MSG_NOTE_RESULT);
	    			}
                }
                //比较完成后，删除在服务器已经不存在的数据,遍历map的方法
        		for(Map.Entry<String,String> entry : localPaths.entrySet()){   
        			// Here localPaths holds only ids the server no longer returned; the folder is
        			// deleted only when the row delete succeeds, while the list entries below are
        			// removed either way.
        			if (DbUtils.execSql("delete from T_VIDEO where NET_ID='"+ escapeSql(entry.getKey()) + "' and USER_ID='"+ escapeSql(StorageConfig.peekInstance().getCurrentUser().getUserId()) +"'")) {
        				// 删除本地已经在服务器上不存在的视频
        				CommonUtils.deleteFile(StorageConfig.peekInstance().getPersonalDir()
        						+ entry.getValue() + File.separator, true);
        			}
					// Only the first entry with this NET_ID, read back through getNetId,
					// is removed from each list.
					for(int i=0; i<ownVideos.size();i++) {
                			if(entry.getKey().equals(ownVideos.get(i).getNetId())) {
                				ownVideos.remove(i);
                				break;
                			}
					}
					for(int i=0; i<sharedVideos.size();i++) {
                			if(entry.getKey().equals(sharedVideos.get(i).getNetId())) {
								sharedVideos.remove(i);
                				break;
                			}
            		}
        		}  
        		// localPaths is not cleared after the loop, so a non-empty map means at least one
        		// stale record was removed and the lists changed.
        		if(localPaths.size() > 0) {
        			handler.sendEmptyMessage(VideoActivity.MSG_VIDEO_RESULT);
                	handler.sendEmptyMessage(VideoActivity.MSG_NOTE_RESULT);
        		}
                return true;
            } else {
                // Reached when the local query returned null; nothing local was changed.
                return false;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            return false;
        }
	}
	
	/**
	 * The column list and the value list must stay in the same order, 27 entries each. ISUPLOAD is
	 * always 1 and ISDOWNLOAD always 0 for synced records. NET_ID takes getNetId, and
	 * CREATE_TIME takes getCreateTime, which the comparator sorts by.
	 */
	private boolean insertVideo(AppSettings appSettings) {
		// Every value goes through escapeSql, so a null getter result is stored as the text null,
		// not as SQL NULL.
		boolean success = DbUtils.execSql(
					"insert into T_VIDEO(" +
				"VIDEO_ID," +
				"VIDEO_NAME," +
				"VIDEO_DESC," +
				"VIDEO_PATH," +
				"VIDEO_VOICE," +
				"VIDEO_TEXT," +
				"VIDEO_FILES," +
				"USER_ID," +
				"SUBJECT_ID," +
				"GRADE_ID," +
				"KNOW_FIRST," +
				"KNOW_SECOND," +
				"KNOW_THIRD," +
				"VIDEO_TIME," +
				"VIDEO_TYPE," +
				"KEYS," +
				"ROLES," +
				"SCREENSHOT_L," +
				"SCREENSHOT_M," +
				"SCREENSHOT_S," +
				"ISUPLOAD," +
				"NET_ID," +
				"ZIP_URL," +
				"WEB_URL," +
				"NOTEIMAGES," +
				"ISDOWNLOAD," +
				"CREATE_TIME" +
				") values('"
				+ escapeSql(appSettings.getVideoId())
				+ "','" + escapeSql(appSettings.getTitle())
				+ "','" + escapeSql(appSettings.getDescription())
				+ "','" + escapeSql(appSettings.getFolder())
				+ "','" + escapeSql(appSettings.getAudioFile())
				+ "','" + escapeSql(appSettings.getCommandFile())
				+ "','" + escapeSql(appSettings.getFiles())
				+ "','" + escapeSql(appSettings.getUserId())
				+ "','" + escapeSql(appSettings.getSubjectId())
				+ "','" + escapeSql(appSettings.getGradeId())
				+ "','" + escapeSql(appSettings.getKnowFirst())
				+ "','" + escapeSql(appSettings.getKnowSecond())
				+ "','" + escapeSql(appSettings.getKnowThird())
				+ "','" + escapeSql(appSettings.getDuration())
				+ "','" + escapeSql(appSettings.getVideoType())
				+ "','" + escapeSql(appSettings.getTags())
				+ "','" + escapeSql(appSettings.getRoles())
				+ "','" + escapeSql(appSettings.getScreenshot())
				+ "','" + escapeSql(appSettings.getScreenshotM())
				+ "','" + escapeSql(appSettings.getScreenshotS())
				+ "',1,'"
                + escapeSql(appSettings.getNetId()) + "','"
                + escapeSql(appSettings.getZipUrl()) + "','"
                + escapeSql(appSettings.getWebUrl()) + "','"
                + escapeSql(appSettings.getNoteImages())
				+ "',0" + ",'"
				+ escapeSql(appSettings.getCreateTime())
				+ "')");
		return success;
		       
	}
	
	/**
     * 读取本地视频id
     */
    private boolean loadLocalVideoIds() {
    	// Other users' rows are deleted before the map is built, so later lookups by NET_ID alone,
    	// as in updateVideoRecord, see only the current user's rows.
    	deleteOtherUsersVideos();
    	// Cleared so a second call of syncVideoList starts from the table, not from the previous
    	// run's leftovers.
    	localPaths.clear();
    	List<Map<String, String>> data = DbUtils.queryList("select NET_ID,VIDEO_PATH from T_VIDEO where USER_ID='" + escapeSql(StorageConfig.peekInstance().getCurrentUser().getUserId()) + "'");
		if (data != null) {
			for (int i = 0, size = data.size(); i < size; ++i) {
				// Rows with an empty NET_ID are left out, so the stale-record pass in
				// syncVideoList does not delete them.
				if(!"".equals(data.get(i).get("NET_ID"))) {
					localPaths.put(data.get(i).get("NET_ID"), data.get(i).get("VIDEO_PATH"));
				}
			}
			// Only a null result counts as failure; an empty list succeeds, and every server item
			// is then inserted as new.
			return true;
		}
    	return false;
    }
    
    private void clearLocalVideos() {
    	// Nothing is deleted unless a network connection is reported.
    	if(CommonUtils.isNetworkConnected(context)) {
    		// Only rows with ISUPLOAD 1 are removed, which covers every row insertVideo writes;
    		// both lists are cleared in full only when such rows were found.
    		List<Map<String, String>> items  = DbUtils.queryList("select VIDEO_ID,VIDEO_PATH from T_VIDEO where USER_ID='"
                    + escapeSql(StorageConfig.peekInstance().getCurrentUser().getUserId()) + "' and ISUPLOAD"+"= 1"); 
    		if (items != null && items.size() > 0) {
    			for(int i=0, size=items.size(); i<size; i++) {
    				Map<String, String> item = items.get(i);
    				AppSettings appSettings = new AppSettings();
                    appSettings.setVideoId(item.get("VIDEO_ID"));
                    appSettings.setFolder(item.get("VIDEO_PATH"));
                    DbUtils.execSql("delete from T_VIDEO where VIDEO_ID" + "='" + escapeSql(item.get("VIDEO_ID")) + "'");
        			CommonUtils.deleteFile(StorageConfig.peekInstance().getPersonalDir() + item.get("VIDEO_PATH"), true);
        		}
    			ownVideos.clear();
				sharedVideos.clear();
    		}
    	}
    }
    
    private void deleteOtherUsersVideos() {
    	DbUtils.execSql("delete from T_VIDEO where USER_ID!='" + escapeSql(StorageConfig.peekInstance().getCurrentUser().getUserId()) + "'");
    }

	/**
     * 更新数据库中视频标题和标签
     */
    private void updateVideoRecord(JSONObject item) {
        // Only title and tags change for an existing record; a missing JSON field is printed and
        // the row stays as it was.
        try {
        	Map<String, String> map = DbUtils.queryMap("select VIDEO_ID from T_VIDEO where NET_ID = '" + escapeSql(item.getString("id")) + "'");
        	String videoID = map.get("VIDEO_ID");
        	DbUtils.execSql("update T_VIDEO set VIDEO_NAME = '" + escapeSql(item.getString("title"))
    			+ "',KEYS = '" + escapeSql(item.getString("tags")) + "' where VIDEO_ID = '" + escapeSql(videoID) + "'");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(Object value) {
    	// Doubles each single quote so the value stays inside its quoted literal, e.g. it's
    	// becomes it''s; a null value becomes the text null.
    	return String.valueOf(value).replace("'", "''");
    }
    
    /**
     * 视频排序比较器（按时间倒序）
     */
    @SuppressWarnings("unchecked")
	Comparator<AppSettings> comparator = new VideoTimeComparator(this); 
}
