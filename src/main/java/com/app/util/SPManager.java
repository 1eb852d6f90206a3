/*
 * A lazily created singleton that reads and writes boolean flags in the app's private preferences
 * file, which is named after the package.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/**
 * 应用的SharedPreferences读写
 */
public class SPManager {

	private static SPManager instance;

	public static SPManager getInstance() {
		if (instance == null) {
			instance = new SPManager();
		}
		return instance;
	}

	// 每次取当前的应用上下文，不缓存
	private SharedPreferences sp() {
		Context ctx = RuntimeData.getInstance().getContext();
		// Package name plus "_preferences" is the same file the platform's default shared
		// preferences use.
		return ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key) {
		// Missing keys read as false.
		return sp().getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		// apply writes to disk in the background, but later reads see the new value at once.
		sp().edit().putBoolean(key, value).apply();
	}
}
