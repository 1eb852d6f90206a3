/*
 * Callbacks shared by all screens: request start, finish and failure, plus two no-network calls.
 */
package com.app.ui;

/**
 * 所有界面（Activity 与 Widget 的宿主）共同的回调：请求开始、结束、失败与无网络。
 */
public interface IView {

	void netUnable();

	void netUnablePrompt();

	void requestDataFail(String error);

	void requestDataFinish();

	void startRequestData();
}
