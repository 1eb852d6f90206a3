/*
 * Base for screens. onCreate derives the layout name from the class name, then runs
 * onCreateContent, onCreateWidget, addViewAction and onAfterCreate in that order. Last, it
 * registers a connectivity receiver that calls netisAvailable when a connected network is
 * reported. onResume records this activity as the app controller's current activity, which
 * FunctionRouter uses to start screens, and onDestroy clears that slot only if it still points
 * here. Subclasses get title-bar buttons, a single progress dialog, toasts, a network-error panel,
 * and goTo/getParam, which pass a Form under the intent extra "param"; it also hosts the ring list
 * of notifications.
 */
package com.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.form.UIDForm;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.BaseWidget;
import com.app.ui.CustomToast;
import com.app.ui.IView;
import com.app.widget.IRollWidgetView;
import com.app.widget.RollWidget;
import com.ralnofen.main.activity.ChatActivity;
import com.ralnofen.main.activity.DetailsActivity;
import com.ralnofen.main.R;

/**
 * Activity基类：按类名加载布局（YuanFenActivity -> activity_yuanfen），依次调用
 * onCreateContent、onCreateWidget、addViewAction、onAfterCreate；管理标题栏、进度框、提示和跳转。
 */
public abstract class YFBaseActivity extends Activity implements IView, IRollWidgetView {

	/**
	 * Widget returned by onCreateWidget, possibly null, so each lifecycle and key forward below
	 * checks it first.
	 */
	private BaseWidget widget = null;

	private Button btnLeft = null;

	private Button btnRight = null;

	private TextView txtTitle = null;

	private ProgressDialog progressDialog = null;

	/**
	 * Ring list view, looked up on the first ring click and reused afterwards for the life of the
	 * activity.
	 */
	private RollWidget ring = null;

	private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the active network instead of the intent extras, so any connectivity change
			// that leaves some network connected triggers netisAvailable.
			NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				netisAvailable();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Example: YuanFenActivity becomes "YuanFen", then "yuanfen", so the layout is
		// activity_yuanfen. replace removes every "Activity" in the name, not only the suffix, and
		// the layout must exist under the derived name.
		String name = getClass().getSimpleName().replace("Activity", "").toLowerCase();
		setContentView(getResources().getIdentifier("activity_" + name, "layout", getPackageName()));
		// The title views are found here, before the widget and actions are set up; a subclass
		// that overrides onCreateContent must call super, or btnLeft, btnRight and txtTitle stay
		// null.
		onCreateContent(savedInstanceState);
		widget = onCreateWidget();
		addViewAction();
		onAfterCreate(savedInstanceState);
		// Registered after all setup hooks, so netisAvailable cannot run before onAfterCreate;
		// onDestroy unregisters it.
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	protected void onCreateContent(Bundle savedInstanceState) {
		btnLeft = (Button) findViewById(R.id.btn_title_left);
		btnRight = (Button) findViewById(R.id.btn_title_right);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		// Shows the activity's current title in the custom title bar; later setTitle calls reach
		// it through onTitleChanged.
		txtTitle.setText(getTitle());
	}

	/**
	 * Returns the screen's main widget or null; its resume, destroy, new intents and key events
	 * are forwarded to it.
	 */
	protected abstract BaseWidget onCreateWidget();

	protected void addViewAction() {
	}

	protected void onAfterCreate(Bundle savedInstanceState) {
	}

	/** 重新打开本页（onNewIntent）时刷新数据 */
	protected void refreshData() {
	}

