package com.net.http;

import com.d.a.c_2;
import com.d.a.e.a.d;

import java.io.File;

/**
 * Stand-in for the same HTTP library's file download under its readable name; c_2 does the work.
 */
public class HttpDownloader extends c_2 {
	public void download(String url, String target, d<File> callback) {
		a(url, target, callback);
	}
}
