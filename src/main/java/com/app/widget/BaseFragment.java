/*
 * A Fragment base class that gives subclasses toast helpers and activity navigation. The context
 * is captured in onAttach. Every toast overload passes it to CustomToast's singleton with the
 * shared toast_msg layout, changing only the gravity and the optional colours; the short forms
 * pass -1 for both colours. goTo builds an explicit Intent and packs an optional Form under the
 * "param" key.
 */
package com.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.app.model.form.Form;
import com.app.ui.CustomToast;
import com.yuanfen.base.R;

/**
 * 碎片基类
 */
public class BaseFragment extends Fragment {
	/**
	 * Set in onAttach and read by every toast overload; it stays null until the fragment has been
	 * attached.
	 */
	private Context ctx;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		ctx=activity;
	}
	/**
	 * 显示时间短的提示信息
	 * 
	 * @param msgResId
	 *            文本资源id
	 */
	protected void showToast(int msgResId) {
		// Resolves the id through the fragment's resources, so the fragment has to be attached
		// when this is called.
		String msg = getResources().getString(msgResId);
		showToast(msg);
	}

	/**
	 * 显示时间短的提示信息
	 * 
	 * @param msg
	 *            提示的文本
	 */
	public void showToast(String msg) {
		showToast(msg, -1, -1);
	}

	protected void showToast(String msg, int bgColor, int txtColor) {
		CustomToast.Instance().showToastCustom(ctx, msg,
				R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER,
				bgColor, txtColor);
	}

	/**
	 * 在相对于整个空间的底部显示提示
	 * 
	 * @param msg
	 *            提示文本
	 * */
	protected void showToastBottom(String msg) {
		showToastBottom(msg, -1, -1);
	}

	protected void showToastBottom(String msg, int bgColor, int txtColor) {
		CustomToast.Instance().showToastCustom(ctx, msg,
				R.layout.toast_msg, R.id.txt_toast_message, Gravity.BOTTOM,
				bgColor, txtColor);
	}

	/**
	 * 在相对于整个空间的顶部显示提示
	 * 
	 * @param msg
	 *            提示文本
	 * */
	protected void showToastTop(String msg) {
		showToastTop(msg, -1, -1);
	}

	protected void showToastTop(String msg, int bgColor, int txtColor) {
		CustomToast.Instance().showToastCustom(ctx, msg,
				R.layout.toast_msg, R.id.txt_toast_message, Gravity.TOP,
				bgColor, txtColor);
	}
	/**
	 * 跳转使用
	 * 
	 * @param next
	 *            下一个Activity
	 * @param param
	 *            传递的参数，如果没有可以为空
	 */
	public void goTo(Class<? extends Activity> next, Form param) {
		goTo(next, param, -1);
	}

	/**
	 * 跳转使用
	 * 
	 * @param next
	 *            下一个Activity
	 * @param param
	 *            传递的参数，如果没有可以为空
	 * @param intentFlag
	 *            Intent的flag，小于0时不设置
	 */
	public void goTo(Class<? extends Activity> next, Form param, int intentFlag) {
		Intent intent = new Intent();
		if (param != null) {
			Bundle bundle = new Bundle();
			// Receivers read the form back with getSerializable("param"), so the key has to match
			// on that side.
			bundle.putSerializable("param", param);
			intent.putExtras(bundle);
		}
		// The test is > -1, so a flag of 0 still calls setFlags(0); only negative values, such as
		// the -1 from the two-argument goTo, leave the flags untouched.
		if (intentFlag > -1) {
			intent.setFlags(intentFlag);
		}
		intent.setClass(getActivity(), next);
		startActivity(intent);
	}
}
