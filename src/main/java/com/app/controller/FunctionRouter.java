/*
 * Opens screens from anywhere. The web view, chat, main and splash screens are started directly
 * with an optional Form under "param", and every other route opens WebActivity with the relative
 * path /m/<method name>. start uses the current activity when one is set and otherwise the
 * application Context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.app.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.ralnofen.main.activity.ChatActivity;
import com.ralnofen.main.activity.WebActivity;
import com.ralnofen.main.activity.YFSplashActivity;
import com.ralnofen.main.activity.YuanFenActivity;

/**
 * 路由：本程序有的界面直接打开，其余页面打开服务器上的网页 /m/方法名。
 */
public class FunctionRouter implements IFunctionRouter {

	private void start(Class<? extends Activity> next, Form param, int flags) {
		// The current activity is the one last resumed; starting from it keeps the new screen in
		// the same task.
		Context ctx = ControllerFactory.getAppController().getCurrentActivity();
		if (ctx == null) {
			ctx = RuntimeData.getInstance().getContext();
			// A non-activity Context can start activities only with NEW_TASK, so the flag is added
			// to whatever the caller asked for.
			flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
		}
		Intent intent = new Intent(ctx, next);
		if (param != null) {
			intent.putExtra("param", param);
		}
		intent.setFlags(flags);
		ctx.startActivity(intent);
	}

	@Override
	public void openWebView(String path) {
		WebForm form = new WebForm();
		form.setUrl(path);
		// The path goes into a WebForm unchanged; relative paths such as /m/radar are not expanded
		// here.
		start(WebActivity.class, form, 0);
	}

	@Override
	public void chatWith(UIDForm form) {
		start(ChatActivity.class, form, 0);
	}

	@Override
	public void mainActivity() {
		// CLEAR_TOP with SINGLE_TOP reuses an existing YuanFenActivity in the task. It finishes
		// the screens above it and delivers the intent to its onNewIntent, which reaches
		// refreshData, instead of recreating it.
		start(YuanFenActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	@Override
	public void toSetMatchQuestions() {
		// Setting match questions opens the splash screen, not a web page.
		start(YFSplashActivity.class, null, 0);
	}

	@Override
	public void myFollowUserList() {
		// Each remaining route maps its method name to /m/<name>; for example, radar() opens
		// "/m/radar".
		openWebView("/m/myFollowUserList");
	}

	@Override
	public void followedMe() {
		openWebView("/m/followedMe");
	}

	@Override
	public void seeMeList() {
		openWebView("/m/seeMeList");
	}

	@Override
	public void radar() {
		openWebView("/m/radar");
	}

	@Override
	public void activityDiscount() {
		openWebView("/m/activityDiscount");
	}

	@Override
	public void toHellowVoice() {
		openWebView("/m/toHellowVoice");
	}

	@Override
	public void offlineActivity() {
		openWebView("/m/offlineActivity");
	}

	@Override
	public void successSample() {
		openWebView("/m/successSample");
	}

	@Override
	public void toMomentDeatils() {
		openWebView("/m/toMomentDeatils");
	}

	@Override
	public void vipMemberDes() {
		openWebView("/m/vipMemberDes");
	}

	@Override
	public void conditionFriend() {
		openWebView("/m/conditionFriend");
	}

	@Override
	public void profileEidt() {
		openWebView("/m/profileEidt");
	}

	@Override
	public void openUserAppAlbum() {
		openWebView("/m/openUserAppAlbum");
	}

	@Override
	public void systemSetting() {
		openWebView("/m/systemSetting");
	}

	@Override
	public void creditPage() {
		openWebView("/m/creditPage");
	}

	@Override
	public void messageMonth() {
		openWebView("/m/messageMonth");
	}

	@Override
	public void productPage() {
		openWebView("/m/productPage");
	}

	@Override
	public void bindMobilePhone() {
		openWebView("/m/bindMobilePhone");
	}

	@Override
	public void authIDCard() {
		openWebView("/m/authIDCard");
	}

	@Override
	public void helper() {
		openWebView("/m/helper");
	}

	@Override
	public void toMyAttention() {
		openWebView("/m/toMyAttention");
	}

	@Override
	public void redBean() {
		openWebView("/m/redBean");
	}

	@Override
	public void toMementUser() {
		openWebView("/m/toMementUser");
	}
}
