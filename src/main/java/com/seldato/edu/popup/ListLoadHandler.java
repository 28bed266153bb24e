/*
 * Applies the message codes used by ListLoadThread to FodderListDialog's two grids on the thread
 * that created the handler. 1 empties the first grid and 2 shows firstItems; 4 empties the second
 * grid and 5 shows secondItems. 3 reports a load failure and 6 or 7 report no material. Unlike
 * UiHandler, it clears no loading flags.
 */
package com.seldato.edu.popup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.model.TaskInfo;

import java.util.ArrayList;

class ListLoadHandler extends Handler {
	final FodderListDialog materialPdfDialog;

	ListLoadHandler(FodderListDialog materialPdfDialog){
		super();
		this.materialPdfDialog = materialPdfDialog;
	}
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				// Codes 2, 3, 5, 6 and 7 dismiss loadingDialog, so it must exist before any of
				// them arrive; codes 1 and 4 leave it showing.
				case 2:
					materialPdfDialog.loadingDialog.dismiss();
					materialPdfDialog.firstAdapter.setItems(materialPdfDialog.firstItems);
					materialPdfDialog.firstAdapter.notifyDataSetInvalidated();
					break;
				case 5:
					materialPdfDialog.loadingDialog.dismiss();
					materialPdfDialog.secondAdapter.setItems(materialPdfDialog.secondItems);
					materialPdfDialog.secondAdapter.notifyDataSetInvalidated();
					break;
				case 3:
					Toast.makeText(materialPdfDialog.activity, R.string.Image_load_fail, Toast.LENGTH_SHORT).show();
					materialPdfDialog.loadingDialog.dismiss();
					break;
				case 4:
					materialPdfDialog.secondAdapter.setItems(new ArrayList());
					materialPdfDialog.secondAdapter.notifyDataSetInvalidated();
					break;
				case 7:
					materialPdfDialog.loadingDialog.dismiss();
					Toast.makeText(materialPdfDialog.activity, R.string.no_material, Toast.LENGTH_SHORT).show();
					break;
				// Behaves exactly like code 7.
				case 6:
					materialPdfDialog.loadingDialog.dismiss();
					Toast.makeText(materialPdfDialog.activity, R.string.no_material, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					materialPdfDialog.firstAdapter.setItems(new ArrayList<TaskInfo>());
					materialPdfDialog.firstAdapter.notifyDataSetInvalidated();
					break;
				default:
					break;
			}
		}
}
