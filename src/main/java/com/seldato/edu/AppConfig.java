package com.seldato.edu;

/**
 * DEBUG is a compile-time constant. Code guarded by it is inlined, so other classes must be
 * recompiled after it changes.
 */
public final class AppConfig {
	// 用于调试
	public static final boolean DEBUG = false;

}
