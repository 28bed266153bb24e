/*
 * Orders courses by descending sort order, breaking ties by descending numeric video id; the sync
 * task sorts its shared course list with it.
 */
package com.seldato.edu.util;

import com.seldato.edu.model.AppSettings;

import java.util.Comparator;

class BoutiqueComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareVideos((AppSettings) lhs, (AppSettings) rhs);
	}

	public int compareVideos(AppSettings video1, AppSettings video2) {
		int ret = video2.getSortOrder() - video1.getSortOrder();
		if (ret == 0) {

			ret = Integer.parseInt(video2.getVideoId()) - Integer.parseInt(video1.getVideoId());
		}
		return ret;
	}
}
