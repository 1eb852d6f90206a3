/*
 * Asks its YfAnswerPresenter for the answers after creation and appends one TextView per question:
 * the title, then the chosen answer filled into the yf_check_answer string. It acts as its own
 * IView, so network failures and request errors become extra rows in the same list, and the start
 * and finish of a request do nothing.
 */
package com.app.checkanswers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AnswerQuestionsP;
import com.app.model.protocol.bean.AnswerQuestionB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yfanswer.YfAnswerPresenter;
import com.ralnofen.main.R;

/**
 * 查看答案：对方的每道问题和我选的答案。没有宿主，请求失败的原因显示在列表里。
 */
public class YfcheckAnsswerWidget extends BaseWidget implements IView {

	/**
	 * Created by getPresenter on first call, with this widget as its view.
	 */
	private YfAnswerPresenter presenter = null;

	private LinearLayout layoutList = null;

	public YfcheckAnsswerWidget(Context context) {
		super(context);
	}

	public YfcheckAnsswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YfcheckAnsswerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yf_checkanswer_widget);
		layoutList = (LinearLayout) findViewById(R.id.layout_yfcheckanswer_list);
	}

	@Override
	protected void onAfterCreate() {
		// Needs getPresenter to have run before this point, or presenter is still null.
		presenter.getAnswers(new RequestDataCallback<AnswerQuestionsP>() {

			@Override
			public void dataCallback(AnswerQuestionsP obj) {
				for (AnswerQuestionB q : obj.getQuestions()) {
					// Example: a question with title "Q1" and answer "A" gives two lines: "Q1",
					// then the yf_check_answer text with "A" filled in.
					addRow(q.getTitle() + "\n" + getResources().getString(R.string.yf_check_answer, q.getAnswer()));
				}
			}
		});
	}

	@Override
	protected void addViewAction() {
	}

	private void addRow(String text) {
		TextView row = new TextView(getContext());
		row.setText(text);
		// 24 pixels of bottom padding separate consecutive rows.
		row.setPadding(0, 0, 0, 24);
		layoutList.addView(row);
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new YfAnswerPresenter(this);
		}
		return presenter;
	}

	@Override
	public void netUnable() {
		addRow(getString(R.string.net_unable));
	}

	@Override
	public void netUnablePrompt() {
		// Both network cases add the same row, since the widget shows errors in its list.
		netUnable();
	}

	@Override
	public void requestDataFail(String error) {
		addRow(error);
	}

	@Override
	public void requestDataFinish() {
	}

	@Override
	public void startRequestData() {
	}
}
