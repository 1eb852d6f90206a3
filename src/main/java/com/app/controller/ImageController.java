/*
 * Resolves a path to a full address through RuntimeData and serves it from the cache when present.
 * Otherwise it fetches and decodes the image on the UserController thread pool. Downloaded results
 * reach the callback on the main thread, which is also where the cache is written.
 */
package com.app.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.app.model.RuntimeData;

/**
 * 图片控制器：下载并解码图片，保存在内存缓存里；失败时回调 null。
 */
public class ImageController {

	/**
	 * sizeOf is not overridden, so LruCache counts entries: up to 64 bitmaps, whatever their size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);

	public void loadBitmap(String url, final RequestDataCallback<Bitmap> callback) {
		final String fullUrl = RuntimeData.getInstance().getURL(url);
		Bitmap cached = cache.get(fullUrl);
		if (cached != null) {
			// A hit calls back synchronously on the calling thread, before loadBitmap returns.
			callback.dataCallback(cached);
			return;
		}
		UserController.executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] data = UserController.fetch(fullUrl, null);
					// A body that is not an image makes decodeByteArray return null, which reaches
					// the callback like a network failure.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				UserController.onMainThread(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							// Failures are not cached, so the next request for the URL tries
							// again.
							cache.put(fullUrl, result);
						}
						callback.dataCallback(result);
					}
				});
			}
		});
	}
}
