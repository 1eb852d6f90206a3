/*
 * Shows submitted answers: the widget is started without a callback view, the title is set after
 * the base onAfterCreate, and addViewAction adds a back arrow that finishes the activity.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.checkanswers.YfcheckAnsswerWidget;
import com.app.ui.BaseWidget;
import com.ralnofen.main.R;

public class YfCheckAnswerActivity extends YFBaseActivity {

	private YfcheckAnsswerWidget widget;
	@Override
	protected BaseWidget onCreateWidget() {
		this.widget = (YfcheckAnsswerWidget) this.findViewById(R.id.widget_yfcheckanswer);
		this.widget.start();
		return widget;
	}
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("查看答案");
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
	
}
