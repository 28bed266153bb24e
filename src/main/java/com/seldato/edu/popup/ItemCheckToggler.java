/*
 * Flips the selection of a tapped row in FodderListDialog's second list, updating the row's check
 * box, the TaskInfo at that position in secondItems and the adapter's checked-state entry.
 */
package com.seldato.edu.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.seldato.edu.adapter.PptImageAdapter;
import com.seldato.edu.model.TaskInfo;

class ItemCheckToggler implements AdapterView.OnItemClickListener {
    final FodderListDialog owner;

    ItemCheckToggler(FodderListDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into secondItems, or get throws
        // IndexOutOfBoundsException.
        TaskInfo task = (TaskInfo) owner.secondItems.get(position);
        // Every row view's tag must be a PptImageAdapter.PptViewHolder, or this cast throws.
        CheckBox checkBox = ((PptImageAdapter.PptViewHolder) view.getTag()).checkBox;
        if (checkBox.isChecked()) {
            owner.secondAdapter.getCheckedStates().put(position, true);
            checkBox.setChecked(false);
            task.setSelected(false);
        } else {
            owner.secondAdapter.getCheckedStates().put(position, false);
            checkBox.setChecked(true);
            task.setSelected(true);
        }
    }
}
