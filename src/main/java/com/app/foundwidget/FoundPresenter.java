/*
 * Asks the server whether the local user has the "online" ability. It brackets the request with
 * startRequestData and requestDataFinish on the view. After checkCallbackData passes, one of three
 * view methods is called: requestDataFail with the server's reason, getAbilitiesSuccess, or
 * payVip.
 */
package com.app.foundwidget;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AbilityP;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/**
 * 发现页：向服务器确认本地用户能否搜索在线的人（会员可以）。
 */
public class FoundPresenter extends Presenter {

	private IFoundView iview;

	public FoundPresenter(IFoundView iview) {
		this.iview = iview;
	}

	/** 能搜索时 getAbilitiesSuccess，不能时 payVip */
	public void isCanSearchOnline() {
		iview.startRequestData();
		ControllerFactory.getUserController().getAbility("online", new RequestDataCallback<AbilityP>() {
			@Override
			public void dataCallback(AbilityP obj) {
				// Called before the data check, so the loading state ends even when the reply is
				// rejected.
				iview.requestDataFinish();
				if (!checkCallbackData(obj, true)) {
					return;
				}
				// A server error takes priority; the ability flag is read only when error equals
				// ErrorNone (0).
				if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.requestDataFail(obj.getError_reason());
				} else if (obj.isAbility()) {
					iview.getAbilitiesSuccess();
				} else {
					iview.payVip();
				}
			}
		});
	}

	@Override
	public IView getIView() {
		return iview;
	}
}
