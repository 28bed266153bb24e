package com.d.a.d;

/**
 * Stand-in for the HTTP library's failure: the reason a download did not finish.
 */
public class c extends Exception {
	public c(String message, Throwable cause) {
		super(message, cause);
	}
}
