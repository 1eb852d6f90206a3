/*
 * Shows one user's profile inside a widget and relays the viewer's actions on it. onCreateContent
 * loads the layout, finds the views, builds a pop-up and wires click handlers that call a
 * DetailsPresenter. The presenter calls back through IDetailsView, and dataChange fills every
 * section from a UserDetailP. Most other callbacks are forwarded to the host IDetailsWidgetView
 * given to setWidgetView. getPresenter must run before onAfterCreate, any click or any callback,
 * because it creates both presenters. The call-invite button walks a call status kept on the bound
 * UserDetailP.
 */
package com.app.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.widget.CircleImageView;
import com.app.widget.DialogBuilder;
import com.example.detailswidget.R;

/**
 * Implements IDetailsView so DetailsPresenter can push data and action results back. The
 * OnCheckedChangeListener callback is empty.
 */
public class DetailsWidget extends BaseWidget implements IDetailsView,
		OnCheckedChangeListener {

	private TextView btn_online_status1;
	private TextView imgBtn_online_status;
	private TextView imgBtn_online_status1;
	/**
	 * Created in onCreateContent. isPopShow, closePopWindow and showPopUpWindow use it without a
	 * null check, so they must not run before onCreateContent.
	 */
	private PopupWindow popupWindow;// 更多弹出窗口
	/**
	 * Null until getPresenter runs. Click handlers, dataChange and the button-state helpers all
	 * dereference it.
	 */
	private DetailsPresenter detailsPresenter = null;
	/**
	 * Created alongside detailsPresenter, with avatar_default as its placeholder resource.
	 * dataChange uses it to load the avatar.
	 */
	private ImagePresenter imagePresenter = null;
	private View layout_mobile;
	private View layout_qq;
	private LayoutParams params;

	/**
	 * Set by setWidgetView and used by most callbacks with no null check, so the host must set it
	 * before data or results arrive.
	 */
	private IDetailsWidgetView iview = null;

	private Button btn_details_next = null;
	private Button btn_details_ring = null;
	private Button btn_details_love = null;
	private Button btn_still_invite = null;
	private Button btn_still_more = null;
	private Button btn_send_gift = null;
	private TextView btnBlack = null;
	private TextView btnReport = null;

	private TextView txt_distances = null;
	private TextView tv_age = null;
	private CircleImageView imgAvatar = null;
	private TextView txtMonologue = null;
	private GridView gdvPhotos = null;
	private TextView txt_details_photos = null;
	private TextView txt_details_provice = null;
	private TextView txt_details_dubai_provice = null;
	private LinearLayout layout_details_photos = null;
	private LinearLayout layout_details_privice = null;
	private TextView tv_nickName = null;

	private TextView txt_credit;
	private TextView txt__mobile;
	private TextView txt_idcard;

	private ScrollView scrollView = null;
	private DetailPhotoAdapter photoAdapter = null;
	private TextView btn_online_status;

	private View include_body;

	private LinearLayout layout_popupWindow;

	/**
	 * Flipped by the "no more" option in showDialog. It is a field, so a true value carries over
	 * into later dialogs opened by this widget.
	 */
	private boolean neverShowAgain = false;

	private View view_for_drop_down;

	private ImageView imgView_background;

	private final int[] honestIds = { R.drawable.honest_0_userdetails,
			R.drawable.honest_1_userdetails, R.drawable.honest_2_userdetails,
			R.drawable.honest_3_userdetails, R.drawable.honest_4_userdetails,
			R.drawable.honest_5_userdetails };

	public DetailsWidget(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public DetailsWidget(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailsWidget(final Context context) {
		super(context);
	}

	@Override
	protected void addViewAction() {

	}

	@Override
	public Presenter getPresenter() {
		// Both presenters are built on the first call only. Later calls return the same
		// DetailsPresenter.
		if (detailsPresenter == null) {
			detailsPresenter = new DetailsPresenter(this);
			imagePresenter = new ImagePresenter(R.drawable.avatar_default);
		}
		return detailsPresenter;
	}

	/**
	 * 必须在oncreate后调用
	 */
	@Override
	protected void onAfterCreate() {
		// Throws if getPresenter has not yet created detailsPresenter. The loaded data arrives
		// later through dataChange.
		detailsPresenter.getData();
	}

	public boolean isPopShow() {
		return popupWindow.isShowing();
	}

	public void closePopWindow() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Toggles the pop-up: a second tap on the more button closes it instead of reopening it.
	 */
	public void showPopUpWindow() {

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			View v = findViewById(R.id.include_bottom);
			// 获取需要在其上方显示的控件的位置信息
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height
			// before it has ever been shown. For example, a bar at screen y=1800 and content 300
			// tall give y = 1800 - 300 - 4 = 1496, placing the pop-up 4 px above the bar.
			popupWindow.getContentView().measure(0, 0);
			int height = popupWindow.getContentView().getMeasuredHeight();

			// 在控件上方显示
			popupWindow.showAtLocation(v, Gravity.TOP, 0,
					location[1] - height - 4);
		}
	}

	/**
	 * Must run before dataChange, since it assigns the views that dataChange writes to. The
	 * handlers read detailsPresenter only when clicked, not here.
	 */
	protected void onCreateContent() {
		/** 加载布局 */
		loadLayout(R.layout.userdetails_widget);
		imgView_background = (ImageView) findViewById(R.id.imgView_background);
		layout_mobile = findViewById(R.id.layout_mobile);
		layout_qq = findViewById(R.id.layout_qq);
		include_body = findViewById(R.id.include_body);
		btn_online_status = (TextView) findViewById(R.id.btn_online_status);
		imgBtn_online_status = (TextView) findViewById(R.id.imgBtn_online_status);
		txt_distances = (TextView) findViewById(R.id.txt_distances);
		btn_send_gift = (Button) findViewById(R.id.btn_details_giftshop);

		view_for_drop_down = findViewById(R.id.view_for_popwindow);
		btn_still_invite = (Button) findViewById(R.id.btn_still_invite);
		btn_still_more = (Button) findViewById(R.id.btn_details_more);

		// Casts the context to Activity, so the widget must be inflated with an Activity context
		// or this throws ClassCastException.
		View popView = ((Activity) getContext()).getLayoutInflater().inflate(
				R.layout.popupwindow_even_more, null);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		popupWindow.setAnimationStyle(R.style.PopAnimStyle);
		// Outside touches are not set to close the pop-up. It closes through the cancel button,
		// the more-button toggle, next, or report.
		popupWindow.setOutsideTouchable(false);

		layout_popupWindow = (LinearLayout) popView
				.findViewById(R.id.layout_popupWindow);

		btnBlack = (TextView) findViewById(R.id.tv_userdetails_black);
		btnReport = (TextView) findViewById(R.id.tv_userdetails_report);

		Button button_cancel = (Button) popView
				.findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		btnBlack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				detailsPresenter.black();
				// The button switches to the blocked state right away, without waiting for
				// blackSuccess or blackFail.
				changeBlackButtonStatus(false);
			}
		});

		btnReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				detailsPresenter.report();
				// Report also closes the pop-up if it is open.
				if (popupWindow != null)
					popupWindow.dismiss();
			}
		});
		/**
		 * 初始化通话
		 */
		btn_still_invite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the UserDetailP bound in dataChange; before it is loaded a tap does
				// nothing. Its call status is changed on that object in place, so each click moves
				// the same user along req_call, wait_agree, agree, wait_call.
				UserDetailP userP = (UserDetailP) v.getTag();
				if (userP == null) {
					return;
				}

				if (userP.getCall_status().equals("req_call")) {

					detailsPresenter.inviteVoip();
					userP.setCall_status("wait_agree");
					btn_still_invite.setText("等待同意");
					btn_still_invite.setEnabled(false);

				} else if (userP.getCall_status().equals("wait_agree")) {

				} else if (userP.getCall_status().equals("agree")) {
					btn_still_invite.setText("通话");
					userP.setCall_status("wait_call");

					detailsPresenter.agreeCall(userP.getUid());

					// The warning dialog appears until the preference is saved as true, which
					// happens only in showDialog's dismiss listener.
					if (!SPManager.getInstance().getBoolean("call_warn_no_more")) {
						showDialog(userP);
					} else {
						setTempDataForUIUsedAndCall(userP);
					}
				} else if (userP.getCall_status().equals("wait_call")) {

					setTempDataForUIUsedAndCall(userP);
				}
			}
		});

		btn_details_next = (Button) findViewById(R.id.btn_details_next);

		btn_details_ring = (Button) findViewById(R.id.btn_details_ring);

		btn_details_love = (Button) findViewById(R.id.btn_details_love);
		btn_details_love.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				detailsPresenter.follow();
				// Like the block button, this disables itself immediately rather than on
				// followSuccess.
				changeLoveButtonStatus(false);
			}
		});
		tv_age = (TextView) findViewById(R.id.tv_details_age);
		tv_nickName = (TextView) findViewById(R.id.tv_details_nickName);
		imgAvatar = (CircleImageView) findViewById(R.id.img_details_avatar);
		imgAvatar.setRound(90, 90);
		imgAvatar.setBorder(Color.WHITE, 2);
		txtMonologue = (TextView) findViewById(R.id.txt_details_monologue);
		scrollView = (ScrollView) findViewById(R.id.scrollview_details);
		gdvPhotos = (GridView) findViewById(R.id.gv_album);
		txt_details_photos = (TextView) findViewById(R.id.txt_details_photos);
		txt_details_provice = (TextView) findViewById(R.id.txt_details_provice);
		txt_details_dubai_provice = (TextView) findViewById(R.id.tv_provice_right_dubai);
		layout_details_photos = (LinearLayout) findViewById(R.id.layout_details_photos);
		layout_details_privice = (LinearLayout) findViewById(R.id.layout_details_provice);
		txt_credit = (TextView) findViewById(R.id.txt_credit);
		txt__mobile = (TextView) findViewById(R.id.txt__mobile);
		txt_idcard = (TextView) findViewById(R.id.txt_idcard);

		btn_still_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopUpWindow();

			}
		});

		btn_details_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 下一个按钮
				detailsPresenter.next();
				// Moving to the next user also closes the pop-up, so it does not stay open over
				// the new profile.
				closePopWindow();
			}
		});

		btn_details_ring.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打招呼
				detailsPresenter.greet();
			}
		});

		imgBtn_online_status.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 在线状态的获得
				if (detailsPresenter.getCurrUser() != null) {
					if (detailsPresenter.getCurrUser().isCan_view_online()) {
						// INVISIBLE hides the placeholder but keeps its space. dataChange uses
						// GONE for the same view.
						imgBtn_online_status
								.setVisibility(View.INVISIBLE);
					} else {
						DialogBuilder.Instance().showPayVip(getContext());
					}
				}
			}
		});

		btn_send_gift.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 送礼
				if (detailsPresenter.getCurrUser() != null)
					giftShop(detailsPresenter.getCurrUser().getUid());

			}
		});

	}

	public void giftShop(String user_id) {
		iview.giftShop(user_id);
	}

	/**
	 * Call now starts the call and dismisses; later only dismisses; the third option toggles the
	 * never-show flag and its checkbox icon. The flag is persisted when the dialog closes.
	 */
	public void showDialog(final UserDetailP voB) {

		final Dialog dia = new Dialog(getContext(), R.style.dialog);
		dia.setContentView(R.layout.layout_call_dialog_bg);

		final TextView txtView_call_soon = (TextView) dia
				.findViewById(R.id.txtView_call_soon);
		final TextView txtView_call_later = (TextView) dia
				.findViewById(R.id.txtView_call_later);
		final TextView txtView_call_no_more = (TextView) dia
				.findViewById(R.id.txtView_call_no_more);

		txtView_call_later.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});

		txtView_call_soon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTempDataForUIUsedAndCall(voB);
				dia.dismiss();
			}
		});

		txtView_call_no_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				neverShowAgain = !neverShowAgain;
				if (neverShowAgain) {
					txtView_call_no_more
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.yfzs_checkbox_select, 0, 0, 0);
				} else {
					txtView_call_no_more
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.yfzs_checkbox_unselect, 0, 0, 0);

				}
			}
		});

		// Runs for every dismissal, including call now and later. It only ever writes true, so the
		// warning cannot be turned back on from here.
		dia.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (neverShowAgain) {
					SPManager.getInstance().putBoolean("call_warn_no_more",
							true);
				}
			}
		});
		dia.show();
	}

	private void setTempDataForUIUsedAndCall(final UserDetailP voB) {
		detailsPresenter.toEmailBoxCall(voB);

	}

	@Override
	public void setWidgetView(IView view) {
		// The host must implement IDetailsWidgetView, or this cast throws ClassCastException.
		iview = (IDetailsWidgetView) view;
	}

	@Override
	public UIDForm getParamForm() {
		return iview.getParamForm();
	}

	@Override
	public void report(String uid) {
		iview.report(uid);
	}

	@Override
	public void nickName(String name) {
	}

	@Override
	public void toMorePhotos(PhotoForm form) {
		iview.toMorePhotos(form);
	}

	@Override
	public void greetSuccess(String msg) {
		// A successful greet also switches the greet button to its done state.
		iview.greetSuccess(msg);
		changeGreetButtonStatus(false);
	}

	@Override
	public void greetFail(String msg) {
		iview.greetFail(msg);
	}

	@Override
	public void followSuccess(String msg) {
		iview.followSuccess(msg);
	}

	@Override
	public void followFail(String msg) {
		iview.followFail(msg);
	}

	@Override
	public void blackSuccess(String msg) {
		iview.blackSuccess(msg);
	}

	@Override
	public void blackFail(String msg) {
		iview.blackFail(msg);
	}

	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}

	@Override
	public void requestDataFinish() {
		// 滚动条
		scrollView.scrollTo(0, 0);
		iview.requestDataFinish();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@SuppressLint("NewApi")
	@Override
	public void dataChange(final UserDetailP user) {

		// The invite button's click handler reads this tag, so it always acts on the most recently
		// loaded user.
		btn_still_invite.setTag(user);

		// Whatever this sets is overwritten by the isGreat check further down, which runs later in
		// the same method.
		if (user.isCan_message()) {
			if (MLog.debug)
				Log.d("XX", "打过招呼");
			changeGreetButtonStatus(false);
		} else {
			changeGreetButtonStatus(true);
		}

		// Permission is read from the presenter's current user, not from the user parameter.
		if (detailsPresenter.getCurrUser().isCan_view_online()) {
			imgBtn_online_status.setVisibility(View.GONE);
			btn_online_status.setVisibility(View.VISIBLE);
			// 1 shows online; any other value shows offline.
			if (user.isOnline_status() == 1) {
				// 在线
				btn_online_status.setText(getResources().getString(
						R.string.details_widget_user_online));
			} else {// 离线
				btn_online_status.setText(getResources().getString(
						R.string.details_widget_user_offline));
			}
		} else {

			imgBtn_online_status.setVisibility(View.VISIBLE);
			btn_online_status.setVisibility(View.GONE);

		}

		changeBtnState(user.getCall_status());

		if (detailsPresenter.isLove()) {
			changeLoveButtonStatus(false);
		} else {
			changeLoveButtonStatus(true);
		}

		if (user.isBlock()) {
			changeBlackButtonStatus(false);
		} else {
			changeBlackButtonStatus(true);
		}

		// This is the greet state that sticks. changeGreetButtonStatus still ignores its argument
		// when the current user can message.
		if (detailsPresenter.isGreat(user.getUid())) {
			changeGreetButtonStatus(false);
		} else {
			changeGreetButtonStatus(true);
		}

		iview.nickName(user.getNickname());
		// 显示头像
		imgAvatar.setImageResource(R.drawable.avatar_default);
		imagePresenter.displayImageWithCacheable(user.getAvatar(), imgAvatar);

		// A new listener is set on each load and captures this user, so the avatar tap shows the
		// latest profile.
		imgAvatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lookAvatar(user);
			}
		});

		initBasicInfo(user);
		// 显示相册
		initPhotos(user);
		// 显示独白
		txtMonologue.setText(user.getMonologue());
		// 显示详细资料
		initDetail(user);

		initConditions(user);
		// 显示联系方式
		initConactWay(user);
	}

	/**
	 * true gives the enabled "like" look and false the disabled "already liked" look. setBounds is
	 * required because setCompoundDrawables draws nothing from a drawable that has no bounds.
	 */
	private void changeLoveButtonStatus(boolean canLike) {
		if (canLike) {
			Drawable drawable1 = getResources().getDrawable(R.drawable.like_yet);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			btn_details_love.setCompoundDrawables(null, drawable1, null, null);
			btn_details_love.setText(R.string.details_i_like);
			btn_details_love.setEnabled(true);
		} else {
			Drawable drawable1 = getResources().getDrawable(R.drawable.like_has);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			btn_details_love.setCompoundDrawables(null, drawable1, null, null);
			btn_details_love.setText(R.string.details_already_like);
			btn_details_love.setEnabled(false);
		}
	}

	private void changeBlackButtonStatus(boolean canBlack) {
		if (canBlack) {
			btnBlack.setEnabled(true);
			// 没有拉黑
			btnBlack.setText(R.string.details_widget_noblack);
		} else {
			// 已拉黑
			btnBlack.setText(R.string.details_widget_hasblack);
			btnBlack.setEnabled(false);
		}
	}

	/**
	 * Priority: if the current user can message, the button becomes an enabled private-message
	 * button. Otherwise isGreet true gives an enabled greet button and false a disabled one.
	 */
	private void changeGreetButtonStatus(boolean isGreet) {
		if (detailsPresenter.getCurrUser().isCan_message()) {
			btn_details_ring.setEnabled(true);

			Drawable drawable1 = getResources().getDrawable(
					R.drawable.greet_sixin);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			btn_details_ring
					.setCompoundDrawables(null, drawable1, null, null);
			btn_details_ring.setText(R.string.ring_sixin);
			btn_details_ring.setTextColor(Color.WHITE);

		} else if (isGreet) {// 未打招呼
			btn_details_ring.setEnabled(true);
			Drawable drawable1 = getResources().getDrawable(R.drawable.greet_yet);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			btn_details_ring
					.setCompoundDrawables(null, drawable1, null, null);
			btn_details_ring.setText(R.string.ring);
			btn_details_ring.setTextColor(Color.WHITE);

		} else {// 已打招呼
			btn_details_ring.setEnabled(false);
			Drawable drawable1 = getResources().getDrawable(R.drawable.greet_has);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			btn_details_ring
					.setCompoundDrawables(null, drawable1, null, null);
			btn_details_ring.setText(R.string.ring_already);
			btn_details_ring.setTextColor(Color.WHITE);

		}
	}

	/**
	 * 初始化头部资料的方法
	 */
	void initBasicInfo(UserDetailP userDetailP) {
		if (userDetailP != null) {

			// 身份验证
			if (userDetailP.isIdcard_auth_status()) {
				txt_idcard.setVisibility(View.VISIBLE);
			} else {
				txt_idcard.setVisibility(View.GONE);
			}

			userDetailP.isVip();

			// 手机认证 :按照服务器发回的字段，来决定view是否显示
			boolean is_mobile_auth = userDetailP.getMobile_auth_status();
			if (is_mobile_auth) {
				txt__mobile.setVisibility(View.VISIBLE);
			} else {
				txt__mobile.setVisibility(View.GONE);
			}

			int level_honest = userDetailP.getHonest();

			// The credit string resource is a format pattern that receives the honest level as its
			// int argument.
			txt_credit.setText(String.format(getResources().getString(
					R.string.details_credit_rating), level_honest));
			tv_nickName.setText(userDetailP.getNickname());

			// Joins age, height, province and distance with two spaces each. For example, age 25
			// and height 170 give "25" plus the age suffix, then "170cm", then province, then
			// distance.
			tv_age.setText(new StringBuilder(userDetailP.getAge() + "")
					.append(getString(R.string.age)).append("  ")
					.append(userDetailP.getHeight()).append("cm").append("  ")
					.append(userDetailP.getProvince()).append("  ")
					.append(userDetailP.getDistance()).toString());

			/**
			 * 设置基本信息的地区
			 */

			txt_distances.setText(userDetailP.getProvince());

		}

	}

	/**
	 * 初始化相册显示
	 * 
	 * @param user
	 */
	void initPhotos(UserDetailP user) {
		// The distance text is set even when the album section is hidden below.
		txt_details_provice.setText(user.getDistance());
		// A null or empty album list hides the photo title, the photo grid and the province row
		// together.
		if ((user.getAlbums() == null || user.getAlbums().size() == 0)) {

			txt_details_photos.setVisibility(View.GONE);
			layout_details_photos.setVisibility(View.GONE);
			layout_details_privice.setVisibility(View.GONE);
		} else {

			layout_details_privice.setVisibility(View.VISIBLE);
			txt_details_photos.setVisibility(View.VISIBLE);
			layout_details_photos.setVisibility(View.VISIBLE);

			// The adapter is built once and reused; later profiles only replace its item data.
			if (photoAdapter == null) {
				photoAdapter = new DetailPhotoAdapter(getContext(),
						detailsPresenter, gdvPhotos);
				gdvPhotos.setAdapter(photoAdapter);
			}
			photoAdapter.setItemData(user.getAlbums());
		}
	}

	/**
	 * Looks up each view on every call and copies the matching field. Weight gets a unit suffix,
	 * for example 55 becomes "55kg".
	 */
	private void initDetail(UserDetailP user) {
		TextView tv;
		tv = ((TextView) findViewById(R.id.txt_constellation));
		tv.setText(user.getConstellation());
		tv = ((TextView) findViewById(R.id.txt_blood));
		tv.setText(user.getBlood_type());
		tv = ((TextView) findViewById(R.id.txt_education_user));
		tv.setText(user.getEducation());
		tv = ((TextView) findViewById(R.id.txt_house));
		tv.setText(user.getHouse());
		tv = ((TextView) findViewById(R.id.txt_marriage));
		tv.setText(user.getMarriage());
		tv = ((TextView) findViewById(R.id.txt_charm_position));
		tv.setText(user.getCharm_position());
		tv = ((TextView) findViewById(R.id.txt_personalities));
		tv.setText(user.getPersonalities());
		tv = ((TextView) findViewById(R.id.txt_interests));
		tv.setText(user.getInterests());
		tv = ((TextView) findViewById(R.id.txt_love_type));
		tv.setText(user.getLove_type());
		tv = ((TextView) findViewById(R.id.txt_will_long_distance));
		tv.setText(user.getWill_long_distance());
		tv = ((TextView) findViewById(R.id.txt_will_premarital_sex));
		tv.setText(user.getWill_premarital_sex());
		tv = ((TextView) findViewById(R.id.txt_will_parent));
		tv.setText(user.getWill_parent());
		tv = ((TextView) findViewById(R.id.txt_weight));
		tv.setText(user.getWeight() + "kg");
		tv = ((TextView) findViewById(R.id.txt_othersincome));
		tv.setText(user.getIncome());
		tv = ((TextView) findViewById(R.id.txt_occupation));
		tv.setText(user.getOccupation());
		tv = ((TextView) findViewById(R.id.txt_car));
		tv.setText(user.getCar());
		tv = ((TextView) findViewById(R.id.txt_will_child));
		tv.setText(user.getWill_child());
	}

	private void initConditions(UserDetailP user) {
		TextView tv;

		tv = ((TextView) findViewById(R.id.txt_age_dwell));
		tv.setText(user.getRe_province() + " " + user.getRe_city());
		tv = ((TextView) findViewById(R.id.txt_age_height));
		// Ranges are joined with a dash, for example a minimum of 160 and maximum of 175 give
		// "160-175". Age uses the same form.
		tv.setText(user.getRe_min_height() + "-" + user.getRe_max_height());
		tv = ((TextView) findViewById(R.id.txt_income));
		tv.setText(user.getRe_income());
		tv = ((TextView) findViewById(R.id.txt_age_range));
		tv.setText(user.getRe_min_age() + "-" + user.getRe_max_age());
		tv = ((TextView) findViewById(R.id.txt_education));
		tv.setText(user.getRe_education());

	}

	private void initConactWay(UserDetailP user) {

		TextView txt_mobile = (TextView) findViewById(R.id.txt_mobile);
		TextView txt_qq = (TextView) findViewById(R.id.txt_qq);

		// A VIP sees the real QQ and mobile, or the secret placeholder where one is empty. Others
		// see the hidden placeholder in place of each non-empty value, set on the user object.
		if (detailsPresenter.selfIsVip()) {
			if (TextUtils.isEmpty(user.getQq())) {
				user.setQq(getString(R.string.details_widget_user_secret));
			}
			if (TextUtils.isEmpty(user.getMobile())) {
				user.setMobile(getString(R.string.details_widget_user_secret));
			}
		} else {
			if (!TextUtils.isEmpty(user.getQq())) {
				user.setQq(getString(R.string.details_widget_user_hidden));
			}
			if (!TextUtils.isEmpty(user.getMobile())) {
				user.setMobile(getString(R.string.details_widget_user_hidden));
			}
		}

		// Values go through Html.fromHtml, so markup in the resource strings or the user's values
		// is rendered rather than shown as text.
		Spanned spanned = Html.fromHtml(user.getQq());
		txt_qq.setText(spanned);
		spanned = Html.fromHtml(user.getMobile());

		txt_mobile.setText(spanned);

		OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// VIP status is checked again at click time. This listener is attached only for
				// non-VIP viewers.
				if (!detailsPresenter.selfIsVip()) {
					detailsPresenter.getAppController().getFunctionRouter()
							.vipMemberDes();
				}
			}
		};
		if (!detailsPresenter.selfIsVip()) {
			layout_qq.setOnClickListener(ocl);
			layout_mobile.setOnClickListener(ocl);
		} else {
			// setClickable(false) also stops clicks from a listener attached by an earlier non-VIP
			// load, since setOnClickListener had made the view clickable.
			layout_qq.setClickable(false);
			layout_mobile.setClickable(false);
		}
	}

	public void back() {
		detailsPresenter.back();
	}

	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reloads the data, and dataChange then refreshes the whole view for the new
		// profile.
		detailsPresenter.getData();
	}

	@Override
	public void finish() {
		iview.finish();
	}

	@Override
	public void lookAvatar(UserDetailP userDetailP) {
		iview.lookAvatar(userDetailP);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void changeBtnState(String inviteState) {
		// Re-enabled first so that only wait_agree ends disabled. An unknown status leaves the
		// text and icon unchanged but the button enabled.
		btn_still_invite.setEnabled(true);
		if (inviteState.equals("req_call")) {

			btn_still_invite.setText("申请通话");
			btn_still_invite.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.call_invite, 0, 0);
		} else if (inviteState.equals("wait_agree")) {

			btn_still_invite.setText("等待同意");
			btn_still_invite.setEnabled(false);

			btn_still_invite.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.call_has, 0, 0);

		} else if (inviteState.equals("agree")) {
			btn_still_invite.setText("同意");

			btn_still_invite.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.call_invite, 0, 0);

		} else if (inviteState.equals("wait_call")) {
			btn_still_invite.setText("通话");

			btn_still_invite.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.call_has, 0, 0);

		}

	}

	@Override
	public void toEmailBox() {
		iview.toEmailBox();
	}

	@Override
		public void onResume() {

			super.onResume();

			new ImagePresenter(R.drawable.avatar_default);

		}

}
