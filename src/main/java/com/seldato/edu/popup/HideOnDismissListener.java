/*
 * When the RecommendDialog it was built with is dismissed, hides that dialog's typeLayout with
 * GONE so the layout takes no space.
 */
package com.seldato.edu.popup;

import android.content.DialogInterface;
import android.view.View;

class HideOnDismissListener implements DialogInterface.OnDismissListener {

    final RecommendDialog dialog;

    HideOnDismissListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.typeLayout.setVisibility(View.GONE);
    }
}
