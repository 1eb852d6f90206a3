/*
 * Shows the match-score widget and routes its callbacks to other screens, each opened with no
 * parameter. Answering goes to YfAnswerActivity, sending a question or mail goes to ChatActivity,
 * and checking answers goes to YfCheckAnswerActivity. setYfQuestion does nothing. Failures call
 * the base handler and then show a toast.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yfscore.IYfScorewidgetView;
import com.app.yfscore.YfScoreWidget;
import com.ralnofen.main.R;

public class YfScoreActivity extends YFBaseActivity implements
		IYfScorewidgetView {
	private YfScoreWidget scoreWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		this.scoreWidget = (YfScoreWidget) findViewById(R.id.widget_yfscore);
		this.scoreWidget.setWidgetView(this);
		this.scoreWidget.start();
		return scoreWidget;
	}

	


	@Override
	public void answerQuesiton() {
		goTo(YfAnswerActivity.class, null);
	}

	@Override
	public void sendQuestion() {
		goTo(ChatActivity.class , null);
	}
	
	@Override
	public void setYfQuestion() {
	}
	@Override
	public void sendmail() {
		goTo(ChatActivity.class,null);
	}
	@Override
	public void checkAnswers() {
		goTo(YfCheckAnswerActivity.class, null);
		
	}
	@Override
	public void requestDataFail(String error) {
		super.requestDataFail(error);
		showToast(error);
	}
	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("查看般配度");
	}
	
	@Override
	public void showYfScore() {
		goTo(YfScoreActivity.class, null);
	}

	

}
