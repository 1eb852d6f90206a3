/*
 * Creates a single user, app and image controller in static fields on first request and keeps
 * them, so all callers share their state: current activity, temp data, image cache and local user.
 */
package com.app.controller;

/**
 * 控制器工厂：每种控制器只有一个实例。
 */
public class ControllerFactory {

	private static IUserController userController = null;

	private static IAppController appController = null;

	private static ImageController imageController = null;

	public static IUserController getUserController() {
		if (userController == null) {
			userController = new UserController();
		}
		return userController;
	}

	public static IAppController getAppController() {
		if (appController == null) {
			appController = new AppController();
		}
		return appController;
	}

	public static ImageController getImageController() {
		if (imageController == null) {
			imageController = new ImageController();
		}
		return imageController;
	}
}
