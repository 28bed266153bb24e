/*
 * With a file path, the download goes through ApiClient.download and the picture is decoded by
 * BitmapUtil.decodeBitmap. Without a path, the stream is decoded straight from the network and
 * nothing is stored.
 */
package com.seldato.edu.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldato.edu.util.BitmapUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture. With a key path the file is kept there, so that the next load finds it
 * without the network.
 */
class BitmapFetcher {

	/**
	 * The picture at url, or null when it cannot be had.
	 */
	Bitmap fetch(String url, String keyPath) {
		if (keyPath != null) {
			// A failed download gives null without any decoding.
			return ApiClient.getInstance().download(url, new File(keyPath)) ? BitmapUtil.decodeBitmap(keyPath, true) : null;
		}
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
