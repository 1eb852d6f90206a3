/*
 * Host for the home list: YuanfenPresenter reports each greeting's result here as first, repeat or
 * failed.
 */
package com.app.yuanfen;

import com.app.ui.IView;

/**
 * 首页宿主：打招呼的结果
 */
public interface IYuanFenWidgetView extends IView {

	void greetSuccess(String message);

	void greetFirst(String message);

	void greetFail(String error);

	void setLeftTitle(String title);
}
