/*
 * Entry screen of the question flow: it starts the splash widget with itself as callback view and
 * puts a back arrow and a title in the bar. When the widget calls toSetQuestion, it opens
 * YFSetQuestionActivity with no parameter.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSplashWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.ralnofen.main.R;

public class YFSplashActivity extends YFBaseActivity implements IYuanFenZhiShuView {
	private YFSplashWidget yfSplashWidget;
	
	@Override
	protected BaseWidget onCreateWidget() {
		this.yfSplashWidget = (YFSplashWidget) findViewById(R.id.yfSplashWidget);
		this.yfSplashWidget.setWidgetView(this);
		this.yfSplashWidget.start();
		return yfSplashWidget;
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitle("恋爱问题");
		super.onAfterCreate(savedInstanceState);
	}


	
	@Override
	public void toSetQuestion() {
		goTo(YFSetQuestionActivity.class,null);
		// Finishing after goTo drops this screen, so back from the next screen does not return
		// here.
		finish();
	}
	
	
}
