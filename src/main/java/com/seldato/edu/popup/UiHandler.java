/*
 * Applies MaterialPdfDialog's loader results on the Looper of the thread that created it, as the
 * no-argument Handler constructor binds. Codes 1 and 2 drive the document grid, 4 and 5 the image
 * grid. Code 3 reports a failure, and 6 and 7 report an empty result. Every code except 1 and 4
 * dismisses loadingDialog and clears the matching loading flag.
 */
package com.seldato.edu.popup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.model.TaskInfo;

import java.util.ArrayList;

class UiHandler extends Handler {
	final MaterialPdfDialog materialPdfDialog;

	UiHandler(MaterialPdfDialog materialPdfDialog){
		super();
		this.materialPdfDialog = materialPdfDialog;
	}
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
				case 2:
					materialPdfDialog.loadingDocs = false;
					// loadingDialog is created before DocLoadThread starts.
					materialPdfDialog.loadingDialog.dismiss();
					materialPdfDialog.docAdapter.setItems(materialPdfDialog.docsForPage1);
					materialPdfDialog.docAdapter.notifyDataSetInvalidated();
					break;
				case 5:
					materialPdfDialog.loadingImages = false;
					materialPdfDialog.loadingDialog.dismiss();
					materialPdfDialog.imageAdapter.setItems(materialPdfDialog.imagesForPage2);
					materialPdfDialog.imageAdapter.notifyDataSetInvalidated();
					break;
				case 3:
					// Code 3 can come from either loader, so both flags are cleared.
					materialPdfDialog.loadingImages = false;
					materialPdfDialog.loadingDocs = false;
					Toast.makeText(materialPdfDialog.activity, R.string.Image_load_fail, Toast.LENGTH_SHORT).show();
					materialPdfDialog.loadingDialog.dismiss();
					break;
				case 4:
					// ImageLoader sends this before its request, so the page-1 grid empties while
					// the request runs.
					materialPdfDialog.imageAdapter.setItems(new ArrayList());
					materialPdfDialog.imageAdapter.notifyDataSetInvalidated();
					break;
				case 7:
					materialPdfDialog.loadingDocs = false;
					materialPdfDialog.loadingDialog.dismiss();
					Toast.makeText(materialPdfDialog.activity, R.string.no_material, Toast.LENGTH_SHORT).show();
					break;
				case 6:
					materialPdfDialog.loadingImages = false;
					materialPdfDialog.loadingDialog.dismiss();
					Toast.makeText(materialPdfDialog.activity, R.string.no_material, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// DocLoadThread sends this as it starts, emptying the document grid until its
					// results arrive.
					materialPdfDialog.docAdapter.setItems(new ArrayList<TaskInfo>());
					materialPdfDialog.docAdapter.notifyDataSetInvalidated();
					break;
				default:
					break;
			}
		}



}
