package com.umeng.update;

/**
 * Stand-in for the update agent. The app checks for updates through its own server, so the
 * switch it is given changes nothing.
 */
public class c {
	public static void b(boolean flag) {
	}
}
