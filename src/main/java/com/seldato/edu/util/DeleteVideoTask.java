/*
 * Deletes one video or note on a worker thread. When its T_VIDEO row has ISUPLOAD "1", the server
 * copy is removed first. Then the local row and its folder under the personal directory are
 * deleted, the item is dropped from the matching in-memory list, and MSG_REMOVED is posted to the
 * handler. Every failure ends the run silently with no message and leaves the lists untouched.
 */
package com.seldato.edu.util;

import android.os.Handler;

import com.seldato.edu.VideoActivity;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.storage.StorageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeleteVideoTask extends Thread {

    private Handler handler;
    private List<AppSettings> videoList;
    private List<AppSettings> noteList;
    private AppSettings video;
    private ApiClient api;

    public DeleteVideoTask(List<AppSettings> videos, List<AppSettings> noteList, AppSettings video,
                           ArrayList<AppSettings> users, ApiClient api, Handler handler) {
        this.videoList = videos;
        this.noteList = noteList;
        this.video = video;
        this.api = api;
        this.handler = handler;
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    @Override
    public void run() {
        List<AppSettings> successIds = new ArrayList<AppSettings>();
        String token = StorageConfig.peekInstance().getCurrentUser().getBirthday();
        try {
            // A missing row (null map) or an ISUPLOAD other than "1" skips the server call and
            // goes straight to the local delete.
            Map<String, String> map = DbUtils.queryMap("select NET_ID,ISUPLOAD from T_VIDEO where VIDEO_ID='" + escapeSql(video.getVideoId()) + "'");
            if (map != null && "1".equals(map.get("ISUPLOAD"))) {
                String xml = api.deleteVideo(token, map.get("NET_ID"));
                if (xml == null) {
                    return;
                }

                JSONObject jo = new JSONObject(xml);
                String result = jo.getString("result");
                // Both "1" and "451" count as deleted on the server; any other result keeps the
                // local copy.
                if (!"1".equals(result) && !"451".equals(result)) {
                    return;
                }
            }
            if (DbUtils.execSql("delete from T_VIDEO where VIDEO_ID='" + escapeSql(video.getVideoId()) + "'")) {
                CommonUtils.deleteFile(StorageConfig.peekInstance().getPersonalDir() + video.getFolder(), true);
                successIds.add(video);
            } else {
                return;
            }
        } catch (Exception e) {
            System.out.println("111");
            return;
        }
        String type = video.getVideoType();
        // An empty type is removed from the video list, because this first test matches it before
        // the note branch is reached.
        if ("".equals(type) || "video".equals(type)) {
            videoList.remove(video);
        } else if ("".equals(type) || "note".equals(type)) {
            noteList.remove(video);
        }
        handler.sendEmptyMessage(VideoActivity.MSG_REMOVED);
    }
}
