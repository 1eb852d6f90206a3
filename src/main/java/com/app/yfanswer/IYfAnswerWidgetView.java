package com.app.yfanswer;

import com.app.ui.IView;

/**
 * 回答缘分问题界面的宿主
 */
public interface IYfAnswerWidgetView extends IView {

	/** 答案提交成功 */
	void submitSuccess();

	/** 显示到第几题，如 " 1/3" */
	void setpNext(String step);
}
