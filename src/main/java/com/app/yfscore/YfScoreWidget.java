/*
 * Shows the match score with the current other user, fetched once in onAfterCreate through a
 * YfAnswerPresenter, and hands each of its six buttons to the host. addViewAction wires every id
 * in BUTTONS to onClick, which dispatches by id. The presenter is built lazily from the host, so
 * setWidgetView must come before getPresenter.
 */
package com.app.yfscore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AnswerScoreP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yfanswer.YfAnswerPresenter;
import com.ralnofen.main.R;

/**
 * 我和对方的般配度（还没回答时提示），下面每个按钮交给宿主跳转。
 */
public class YfScoreWidget extends BaseWidget implements View.OnClickListener {

	/**
	 * Every id here gets this widget as its listener. A new button needs an entry here and a
	 * branch in onClick.
	 */
	private static final int[] BUTTONS = { R.id.btn_yfscore_answer, R.id.btn_yfscore_send_question,
			R.id.btn_yfscore_sendmail, R.id.btn_yfscore_check, R.id.btn_yfscore_set_question, R.id.btn_yfscore_show };

	private IYfScorewidgetView iview = null;

	private YfAnswerPresenter presenter = null;

	private TextView txtScore = null;

	public YfScoreWidget(Context context) {
		super(context);
	}

	public YfScoreWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YfScoreWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setWidgetView(IView view) {
		iview = (IYfScorewidgetView) view;
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yf_score_widget);
		txtScore = (TextView) findViewById(R.id.txt_yfscore);
	}

	@Override
	protected void addViewAction() {
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onAfterCreate() {
		presenter.getScore(new RequestDataCallback<AnswerScoreP>() {

			@Override
			public void dataCallback(AnswerScoreP obj) {
				// When has_score is false, the "none" text is shown in place of a number, whatever
				// score holds.
				txtScore.setText(obj.isHas_score() ? getResources().getString(R.string.yf_score, obj.getScore())
						: getString(R.string.yf_score_none));
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_yfscore_answer) {
			iview.answerQuesiton();
		} else if (id == R.id.btn_yfscore_send_question) {
			iview.sendQuestion();
		} else if (id == R.id.btn_yfscore_sendmail) {
			iview.sendmail();
		} else if (id == R.id.btn_yfscore_check) {
			iview.checkAnswers();
		} else if (id == R.id.btn_yfscore_set_question) {
			// 宿主的 setYfQuestion 不跳转，设置问题页由路由打开
			presenter.getFunctionRouter().toSetMatchQuestions();
			iview.setYfQuestion();
		} else {
			iview.showYfScore();
		}
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			// Built from iview, so setWidgetView must run first.
			presenter = new YfAnswerPresenter(iview);
		}
		return presenter;
	}
}
