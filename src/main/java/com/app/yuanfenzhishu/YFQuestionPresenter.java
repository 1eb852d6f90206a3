/*
 * Wraps three question-setting requests, all passed through answered, which ends loading and drops
 * rejected or failed responses before the caller's callback runs. getCategories also resets the
 * shared YFZSUtil state, the chosen ids and the required count, from the server. saveQuestion
 * sends that same shared set, so a save holds whatever the last categories load and later
 * selections left there.
 */
package com.app.yuanfenzhishu;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CategoryQuestionsP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.QuestionCategoriesP;
import com.app.ui.IView;
import com.app.yuanfenzhishu.util.YFZSUtil;

/**
 * 设置恋爱问题：读取分类和已选问题、读取一个分类的问题、保存选中的问题。
 * 结果交给调用者的回调，失败交给界面。
 */
public class YFQuestionPresenter extends Presenter {

	private IView iview = null;

	private IUserController userController = null;

	public YFQuestionPresenter(IView iview) {
		this.iview = iview;
		this.userController = ControllerFactory.getUserController();
	}

	@Override
	public IView getIView() {
		return iview;
	}

	/** 读取分类，已选问题和需要的问题数放进 YFZSUtil */
	public void getCategories(final RequestDataCallback<QuestionCategoriesP> show) {
		iview.startRequestData();
		userController.getQuestionCategories(new RequestDataCallback<QuestionCategoriesP>() {
			@Override
			public void dataCallback(QuestionCategoriesP obj) {
				if (answered(obj, false)) {
					// Cleared before refilling, so the shared set matches the server's choices
					// exactly and any unsaved local selection is dropped.
					YFZSUtil.selectedQuestion.clear();
					if (obj.getChosen() != null) {
						YFZSUtil.selectedQuestion.addAll(obj.getChosen());
					}
					// This count caps how many questions YFSetQuestionMainWidget lets the user
					// select.
					YFZSUtil.need_question_num = obj.getNeed_question_num();
					show.dataCallback(obj);
				}
			}
		});
	}

	public void getQuestions(int categoryId, final RequestDataCallback<CategoryQuestionsP> show) {
		iview.startRequestData();
		userController.getCategoryQuestions(categoryId, new RequestDataCallback<CategoryQuestionsP>() {
			@Override
			public void dataCallback(CategoryQuestionsP obj) {
				if (answered(obj, false)) {
					show.dataCallback(obj);
				}
			}
		});
	}

	/** 保存 YFZSUtil.selectedQuestion，服务器拒绝时显示原因 */
	public void saveQuestion(final RequestDataCallback<GeneralResultP> done) {
		iview.startRequestData();
		userController.saveQuestions(YFZSUtil.selectedQuestion, new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				// The save passes true for prompt; both loads pass false.
				if (answered(obj, true)) {
					done.dataCallback(obj);
				}
			}
		});
	}

	/** 结束读取状态；成功返回 true，否则通知界面 */
	private boolean answered(BaseProtocol obj, boolean prompt) {
		// Loading ends first, on every outcome.
		iview.requestDataFinish();
		if (!checkCallbackData(obj, prompt)) {
			return false;
		}
		if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
			iview.requestDataFail(obj.getError_reason());
			return false;
		}
		return true;
	}
}
