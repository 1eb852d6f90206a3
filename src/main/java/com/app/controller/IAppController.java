/*
 * Contract for app-wide services: the current screen, temporary data passed between screens, the
 * function router, the user-refresh broadcast action, app config and software download.
 */
package com.app.controller;

import android.app.Activity;

import com.app.download.DownloadTask;
import com.app.model.AppConfig;

/**
 * 应用控制器：当前界面、界面间的临时数据、路由、应用配置和软件下载。
 */
public interface IAppController {

	/** 最后一个 onResume 的界面，它销毁后为 null */
	Activity getCurrentActivity();

	void setCurrentActivity(Activity activity);

	/** 保存给下一个界面读取的数据 */
	void setTempData(String key, Object value);

	Object getTempData(String key);

	IFunctionRouter getFunctionRouter();

	/** 用户资料需要刷新时发送的本地广播 */
	String getUserDetailRefreshAction();

	AppConfig getAppConfig();

	void downSoft(DownloadTask task);
}
