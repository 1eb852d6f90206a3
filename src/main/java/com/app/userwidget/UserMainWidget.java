/*
 * Shows the current user's profile page (avatar, id, red-bean balance, follow and visitor
 * counters, medals and a guest grid) and routes taps on these items to other screens through the
 * presenter's function router. onCreateContent reads the refresh action from the presenter and
 * passes that same presenter to the guest-grid adapter, so getPresenter must already have created
 * it. onResume and the local refresh broadcast both call refresh, which asks the presenter to
 * reload user data. userDataChange copies a UserDetailP into the views. Progress, failures,
 * toasts, gifts and the camera go through the host view passed to setWidgetView, and onDestroy
 * unregisters the receiver.
 */
package com.app.userwidget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userchannelwidget.R;
import com.app.util.MLog;
import com.app.widget.CircleImageView;

public class UserMainWidget extends BaseWidget implements IUserMainView,
		View.OnClickListener {

	/**
	 * Host view that network errors, toasts, gift navigation and picture taking are forwarded to;
	 * it stays null until setWidgetView runs.
	 */
	private IUserMainWidgetView iview = null;
	/**
	 * Created only by getPresenter and shared with the guest-grid adapter, so both read the same
	 * guest list and VIP state.
	 */
	private UserMainPresenter presenter = null;
	private ImagePresenter imgPresenter = null;
	private UserMainPhotoAdapter photoAdapter = null;

	private GridView gV_usercenter_guest;
	private View btn_usercenter_medal_member;
	private View btn_usercenter_medal_monthly;
	private Button btn_usercenter_beanCoin;
	private View btn_usercenter_medal_credit;
	private ImageView imgview_user_avatar_state;
	private CircleImageView imgView_user_avatar;
	private View layout_me_love, layout_who_has_seen_me, layout_app_store,
			layout_yfzs, my_info, my_photo, my_verfity, layout_my_gifts,
			settings_item, request_condition;
	private View layout_follow_me;
	private TextView txt_user_name;
	private TextView txt_user_money;
	private TextView txt_user_id;
	private TextView txt_lookme_num;
	private RefreshReceiver refreshReceiver = null;
	private LocalBroadcastManager lbm;
	// 互动。
	private TextView tv_ilove_num;
	private TextView tv_love_me_num;
	private TextView textView1;

	private TextView btn_personal_data;

	private TextView txtView_count;
	private TextView txtView_i_like;
	private TextView txtView_like_me;
	private TextView txtView_look_me_num;
	private View layout_feedback;
	private View imgView_camare;
	/**
	 * Grayscale filter built on the first call that hides a medal, then reused for every later
	 * one.
	 */
	private ColorMatrixColorFilter colorFilter = null;
	private ProgressBar pgb_user_main_widget_load;

	private ScrollView scrollView;

	public UserMainWidget(Context context) {
		super(context);
	}

	public UserMainWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserMainWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Medal drawables indexed by the user's honest level; userDataChange only reads indices 0 to
	 * 5.
	 */
	private int[] honest_index = { R.drawable.honest__0, R.drawable.honest__1,
			R.drawable.honest__2, R.drawable.honest__3, R.drawable.honest__4,
			R.drawable.honest__5, };
	private int[] honestImage = { R.drawable.honest__0, R.drawable.honest__1,
			R.drawable.honest__2, R.drawable.honest__3, R.drawable.honest__4,
			R.drawable.honest__5, };

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void requestDataFail(String message) {
		iview.requestDataFail(message);
		// The progress bar is hidden on failure as well as on finish, so it never stays visible
		// after a request ends.
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void requestDataFinish() {
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void startRequestData() {
		pgb_user_main_widget_load.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreateContent() {
		// The layout must be inflated before any findViewById call below can find its views.
		loadLayout(R.layout.user_main_layout);
		layout_me_love = findViewById(R.id.layout_my_love);
		layout_who_has_seen_me = findViewById(R.id.layout_who_has_seen_me);
		layout_app_store = findViewById(R.id.layout_app_store);
		layout_yfzs = findViewById(R.id.layout_yfzs);
		gV_usercenter_guest = (GridView) findViewById(R.id.gridview_usercenter_guest);
		btn_usercenter_medal_member = findViewById(R.id.btn_usercenter_medal_member);
		btn_usercenter_medal_monthly = findViewById(R.id.btn_usercenter_medal_monthly);
		btn_usercenter_beanCoin = (Button) findViewById(R.id.btn_usercenter_beanCoin);
		btn_usercenter_medal_credit = findViewById(R.id.btn_usercenter_medal_credit);
		imgview_user_avatar_state = (ImageView) findViewById(R.id.imgview_user_avatar_state);
		imgView_user_avatar = (CircleImageView) findViewById(R.id.imgview_user_avatar);
		my_info = findViewById(R.id.layout_my_info);
		my_photo = findViewById(R.id.layout_my_photo);
		my_verfity = findViewById(R.id.layout_my_verfity);
		layout_my_gifts = findViewById(R.id.layout_my_gift);
		textView1 = (TextView) findViewById(R.id.textView1);
		tv_ilove_num = (TextView) findViewById(R.id.tv_ilove_num);
		tv_love_me_num = (TextView) findViewById(R.id.tv_love_me_num);
		txt_user_name = (TextView) findViewById(R.id.txt_user_name);
		txt_user_money = (TextView) findViewById(R.id.txt_user_money);
		txt_user_id = (TextView) findViewById(R.id.txt_user_id);
		txt_lookme_num = (TextView) findViewById(R.id.tv_lookme_num);
		txtView_count = (TextView) findViewById(R.id.txtView_count);
		txtView_i_like = (TextView) findViewById(R.id.txtView_i_like);
		txtView_like_me = (TextView) findViewById(R.id.txtView_like_me);
		txtView_look_me_num = (TextView) findViewById(R.id.txtView_look_me_num);
		layout_feedback = findViewById(R.id.layout_feedback);
		imgView_camare = findViewById(R.id.imgView_camare);
		layout_follow_me = findViewById(R.id.layout_follow_me);
		settings_item = findViewById(R.id.layout_settings_item);
		request_condition = findViewById(R.id.layout_request_condition);
		pgb_user_main_widget_load = (ProgressBar) findViewById(R.id.pgb_user_main_widget_load);
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		// The null check keeps the receiver from being registered twice if content is created
		// again. This step dereferences presenter, so getPresenter must have run first.
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(presenter.getAppController()
					.getUserDetailRefreshAction());
			lbm = LocalBroadcastManager.getInstance(getContext());
			lbm.registerReceiver(refreshReceiver, filter);
		}
		btn_personal_data = (TextView) findViewById(R.id.btn_personal_data);
		// The adapter holds the presenter, not a copy of the data, so userDataChange only needs
		// notifyDataSetChanged to redraw the grid.
		photoAdapter = new UserMainPhotoAdapter(getContext(), presenter,
				imgPresenter);
		gV_usercenter_guest.setAdapter(photoAdapter);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
	}

	@Override
	protected void onAfterCreate() {

	}

	@Override
	protected void addViewAction() {
		layout_me_love.setOnClickListener(this);
		layout_who_has_seen_me.setOnClickListener(this);
		layout_app_store.setOnClickListener(this);
		layout_yfzs.setOnClickListener(this);
		btn_usercenter_medal_member.setOnClickListener(this);
		btn_usercenter_medal_monthly.setOnClickListener(this);
		// The bean-coin button is null-checked because the layout may lack it. Every other view
		// here is assumed to exist and would throw if absent.
		if (btn_usercenter_beanCoin != null) {
			btn_usercenter_beanCoin.setOnClickListener(this);
		}

		btn_usercenter_medal_credit.setOnClickListener(this);
		btn_personal_data.setOnClickListener(this);
		layout_follow_me.setOnClickListener(this);
		my_info.setOnClickListener(this);
		my_photo.setOnClickListener(this);
		my_verfity.setOnClickListener(this);
		layout_my_gifts.setOnClickListener(this);
		settings_item.setOnClickListener(this);
		request_condition.setOnClickListener(this);
		imgView_user_avatar.setOnClickListener(this);
		txtView_i_like.setOnClickListener(this);
		txtView_look_me_num.setOnClickListener(this);
		txtView_like_me.setOnClickListener(this);
		layout_feedback.setOnClickListener(this);
		txt_user_money.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		// Lazy creation returns one presenter per widget no matter how often it is requested.
		if (presenter == null) {
			presenter = new UserMainPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// The host must implement IUserMainWidgetView, or this cast throws ClassCastException.
		this.iview = (IUserMainWidgetView) iview;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// The receiver is only unregistered if onCreateContent registered it; both fields are set
		// together there.
		if (lbm != null && refreshReceiver != null) {
			lbm.unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads user data and scrolls back to the top, so returning from another
		// screen shows fresh counts.
		refresh();
		scrollView.scrollTo(0, 0);
	}

	@Override
	public void userDataChange(UserDetailP currUser) {
		if (currUser != null) {
			// A null user leaves every view untouched. The grid is notified first so its cell
			// count follows the presenter's current guests.
			photoAdapter.notifyDataSetChanged();
			txt_user_name.setText(currUser.getNickname());
			StringBuffer sb = new StringBuffer();
			sb.append(getResources().getString(R.string.txt_user_id));
			sb.append(currUser.getUid());
			// The id label is parsed as HTML, so markup in the txt_user_id string resource is
			// rendered rather than shown literally.
			Spanned sp = Html.fromHtml(sb.toString());
			txt_user_id.setText(sp);
			int money = currUser.getMoney();

			txt_user_money.setText("红豆："+money);
			int integrity = currUser.getIntegrity();
			// The completeness percentage is appended to the label; an integrity of 80 ends the
			// text with "80%".
			btn_personal_data.setText(getResources().getString(
					R.string.txt_user_personal_data)
					+ integrity + "%");
			setAvatar(currUser);
			setLookedMeNum(currUser.getTotal_visitors());
			tv_ilove_num.setText(currUser.getTotal_follows() + "");
			tv_love_me_num.setText(currUser.getTotal_followers() + "");
			if (textView1 != null) {
				textView1.setText(currUser.getDiscount_text());
			}

			// The newline puts the number on its own line above the caption; 12 follows becomes
			// "12" over the caption.
			txtView_i_like.setText(currUser.getTotal_follows()
					+ "\n我喜欢的");
			txtView_look_me_num.setText(currUser.getTotal_visitors()
					+ "\n谁看过我");
			txtView_like_me.setText(currUser.getTotal_followers()
					+ "\n喜欢我的");
			txtView_count.setText(currUser.getDiscount_text());
			// The medal changes only when the credit view is a Button and honest is between 0 and
			// 5. For example, 3 draws honest__3 on top, while -1 or 6 leaves the current drawable
			// in place.
			if (btn_usercenter_medal_credit instanceof Button
					&& (currUser.getHonest() > -1)
					&& (currUser.getHonest() < honest_index.length)) {
				Button btn = (Button) btn_usercenter_medal_credit;

				btn.setCompoundDrawablesWithIntrinsicBounds(0,
						honest_index[currUser.getHonest()], 0, 0);
			}

			// 显示包月图标
			if (currUser.getMonthly()) {
				findViewById(R.id.imageView_monthly_opened).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.imageView_monthly_opened).setVisibility(View.GONE);
			}
			// 显示高级会员图标
			if (currUser.isVip()) {
				findViewById(R.id.imageView_vip_opened).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.imageView_vip_opened).setVisibility(View.GONE);
			}
			// The app-store entry is only ever made visible here; once shown, a later update with
			// the flag off does not hide it.
			if(currUser.isShow_appstore()){
				layout_app_store.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Picks the avatar image and the review badge. With an avatar, the presenter's URL is loaded;
	 * without one, a male or female placeholder is used.
	 */
	private void setAvatar(UserDetailP user) {
		if (presenter.hasAvatar()) {
			imgPresenter.displayImageWithCacheable(presenter.getAvatar(),
					imgView_user_avatar);
			MLog.e("avatar_auth widget",
					user.getAvatar_auth()
							+ "###################################");
			// For avatar_auth -1, only the camera icon is shown and the badge keeps its previous
			// visibility. Values 0, 1 and 2 show both the camera and a matching badge. Any other
			// value hides both.
			switch (user.getAvatar_auth()) {
			case -1:
				imgView_camare.setVisibility(View.VISIBLE);
				break;
			case 0:
				imgview_user_avatar_state.setVisibility(View.VISIBLE);
				imgView_camare.setVisibility(View.VISIBLE);
				imgview_user_avatar_state
						.setImageResource(R.drawable.avatar_auth_0_yf);
				break;
			case 2:
				imgview_user_avatar_state.setVisibility(View.VISIBLE);
				imgView_camare.setVisibility(View.VISIBLE);
				imgview_user_avatar_state
						.setImageResource(R.drawable.avatar_auth_2_yf);
				break;

			case 1:
				imgview_user_avatar_state.setVisibility(View.VISIBLE);
				imgView_camare.setVisibility(View.VISIBLE);
				imgview_user_avatar_state
						.setImageResource(R.drawable.avatar_auth_1_yf);
				imgView_camare.setVisibility(View.VISIBLE);
				break;
			default:
				imgview_user_avatar_state.setVisibility(View.GONE);
				imgView_camare.setVisibility(View.GONE);
				break;
			}
		} else {
			if (presenter.isMan()) {
				imgView_user_avatar.setImageResource(R.drawable.ic_male_1);
			} else {
				imgView_user_avatar.setImageResource(R.drawable.ic_female_1);
			}
			// Without an avatar there is no case 1, so a value of 1 falls to the default and hides
			// both the badge and the camera icon.
			switch (user.getAvatar_auth()) {
			case 0:
				imgview_user_avatar_state.setVisibility(View.VISIBLE);
				imgView_camare.setVisibility(View.VISIBLE);
				imgview_user_avatar_state
						.setImageResource(R.drawable.avatar_auth_0_yf);
				break;
			case 2:
				imgview_user_avatar_state.setVisibility(View.VISIBLE);
				imgView_camare.setVisibility(View.VISIBLE);
				imgview_user_avatar_state
						.setImageResource(R.drawable.avatar_auth_2_yf);
				break;
			case -1:
				imgView_camare.setVisibility(View.VISIBLE);
				break;
			default:
				imgview_user_avatar_state.setVisibility(View.GONE);
				imgView_camare.setVisibility(View.GONE);
				break;
			}

		}
	}

	/**
	 * Listens on the local broadcast action from the app controller and reloads user data whenever
	 * that action is sent.
	 */
	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}

	}

	/**
	 * Uses presenter directly, so it throws if getPresenter has never been called.
	 */
	public void refresh() {
		presenter.getUserData();
	}

	public void showMedal(ImageView view, boolean show) {
		// Showing clears the filter and hiding applies saturation 0, so a medal is drawn either in
		// full color or in gray.
		if (show) {
			view.setColorFilter(null);
		} else {
			if (colorFilter == null) {
				ColorMatrix cMatrix = new ColorMatrix();
				cMatrix.setSaturation(0);
				colorFilter = new ColorMatrixColorFilter(cMatrix);
			}
			view.setColorFilter(colorFilter);
		}
	}

	@Override
	public void toMoreGuest() {
		presenter.getFunctionRouter().followedMe();
	}

	@Override
	public void toCondition() {
		presenter.getFunctionRouter().conditionFriend();
	}

	@Override
	public void toUserInfo() {
		presenter.getFunctionRouter().profileEidt();
	}

	@Override
	public void toAlbum() {
		presenter.getFunctionRouter().openUserAppAlbum();
	}

	@Override
	public void toSetting() {
		presenter.getFunctionRouter().systemSetting();
	}

	@Override
	public void toCredit() {
		presenter.getFunctionRouter().creditPage();
	}

	@Override
	public void toMonthly() {
		presenter.getFunctionRouter().messageMonth();
	}

	public void toPowerCenter() {

		presenter.getFunctionRouter().productPage();
	}

	@Override
	public void toVIP() {
		presenter.getFunctionRouter().vipMemberDes();
	}

	@Override
	public void toBindMobile() {
		presenter.getFunctionRouter().bindMobilePhone();
	}

	@Override
	public void toAuthIDCard() {
		presenter.getFunctionRouter().authIDCard();
	}

	@Override
	public void toUserDetails(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
	}

	@Override
	public void takePicture(RequestDataCallback<String> callback) {
		iview.takePicture(callback);

	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Several ids share a target: follow-me and like-me both open
		// followedMe, look-me and who-has-seen-me open seeMeList, and the two money views open
		// redBean. An id that matches no branch does nothing.
		int index = v.getId();
		if (R.id.layout_my_info == index || R.id.btn_personal_data == index) {
			toUserInfo();
		} else if (R.id.layout_my_photo == index) {
			toAlbum();
		} else if (R.id.layout_my_verfity == index) {
			toPowerCenter();
		} else if (R.id.layout_feedback == index) {
			presenter.getFunctionRouter().helper();
		} else if (R.id.txtView_i_like == index) {
			presenter.getFunctionRouter().toMyAttention();
		} else if (R.id.txtView_like_me == index) {
			presenter.getFunctionRouter().followedMe();
		} else if (R.id.txtView_look_me_num == index) {
			presenter.getFunctionRouter().seeMeList();
		} else if(R.id.layout_yfzs ==index){
			toYFZS();
		}
		else if (R.id.layout_follow_me == index) {
			presenter.getFunctionRouter().followedMe();
		} else if (R.id.layout_settings_item == index) {
			toSetting();
		} else if (R.id.layout_request_condition == index) {
			toRequestFriend();
		} else if ( R.id.btn_usercenter_medal_credit== index) {
			toCredit();
		} else if ( R.id.imgview_user_avatar == index) {
			// The picked image's path or URI string comes back through the callback.
			iview.takePicture(new RequestDataCallback<String>() {

				@Override
				public void dataCallback(String obj) {
					// The new picture and the pending-review badge (state 0) appear at once,
					// before any upload result.
					Uri uri = Uri.parse(obj);
					imgView_user_avatar.setImageURI(uri);

					imgview_user_avatar_state.setVisibility(View.VISIBLE);
					imgview_user_avatar_state
							.setImageResource(R.drawable.avatar_auth_0_yf);
					// The file is decoded only to check that it is a readable image; the bitmap is
					// recycled right away. If decoding fails, the picture is still shown but no
					// upload starts.
					Bitmap bit = BitmapFactory.decodeFile(obj);
					if (bit != null) {
						if (!bit.isRecycled()) {
							bit.recycle();
						}
						presenter.uploadAva(obj, null);
					}
				}
			});
		} else if (R.id.btn_usercenter_medal_monthly== index) {
			toMonthly();
		} else if ( R.id.btn_usercenter_medal_member== index) {
			toVIP();
		} else if ( R.id.btn_usercenter_beanCoin== index){
			presenter.getFunctionRouter().redBean();
		} else if ( R.id.txt_user_money== index){
			presenter.getFunctionRouter().redBean();
		} else if(R.id.layout_who_has_seen_me  == index){
			presenter.getFunctionRouter().seeMeList();
		} else if(R.id.layout_app_store == index){
			presenter.getFunctionRouter().openWebView("/appstore");
		} else if(R.id.layout_my_love == index){
			presenter.getFunctionRouter().toMyAttention();
		} else if( R.id.layout_my_gift == index){
			toMyGifts();
		}
	}

	@Override
	public void uploadAvatarFail(String errMsg) {
		showToast(errMsg);
	}

	@Override
	public void uploadAvatarWaitCheck(String errMsg) {

		showToast(errMsg);
	}

	@Override
	public void setInfoPercent(int percent) {
	}

	@Override
	public void showToast(String msg) {
		iview.showToast(msg);
	}

	@Override
	public void setAlumbNum(int num) {

	}

	@Override
	public void setLookedMeNum(int num) {
		// Values above 99 are capped, so 150 visitors show as "99"; smaller values, including
		// negatives, pass through unchanged.
		int n = num > 99 ? 99 : num;
		txt_lookme_num.setText(String.valueOf(n));
	}

	@Override
	public void toMyAttention() {
		presenter.getAppController().getFunctionRouter().toMyAttention();
	}

	@Override
	public void setConcernedMeNum(int num) {

	}

	@Override
	public void setMyAttention(int num) {

	}

	@Override
	public void toRequestFriend() {
		presenter.getFunctionRouter().conditionFriend();

	}

	@Override
	public void getDataSuccess(UserDetailP currUser) {


	}

	@Override
	public void showJoinVIP() {
		// Builds a buy-VIP dialog. Ignore only dismisses it; update opens the VIP page, then
		// dismisses.
		final Dialog dialog = new Dialog(getContext(), R.style.dialog);

		dialog.setContentView(R.layout.dialog_buy_vip);
		Button btn_ignore = (Button) dialog
				.findViewById(R.id.btn_dialog_buy_vip_ignore);
		Button btn_update = (Button) dialog
				.findViewById(R.id.btn_dialog_buy_vip_update);
		TextView txtTitle = (TextView) dialog
				.findViewById(R.id.txt_dialog_buy_vip_title);
		
		TextView txtFeature = (TextView) dialog
				.findViewById(R.id.txt_dialog_buy_vip_feature);
		txtTitle.setText(R.string.widget_user_main_buy_vip_title);
		txtFeature.setText(R.string.widget_user_main_buy_vip_content);
		
		btn_ignore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				toVIP();
				
				dialog.dismiss();
			}
		});
		dialog.show();
		// The window attributes are changed after show() and written back with setAttributes at
		// the end. The width is 90% of the screen in portrait and 50% when the width is at least
		// the height.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);  
		Display display = windowManager.getDefaultDisplay();  
		DisplayMetrics metrics =   new  DisplayMetrics();  
        display.getMetrics(metrics);  
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // For a 1080x1920 screen, lp.width = 972. For a 1920x1080 screen, lp.width = 960.
        if(height > width){
        	lp.width = (int) ((width) * 0.90);
        }else {
        	lp.width = (int) ((width) * 0.5); // 设置宽度
		}
		
		dialog.getWindow().setAttributes(lp);
	}
	
	@Override
	public void toYFZS() {
		presenter.getAppController().getFunctionRouter().toSetMatchQuestions();
	}
	/**
	 * Hides the entry that onClick routes to toYFZS.
	 */
	public void hideYFZS(){
		layout_yfzs.setVisibility(View.GONE);
	}

	@Override
	public void toMyGifts() {
		// Gift navigation goes through the host view rather than the function router used by most
		// other targets.
		iview.toMyGifts();
		
	}

	@Override
	public void hivoice() {
		iview.hivoice();
	}

}
