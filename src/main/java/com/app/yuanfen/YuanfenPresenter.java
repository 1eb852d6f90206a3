/*
 * Fetches recommended users and sends greetings through the user controller. getUsers shows
 * loading, ends it on any response and passes only the user list on success. greet shows no
 * loading, and sorts each reply into failure, first greeting or later greeting for the host.
 */
package com.app.yuanfen;

import java.util.List;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

/**
 * 首页：读取推荐用户、打招呼
 */
public class YuanfenPresenter extends Presenter {

	private IYuanFenWidgetView iview = null;

	/**
	 * Taken once, when the presenter is constructed.
	 */
	private IUserController userController = ControllerFactory.getUserController();

	public YuanfenPresenter(IYuanFenWidgetView iview) {
		this.iview = iview;
	}

	@Override
	public IView getIView() {
		return iview;
	}

	/** 读取推荐用户，成功后交给 callback */
	public void getUsers(final RequestDataCallback<List<UserDetailP>> callback) {
		iview.startRequestData();
		userController.recommendUsers(new RequestDataCallback<UsersP>() {
			@Override
			public void dataCallback(UsersP obj) {
				iview.requestDataFinish();
				if (!checkCallbackData(obj, false)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					// Only the list is passed on; YuanfenWidget's callback also handles a null
					// list.
					callback.dataCallback(obj.getUsers());
				} else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		});
	}

	public void greet(String uid) {
		userController.greet(uid, "", new RequestDataCallback<GreetP>() {
			@Override
			public void dataCallback(GreetP obj) {
				// Unlike getUsers, greet passes true to checkCallbackData.
				if (!checkCallbackData(obj, true)) {
					return;
				}
				// The error is checked before isFirst, so a failed reply is never treated as a
				// first greeting.
				if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.greetFail(obj.getError_reason());
				} else if (obj.isFirst()) {
					// Both success branches pass the server's reason text as the message.
					iview.greetFirst(obj.getError_reason());
				} else {
					iview.greetSuccess(obj.getError_reason());
				}
			}
		});
	}
}
