/*
 * Thin wrappers over Android's Log that write only when the static debug flag, false by default,
 * has been set to true.
 */
package com.app.util;

import android.util.Log;

/**
 * 日志，只在debug时输出
 */
public class MLog {

	public static boolean debug = false;

	public static void e(String tag, String msg) {
		if (debug) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}
}
