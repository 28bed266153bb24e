package com.d.a.e.a;

import com.d.a.d.c;
import com.d.a.e.e;

/**
 * Stand-in for the HTTP library's request callback, called on the main thread: progress, then
 * success or failure.
 */
public abstract class d<T> {
	public void a(long total, long current, boolean uploading) {
	}

	public abstract void a(e<T> result);

	public abstract void a(c error, String message);
}
