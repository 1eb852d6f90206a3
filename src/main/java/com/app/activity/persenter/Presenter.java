/*
 * Base for presenters: a subclass supplies the IView, and checkCallbackData turns a null server
 * response into a network-error call on that view. Controller and router access go through
 * ControllerFactory's shared instances; onCreate and onDestroy are empty hooks.
 */
package com.app.activity.persenter;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IFunctionRouter;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/**
 * Presenter基类：界面与控制器之间的桥梁。
 */
public abstract class Presenter {

	public abstract IView getIView();

	public void onCreate(Context ctx) {
	}

	public void onDestroy() {
	}

	public IAppController getAppController() {
		return ControllerFactory.getAppController();
	}

	public IFunctionRouter getFunctionRouter() {
		return getAppController().getFunctionRouter();
	}

	/**
	 * 服务器没有返回数据（网络不通）时通知界面并返回 false
	 * 
	 * @param prompt
	 *            true 只提示，false 显示无网络界面
	 */
	protected boolean checkCallbackData(BaseProtocol obj, boolean prompt) {
		// Only null counts as failure here; a response that carries an error code passes, and the
		// caller must check it.
		if (obj != null) {
			return true;
		}
		if (prompt) {
			getIView().netUnablePrompt();
		} else {
			getIView().netUnable();
		}
		return false;
	}
}
