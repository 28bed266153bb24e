/*
 * A thin wrapper: both calls post to ApiClient and return its JSON text unchanged, or null when
 * the request fails. Page numbers and sizes are sent as decimal text.
 */
package com.seldato.edu.data;

import com.seldato.edu.imageloader.ApiClient;

/**
 * Picture search for the recorder, on the app's backend: by words, and by knowledge point.
 */
public class DataManager {
	private static DataManager instance;

	/**
	 * Created on first use. The method is synchronized so that concurrent first calls still share
	 * one instance.
	 */
	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * Pictures whose tags hold the keyword: data [{simg, bimg}], pageSize a page from page 1 on.
	 */
	public String searchWeb(String token, String keyword, int pageSize, int page) {
		return ApiClient.getInstance().post("searchweb", "token", token, "key", keyword, "size",
				String.valueOf(pageSize), "page", String.valueOf(page));
	}

	/**
	 * Pictures of a knowledge point: data [{id, tags, simg, img}]. The caller always passes "", ""
	 * and -1, -1 after the knowledge point, which are not sent.
	 */
	public String searchImages(String subjectId, String gradeId, String knowledgeId, String reserved1,
			String reserved2, int reserved3, int reserved4) {
		// The subject is sent as did, the grade as phid and the knowledge point as kid.
		return ApiClient.getInstance().post("searchimages", "did", subjectId, "phid", gradeId, "kid", knowledgeId);
	}
}
