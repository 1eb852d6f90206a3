/*
 * Main matching screen: it hosts the yuanfen widget and the ad widget beside it, sets the app
 * title and the ring button, and handles the widget's greeting, loading and network callbacks.
 * netUnable shows the error panel with a button that opens network settings. netisAvailable hides
 * that panel and refreshes the widget only when the panel was showing. Loading shows a progress
 * dialog, which requestDataFinish and netUnable hide. On back, onKeyDownWidget clicks the left
 * button and stops further handling while the ring is open.
 */
package com.ralnofen.main.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.adwidget.ADWidget;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;
import com.app.yuanfen.IYuanFenWidgetView;
import com.app.yuanfen.YuanfenWidget;
import com.ralnofen.main.R;

public class YuanFenActivity extends YFBaseActivity implements
		IYuanFenWidgetView {
	private View netErrorView;
	private Button btn_right;
	private YuanfenWidget yuanfenWidget = null;
	private ADWidget adWidget = null;
	AnimationDrawable drawable;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.app_title);
		setLeftRing();
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		yuanfenWidget.refresh();
	}

	@Override
	protected void netisAvailable() {
		super.netisAvailable();
		// Refreshing happens only while the error panel is showing, which netUnable sets.
		View v = findViewById(R.id.network_error);
		if (v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
			yuanfenWidget.refresh();
		}
	}

	@Override
	protected BaseWidget onCreateWidget() {
		this.yuanfenWidget = (YuanfenWidget) findViewById(R.id.widget_yuanfen);
		this.yuanfenWidget.setWidgetView(this);
		this.yuanfenWidget.start();
		this.adWidget = (ADWidget) this.findViewById(R.id.widget_ad);
		return yuanfenWidget;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
	}

	@Override
	public void netUnable() {
		hideProgress();
		// The error panel is kept in netErrorView, and its button is relabelled to open network
		// settings. The listener is replaced on each call.
		netErrorView = findViewById(R.id.network_error);
		netErrorView.setVisibility(View.VISIBLE);
		Button btnNetError = (Button) netErrorView.findViewById(R.id.btn_network_error);
		btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
		btnNetError.setVisibility(View.VISIBLE);
		btnNetError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNetSetting();
				// The button hides itself after opening settings, and the next netUnable call
				// makes it visible again.
				v.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void greetSuccess(String message) {
		// A null or empty message falls back to the default success string.
		showToast(TextUtils.isEmpty(message) ? getResString(R.string.app_great_success_default) : message);
	}

	@Override
	public void greetFirst(String message) {
		if (TextUtils.isEmpty(message))
			message = getResString(R.string.app_great_success_default);
		// The first-greet suffix is always appended, so an empty message gives the default text
		// followed by the suffix.
		message += getResString(R.string.app_great_success_first);
		showToast(message);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.string_user_get_phone_check_num, true);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void requestDataFail(String error) {
		showToast(error);
	}

	@Override
	public void greetFail(String error) {
		showToast(error);
	}

	@Override
	public void setLeftTitle(String title) {

	}

	public void changeProvinces(String Provinces) {

	}

	@Override
	public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
		boolean stopHandle = false;
		// 点击返回时，如果戒指动画已打开则直接关闭动画
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& RuntimeData.getInstance().isRingOpen) {
			Button btn = getLeftBtn();
			// Clicking the left button in code runs its listener, and returning true stops further
			// back handling.
			btn.performClick();
			stopHandle = true;
		}
		return stopHandle;
	}

}
