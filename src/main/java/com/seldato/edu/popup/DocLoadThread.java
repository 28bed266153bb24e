/*
 * Runs off the UI thread to fetch MaterialPdfDialog's document list for page 0. It posts code 1
 * first so the document grid empties, then parses the JSON reply into TaskInfo items held in the
 * dialog's own fields. On success it points docsForPage1 at that list before posting code 2, so
 * UiHandler reads the finished list on its thread.
 */
package com.seldato.edu.popup;

import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.storage.StorageConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the document list for page 0 with one request: every outcome posts code 2, 3 or 7 and
 * clears the dialog's loadingDocs flag, here and in UiHandler.
 */
class DocLoadThread extends Thread {
	final MaterialPdfDialog dialog;

	DocLoadThread(MaterialPdfDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.uiHandler.sendEmptyMessage(1);
		String token = StorageConfig.peekInstance().getCurrentUser().getBirthday();
		// The body runs at most once because the flag is cleared at its end. If stopLoadingDocs
		// ran before this check, no request is made at all.
		while(dialog.loadingDocs){
			try{
				String jsonString = dialog.apiClient.getMaterialList(token, "doc");
				if(jsonString != null){
					JSONObject tempObject = new JSONObject(jsonString);
					// Only a result of "1" builds docItems; a null reply or any other result
					// leaves it unset and leads to code 7.
					if("1".equals(tempObject.getString("result"))){
						dialog.docItems = new ArrayList<TaskInfo>();
						JSONArray tempArray = tempObject.getJSONArray("data");
						for(int i = 0 , size = tempArray.length(); i< size; i++){
							tempObject = tempArray.getJSONObject(i);
							dialog.docItem = new TaskInfo();
							dialog.docItem.setId(tempObject.getInt("id"));
							dialog.docItem.setThumbUrl(tempObject.getString("simg"));
							dialog.docItem.setImageUrl(tempObject.getString("img"));
							dialog.docItems.add(dialog.docItem);
						}
					}
				}
				// A null list and an empty one are treated alike and both post 7.
				if(dialog.docItems != null && dialog.docItems.size() > 0){
					dialog.docsForPage1 = dialog.docItems;
					dialog.uiHandler.sendEmptyMessage(2);
				}else{
					dialog.uiHandler.sendEmptyMessage(7);
				}
			}catch(Exception e){
				e.printStackTrace();
				dialog.uiHandler.sendEmptyMessage(3);
			}
			dialog.loadingDocs = false;
		}
	}
	
}
