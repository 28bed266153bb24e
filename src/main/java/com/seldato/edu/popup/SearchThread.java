/*
 * Runs RecommendDialog image searches off the UI thread and posts each outcome to the dialog's
 * uiHandler. While running is true, each pass clears the grid and then takes keys from searchKeys
 * one at a time. In web mode it queries searchWeb. Otherwise it uses the per-key cache in
 * typeImages, or calls searchImages and caches a successful result. A non-null list becomes
 * imageList and triggers a redraw, and then the thread waits on its own monitor.
 */
package com.seldato.edu.popup;

import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.storage.StorageConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索线程
 */
class SearchThread extends Thread {


    final RecommendDialog dialog;

    SearchThread(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        // The value from getBirthday is read once, before the loop, and passed as the token to
        // every searchWeb call.
        String token = StorageConfig.peekInstance().getCurrentUser().getBirthday();
        List<TaskInfo> list;
        // running is checked only between passes, so clearing it takes effect only after the
        // thread wakes and finishes its current batch.
        while (dialog.running) {
            // Clears the grid at the start of every pass, before any result arrives.
            dialog.uiHandler.sendEmptyMessage(1);
            while (dialog.searchKeys.size() > 0) {
                try {
                    list = null;
                    if ("web".equals(dialog.currentMode)) {
                        // The key is removed before the request, so a failed or throwing request
                        // is not retried.
                        String s = dialog.searchKeys.remove(0);
                        String jsonString = dialog.dataManager.searchWeb(token, s, 50, 1);
                        System.out.println(jsonString);
                        if (jsonString != null) {
                            JSONObject object = new JSONObject(jsonString);
                            String result = object.getString("result");
                            // The loading dialog is dismissed only in web mode: here once a
                            // response has been parsed, else when it fails.
                            dialog.loadingDialog.dismiss();
                            // Any result other than "1" leaves list null, so nothing new is shown
                            // for that key.
                            if ("1".equals(result)) {
                                list = new ArrayList<TaskInfo>();
                                JSONArray array = object.getJSONArray("data");
                                if (array.length() > 0) {
                                    int count = array.length();
                                    for (int i = 0; i < count; i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        TaskInfo info = new TaskInfo();
                                        info.setThumbUrl(temp.getString("simg"));// 缩略图
                                        info.setImageUrl(temp.getString("bimg"));// 大图
                                        list.add(info);
                                    }
                                } else {
                                    // An empty data array still leaves list as an empty list.
                                    // Message 2 follows, so after the toast the grid shows
                                    // nothing.
                                    dialog.uiHandler.sendEmptyMessage(3);
                                }
                            }
                        } else {
                            list = null;
                            dialog.loadingDialog.dismiss();
                        }
                    } else {
                        String s = dialog.searchKeys.remove(0);
                        // A cached list is reused without a request. Only parsed "1" responses
                        // enter the cache, so a failed key is requested again next time.
                        if (dialog.typeImages.containsKey(s)) {
                            list = dialog.typeImages.get(s);
                        } else {
                            String jsonString = dialog.dataManager.searchImages(dialog.userKey, dialog.userLabel,
                                    s, "", "", -1, -1);
                            if (jsonString != null) {
                                JSONObject object = new JSONObject(jsonString);
                                String result = object.getString("result");
                                if ("1".equals(result)) {
                                    list = new ArrayList<TaskInfo>();
                                    JSONArray array = object.getJSONArray("data");
                                    int count = array.length();
                                    for (int j = 0; j < count; j++) {
                                        JSONObject temp = array.getJSONObject(j);
                                        TaskInfo info = new TaskInfo();
                                        info.setId(temp.getInt("id"));
                                        info.setTags(temp.getString("tags"));
                                        info.setThumbUrl(temp.getString("simg"));// 缩略图
                                        info.setImageUrl(temp.getString("img"));// 大图
                                        list.add(info);
                                    }
                                    dialog.typeImages.put(s, list);
                                }
                            } else {
                                list = null;
                            }
                        }
                    }
                    // A null list leaves imageList and the grid unchanged.
                    if (list != null) {
                        dialog.imageList = list;
                        dialog.uiHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog.loadingDialog != null) {
                        dialog.loadingDialog.dismiss();
                    }
                }
            }
            synchronized (this) {
                try {
                    // Keys queued while the last batch ran are taken without waiting.
                    if (dialog.searchKeys.isEmpty()) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
