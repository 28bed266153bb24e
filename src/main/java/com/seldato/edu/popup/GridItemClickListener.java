/*
 * Handles taps on the camera image grid. In edit mode a tap toggles that item's checkbox and
 * records the new state for its position in the adapter; outside edit mode it imports the tapped
 * path and closes the dialog. Selection is capped at 30.
 */
package com.seldato.edu.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.seldato.edu.adapter.CameraImageAdapter;

class GridItemClickListener  implements AdapterView.OnItemClickListener {
    final MaterialCameraDialog dialog;

    GridItemClickListener(MaterialCameraDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // With 30 checked, every tap is refused, including single import outside edit mode, but
        // unchecking one in edit mode.
        if(dialog.adapter.getSelectedPaths().size() == 30 && !(dialog.adapter.isEditMode()
                && ((CameraImageAdapter.CameraViewHolder) itemView.getTag()).checkBox.isChecked())){
            Toast.makeText(dialog.activity, "请一次导入少于30张图片!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dialog.adapter.isEditMode()) {
            // The item view's tag is expected to hold the adapter's CameraViewHolder.
            CameraImageAdapter.CameraViewHolder holder = (CameraImageAdapter.CameraViewHolder) itemView.getTag();
            CheckBox checkBox = holder.checkBox;
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                // The adapter's map by position is updated with the checkbox, so
                // getSelectedPaths() and the view agree; for example with 29 checked, one tap
                // checks the 30th and the next unchecked tap is refused.
                dialog.adapter.getCheckedStates().put(position, false);
            } else {
                checkBox.setChecked(true);
                dialog.adapter.getCheckedStates().put(position, true);
            }
        } else {
            dialog.activity.importImage(dialog.paths.get(position));
            dialog.dismiss();
        }

    }
}
