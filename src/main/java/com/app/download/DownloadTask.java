/*
 * Describes one download. The caller sets the name, URLs, notification and icon settings, and
 * DownloadManager's worker thread writes status, sizes, speed and save path through
 * package-private volatile fields. The UI reads those through the getters. The listener field
 * links a task to its callbacks until it is cleared.
 */
package com.app.download;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个下载任务：地址（取第一个能下载的）、文件名、进度和状态。
 */
public class DownloadTask {

	/**
	 * Status values; STATUS_SUCCESS and STATUS_FAILED double as report codes in DownloadManager.
	 */
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_SUCCESS = 16;
	public static final int STATUS_FAILED = 32;

	/**
	 * Shared by all tasks; incrementAndGet gives the first task 1, the next 2, with no repeats
	 * even across threads.
	 */
	private static final AtomicInteger flags = new AtomicInteger(0);

	/** 唯一编号，通知栏以它为通知ID */
	private final int flag = flags.incrementAndGet();
	private boolean autoOpenInstall = false;
	private boolean needNotify = false;
	private String name;
	List<String> urls;
	/**
	 * -1 means no icon resource has been set.
	 */
	private int iconResourceId = -1;
	private String iconUrl;
	/**
	 * Starts at STATUS_WAIT; addDownloadTask moves it to RUNNING and then to SUCCESS or FAILED.
	 */
	volatile int status = STATUS_WAIT;
	volatile long totalSize = 0;
	volatile long finishedSize = 0;
	volatile long speed = 0;
	volatile String savePath;
	/** 只在主线程读写，为 null 时不再回调 */
	DownloadListener listener;

	public DownloadTask() {
	}

	public boolean isAutoOpenInstall() {
		return autoOpenInstall;
	}

	public void setAutoOpenInstall(boolean autoOpenInstall) {
		this.autoOpenInstall = autoOpenInstall;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public boolean isNeedNotify() {
		return needNotify;
	}

	public void setNeedNotify(boolean needNotify) {
		this.needNotify = needNotify;
	}

	public void setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
	}

	public String getName() {
		return name;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getFlag() {
		return flag;
	}

	public int getStatus() {
		return status;
	}

	public long getDownloadTotalSize() {
		return totalSize;
	}

	public long getDownloadFinishedSize() {
		return finishedSize;
	}

	/** 字节/秒 */
	public long getDownloadSpeed() {
		return speed;
	}

	public String getDownloadSavePath() {
		return savePath;
	}
}
