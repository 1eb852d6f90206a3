/*
 * Stand-in: ads are a service that is not rebuilt here, so the ad space is a plain empty view.
 */
package com.app.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告位（占位，不显示广告）
 */
public class ADWidget extends View {

	public ADWidget(Context context) {
		super(context);
	}

	public ADWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 没有广告：wrap_content 时不占高度 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
	}
}
