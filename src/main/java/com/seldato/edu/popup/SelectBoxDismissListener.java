/*
 * Resets the anchor SelectBoxView's image to the select_down drawable whenever the select-box
 * popup closes, by item choice or by an outside touch.
 */
package com.seldato.edu.popup;

import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.ui.SelectBoxView;

class SelectBoxDismissListener implements PopupWindow.OnDismissListener {


    final SelectBoxPopup popup;
    private final SelectBoxView selectBox;

    SelectBoxDismissListener(SelectBoxPopup popup, SelectBoxView selectBox) {
        this.popup = popup;
        this.selectBox = selectBox;
    }

    @Override
    public void onDismiss() {
        selectBox.setImgResouce(R.drawable.select_down);
    }
}
