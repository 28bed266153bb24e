/*
 * Downloads catalog data from the server on a worker thread and stores it locally. run syncs the
 * knowledge tree and then the area tree, stops at the first failure, and always posts message 1 to
 * the handler when done. Each loader fetches JSON through ApiClient, requires a result of "1",
 * builds node trees and hands them to CatalogManager, throwing on any fetch, parse or save
 * failure. loadVersion and loadBoutiques follow the same pattern for version info and the
 * incremental course list; loadBoutiques shares videoMap and videoList with loadLocalBoutiques and
 * reports progress through handler messages 3 and 0.
 */
package com.seldato.edu.util;

import android.content.Context;
import android.os.Handler;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.model.CatalogNode;
import com.seldato.edu.model.LoginInfo;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.storage.StorageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask extends Thread {

    private Context context;
    private Handler handler;
    private ApiClient api;

    private List<AppSettings> videoList;
    /**
     * Holds local T_BOUTIQUE rows keyed by VIDEO_ID, filled by loadLocalBoutiques. loadBoutiques
     * removes each id it deletes or refreshes, so the entries left are local rows absent from the
     * server reply.
     */
    private Map<String, AppSettings> videoMap = new HashMap<String, AppSettings>();
    /**
     * Set only by loadVersion, which also publishes it to StorageConfig.
     */
    private LoginInfo versionInfo = null;
    /**
     * Orders videoList each time loadBoutiques refreshes the list.
     */
    Comparator<AppSettings> comparator = new SyncTaskBoutiqueComparator(this);

    public SyncTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.api = ApiClient.getInstance();
    }

    @Override
    public void run() {
        syncAll();
    }

    /**
     * Returns true only when both trees were fetched and saved; on failure it prints the exception
     * and returns false. Message 1 is sent either way.
     */
    public boolean syncAll() {
        try {
            loadKnowledge();
            loadArea();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Asks the server for version info for the installed version name and records the app,
     * knowledge, goods-flag and area versions. A null reply, a result other than "1" or a missing
     * key throws.
     */
    private void loadVersion() throws Exception {
        String versionName = CommonUtils.getVersionName(context);
        String xml = api.fetchVersionInfo(versionName);
        if (xml == null) {
            throw new Exception("获取版本信息失败");
        }

        JSONObject jo = new JSONObject(xml);
        if (!"1".equals(jo.getString("result"))) {
            throw new Exception("获取版本信息失败");
        }

        versionInfo = new LoginInfo();
        versionInfo.setAppVersion(jo.getString("app_version"));
        versionInfo.setKnowledgeVersion(jo.getString("knowledge"));
        versionInfo.setGoodsFlag(jo.getString("isgoods"));
        versionInfo.setAreaVersion(jo.getString("area"));

        // Publishes the same object on the shared StorageConfig instance.
        StorageConfig.peekInstance().setVersionInfo(versionInfo);
    }

    /**
     * Builds the knowledge catalog: top entries come from data and hold their discipline entries
     * as children, while each discipline's knowledge subtree is kept apart in a map keyed by that
     * discipline's id.
     */
    private void loadKnowledge() throws Exception {
        String xml = api.fetchKnowledge();

        if (xml == null) {
            throw new Exception("获取知识点信息失败");
        }

        JSONObject jo = new JSONObject(xml);
        if (!"1".equals(jo.getString("result"))) {
            throw new Exception("获取知识点信息失败");
        }

        JSONArray ja = jo.getJSONArray("data");
        List<SubjectNode> rootNode = new ArrayList<SubjectNode>();
        // Disciplines without a knowledge array get no entry in this map.
        Map<String, List<SubjectNode>> childNodes = new HashMap<String, List<SubjectNode>>();

        SubjectNode firstKnowledge;
        JSONObject tmpJo;
        SubjectNode secondKnowledge;
        List<SubjectNode> tmpNodes;

        JSONArray ja2;
        for (int i = 0, count = ja.length(); i < count; i++) {
            // The inner loops reuse tmpJo, which is harmless because each outer pass refetches it
            // before reading the top entry's fields.
            tmpJo = ja.getJSONObject(i);

            firstKnowledge = new SubjectNode();
            firstKnowledge.setTitle(tmpJo.getString("id"));
            firstKnowledge.setSubtitle(tmpJo.getString("name"));

            ja2 = tmpJo.getJSONArray("discipline");
            tmpNodes = new ArrayList<SubjectNode>();
            for (int j = 0, count_ = ja2.length(); j < count_; j++) {
                tmpJo = ja2.getJSONObject(j);

                secondKnowledge = new SubjectNode();
                secondKnowledge.setTitle(tmpJo.getString("id"));
                secondKnowledge.setSubtitle(tmpJo.getString("name"));

                // Example: discipline id "12" with two knowledge items becomes childNodes["12"]
                // holding two parsed subtrees, while the discipline node itself gets no children
                // set.
                if (tmpJo.has("knowledge")) {
                    JSONArray child = tmpJo.getJSONArray("knowledge");
                    List<SubjectNode> third = new ArrayList<SubjectNode>();
                    for (int k = 0, k_ = child.length(); k < k_; k++) {
                        tmpJo = child.getJSONObject(k);
                        third.add(parseKnowledge(tmpJo));
                    }
                    childNodes.put(secondKnowledge.getTitle(), third);
                }

                tmpNodes.add(secondKnowledge);
            }
            firstKnowledge.setChildren(tmpNodes);
            rootNode.add(firstKnowledge);
        }

        // Both saves must succeed. The tree is saved before the children map, so a failure in the
        // second save leaves the first already written.
        if (!CatalogManager.getInstance().saveKnowledge(context, rootNode)) {
            throw new Exception("保存知识点信息失败");
        }
        if (!CatalogManager.getInstance().saveKnowledgeChildren(context, childNodes)) {
            throw new Exception("保存知识点信息失败");
        }
    }

    /**
     * Turns one knowledge object into a node and recurses into its children array, so the depth
     * follows the JSON nesting. An object without children keeps no child list set.
     */
    private SubjectNode parseKnowledge(JSONObject jo) throws JSONException {

        SubjectNode node = new SubjectNode();
        node.setTitle(jo.getString("id"));
        node.setSubtitle(jo.getString("name"));
        if (jo.has("children")) {
            JSONArray ja = jo.getJSONArray("children");
            List<SubjectNode> list = new ArrayList<SubjectNode>();
            for (int i = 0, count = ja.length(); i < count; i++) {
                // Reassigning the parameter is harmless here, because the node already holds this
                // object's id and name.
                jo = ja.getJSONObject(i);
                list.add(parseKnowledge(jo));
            }
            node.setChildren(list);
        }

        return node;
    }

    /**
     * Builds a province, city, district tree from the area reply. The city and district arrays are
     * optional, and a node lacking one simply gets no children set.
     */
    private void loadArea() throws Exception {
        String xml = api.fetchAreas();

        if (xml == null) {
            throw new Exception("获取地区信息失败");
        }

        JSONObject jo = new JSONObject(xml);
        if (!"1".equals(jo.getString("result"))) {
            throw new Exception("获取地区信息失败");
        }

        JSONArray ja = jo.getJSONArray("data");
        List<CatalogNode> rootNode = new ArrayList<CatalogNode>();

        CatalogNode node1;
        CatalogNode node2;
        CatalogNode node3;
        JSONArray tmpArr2;
        JSONArray tmpArr3;
        JSONObject tmpJo2;
        JSONObject tmpJo3;
        List<CatalogNode> childs2;
        List<CatalogNode> childs3;
        for (int i = 0, count = ja.length(); i < count; i++) {
            node1 = new CatalogNode();
            jo = ja.getJSONObject(i);
            node1.setTitle(jo.getString("id"));
            node1.setSubtitle(jo.getString("name"));

            if (jo.has("city")) {
                tmpArr2 = jo.getJSONArray("city");
                childs2 = new ArrayList<CatalogNode>();
                for (int j = 0, count2 = tmpArr2.length(); j < count2; j++) {
                    node2 = new CatalogNode();
                    tmpJo2 = tmpArr2.getJSONObject(j);
                    node2.setTitle(tmpJo2.getString("id"));
                    node2.setSubtitle(tmpJo2.getString("name"));

                    if (tmpJo2.has("district")) {
                        tmpArr3 = tmpJo2.getJSONArray("district");
                        childs3 = new ArrayList<CatalogNode>();
                        for (int k = 0, count3 = tmpArr3.length(); k < count3; k++) {
                            node3 = new CatalogNode();
                            tmpJo3 = tmpArr3.getJSONObject(k);
                            node3.setTitle(tmpJo3.getString("id"));
                            node3.setSubtitle(tmpJo3.getString("name"));

                            childs3.add(node3);
                        }
                        node2.setChildren(childs3);
                    }

                    childs2.add(node2);
                }
                node1.setChildren(childs2);
            }

            rootNode.add(node1);
        }

        // The whole tree is saved in one call; a false return becomes an exception so that syncAll
        // reports failure.
        if (!CatalogManager.getInstance().saveAreas(context, rootNode)) {
            throw new Exception("保存地区信息失败");
        }
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil; a null value stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Applies an incremental course update since the stored BOUTIQUE_VER_KEY version. It deletes
     * the listed ids, upserts each returned course into T_BOUTIQUE and videoList, and saves the
     * new version only if nothing failed. It returns false if the reply, the local read or a
     * required top-level key fails; per-item failures only clear flag. Message 0 is always sent at
     * the end.
     */
    private boolean loadBoutiques() {
        try {
            boolean flag = true;
            // This is an empty string when no version has been stored yet.
            String currentVersion = PreferenceHelper.getString(context, PreferenceHelper.BOUTIQUE_VER_KEY);
            String xml = api.fetchBoutiques(currentVersion);

            if (xml == null) {
                throw new Exception("获取精品课程信息失败");
            }

            JSONObject jo = new JSONObject(xml);
            if (!"1".equals(jo.getString("result"))) {
                throw new Exception("获取精品课程信息失败");
            }

            // Loads local rows into videoMap before the deletions and upserts, which both look
            // entries up there.
            if (!loadLocalBoutiques()) {
                throw new Exception("获取精品课程本地列表失败");
            }

            JSONArray ja = jo.getJSONArray("data");

            // Example: del "7,9" removes rows 7 and 9 only if they exist locally, and unknown ids
            // are skipped. A failed row delete keeps the folder but still clears flag and drops
            // the item from the list.
            String del = jo.getString("del");
            if (del != null && del.length() > 0) {
                String[] tmp = del.split(",");
                AppSettings target;
                int size;
                for (String one : tmp) {
                    target = videoMap.remove(one);
                    if (target != null) {
                        if (DbUtils.execSql("delete from T_BOUTIQUE where VIDEO_ID='" + escapeSql(one) + "'")) {
                            CommonUtils.deleteFile(StorageConfig.peekInstance().getBoutiqueDir() + target.getFolder() + File.separator, true);
                        } else {
                            flag = false;
                        }
                        // Removes only the first list entry whose id matches, then stops scanning.
                        size = videoList.size();
                        for (int j = 0; j < size; j++) {
                            if (one.equals(videoList.get(j).getVideoId())) {
                                videoList.remove(j);
                                break;
                            }
                        }
                    }
                }
                // Sent once after the deletion pass, even when no listed id was found locally.
                handler.sendEmptyMessage(3);
            }

            JSONObject tmpJo;
            AppSettings settings;
            AppSettings tmpSettings;
            String[] files;
            JSONArray fileArr;
            int count = 0;
            // Each item has its own try, so a malformed entry or a failed write skips only that
            // item and clears flag.
            for (int i = 0, size = ja.length(); i < size; i++) {
                try {
                    tmpJo = ja.getJSONObject(i);
                    settings = new AppSettings();
                    settings.setVideoId(tmpJo.getString("id"));
                    settings.setUserId(tmpJo.getString("uid"));
                    settings.setAuthorName(tmpJo.getString("uname"));
                    settings.setAuthorHeadUrl(tmpJo.getString("uimg"));
                    settings.setRoles(tmpJo.getString("role"));
                    settings.setTitle(tmpJo.getString("title"));
                    settings.setGradeId(tmpJo.getString("phid"));
                    settings.setSubjectId(tmpJo.getString("did"));

                    settings.setKnowFirst(tmpJo.getString("k1"));
                    settings.setKnowSecond(tmpJo.getString("k2"));
                    settings.setKnowThird(tmpJo.getString("k3"));
                    settings.setDuration(tmpJo.getString("duration"));
                    settings.setTags(tmpJo.getString("tags"));
                    settings.setCreateTime(tmpJo.getString("createtime"));

                    settings.setScreenshot(tmpJo.getString("screenshot"));
                    settings.setScreenshotM(tmpJo.getString("screenshot_m"));
                    settings.setScreenshotS(tmpJo.getString("screenshot_s"));
                    settings.setSortOrder(tmpJo.getInt("sort"));
                    settings.setUpdateTime(tmpJo.getString("updatetime"));

                    fileArr = tmpJo.getJSONArray("files");
                    files = new String[fileArr.length()];
                    for (int j = 0; j < fileArr.length(); j++) {
                        files[j] = fileArr.getString(j);
                    }
                    settings.setFiles(CommonUtils.join(files, ","));

                    // Audio and command names keep the base path and swap the extension:
                    // lesson.mp3 gives lesson.adt and notes.txt gives notes.tdt. If several files
                    // match, the last one wins.
                    for (int j = 0; j < files.length; j++) {
                        if (files[j].endsWith(".mp3")) {
                            settings.setAudioFile(files[j].substring(0, files[j].lastIndexOf(".")) + ".adt");
                        } else if (files[j].endsWith(".txt")) {
                            settings.setCommandFile(files[j].substring(0, files[j].lastIndexOf(".")) + ".tdt");
                        }
                    }

                    settings.setZipUrl(tmpJo.getString("downurl"));

                    // Removing the id from videoMap carries over the downloaded state and folder
                    // of an existing course. A new course gets a timestamp folder and is marked
                    // not downloaded.
                    tmpSettings = videoMap.remove(tmpJo.getString("id"));
                    if (tmpSettings != null) {
                        settings.setDownloaded(tmpSettings.getDownloaded());
                        settings.setFolder(tmpSettings.getFolder());
                    } else {
                        settings.setFolder(DateUtils.getTimestampString());
                        settings.setDownloaded(0);
                    }

                    // mkdir creates only the last directory level, so the boutique directory must
                    // already exist.
                    File file = new File(StorageConfig.peekInstance().getBoutiqueDir() + settings.getFolder() + File.separator);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // The row is replaced by a delete plus an insert passed as one batch call, so
                    // an existing course is overwritten with the server values.
                    String delSql = "delete from T_BOUTIQUE where VIDEO_ID='" + escapeSql(settings.getVideoId()) + "'";
                    String insSql = "insert into T_BOUTIQUE(VIDEO_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_VOICE,VIDEO_TEXT,VIDEO_FILES,SUBJECT_ID,GRADE_ID,KNOW_FIRST,KNOW_SECOND,KNOW_THIRD,VIDEO_TIME,KEYS,ROLES,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,CREATE_TIME,USER_ID,USER_NAME,HEAD_URL,HEAD_NAME,ZIP_URL,ISDOWNLOAD,VIDEO_ORDER,UPDATE_TIME) "
                            + "values('" + escapeSql(settings.getVideoId()) + "'" +
                            ",'" + escapeSql(settings.getTitle()) + "'" +
                            ",'" + escapeSql(settings.getFolder()) + "'" +
                            ",'" + escapeSql(settings.getAudioFile()) + "'" +
                            ",'" + escapeSql(settings.getCommandFile()) + "'" +
                            ",'" + escapeSql(settings.getFiles()) + "'" +
                            ",'" + escapeSql(settings.getSubjectId()) + "'" +
                            ",'" + escapeSql(settings.getGradeId()) + "'" +
                            ",'" + escapeSql(settings.getKnowFirst()) + "'" +
                            ",'" + escapeSql(settings.getKnowSecond()) + "'" +
                            ",'" + escapeSql(settings.getKnowThird()) + "'" +
                            ",'" + escapeSql(settings.getDuration()) + "'" +
                            ",'" + escapeSql(settings.getTags()) + "'" +
                            ",'" + escapeSql(settings.getRoles()) + "'" +
                            ",'" + escapeSql(settings.getScreenshot()) + "'" +
                            ",'" + escapeSql(settings.getScreenshotM()) + "'" +
                            ",'" + escapeSql(settings.getScreenshotS()) + "'" +
                            ",'" + escapeSql(settings.getCreateTime()) + "'" +
                            ",'" + escapeSql(settings.getUserId()) + "'" +
                            ",'" + escapeSql(settings.getAuthorName()) + "'" +
                            ",'" + escapeSql(settings.getAuthorHeadUrl()) + "'" +
                            ",'" + escapeSql(settings.getAuthorHeadName()) + "'" +
                            ",'" + escapeSql(settings.getZipUrl()) + "'" +
                            "," + settings.getDownloaded() +
                            "," + settings.getSortOrder() +
                            ",'" + escapeSql(settings.getUpdateTime()) + "'" +
                            ")";
                    if (DbUtils.execSqlBatch(new String[]{delSql, insSql})) {
                        videoList.add(settings);
                    } else {
                        // On a failed write the course folder is deleted, whether it was just made
                        // or carried over from an existing row, and the item counts as failed.
                        CommonUtils.deleteFile(StorageConfig.peekInstance().getBoutiqueDir() + settings.getFolder() + File.separator, true);
                        throw new Exception("更新数据库失败");
                    }
                    count++;
                } catch (Exception e) {
                    // Clearing flag stops the new version from being saved, so the next sync asks
                    // again from the old version.
                    flag = false;
                }

                // refresh the list after the last item and whenever the stored count is a multiple of four
                if (i == size - 1 || count % 4 == 0) {
                    // Because count starts at 0, items that fail before the first successful one
                    // also trigger a sort and message 3 here.
                    Collections.sort(videoList, comparator);
                    handler.sendEmptyMessage(3);
                }
            }

            // The version is kept only after every deletion and every item succeeded.
            if (flag) {
                PreferenceHelper.putString(context, PreferenceHelper.BOUTIQUE_VER_KEY, jo.getString("version"));
            }

            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            // Message 0 is sent on both success and failure, after any message 3 sent above.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Rebuilds videoMap from every T_BOUTIQUE row, keeping folder, screenshots, download state and
     * update time. It returns false only when the query gives null, so an empty table yields true
     * with an empty map.
     */
    private boolean loadLocalBoutiques() {
        // Cleared first so that entries from an earlier run cannot survive into this one.
        videoMap.clear();
        List<Map<String, String>> list = DbUtils.queryList(
                "select VIDEO_ID,HEAD_URL,HEAD_NAME,VIDEO_PATH,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,ISDOWNLOAD,UPDATE_TIME from T_BOUTIQUE ");

        if (list != null) {
            int count = list.size();
            AppSettings settings;
            Map<String, String> map;
            for (int i = 0; i < count; i++) {
                settings = new AppSettings();
                map = list.get(i);
                settings.setFolder(map.get("VIDEO_PATH"));
                settings.setScreenshot(map.get("SCREENSHOT_L"));
                settings.setScreenshotM(map.get("SCREENSHOT_M"));
                settings.setScreenshotS(map.get("SCREENSHOT_S"));
                // A missing or non-numeric ISDOWNLOAD throws NumberFormatException, which escapes
                // to loadBoutiques and makes it return false.
                settings.setDownloaded(Integer.parseInt(map.get("ISDOWNLOAD")));
                settings.setUpdateTime(map.get("UPDATE_TIME"));

                // A duplicate VIDEO_ID keeps the last row read.
                videoMap.put(map.get("VIDEO_ID"), settings);
            }

            return true;
        }

        return false;
    }
}
