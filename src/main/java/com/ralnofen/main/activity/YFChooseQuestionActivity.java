/*
 * Shows the question-choosing widget for one category and saves the chosen questions.
 * onCreateWidget starts the widget with this activity as its view. onAfterCreate then passes the
 * widget the category id and invite message from the CategoryIdForm parameter and sets the
 * category name as title. The final setSelectedQuestionNum call adds the save button and replaces
 * that title with a selected-count title, which the widget refreshes through the same callback.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionMainWidget;
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.ralnofen.main.R;
import com.umeng.analytics.MobclickAgent;

public class YFChooseQuestionActivity extends YFBaseActivity implements
		IYFSetQuestionMainView {
	//选择问题widget
	private YFSetQuestionMainWidget yfQuestionWidget;
	
	@Override
	protected BaseWidget onCreateWidget() {
		this.yfQuestionWidget = (YFSetQuestionMainWidget) findViewById(R.id.yfquestionwidget);
		this.yfQuestionWidget.setWidgetView(this);
		this.yfQuestionWidget.start();
		return yfQuestionWidget;
	}

	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		// The parameter must be a CategoryIdForm; a null parameter fails on the next line.
		CategoryIdForm mCategoryIdForm = (CategoryIdForm) getParam();
		yfQuestionWidget.setCategoryId(mCategoryIdForm.getCategoryId());
		yfQuestionWidget.setInviteTitle(mCategoryIdForm.getInvite_message());
		setTitle(mCategoryIdForm.getCategotyName()); 
		setSelectedQuestionNum();
	}
	
	
	@Override
	public void changeData(int CategoryId, String CategoryName) {
	}
	
	
	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("请求数据中");
	}

	
	@Override 
	protected void onResume() {
		MobclickAgent.onEvent(this, "10005");
		super.onResume();
	}
	
	@Override
	public void setSelectedQuestionNum() {
		setRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				yfQuestionWidget.sendQuestionToServer();
			}
		});
		// The title is count over limit, so 3 selected with a limit of 10 reads "3 / 10"; both
		// come from static YFZSUtil fields read on each call.
		setTitle(YFZSUtil.selectedQuestion.size() + " / " + YFZSUtil.need_question_num);
	}

	@Override
	public void showAllIsSelectedWarning() {
		showToast("已经到达能选问题的上限");
	}


	@Override
	public void requestDataFail(String error) {
		showToast(error);
	}

}
