package com.umeng.message.c;

/**
 * Stand-in for one push message; r is its text.
 */
public class a_2 {
	public String r;
}
