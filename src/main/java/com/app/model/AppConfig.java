package com.app.model;

/**
 * 应用配置
 */
public class AppConfig {

	/** 通知栏大图，-1 表示没有 */
	public int notificationImg = -1;
	/** 应用图标 */
	public int iconResourceId;
}
