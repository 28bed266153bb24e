/*
 * Switches the selected grade in a RecommendDialog's grid and wakes its worker thread to search
 * for the new grade's title.
 */
package com.seldato.edu.popup;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seldato.edu.R;

class GradeItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendDialog dialog;

    GradeItemClickListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> gridView, View view, int i,
                            long id) {
        view.setBackgroundResource(R.drawable.grid_item_sel);
        ((TextView) view.findViewById(R.id.grade_tv)).setTextColor(Color.WHITE);
        // The old cell is found through pendingIndex, so pendingIndex must still hold the previous
        // position at this point. It is updated only afterward.
        gridView.getChildAt(dialog.pendingIndex).setBackgroundResource(R.drawable.grid_item_nor);
        ((TextView) gridView.getChildAt(dialog.pendingIndex).findViewById(R.id.grade_tv)).setTextColor(Color.rgb(60, 76, 85));
        dialog.pendingIndex = i;
        dialog.defaultType = dialog.subjectNodes.get(i).getTitle();
        // Clearing the queue first leaves only the new title in it, so a tap drops any key still
        // waiting from an earlier tap.
        dialog.searchKeys.clear();
        dialog.searchKeys.add(dialog.defaultType);
        // notify must be called while holding the workerThread monitor, or Java throws
        // IllegalMonitorStateException.
        synchronized (dialog.workerThread) {
            dialog.workerThread.notify();
        }
    }
}
