/*
 * Gives RuntimeData the application Context at process start, so code that has no activity can
 * still start screens and read package data.
 */
package com.app.activity;

import android.app.Application;

import com.app.model.RuntimeData;

/**
 * 应用入口：保存应用的 Context，供控制器和路由在没有当前 Activity 时使用。
 */
public class YFApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		RuntimeData.getInstance().setContext(this);
	}
}
