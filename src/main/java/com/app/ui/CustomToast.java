/*
 * Shows a short toast built from any layout. The singleton keeps no state, so each call inflates a
 * fresh view, sets the text and the optional colours, and shows it with the given gravity and zero
 * offsets.
 */
package com.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义布局的提示
 */
public class CustomToast {

	private static CustomToast instance;

	public static CustomToast Instance() {
		if (instance == null) {
			instance = new CustomToast();
		}
		return instance;
	}

	/**
	 * 用layoutId布局显示msg，bgColor/txtColor为-1时用布局自己的颜色
	 */
	public void showToastCustom(Context context, String msg, int layoutId, int textViewId,
			int gravity, int bgColor, int txtColor) {
		// Inflated without a parent, so the root's layout parameters are not applied.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		// textViewId must name a TextView inside layoutId, or the cast or setText fails.
		TextView txt = (TextView) view.findViewById(textViewId);
		txt.setText(msg);
		// -1 is also the int value of opaque white, so that colour cannot be requested this way.
		if (bgColor != -1) {
			view.setBackgroundColor(bgColor);
		}
		if (txtColor != -1) {
			txt.setTextColor(txtColor);
		}
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(gravity, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
