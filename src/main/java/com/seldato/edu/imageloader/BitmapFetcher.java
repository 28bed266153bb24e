package com.seldato.edu.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldato.edu.util.BitmapUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
		try {
			InputStream in = new URL(url).openStream();
			try {
				if (keyPath == null) {
					return BitmapFactory.decodeStream(in);
				}
				OutputStream out = new FileOutputStream(keyPath);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
				return BitmapUtil.decodeBitmap(keyPath, true);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
