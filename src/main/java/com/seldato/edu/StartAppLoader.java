package com.seldato.edu;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Start-up work run off the UI thread: creates the singletons, deletes files the database no
 * longer references, empties the temp directory, then hands control back to the UI thread.
 */
class StartAppLoader implements Runnable {
    final StartAppActivity activity;

    StartAppLoader(StartAppActivity startapp) {

        activity = startapp;
    }

    public void run() {
        Object obj;
        // The storage singleton must exist before the peekInstance() calls below.
        StorageConfig.getInstance(activity);
        EduDatabaseHelper.getInstance(activity.getApplicationContext());
        CatalogManager.getInstance().init(activity.getApplicationContext());
        CatalogManager.getInstance().load(activity.getApplicationContext());
        CatalogManager.getInstance().cleanup(activity.getApplicationContext());
        try {
            // Delete video files that are no longer referenced in T_VIDEO
            List list = new ArrayList();
            // If the query returns null, the video directory is left alone and not treated as
            // fully unreferenced.
            obj = DbUtils.queryList("select VIDEO_ID,VIDEO_PATH from T_VIDEO");
            if (obj != null) {
                list.clear();
                int k = 0;
                while (k < ((List) obj).size()) {
                    list.add((String) ((Map) ((List) obj).get(k)).get("VIDEO_PATH"));

                    k++;
                }
                obj = new File(StorageConfig.peekInstance().getPersonalDir()).listFiles();
                int j = 0;

                while (j < ((File[]) (obj)).length) {
                    // Files are kept only when their bare name equals a stored VIDEO_PATH value
                    // exactly.
                    if (!list.contains(((File[]) (obj))[j].getName())) {
                        CommonUtils.deleteFile(((File[]) (obj))[j], true);
                    }

                    j++;
                }
            }

            // Delete head images that are no longer referenced in T_USER
            List list1 = new ArrayList();
            obj = DbUtils.queryList("select HEAD_NAME from T_USER");
            if (obj != null) {
                list1.clear();
                int i = 0;
                while (i < ((List) obj).size()) {
                    list1.add((String) ((Map) ((List) obj).get(i)).get("HEAD_NAME"));

                    i++;
                }
                obj = (new StringBuilder()).append(StorageConfig.peekInstance().getUserDir()).append("head").toString();
                obj = new File(((String) (obj))).listFiles();
                int h = 0;

                while (obj != null && h < ((File[]) (obj)).length) {
                    if (!list1.contains(((File[]) (obj))[h].getName())) {
                        ((File[]) (obj))[h].delete();
                    }

                    h++;
                }
            }

            CommonUtils.deleteFile(StorageConfig.peekInstance().getTempDir(), false);
        } catch (Exception exception) {
            // A failure skips the rest of the cleanup but still reaches the hand-off below, so
            // start-up always continues.
            exception.printStackTrace();

        }

        // The login screen has to be opened on the UI thread.
        activity.runOnUiThread(new StartAppLoadFinisher(this));

    }
}
