/*
 * Host contract for WebWidget, which reads the form's URL when it is started without one and
 * forwards page errors and titles here.
 */
package com.app.webwidget;

import com.app.model.form.WebForm;
import com.app.ui.IView;

/**
 * 网页widget的宿主：提供要打开的地址，接收标题和加载错误
 */
public interface IWebWidgetView extends IView {

	/** 要打开的页面（服务器路径或完整URL） */
	WebForm getForm();

	/** 页面加载失败 */
	void webError();

	void loadAlipay();

	/** 页面标题 */
	void title(String title);
}
