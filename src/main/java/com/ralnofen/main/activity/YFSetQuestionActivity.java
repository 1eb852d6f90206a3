/*
 * Screen for setting the quiz questions: it starts the set-question widget with itself as callback
 * view and forwards the widget's requests. The title bar gets a back arrow that finishes, a save
 * button that calls saveQuestion on the widget, and a fixed title. toChooseQuestion opens the
 * choosing screen, loading shows a progress message, and failures show a toast.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.form.Form;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;
import com.ralnofen.main.R;

public class YFSetQuestionActivity extends YFBaseActivity implements 
	IYuanFenZhiShuMainView{
	private YFSetQuestionWidget yfWidget;
	
	@Override
	public void toChooseQuestion(Form mForm) {
		// The form is passed unchanged as the next activity's parameter, which
		// YFChooseQuestionActivity casts to CategoryIdForm.
		goTo(YFChooseQuestionActivity.class, mForm);
	}
	
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightText("保存", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				yfWidget.saveQuestion();
			}});
		setTitle("恋爱问答");
		super.onAfterCreate(savedInstanceState);
	}


	@Override
	protected BaseWidget onCreateWidget() {
		this.yfWidget = (YFSetQuestionWidget) findViewById(R.id.YFSetQuestionWidget);
		this.yfWidget.setWidgetView(this);
		this.yfWidget.start();
		return yfWidget;
	}
	

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("读取数据中");
	}


	@Override
	public void requestDataFail(String error) {
		showToast(error);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

}
