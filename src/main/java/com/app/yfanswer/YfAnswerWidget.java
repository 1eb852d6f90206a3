/*
 * Walks through the other user's questions one screen at a time. The list arrives once in
 * onAfterCreate; answers holds one chosen option index per question, and step marks the question
 * on screen. Choosing an option records it, then either draws the next question or, on the last
 * one, submits the whole array. presenter is assigned only in getPresenter, from the host set in
 * setWidgetView, and onAfterCreate relies on that having happened.
 */
package com.app.yfanswer;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.AnswerQuestionsP;
import com.app.model.protocol.AnswerScoreP;
import com.app.model.protocol.bean.AnswerQuestionB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.ralnofen.main.R;

/**
 * 回答对方的缘分问题：一次一题，选一个选项进入下一题，最后一题选完提交答案。
 */
public class YfAnswerWidget extends BaseWidget {

	private IYfAnswerWidgetView iview = null;

	private YfAnswerPresenter presenter = null;

	private TextView txtQuestion = null;

	private LinearLayout layoutOptions = null;

	private List<AnswerQuestionB> questions = null;

	/**
	 * Same length as questions; slot i holds the option chosen for question i, and 0 until one is
	 * chosen.
	 */
	private int[] answers = null;

	private int step = 0;

	public YfAnswerWidget(Context context) {
		super(context);
	}

	public YfAnswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YfAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setWidgetView(IView view) {
		iview = (IYfAnswerWidgetView) view;
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yf_answer_widget);
		txtQuestion = (TextView) findViewById(R.id.txt_yfanswer_question);
		layoutOptions = (LinearLayout) findViewById(R.id.layout_yfanswer_options);
	}

	@Override
	protected void onAfterCreate() {
		presenter.getQuestions(new RequestDataCallback<AnswerQuestionsP>() {

			@Override
			public void dataCallback(AnswerQuestionsP obj) {
				questions = obj.getQuestions();
				answers = new int[questions.size()];
				showStep(0);
			}
		});
	}

	@Override
	protected void addViewAction() {
	}

	private void showStep(int index) {
		step = index;
		AnswerQuestionB question = questions.get(index);
		txtQuestion.setText(question.getTitle());
		// Old buttons are removed so that each step shows only its own options.
		layoutOptions.removeAllViews();
		for (int i = 0; i < question.getOptions().size(); i++) {
			// Copied to a final local so that each listener keeps its own index.
			final int option = i;
			Button btn = new Button(getContext());
			btn.setText(question.getOptions().get(i));
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					choose(option);
				}
			});
			layoutOptions.addView(btn);
		}
		// Example: the second of three questions shows " 2/3".
		iview.setpNext(" " + (index + 1) + "/" + questions.size());
	}

	private void choose(int option) {
		// Choosing again on the last question overwrites its slot, so a retry sends the new
		// choice.
		answers[step] = option;
		// Example: with 3 questions, a choice at step 1 shows step 2, and a choice at step 2
		// submits.
		if (step + 1 < questions.size()) {
			showStep(step + 1);
			return;
		}
		// 最后一题：提交，失败时停在本题可以再选
		presenter.submit(answers, new RequestDataCallback<AnswerScoreP>() {

			@Override
			public void dataCallback(AnswerScoreP obj) {
				// Reached only when the presenter saw no error.
				iview.submitSuccess();
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			// Built from iview, so setWidgetView must run first or the presenter gets a null host.
			presenter = new YfAnswerPresenter(iview);
		}
		return presenter;
	}
}
