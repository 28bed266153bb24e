package com.d.a.e;

/**
 * Stand-in for the HTTP library's answer: what a finished request gave.
 */
public class e<T> {
	public final T a;

	public e(T result) {
		a = result;
	}
}
