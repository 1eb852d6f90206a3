/*
 * Base view for widgets. The host must call start, which takes getPresenter's result, calls its
 * onCreate with the context, then runs onCreateContent, addViewAction and onAfterCreate in that
 * order. onDestroy destroys only the presenter that start stored, so it does nothing if start
 * never ran or getPresenter returned null. setWidgetView, onResume and onNewIntent are empty hooks
 * for subclasses.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.activity.persenter.Presenter;

/**
 * Widget基类：宿主调用 setWidgetView 后调用 start()，依次创建 presenter、内容、事件和后续处理。
 */
public abstract class BaseWidget extends FrameLayout {

	private Presenter presenter = null;

	public BaseWidget(Context context) {
		super(context);
	}

	public BaseWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected abstract void onCreateContent();

	protected abstract void onAfterCreate();

	protected abstract void addViewAction();

	public abstract Presenter getPresenter();

	public void setWidgetView(IView view) {
	}

	public void start() {
		// Stored so onDestroy destroys the same presenter that was created here.
		presenter = getPresenter();
		if (presenter != null) {
			presenter.onCreate(getContext());
		}
		onCreateContent();
		// Runs after onCreateContent, so the views it inflated already exist when actions are
		// attached.
		addViewAction();
		onAfterCreate();
	}

	public void onResume() {
	}

	public void onDestroy() {
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
	}

	protected void loadLayout(int layoutResId) {
		// Attaches the inflated layout directly under this FrameLayout.
		LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
	}

	public String getString(int resId) {
		return getResources().getString(resId);
	}
}
