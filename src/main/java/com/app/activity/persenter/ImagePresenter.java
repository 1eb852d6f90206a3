/*
 * Shows a placeholder drawable in an ImageView, then swaps in the bitmap loaded through
 * ImageController only if the view is still tagged with that URL when the load finishes.
 */
package com.app.activity.persenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;

/**
 * 图片显示：先显示默认图，图片加载完成后再显示（图片由 ImageController 缓存）。
 */
public class ImagePresenter {

	private int defaultDrawableRes;

	public ImagePresenter(int defaultDrawableRes) {
		this.defaultDrawableRes = defaultDrawableRes;
	}

	public void displayImageWithCacheable(final String url, final ImageView iv) {
		// The placeholder is set even for an empty url, which then stops here without a request.
		iv.setImageResource(defaultDrawableRes);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// 列表复用时只显示最后一次请求的图片
		iv.setTag(defaultDrawableRes, url);
		ControllerFactory.getImageController().loadBitmap(url, new RequestDataCallback<Bitmap>() {
			@Override
			public void dataCallback(Bitmap obj) {
				// The drawable resource id doubles as the tag key, which meets View.setTag's need
				// for a resource id.
				if (obj != null && url.equals(iv.getTag(defaultDrawableRes))) {
					iv.setImageBitmap(obj);
				}
			}
		});
	}
}
