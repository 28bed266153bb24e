/*
 * Background startup work for StartAppActivity. It first creates the storage, database and catalog
 * singletons, then loads and cleans the catalog; StorageConfig.getInstance runs here before any
 * peekInstance() call below. Next it deletes personal files not named in T_VIDEO.VIDEO_PATH and
 * head images not named in T_USER.HEAD_NAME, and empties the temp directory. Exceptions in that
 * cleanup are printed and skipped, and the login screen then opens on the UI thread through
 * StartAppLoadFinisher.
 */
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

class StartAppLoader implements Runnable {
    final StartAppActivity activity;

    StartAppLoader(StartAppActivity activity) {
        this.activity = activity;
    }

    public void run() {
        StorageConfig.getInstance(activity);
        EduDatabaseHelper.getInstance(activity.getApplicationContext());
        CatalogManager.getInstance().init(activity.getApplicationContext());
        CatalogManager.getInstance().load(activity.getApplicationContext());
        CatalogManager.getInstance().cleanup(activity.getApplicationContext());
        try {
            // Delete video files that are no longer referenced in T_VIDEO
            List<String> list = new ArrayList<String>();
            // Only exact matches count: a personal-directory file survives when its bare name
            // equals some stored VIDEO_PATH value. A null query result skips this block, so every
            // file is kept.
            List<Map<String, String>> rows = DbUtils.queryList("select VIDEO_ID,VIDEO_PATH from T_VIDEO");
            if (rows != null) {
                list.clear();
                int k = 0;
                while (k < rows.size()) {
                    list.add(rows.get(k).get("VIDEO_PATH"));

                    k++;
                }
                File[] files = new File(StorageConfig.peekInstance().getPersonalDir()).listFiles();
                int j = 0;

                while (j < files.length) {
                    // Entries whose names match no stored path, whether files or folders, are
                    // passed to CommonUtils.deleteFile with true.
                    if (!list.contains(files[j].getName())) {
                        CommonUtils.deleteFile(files[j], true);
                    }

                    j++;
                }
            }

            // Delete head images that are no longer referenced in T_USER
            List<String> list1 = new ArrayList<String>();
            rows = DbUtils.queryList("select HEAD_NAME from T_USER");
            if (rows != null) {
                list1.clear();
                int i = 0;
                while (i < rows.size()) {
                    list1.add(rows.get(i).get("HEAD_NAME"));

                    i++;
                }
                // getUserDir() is joined to "head" with no separator, so it must already end with
                // one. VideoAuthorLoader builds avatar paths in this same folder.
                File[] heads = new File(StorageConfig.peekInstance().getUserDir() + "head").listFiles();
                int h = 0;

                // The null check covers a missing head folder, in which case nothing is deleted.
                while (heads != null && h < heads.length) {
                    if (!list1.contains(heads[h].getName())) {
                        heads[h].delete();
                    }

                    h++;
                }
            }

            // Reached only when neither query nor either loop threw; the temp directory goes
            // through deleteFile with false.
            CommonUtils.deleteFile(StorageConfig.peekInstance().getTempDir(), false);
        } catch (Exception exception) {
            exception.printStackTrace();

        }

        // Placed after the try so the login screen opens even when the cleanup above failed.
        activity.runOnUiThread(new StartAppLoadFinisher(this));

    }
}