	/** 网络恢复时调用 */
	protected void netisAvailable() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the router starts new screens from the visible activity rather
		// than from the application Context.
		ControllerFactory.getAppController().setCurrentActivity(this);
		if (widget != null) {
			widget.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(netReceiver);
		// Dismisses any open progress dialog so it does not outlive the activity's window.
		hideProgress();
		if (widget != null) {
			widget.onDestroy();
		}
		// The slot is cleared only if no other activity has replaced it. That happens when the
		// next screen resumes before this one is destroyed.
		if (ControllerFactory.getAppController().getCurrentActivity() == this) {
			ControllerFactory.getAppController().setCurrentActivity(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so getParam, called from the widget or refreshData, reads the new
		// intent's "param" and not the original one.
		setIntent(intent);
		if (widget != null) {
			widget.onNewIntent(intent);
		}
		refreshData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The onKeyDownWidget hook sees the key first. Because && binds tighter than ||, the
		// widget is asked only when the hook returns false and the widget exists.
		if (onKeyDownWidget(keyCode, event) || widget != null && widget.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 返回键先交给界面处理，返回 true 表示已处理 */
	public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Guards against title changes that arrive before onCreateContent has found the title
		// view.
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}

	public void setLeftPic(int drawableRes, View.OnClickListener listener) {
		// Clears any text so only the drawable shows, placed in the left compound slot.
		btnLeft.setText("");
		btnLeft.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
		btnLeft.setOnClickListener(listener);
		btnLeft.setVisibility(View.VISIBLE);
	}

	public void showLeftBack(View.OnClickListener listener) {
		setLeftPic(R.drawable.back_arrow, listener);
	}

	public void showRightRefresh(View.OnClickListener listener) {
		setRightText("刷新", listener);
	}

	public void setRightText(String text, View.OnClickListener listener) {
		btnRight.setText(text);
		btnRight.setOnClickListener(listener);
		btnRight.setVisibility(View.VISIBLE);
	}

	/** 左边按钮显示戒指，点击打开或关闭本页的戒指列表 */
	public void setLeftRing() {
		// 新页面的戒指列表是关着的；按 isRingOpen 切换（列表空了会自己隐藏，Back 仍能关闭）
		RuntimeData.getInstance().isRingOpen = false;
		setLeftPic(R.drawable.ring, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ring widget is found, given this activity as host and started only on the
				// first click; later clicks just toggle its visibility.
				if (ring == null) {
					ring = (RollWidget) findViewById(R.id.widget_ring);
					ring.setWidgetView(YFBaseActivity.this);
					ring.start();
				}
				boolean open = !RuntimeData.getInstance().isRingOpen;
				RuntimeData.getInstance().isRingOpen = open;
				ring.setVisibility(open ? View.VISIBLE : View.GONE);
				if (open) {
					// Each opening fetches the notifications again and passes every returned item
					// to the roll widget; a null response or a null list adds nothing.
					ControllerFactory.getUserController().getNotifies(new RequestDataCallback<NotifiesP>() {
						@Override
						public void dataCallback(NotifiesP obj) {
							if (obj != null && obj.getNotifies() != null) {
								for (NotifiesItemB item : obj.getNotifies()) {
									ring.setRollItem(item);
								}
							}
						}
					});
				}
			}
		});
	}

	// 戒指列表的宿主（IRollWidgetView）
	@Override
	public void toUserDetail(UIDForm form) {
		// Actions from the ring list go through goTo, with the clicked user's form as "param".
		goTo(DetailsActivity.class, form);
	}

	@Override
	public void toChat(UIDForm form) {
		goTo(ChatActivity.class, form);
	}

	@Override
	public void toMessage() {
	}

	@Override
	public void toLoveShow(String url) {
		ControllerFactory.getAppController().getFunctionRouter().openWebView(url);
	}

	@Override
	public void ringMusic() {
		// MediaPlayer.create returns null when the sound cannot be prepared; the sound is then
		// skipped.
		MediaPlayer player = MediaPlayer.create(this, R.raw.notify_sound);
		if (player != null) {
			player.start();
		}
	}

	public Button getLeftBtn() {
		return btnLeft;
	}

	public void showToast(String msg) {
		CustomToast.Instance().showToastCustom(this, msg, R.layout.toast_msg,
				R.id.txt_toast_message, Gravity.CENTER, -1, -1);
	}

	public void showProgress(String msg) {
		// Only one dialog is kept: any previous one is dismissed before a new one is shown, and
		// this overload is always cancelable.
		hideProgress();
		progressDialog = ProgressDialog.show(this, null, msg, true, true);
	}

	public void showProgress(int strRes, boolean cancelable) {
		hideProgress();
		progressDialog = ProgressDialog.show(this, null, getString(strRes), true, cancelable);
	}

	public void hideProgress() {
		// A second call finds null and does nothing, so each request callback can call it whatever
		// the dialog's state.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public String getResString(int resId) {
		return getResources().getString(resId);
	}

	protected void openNetSetting() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * 跳转使用
	 * 
	 * @param param
	 *            传递的参数（intent 的 "param"），可以为空
	 */
	public void goTo(Class<? extends Activity> next, Form param) {
		// With a null param no extra is added, and getParam on the next screen returns null.
		Intent intent = new Intent(this, next);
		if (param != null) {
			intent.putExtra("param", param);
		}
		startActivity(intent);
	}

	public Form getParam() {
		// Reads the Form back under the same "param" key that goTo and FunctionRouter.start use.
		return (Form) getIntent().getSerializableExtra("param");
	}

	@Override
	public void startRequestData() {
		hideProgress();
	}

	@Override
	public void requestDataFinish() {
		hideProgress();
	}

	@Override
	public void requestDataFail(String error) {
		hideProgress();
		showToast(error);
	}

	@Override
	public void netUnable() {
		hideProgress();
		// The layout must contain network_error and btn_network_error. Each call replaces the
		// retry listener, which hides the panel and calls refreshData, so subclasses reload there.
		final View panel = findViewById(R.id.network_error);
		panel.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_network_error).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				panel.setVisibility(View.GONE);
				refreshData();
			}
		});
	}

	@Override
	public void netUnablePrompt() {
		hideProgress();
		showToast(getString(R.string.net_unable));
	}
}
