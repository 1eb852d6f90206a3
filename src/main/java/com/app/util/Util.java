/*
 * Static helpers that format durations and download speeds, read the app's label and launch the
 * package installer for an APK file.
 */
package com.app.util;

import java.io.File;
import java.util.Locale;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 常用工具
 */
public class Util {

	/** 秒数转成 "1分15秒" 这样的文字，单位由调用者给出 */
	public static String formatTime(int seconds, String secUnit, String minUnit) {
		// Example: 75 seconds gives min 1 and sec 15, so "1" + minUnit + "15" + secUnit. 45
		// seconds gives only "45" + secUnit.
		int min = seconds / 60;
		int sec = seconds % 60;
		return min > 0 ? min + minUnit + sec + secUnit : sec + secUnit;
	}

	/** 下载速度：不到1MB/s 显示KB/s，否则MB/s，一位小数 */
	public static String formatSpeed(long bytesPerSecond) {
		// Example: 524288 B/s is below 1048576 and gives "512.0KB/s"; 1572864 B/s gives "1.5MB/s".
		// Locale.US keeps the decimal separator a dot.
		if (bytesPerSecond < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
		}
		return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** 打开安装界面 */
	public static void openAPK(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK is required when the context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
