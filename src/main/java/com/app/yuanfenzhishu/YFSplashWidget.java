/*
 * Shows the intro layout for love questions, with a start button whose click asks the host view to
 * move on to setting questions; nothing is loaded after creation and it has no presenter.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.ralnofen.main.R;

/**
 * 恋爱问题引导页：一段说明和开始按钮
 */
public class YFSplashWidget extends BaseWidget {

	private IYuanFenZhiShuView iview = null;

	public YFSplashWidget(Context context) {
		super(context);
	}

	public YFSplashWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YFSplashWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setWidgetView(IView view) {
		this.iview = (IYuanFenZhiShuView) view;
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.yfzs_splash_widget);
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	protected void addViewAction() {
		// A tap depends on setWidgetView having stored iview before the click arrives.
		findViewById(R.id.btn_yfzs_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iview.toSetQuestion();
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		// Returns null because this widget makes no requests.
		return null;
	}
}
