/*
 * Builds and shows the app's dialogs: a plain one-button alert, a version-update prompt, a
 * forced-download progress dialog, a VIP notice, a network-settings confirmation and purchase
 * prompts. A lazily created singleton hands out one DialogBuilder. Its dialog field holds the most
 * recent update dialog, and other code can reach it through getDialog. In the update flow,
 * showNewVersionTipDialog does one of three things: it hands a DownloadTask to the app controller,
 * opens an APK that is already on disk, or, for forced updates, calls showNewVersionDownDialog.
 * That dialog registers a DownloadListener with DownloadManager and forwards the callbacks through
 * a Handler, which redraws progress, remaining time and speed.
 */
package com.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.download.DownloadListener;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.model.RuntimeData;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.ICustomDialogClick;
import com.app.util.MLog;
import com.app.util.Util;
import com.yuanfen.base.R;

/**
 * 构建Dialog
 * 
 *
 */
public class DialogBuilder {
	/**
	 * Created on the first Instance() call and reused by every later call.
	 */
	private static DialogBuilder instance;

	/**
	 * @return singleton ,instance
	 */
	public static DialogBuilder Instance() {
		if (instance == null) {
			instance = new DialogBuilder();
		}
		return instance;
	}

	/**
	 * 全局一个dialog 可能有需要管理的地方，
	 */
	private Dialog dialog;

	/**
	 * 显示一个只有一个按键的最简单的dialog ，主要用于 系统通知之类
	 * 
	 * @param context
	 * @param title
	 * @param button
	 * @param messages
	 */
	public void showDialog(Context context, String title, String button,
			String messages) {
		// With a null context or null message nothing is shown. Any exception thrown while
		// building or showing the alert is swallowed, so callers get no error.
		if (context != null && messages != null) {
			try {
				new AlertDialog.Builder(context).setTitle(title)
						.setMessage(messages)
						.setPositiveButton(button, null).show();
			} catch (Exception ex) {

			}
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setDialogs(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * show有版本更新的信息
	 * 
	 * @param version
	 */
	// 版本更新提示信息
	public void showNewVersionTipDialog(final IAppController appController,
			final SoftVersionP version) {
		final Activity context = appController.getCurrentActivity();
		if (context.isFinishing()) {
			return;
		}
		// Stored through setDialogs so getDialog returns it; each new update dialog replaces the
		// previous reference.
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		setDialogs(dialog);
		// Back and outside touches cannot close the dialog, so only the buttons do. For forced
		// updates Ignore is hidden, which leaves Update as the only way out.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.update_dialog_tip);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);

		TextView txtTitle = (TextView) dialog
				.findViewById(R.id.txt_update_tip_title);
		TextView txtFeature = (TextView) dialog
				.findViewById(R.id.txt_update_tip_feature);
		if (txtTitle != null) {
			// An empty version string falls back to the default title; otherwise the version is
			// formatted into update_title.
			if (TextUtils.isEmpty(version.getVersion())) {
				txtTitle.setText(context.getResources().getString(
						R.string.update_title_default));
			} else {
				txtTitle.setText(String.format(context.getResources()
						.getString(R.string.update_title),
						version.getVersion()));
			}
		}
		if (txtFeature != null) {
			if (!TextUtils.isEmpty(version.getFeature())) {
				Spanned spFeature = Html.fromHtml(version.getFeature());
				txtFeature.setText(spFeature);
				// The length is measured on the raw HTML string, before fromHtml. Text over 200
				// characters gets a scrolling movement method so the TextView can scroll through
				// it.
				if (version.getFeature() != null
						&& version.getFeature().length() > 200) {
					txtFeature.setMovementMethod(ScrollingMovementMethod
							.getInstance());
				}
			}
		}
		Button btnUpdate = (Button) dialog
				.findViewById(R.id.btn_update_tip_update);
		Button btnIgnore = (Button) dialog
				.findViewById(R.id.btn_update_tip_ignore);
		if (version.isForce_update()) {
			btnIgnore.setVisibility(View.GONE);
		} else {
			btnIgnore.setVisibility(View.VISIBLE);
		}
		btnIgnore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty download path sends forced updates to the progress dialog. Other
				// updates are queued through the controller as a notifying task that opens the
				// installer itself. A non-empty path opens that APK file directly.
				if (TextUtils.isEmpty(version.getDownload_path())) {
					if (version.isForce_update()) {
						showNewVersionDownDialog(appController, version);
					} else {
						DownloadTask task = new DownloadTask();
						task.setAutoOpenInstall(true);
						task.setName(Util.getAppName(context) + " "
								+ version.getVersion());
						task.setUrls(version.getSofts());
						task.setNeedNotify(true);
						task.setIconResourceId(RuntimeData.getInstance()
								.getAppConfig().iconResourceId);
						appController.downSoft(task);
					}
				} else {
					if (MLog.debug) {
						MLog.i("update apk", version.getDownload_path());
					}
					Util.openAPK(context, version.getDownload_path());
				}
				// This dismisses the local tip dialog captured by the listener, not the field, so
				// it closes even after showNewVersionDownDialog has stored its own dialog.
				dialog.dismiss();
			}
		});
		dialog.show();
		LayoutParams lp = dialog.getWindow().getAttributes();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		// The window is sized after show(): 90% of the screen width in portrait, 50% otherwise,
		// and 60% of the height. For example, 1080x1920 gives 972x1152.
		if (height > width) {
			lp.width = (int) (width * 0.9);
		} else {
			lp.width = (int) (width * 0.5);
		}
		lp.height = (int) (height * 0.6);
		dialog.getWindow().setAttributes(lp);
	}

