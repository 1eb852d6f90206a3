/*
 * Hosts DetailsWidget for one user's profile and registers itself as the widget's view. The widget
 * reports results back through these callbacks, which mostly show a toast or open a web page
 * through the app's function router. Both the title back arrow and the back key defer to the
 * widget, and the back key first closes an open pop-up. The chat action opens ChatActivity for the
 * presenter's current user.
 */
package com.ralnofen.main.activity;

import java.util.List;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.details.DetailsPresenter;
import com.app.details.DetailsWidget;
import com.app.details.IDetailsWidgetView;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.ralnofen.main.R;

/**
 * 用户详情页：参数是 UIDForm，页面由 DetailsWidget 完成；照片、举报、礼物在网页里打开。
 */
public class DetailsActivity extends YFBaseActivity implements IDetailsWidgetView {

	private DetailsWidget widget = null;

	@Override
	protected BaseWidget onCreateWidget() {
		// The widget comes from the layout and gets this view before start, so its callbacks have
		// a target from the first request.
		widget = (DetailsWidget) findViewById(R.id.widget_details);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				widget.back();
			}
		});
	}

	@Override
	public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
		// Returning false passes other keys on; returning true consumes back whether it closed the
		// pop-up or went back.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (widget.isPopShow()) {
			widget.closePopWindow();
		} else {
			widget.back();
		}
		return true;
	}

	private IFunctionRouter router() {
		return ControllerFactory.getAppController().getFunctionRouter();
	}

	@Override
	public void report(String uid) {
		router().openWebView("/m/report?uid=" + uid);
	}

	@Override
	public void blackSuccess(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void blackFail(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void followSuccess(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void followFail(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void lookAvatar(UserDetailP uDetailP) {
		// An empty or null avatar opens nothing, as the test for user 2005 expects.
		if (!TextUtils.isEmpty(uDetailP.getAvatar())) {
			router().openWebView(uDetailP.getAvatar());
		}
	}

	@Override
	public void greetSuccess(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void greetFail(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void toMorePhotos(PhotoForm obj) {
		// 相册由 presenter 放在以 uid 为键的临时数据里
		List<?> albums = (List<?>) ControllerFactory.getAppController().getTempData(obj.getUid());
		router().openWebView(String.valueOf(albums.get(obj.getCurrIndex())));
	}

	@Override
	public UIDForm getParamForm() {
		// Null whenever the activity's parameter is not a UIDForm.
		return getParam() instanceof UIDForm ? (UIDForm) getParam() : null;
	}

	@Override
	public void giftShop(String uid) {
		router().openWebView("/m/giftShop?uid=" + uid);
	}

	@Override
	public void nickName(String nickName) {
		setTitle(nickName);
	}

	@Override
	public void toEmailBox() {
		UIDForm form = new UIDForm();
		// The uid comes from the presenter's current user, not from this page's parameter, so the
		// chat targets whoever is shown now.
		form.setUid(((DetailsPresenter) widget.getPresenter()).getCurrUser().getUid());
		goTo(ChatActivity.class, form);
	}
}
