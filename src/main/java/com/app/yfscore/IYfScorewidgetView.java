/*
 * Host actions that YfScoreWidget calls, one for each of its six buttons.
 */
package com.app.yfscore;

import com.app.ui.IView;

/**
 * 般配度界面的宿主：每个按钮一个跳转
 */
public interface IYfScorewidgetView extends IView {

	void answerQuesiton();

	void sendQuestion();

	void setYfQuestion();

	void sendmail();

	void checkAnswers();

	void showYfScore();
}
