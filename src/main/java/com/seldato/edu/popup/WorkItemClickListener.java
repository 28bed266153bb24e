/*
 * Handles a tap on an image: the TaskInfo at the tapped index of the dialog's imageList goes to
 * the activity's selectWork, and then the dialog is dismissed.
 */
package com.seldato.edu.popup;

import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.model.TaskInfo;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendDialog dialog;

    WorkItemClickListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> gridView, View view, int i,
                            long id) {
        // The grid position is used directly as the imageList index; SearchHandler fills the
        // adapter from that same list.
        dialog.activity.selectWork((TaskInfo) dialog.imageList.get(i));
        dialog.dismiss();
    }
}
