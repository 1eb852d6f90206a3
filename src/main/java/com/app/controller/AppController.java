/*
 * Holds the current activity set by YFBaseActivity, an in-memory map for handing data between
 * screens and one FunctionRouter, and reads config and the Context from RuntimeData. downSoft
 * queues a DownloadTask with DownloadManager. When the task asks for it, downSoft mirrors progress
 * and result in a notification, and after success it opens the saved APK if the task is set to
 * auto-install.
 */
package com.app.controller;

import android.app.Activity;
import android.content.Context;

import com.app.download.DownloadListener;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.util.Util;
import com.app.widget.NotificationsManager;

import java.util.HashMap;

public class AppController implements IAppController {

	private Activity currentActivity = null;

	/**
	 * Entries stay until a put with the same key overwrites them; nothing here removes them.
	 */
	private final HashMap<String, Object> tempData = new HashMap<String, Object>();

	private final IFunctionRouter router = new FunctionRouter();

	@Override
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	@Override
	public void setTempData(String key, Object value) {
		tempData.put(key, value);
	}

	@Override
	public Object getTempData(String key) {
		return tempData.get(key);
	}

	@Override
	public IFunctionRouter getFunctionRouter() {
		return router;
	}

	@Override
	public String getUserDetailRefreshAction() {
		// Example: package "a.b" gives "a.b.action.user_detail_refresh", so the action is distinct
		// per installed package.
		return RuntimeData.getInstance().getContext().getPackageName() + ".action.user_detail_refresh";
	}

	@Override
	public AppConfig getAppConfig() {
		return RuntimeData.getInstance().getAppConfig();
	}

	@Override
	public void downSoft(final DownloadTask task) {
		final Context ctx = RuntimeData.getInstance().getContext();
		// 下载通知以任务的 flag 为ID；大小未知时算不出进度，等有了大小或结果再显示
		final NotificationsManager notifier = task.isNeedNotify()
				? new NotificationsManager(ctx, 0, task.getIconResourceId()) : null;
		// The listener captures task and notifier, so each callback reads the original task object
		// rather than its t argument.
		DownloadManager.getInstance().addDownloadTask(task, new DownloadListener() {
			private void notifyTask() {
				// A running task with an unknown size (total 0) shows nothing. Once a size is
				// known, or the task has stopped running for any reason, each event refreshes the
				// notification.
				if (notifier != null && (task.getDownloadTotalSize() > 0 || task.getStatus() != DownloadTask.STATUS_RUNNING)) {
					notifier.showNotification(task);
				}
			}

			@Override
			public void onDownloadStart(DownloadTask t) {
				notifyTask();
			}

			@Override
			public void onDownloadUpdated(DownloadTask t) {
				notifyTask();
			}

			@Override
			public void onDownloadSuccessed(DownloadTask t) {
				notifyTask();
				// The APK opens after the final notification update, and only on success.
				if (task.isAutoOpenInstall()) {
					Util.openAPK(ctx, task.getDownloadSavePath());
				}
			}

			@Override
			public void onDownloadFailed(DownloadTask t) {
				notifyTask();
			}

			// Retry, resume, pause and cancel events leave the notification unchanged.
			@Override
			public void onDownloadRetry(DownloadTask t) {
			}

			@Override
			public void onDownloadResumed(DownloadTask t) {
			}

			@Override
			public void onDownloadPaused(DownloadTask t) {
			}

			@Override
			public void onDownloadCanceled(DownloadTask t) {
			}
		});
	}
}
