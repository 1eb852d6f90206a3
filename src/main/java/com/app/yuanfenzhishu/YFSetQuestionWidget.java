/*
 * Builds the screen for setting the love question. After the layout loads, it asks the presenter
 * for question categories and fills a container with one tappable row per category. Tapping a row
 * hands that category's id, name and invite message to the host view so the user can choose
 * questions. saveQuestion sends the save through the same presenter and, on success, shows a toast
 * through the hosting activity. The presenter is created only in getPresenter, using iview, so
 * setWidgetView and then getPresenter must run before onAfterCreate or saveQuestion use it.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.QuestionCategoriesP;
import com.app.model.protocol.bean.QuestionCategoryB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.ralnofen.main.R;

/**
 * 设置恋爱问题：列出问题分类，点击分类去选择问题，保存选中的问题
 */
public class YFSetQuestionWidget extends BaseWidget {

	/**
	 * Host view cast from setWidgetView; row clicks call it to open question choosing.
	 */
	private IYuanFenZhiShuMainView iview = null;

	/**
	 * Created on the first getPresenter call and reused after that; both requests in this widget
	 * go through it.
	 */
	private YFQuestionPresenter presenter = null;

	private ViewGroup layout_categories = null;

	public YFSetQuestionWidget(Context context) {
		super(context);
	}

	public YFSetQuestionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSetQuestionWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setWidgetView(IView view) {
		this.iview = (IYuanFenZhiShuMainView) view;
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yfzs_set_question_widget);
		layout_categories = (ViewGroup) findViewById(R.id.layout_yfzs_categories);
	}

	@Override
	protected void onAfterCreate() {
		presenter.getCategories(new RequestDataCallback<QuestionCategoriesP>() {
			@Override
			public void dataCallback(QuestionCategoriesP obj) {
				showCategories(obj);
			}
		});
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new YFQuestionPresenter(iview);
		}
		return presenter;
	}

	private void showCategories(QuestionCategoriesP obj) {
		// Clears rows from any earlier callback so a repeated load replaces the list instead of
		// appending to it.
		layout_categories.removeAllViews();
		for (final QuestionCategoryB c : obj.getCategories()) {
			// Inflated with attachToRoot false so the row gets the container's layout params but
			// is added explicitly below.
			TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.yfzs_category_item,
					layout_categories, false);
			// The format string receives the category name and its question count.
			row.setText(getResources().getString(R.string.yfzs_category, c.getName(), c.getCount()));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// c is final per iteration, so each listener captures its own category's id,
					// name and invite message.
					iview.toChooseQuestion(new CategoryIdForm(c.getId(), c.getName(), c.getInvite_message()));
				}
			});
			layout_categories.addView(row);
		}
	}

	public void saveQuestion() {
		presenter.saveQuestion(new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				saved(YFSetQuestionWidget.this);
			}
		});
	}

	/** 保存成功：通过宿主页面提示 */
	static void saved(View widget) {
		// The toast appears only when the widget's context is a YFBaseActivity; in any other
		// context a successful save shows nothing.
		if (widget.getContext() instanceof YFBaseActivity) {
			((YFBaseActivity) widget.getContext()).showToast(widget.getResources().getString(R.string.yfzs_saved));
		}
	}
}
