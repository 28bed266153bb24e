package com.umeng.update;

/**
 * Stand-in for the update agent. The app checks for updates through its own server, so this
 * only keeps the switch it is given.
 */
public class c {
	private static boolean enabled;

	public static void b(boolean flag) {
		enabled = flag;
	}
}
