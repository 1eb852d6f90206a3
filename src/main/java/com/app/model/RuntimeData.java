/*
 * A process-wide holder for the application context, server URL, uid override, SysConfigB and
 * AppConfig. setContext must run first, because getContext, the getURL fallback and the getUid
 * fallback all read the stored context.
 */
package com.app.model;

import android.content.Context;

import com.app.model.dao.bean.SysConfigB;
import com.ralnofen.main.R;

/**
 * 运行时数据：服务器地址（字符串资源 server_url）、本地用户（字符串资源 local_uid）、系统设置和应用配置。
 */
public class RuntimeData {

	private static RuntimeData instance = null;

	/** 戒指列表是否打开 */
	public boolean isRingOpen = false;

	private Context context = null;

	private String serverUrl = null;

	private String uid = null;

	private SysConfigB configData = new SysConfigB();

	private AppConfig appConfig = new AppConfig();

	public static RuntimeData getInstance() {
		if (instance == null) {
			instance = new RuntimeData();
		}
		return instance;
	}

	public void setContext(Context context) {
		// Keeps the application context so that no Activity is held by this singleton.
		this.context = context.getApplicationContext();
		appConfig.iconResourceId = R.drawable.ic_launcher;
	}

	public Context getContext() {
		return context;
	}

	public SysConfigB getConfigData() {
		return configData;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/** 相对路径接到服务器地址后面，完整地址原样返回 */
	public String getURL(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// A URL set by setServerUrl wins; otherwise the server_url string resource is used.
		String base = serverUrl != null ? serverUrl : context.getString(R.string.server_url);
		// Adds exactly one slash: "user/info" and "/user/info" both become base + "/user/info".
		return base + (path.startsWith("/") ? "" : "/") + path;
	}

	public String getUid() {
		// Passing null to setUid falls back to the local_uid string resource again.
		return uid != null ? uid : context.getString(R.string.local_uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
