/*
 * Callback set for one DownloadTask's life. DownloadManager calls the start, updated, successed
 * and failed methods by posting to the main looper, and each call passes the same task so the
 * listener can read progress from its getters.
 */
package com.app.download;

/**
 * 下载回调，都在主线程
 */
public interface DownloadListener {

	void onDownloadUpdated(DownloadTask downloadTask);

	void onDownloadSuccessed(DownloadTask downloadTask);

	void onDownloadRetry(DownloadTask downloadTask);

	void onDownloadResumed(DownloadTask downloadTask);

	void onDownloadPaused(DownloadTask downloadTask);

	void onDownloadFailed(DownloadTask downloadTask);

	void onDownloadCanceled(DownloadTask downloadTask);

	void onDownloadStart(DownloadTask downloadTask);
}
