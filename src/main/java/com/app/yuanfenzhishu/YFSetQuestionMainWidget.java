/*
 * Shows one category's questions as check boxes bound to the shared YFZSUtil.selectedQuestion set,
 * so selections carry across categories and are what a save sends. setCategoryId loads the
 * questions and rebuilds the list. Each tap toggles membership through select, then reads the set
 * back into the box. sendQuestionToServer saves the set and reports back through
 * YFSetQuestionWidget.saved. The host is told the selected count after each load and change.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.CategoryQuestionsP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.QuestionTitleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.ralnofen.main.R;

/**
 * 选择一个分类的问题：点击问题选中或取消，最多选 YFZSUtil.need_question_num 个
 */
public class YFSetQuestionMainWidget extends BaseWidget {

	private IYFSetQuestionMainView iview = null;

	private YFQuestionPresenter presenter = null;

	private TextView txt_invite_title = null;

	private ViewGroup layout_questions = null;

	public YFSetQuestionMainWidget(Context context) {
		super(context);
	}

	public YFSetQuestionMainWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSetQuestionMainWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setWidgetView(IView view) {
		this.iview = (IYFSetQuestionMainView) view;
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yfzs_set_question_main_widget);
		txt_invite_title = (TextView) findViewById(R.id.txt_yfzs_invite_title);
		layout_questions = (ViewGroup) findViewById(R.id.layout_yfzs_questions);
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			// Built from iview, so setWidgetView must run first; setCategoryId and
			// sendQuestionToServer use this field directly.
			presenter = new YFQuestionPresenter(iview);
		}
		return presenter;
	}

	public void setCategoryId(int categoryId) {
		presenter.getQuestions(categoryId, new RequestDataCallback<CategoryQuestionsP>() {
			@Override
			public void dataCallback(CategoryQuestionsP obj) {
				showQuestions(obj);
				iview.setSelectedQuestionNum();
			}
		});
	}

	public void setInviteTitle(String title) {
		txt_invite_title.setText(title);
	}

	private void showQuestions(CategoryQuestionsP obj) {
		// The previous category's rows are removed before the new ones are added.
		layout_questions.removeAllViews();
		for (final QuestionTitleB q : obj.getQuestions()) {
			final CheckBox row = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.yfzs_question_item,
					layout_questions, false);
			row.setText(q.getTitle());
			// The initial state comes from the shared set, so questions chosen earlier in any
			// category show as checked.
			row.setChecked(YFZSUtil.selectedQuestion.contains(q.getId()));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(q.getId());
					// The box is set from the set rather than from its own toggle, so a refused
					// add unchecks it again.
					row.setChecked(YFZSUtil.selectedQuestion.contains(q.getId()));
				}
			});
			layout_questions.addView(row);
		}
	}

	/** 选中或取消一个问题，超过上限时警告 */
	private void select(String id) {
		// remove returns true when the id was present, so a second tap deselects it.
		if (YFZSUtil.selectedQuestion.remove(id)) {
			iview.setSelectedQuestionNum();
		} else if (YFZSUtil.selectedQuestion.size() >= YFZSUtil.need_question_num) {
			iview.showAllIsSelectedWarning();
		} else {
			// Ids are added only below the cap, so this method never takes the set past
			// need_question_num.
			YFZSUtil.selectedQuestion.add(id);
			iview.setSelectedQuestionNum();
		}
	}

	public void sendQuestionToServer() {
		presenter.saveQuestion(new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				// Runs only after answered has accepted the save.
				YFSetQuestionWidget.saved(YFSetQuestionMainWidget.this);
			}
		});
	}
}
