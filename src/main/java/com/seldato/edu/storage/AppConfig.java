package com.seldato.edu.storage;

import com.seldato.edu.model.AppSettings;

/**
 * Process-wide settings and flags. DEBUG is a compile-time constant. Code guarded by it is
 * inlined, so other classes must be recompiled after it changes.
 */
public final class AppConfig {
	// 用于调试
	public static final boolean DEBUG = false;

	public static boolean autoSync;
	public static boolean autoUpdate;
	public static boolean exitConfirm;
	public static boolean loggedIn;
	public static long lastClickTime;
	public static boolean offlineMode;
	public static boolean reloadOnRefresh;
	public static boolean removeConfirmed;
	// A note the recorder saved, for the list to sync.
	public static boolean noteRecorded;
	public static AppSettings noteTarget;
	public static boolean penMode;
	public static boolean penConnected;
	public static boolean penReady;
	public static boolean syncMode;
	public static String selectedPenAddress;
	public static boolean autoConnect;
}
