/*
 * Fetches FodderListDialog's first-page list in one attempt on a background thread, for the
 * category in dialog.type. It posts 1 to empty the grid and parses a reply whose result is "1"
 * into TaskInfo items in dialog.items. It then posts 2 with the list, 7 when the list is absent or
 * empty, or 3 on any exception.
 */
package com.seldato.edu.popup;

import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.storage.StorageConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ListLoadThread extends Thread {
	final FodderListDialog dialog;
	ListLoadThread(FodderListDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.handler.sendEmptyMessage(1);
		String token = StorageConfig.peekInstance().getCurrentUser().getBirthday();
			try{
				String jsonString = dialog.apiClient.getMaterialList(token, dialog.type);
				if(jsonString != null){
					JSONObject tempObject = new JSONObject(jsonString);
					if("1".equals(tempObject.getString("result"))){
						dialog.items = new ArrayList<TaskInfo>();
						JSONArray tempArray = tempObject.getJSONArray("data");
						for(int i = 0 , size = tempArray.length(); i< size; i++){
							tempObject = tempArray.getJSONObject(i);
							dialog.currentItem = new TaskInfo();
							dialog.currentItem.setId(tempObject.getInt("id"));
							dialog.currentItem.setThumbUrl(tempObject.getString("simg"));
							dialog.currentItem.setImageUrl(tempObject.getString("img"));
							dialog.items.add(dialog.currentItem);
						}
					}
				}
				// firstItems is what the handler shows on code 2, so it is assigned before the
				// message is posted.
				if(dialog.items != null && dialog.items.size() > 0){
					dialog.firstItems = dialog.items;
					dialog.handler.sendEmptyMessage(2);
				}else{
					dialog.handler.sendEmptyMessage(7);
				}
			}catch(Exception e){
				e.printStackTrace();
				dialog.handler.sendEmptyMessage(3);
			}
	}
	
}
