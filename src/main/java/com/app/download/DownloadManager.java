/*
 * Downloads a task on a cached thread pool into the app's files directory, trying the task's URLs
 * in order until one succeeds. addDownloadTask attaches the listener and builds the target file.
 * download streams one URL and reports start and progress. report posts every callback to the main
 * looper, where it reads task.listener at the time the post runs. The worker thread writes the
 * task's volatile fields and the main thread reads them, so the main thread sees current values.
 */
package com.app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.model.RuntimeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：后台线程下载任务的地址（第一个能下载的）到应用的文件目录，在主线程回调任务的监听。
 */
public class DownloadManager {

	/**
	 * Created lazily on the first getInstance call and kept for the whole process.
	 */
	private static DownloadManager instance;

	/**
	 * A cached pool gives each added task its own worker while earlier tasks are still running.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void addDownloadTask(final DownloadTask task, DownloadListener listener) {
		// Set before the work is queued, so the first report already finds the listener.
		task.listener = listener;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Context ctx = RuntimeData.getInstance().getContext();
				// External app files may be unavailable, in which case the internal files
				// directory is used instead.
				File dir = ctx.getExternalFilesDir(null);
				// Slashes in the name become underscores so the name stays a single file name; for
				// example "a/b" becomes "a_b.apk".
				File file = new File(dir != null ? dir : ctx.getFilesDir(), task.getName().replace('/', '_') + ".apk");
				task.savePath = file.getAbsolutePath();
				task.status = DownloadTask.STATUS_RUNNING;
				// A null or empty URL list skips the loop and goes straight to the failure path.
				for (int i = 0; task.urls != null && i < task.urls.size(); i++) {
					// Each entry goes through getURL, so relative server paths and full URLs both
					// work.
					if (download(task, RuntimeData.getInstance().getURL(task.urls.get(i)), file)) {
						task.status = DownloadTask.STATUS_SUCCESS;
						report(task, DownloadTask.STATUS_SUCCESS);
						return;
					}
				}
				// Removes whatever partial file the last failed attempt left behind.
				file.delete();
				task.status = DownloadTask.STATUS_FAILED;
				report(task, DownloadTask.STATUS_FAILED);
			}
		});
	}

	/** 不再回调这个任务的监听 */
	public void removeDownloadTaskListener(DownloadTask task) {
		task.listener = null;
	}

	/** 下载一个地址，成功返回 true；每 0.2 秒和读完时回调进度 */
	private boolean download(DownloadTask task, String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// A non-200 response fails this URL before any start report, and the next URL is
			// tried.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength returns -1 when the length is unknown, which is clamped here to 0.
			task.totalSize = Math.max(conn.getContentLength(), 0);
			// Reset for every URL attempt, so progress restarts from zero when an earlier URL
			// failed.
			task.finishedSize = 0;
			report(task, 0);
			long start = System.currentTimeMillis(), last = start;
			// Each attempt opens a new FileOutputStream, which overwrites any bytes an earlier
			// attempt wrote.
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				// read returns -1 at end of stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					task.finishedSize += n;
					// Keeps finished from exceeding total when the length was unknown; for
					// example, with length 0, after 16384 bytes the total also reads 16384.
					task.totalSize = Math.max(task.totalSize, task.finishedSize);
					// Average bytes per second since the start; 1,048,576 bytes after 2000 ms
					// gives 524288. The inner max avoids division by zero and the outer max keeps
					// the speed at least 1.
					task.speed = Math.max(1, task.finishedSize * 1000 / Math.max(1, System.currentTimeMillis() - start));
					// Limits progress posts to one every 200 ms however fast the chunks arrive.
					if (System.currentTimeMillis() - last >= 200) {
						last = System.currentTimeMillis();
						report(task, 1);
					}
				}
			}
			// A final progress report, so the listener sees the complete byte count before the
			// success report.
			report(task, 1);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 在主线程回调：0 开始，1 进度，16 成功，32 失败 */
	private void report(final DownloadTask task, final int what) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Read on the main thread when the post runs, so removeDownloadTaskListener also
				// suppresses callbacks already queued.
				DownloadListener l = task.listener;
				if (l == null) {
					return;
				}
				if (what == 0) {
					l.onDownloadStart(task);
				} else if (what == 1) {
					l.onDownloadUpdated(task);
				} else if (what == DownloadTask.STATUS_SUCCESS) {
					l.onDownloadSuccessed(task);
				} else {
					l.onDownloadFailed(task);
				}
			}
		});
	}
}
