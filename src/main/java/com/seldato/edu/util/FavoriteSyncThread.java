/*
 * Sends the current user's favorite changes to the server on a background thread and reports each
 * change to a Handler as a message code. Both constructors only store their inputs, and `run`
 * always calls `applyFavoriteChanges`, which needs the four-argument constructor's lists.
 * `loadFavorites` uses the two-argument constructor's context; `run` never calls it, so it must be
 * called directly. It fetches the favorite ids and saves them through CatalogManager.
 */
package com.seldato.edu.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;

public class FavoriteSyncThread extends Thread {

	private Handler handler;
	private List<AppSettings> videos;
	private List<AppSettings> favorites;
	private ApiClient api;
	/**
	 * Passed to updateFavorite unchanged; here "1" is treated as adding and every other value,
	 * null included, as removing.
	 */
	private String action;
	private Context context;
	
	public FavoriteSyncThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		api = ApiClient.getInstance();
	}
	
	public FavoriteSyncThread(List<AppSettings> favorites, List<AppSettings> videos, Handler handler, String action) {
		this.favorites = favorites;
		this.videos = videos;
		this.handler = handler;
		this.action = action;
		api = ApiClient.getInstance();
	}
	
	@Override
	public void run() {
		applyFavoriteChanges();
	}
	
	public void applyFavoriteChanges() {
		try {
			if(videos != null && videos.size() > 0) {
				// Only videos whose server reply has result "1" are collected here, so the shared
				// favorites list changes only after every network call is done.
				List<AppSettings> temp = new ArrayList<AppSettings>();
				String uid = StorageConfig.peekInstance().getCurrentUser().getUserId();
				for(int i=0; i<videos.size(); i++) {
					try {
						AppSettings appSettings = videos.get(i);
						//防重复
						if(appSettings != null && (!"1".equals(action) || !favorites.contains(appSettings))) {
							String result = api.updateFavorite(uid, videos.get(i).getVideoId(), action);
							if (result == null) {
								continue;
							}
							JSONObject json = new JSONObject(result);
							if ("1".equals(json.getString("result"))) {
								temp.add(videos.get(i));
							}
						}
					}catch (Exception e) {
					}
				}
				for(int i=0; i<temp.size(); i++) {
					// Each accepted add sends code 7 and each accepted removal sends code 8, once
					// per video; the contains checks keep a video from being counted twice.
					if("1".equals(action)) {
						if(!favorites.contains(temp.get(i))) {
							favorites.add(temp.get(i));
							//通知收藏的角标增加数量
							handler.sendEmptyMessage(7);
						}
					}else {
						//防止重复删除
						if(favorites.contains(temp.get(i))) {
							favorites.remove(temp.get(i));
							//通知收藏的角标减少数量
							handler.sendEmptyMessage(8);
						}
					}
				}
			}
		}catch (Exception e) {
		}
	}

	/**
	 * 加载收藏视频列表
	 */
	public void loadFavorites() {
		try {
			String uid = StorageConfig.peekInstance().getCurrentUser().getUserId();
            //获取收藏信息
			String result = api.getFavoriteList(uid);
            if (result == null) {
                throw new Exception("获取个人收藏列表信息失败");
            }
            JSONObject json = new JSONObject(result);
            if (!"1".equals(json.getString("result"))) {
                throw new Exception("获取个人收藏列表信息失败");
            }
            JSONArray jsonData = json.getJSONArray("data");
            List<String> favoriteIds = new ArrayList<String>();
            for(int i=0, size=jsonData.length(); i<size; i++){
            	favoriteIds.add(jsonData.getString(i));
            }
    		// Code 6 is sent only when the save succeeds; a null reply, a result other than "1" or
    		// a failed save throws, and the empty catch ends the method without a message.
    		if(CatalogManager.getInstance().saveFavorites(context, uid, favoriteIds)) {
    			if(handler != null) {
    				handler.sendEmptyMessage(6);
    			}
    		}else {
    			throw new Exception("保存个人收藏列表信息失败");
    		}
        } catch (Exception e) {
        }
	}
}
