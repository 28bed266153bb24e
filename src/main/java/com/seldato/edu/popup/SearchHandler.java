/*
 * Applies SearchThread results on the thread whose Looper created this handler. Message 1 empties
 * the image adapter, 2 shows the dialog's current imageList, and 3 shows a no-results toast. Other
 * codes are ignored.
 */
package com.seldato.edu.popup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.model.TaskInfo;

import java.util.ArrayList;

/**
 * 搜索结果显示
 */
class SearchHandler extends Handler {

    final RecommendDialog dialog;

    SearchHandler(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * notifyDataSetInvalidated tells the grid that the old data is no longer valid, so it rebuilds
     * from the new items.
     */
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1:
                dialog.imageAdapter.setItems(new ArrayList<TaskInfo>());
                dialog.imageAdapter.notifyDataSetInvalidated();
                break;
            case 2:
                dialog.imageAdapter.setItems(dialog.imageList);
                dialog.imageAdapter.notifyDataSetInvalidated();
                break;
            case 3:
                Toast.makeText(dialog.activity, R.string.no_search, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
