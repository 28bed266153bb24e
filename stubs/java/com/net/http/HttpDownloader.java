/*
 * Copies the URL's body into the target file on a new thread per call, posting the running byte
 * count after each read, then the file or the caught exception, to the callback on the main
 * looper.
 */
package com.net.http;

import android.os.Handler;
import android.os.Looper;

import com.d.a.d.c;
import com.d.a.e.a.d;
import com.d.a.e.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the HTTP library's file download: download(url, target, callback) fetches the URL into
 * the target file on a worker thread and reports progress, success or failure to the callback
 * on the main thread.
 */
public class HttpDownloader {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final d<File> callback) {
		new Thread(new Runnable() {
			public void run() {
				final File file = new File(target);
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("HTTP " + connection.getResponseCode());
					}
					final long total = connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long current = 0;
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						current += n;
						final long done = current;
						mainHandler.post(new Runnable() {
							public void run() {
								callback.a(total, done, false);
							}
						});
					}
					out.close();
					in.close();
					mainHandler.post(new Runnable() {
						public void run() {
							callback.a(new e<File>(file));
						}
					});
				} catch (final Exception ex) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.a(new c(ex.toString(), ex), ex.toString());
						}
					});
				}
			}
		}).start();
	}
}
