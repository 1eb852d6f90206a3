/*
 * Hosts the answer widget and reacts to its callbacks. Each step updates the title through
 * setpNext. A successful submit opens YfScoreActivity and finishes this screen, and a failure
 * calls the base handler and then shows a toast. startRequestData is left empty, so no progress is
 * shown when loading starts, yet requestDataFinish still hides progress.
 */
package com.ralnofen.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.ui.BaseWidget;
import com.app.yfanswer.IYfAnswerWidgetView;
import com.app.yfanswer.YfAnswerWidget;
import com.ralnofen.main.R;

public class YfAnswerActivity extends YFBaseActivity implements
		IYfAnswerWidgetView {
	private YfAnswerWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		this.widget = (YfAnswerWidget) findViewById(R.id.widget_yfanswer);
		this.widget.setWidgetView(this);
		this.widget.start();
		return widget;
	}

	

	@Override
	public void submitSuccess() {
		goTo(YfScoreActivity.class,null);
		// Finishing here means back from the score screen skips the answered questions.
		finish();
	}


	@Override
	public void requestDataFail(String error) {
		super.requestDataFail(error);
		showToast(error);
	}



	@Override
	public void startRequestData() {
	}



	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
	}



	@Override
	public void requestDataFinish() {
		hideProgress();
	}



	@Override
	public void setpNext(String step) {
		// Sex 1 gives the "她" title. Any other value, or no local user, gives "他". The step is
		// appended to the title.
		if(ControllerFactory.getUserController().getCurrentLocalUser()!=null && ControllerFactory.getUserController().getCurrentLocalUser().getSex()==1){
			setTitle("她关心的问题"+step);
		}else{
			setTitle("他关心的问题"+step);
		}
	}


}