	// 强制升级时的版本下载提示页面
	public void showNewVersionDownDialog(final IAppController appController,
			final SoftVersionP version) {
		final Activity context = appController.getCurrentActivity();
		if (context.isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		setDialogs(dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.update_dialog_down);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);

		final TextView txtTitle = (TextView) dialog
				.findViewById(R.id.txt_update_down_title);
		final TextView txtTime = (TextView) dialog
				.findViewById(R.id.txt_update_down_time);
		final TextView txtSpeed = (TextView) dialog
				.findViewById(R.id.txt_update_down_speed);

		final Button btnInstall = (Button) dialog
				.findViewById(R.id.btn_update_down_install);
		btnInstall.setVisibility(View.GONE);

		final ProgressBar pbgDown = (ProgressBar) dialog
				.findViewById(R.id.pgb_update_down);
		// A maximum of 100 makes the progress value a percentage.
		pbgDown.setMax(100);
		// The title starts as "V" plus the version, e.g. "V2.1", which is then formatted into
		// update_title_down. An empty version uses the default title instead.
		String title = "V" + version.getVersion();
		if (TextUtils.isEmpty(version.getVersion())) {
			title = context.getResources().getString(
					R.string.update_title_default);
		} else {
			title = String.format(context.getResources().getString(
					R.string.update_title_down), title);
		}
		if (txtTitle != null) {
			txtTitle.setText(title);
		}

		// Listener callbacks post messages here instead of touching views, so view updates run on
		// the looper of the thread that built the dialog. what 0 means success, 1 failure and 2
		// progress.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// on success
					if (msg.obj != null) {
						DownloadTask task = (DownloadTask) msg.obj;
						// On success the progress bar, time and speed are hidden, Install is
						// shown, and the title names the finished task.
						btnInstall.setVisibility(View.VISIBLE);
						pbgDown.setVisibility(View.GONE);
						txtTime.setVisibility(View.GONE);
						txtSpeed.setVisibility(View.GONE);
						String name = String.format(context
								.getString(R.string.update_down_success),
								task.getName());
						txtTitle.setText(name);
					}
				} else if (msg.what == 1) {
					// on fail
					dialog.dismiss();
					Toast.makeText(context,
							context.getString(R.string.update_fail),
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 2) {
					// on updated
					if (msg.obj != null) {
						DownloadTask task = (DownloadTask) msg.obj;
						// Computed as finished*100/total with a long multiplier so large sizes
						// don't overflow an int; a total of 0 gives 0. For example, 30,000,000
						// finished of 60,000,000 gives 50.
						int progress = task.getDownloadTotalSize() == 0 ? 0 : (int) (task.getDownloadFinishedSize()
								* 100L / task.getDownloadTotalSize());
						pbgDown.setProgress(progress);
						// Remaining time is (total - finished) / speed, or 0 when the speed is 0.
						// It is formatted with the second and minute labels.
						int time = task.getDownloadSpeed() == 0 ? 0 : (int) ((task.getDownloadTotalSize() - task
								.getDownloadFinishedSize()) / task
								.getDownloadSpeed());
						String str = Util.formatTime(
								time,
								context.getString(R.string.notify_time_second),
								context.getString(R.string.notify_time_minute));
						txtTime.setText(str);

						String strSpeed = Util.formatSpeed(task
								.getDownloadSpeed());
						txtSpeed.setText(strSpeed);
					}
				}
			}

		};

		// Only the name and URLs are set, without the auto-install and notify flags used on the
		// non-forced path; the success callback opens the installer instead.
		final DownloadTask task = new DownloadTask();
		task.setName("V" + version.getVersion());
		task.setUrls(version.getSofts());
		DownloadManager.getInstance().addDownloadTask(task,
				new DownloadListener() {

					@Override
					public void onDownloadUpdated(DownloadTask downloadTask) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = downloadTask;
						handler.sendMessage(msg);
					}

					@Override
					public void onDownloadSuccessed(DownloadTask downloadTask) {
						// Opens the saved APK at once, detaches this listener so no more updates
						// arrive, then posts what 0 to switch the dialog into install mode.
						Util.openAPK(context,
								downloadTask.getDownloadSavePath());
						DownloadManager.getInstance().removeDownloadTaskListener(
								downloadTask);
						Message msg = new Message();
						msg.what = 0;
						msg.obj = downloadTask;
						handler.sendMessage(msg);
					}

					@Override
					public void onDownloadRetry(DownloadTask downloadTask) {

					}

					@Override
					public void onDownloadResumed(DownloadTask downloadTask) {

					}

					@Override
					public void onDownloadPaused(DownloadTask downloadTask) {

					}

					@Override
					public void onDownloadFailed(DownloadTask downloadTask) {
						// Detaches the listener and posts what 1, which closes the dialog and
						// shows the update_fail toast.
						DownloadManager.getInstance().removeDownloadTaskListener(
								downloadTask);
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onDownloadCanceled(DownloadTask downloadTask) {

					}

					@Override
					public void onDownloadStart(DownloadTask downloadTask) {

					}
				});

		btnInstall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Opens the installer for the saved file, then System.exit(0) ends the whole
				// process.
				Util.openAPK(context, task.getDownloadSavePath());
				System.exit(0);
			}

		});

		dialog.show();
		LayoutParams lp = dialog.getWindow().getAttributes();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		// Same width rule as the tip dialog; the height is left to the layout.
		if (height > width) {
			lp.width = (int) (width * 0.9);
		} else {
			lp.width = (int) (width * 0.5);
		}
		dialog.getWindow().setAttributes(lp);
	}

	public void showVipDialog(Context context) {
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		View view = View.inflate(context, R.layout.present_vip_dialog, null);
		TextView txtInfo = (TextView) view
				.findViewById(R.id.txt_present_vip_info);
		ImageView imgClose = (ImageView) view
				.findViewById(R.id.img_present_vip_close);
		Button btnConfirm = (Button) view.findViewById(R.id.btn_present_vip);

		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		dialog.setContentView(view);
		dialog.setCancelable(false);

		SpannableStringBuilder builder = new SpannableStringBuilder(txtInfo
				.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
		// Colours characters 0–4 black, 5–11 red and 12–16 black in the layout's text. The indices
		// are fixed, so the text needs at least 17 characters or setSpan throws.
		builder.setSpan(blackSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(redSpan, 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.BLACK), 12, 17,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtInfo.setText(builder);

		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		btnConfirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	public void openNetSettingDialog(int titleResId, int msgResId,
			int btnPositiveResId, int btnNegativeResId, Context context,
			final ICustomDialogClick icdc) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgResId);
		builder.setTitle(titleResId);
		// Only the buttons close this dialog. The callback gets a null dialog with 0 for positive
		// and 1 for negative. Exceptions from the positive callback are caught and printed; those
		// from the negative one propagate.
		builder.setCancelable(false);
		builder.setPositiveButton(btnPositiveResId,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							icdc.onClick(null, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		builder.setNegativeButton(btnNegativeResId,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						icdc.onClick(null, 1);
					}
				});
		Dialog dialog = builder.create();
		dialog.show();
	}

	public void showPayVip(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View contentView = View
				.inflate(context, R.layout.purchase_vip_dialog_tip,
						null);
		dialog.setContentView(contentView);
		TextView ok = (TextView) contentView.findViewById(R.id.btn_pay_ok);
		TextView cancle = (TextView) contentView
				.findViewById(R.id.btn_pay_cancel);
		// Confirm opens the VIP description through the function router and then closes the
		// prompt; cancel only closes it.
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ControllerFactory.getAppController().getFunctionRouter().vipMemberDes();
				dialog.cancel();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}
	
	public void showPayVip(final Context context, int message) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View contentView = View
				.inflate(context, R.layout.purchase_vip_dialog_tip,
						null);
		dialog.setContentView(contentView);
		TextView messageTxt = (TextView) contentView.findViewById(R.id.txt_vipserver_power);
		// The int overload of setText treats message as a string resource id.
		messageTxt.setText(message);

		TextView ok = (TextView) contentView.findViewById(R.id.btn_pay_ok);
		TextView cancle = (TextView) contentView
				.findViewById(R.id.btn_pay_cancel);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ControllerFactory.getAppController().getFunctionRouter().vipMemberDes();
				dialog.cancel();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}
	
	public void showPayMember(final Context context, String message, String title){
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View contentView = View
				.inflate(context, R.layout.purchase_vip_dialog_tip,
						null);
		dialog.setContentView(contentView);
		TextView messageTxt = (TextView) contentView.findViewById(R.id.txt_vipserver_power);
		// A null message or title keeps the layout's own text.
		if(message != null){
			messageTxt.setText(message);
		}
		TextView titleTxt = (TextView) contentView.findViewById(R.id.txt_yfzs_send_dialog_title);
		if(title != null){
			titleTxt.setText(title);
		}
		TextView ok = (TextView) contentView.findViewById(R.id.btn_pay_ok);
		TextView cancle = (TextView) contentView
				.findViewById(R.id.btn_pay_cancel);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the VIP prompts, confirm routes to messageMonth.
				ControllerFactory.getAppController().getFunctionRouter().messageMonth();
				dialog.cancel();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}
}
