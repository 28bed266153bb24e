package com.seldato.edu.util;

import java.util.Comparator;

import com.seldato.edu.model.AppSettings;

class VideoTimeComparator implements Comparator {
	
	final SyncVideoListThread outer;

	@Override
	public int compare(Object left, Object right) {
		return compareVideos((AppSettings) left, (AppSettings) right);
	}

	public int compareVideos(AppSettings left, AppSettings right) {
		// Sorts in descending string order of getCreateTime, the value stored as CREATE_TIME. A
		// null on either side throws.
		return right.getCreateTime().compareTo(left.getCreateTime());
	}

	VideoTimeComparator(SyncVideoListThread syncvideolistthread) {
		outer = syncvideolistthread;
	}
	
}
