/*
 * Each request starts the loading state, and result wraps the caller's callback so that loading
 * always ends first. The response is then handed on only when the check passes and the error code
 * is ErrorNone. The other user is read from the static field at call time, so opening another
 * details page changes the target.
 */
package com.app.yfanswer;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.details.DetailsPresenter;
import com.app.model.protocol.AnswerQuestionsP;
import com.app.model.protocol.AnswerScoreP;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/**
 * 缘分问题的请求（回答、般配度、查看答案共用）。对方是最后打开详情页的用户 DetailsPresenter.uid；
 * 成功的结果交给 callback，失败交给 iview。
 */
public class YfAnswerPresenter extends Presenter {

	private IView iview = null;

	private IUserController userController = null;

	public YfAnswerPresenter(IView iview) {
		this.iview = iview;
		this.userController = ControllerFactory.getUserController();
	}

	@Override
	public IView getIView() {
		return iview;
	}

	public void getQuestions(RequestDataCallback<AnswerQuestionsP> callback) {
		iview.startRequestData();
		// The target uid is read here, not stored, so it follows DetailsPresenter.uid as it is
		// when the request starts.
		userController.answerQuestions(DetailsPresenter.uid, result(callback));
	}

	/** answers: 每题选的选项序号 */
	public void submit(int[] answers, RequestDataCallback<AnswerScoreP> callback) {
		// Example: answers {2, 0, 1} becomes "2,0,1"; an empty array sends an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < answers.length; i++) {
			sb.append(i > 0 ? "," : "").append(answers[i]);
		}
		iview.startRequestData();
		userController.submitAnswers(DetailsPresenter.uid, sb.toString(), result(callback));
	}

	public void getScore(RequestDataCallback<AnswerScoreP> callback) {
		iview.startRequestData();
		userController.answerScore(DetailsPresenter.uid, result(callback));
	}

	public void getAnswers(RequestDataCallback<AnswerQuestionsP> callback) {
		iview.startRequestData();
		userController.myAnswers(DetailsPresenter.uid, result(callback));
	}

	private <T extends BaseProtocol> RequestDataCallback<T> result(final RequestDataCallback<T> callback) {
		return new RequestDataCallback<T>() {

			@Override
			public void dataCallback(T obj) {
				// Runs before any check, so the view leaves the loading state even on a rejected
				// or failed response.
				iview.requestDataFinish();
				if (!checkCallbackData(obj, false)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					// The caller's callback never sees a failed response, so callers need no error
					// check.
					callback.dataCallback(obj);
				} else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		};
	}
}
