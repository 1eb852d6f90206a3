/*
 * Loads the signed-in user's profile and then the guest list, keeping both as state that the view
 * reads through the accessors, and uploads a new avatar from a file path. getUserData chains the
 * two requests: the guest request starts only after the profile arrives intact. user and guests
 * are replaced together only when both succeed, so until then the accessors keep returning the
 * previous data. A failure in either step ends the loading state through loaded.
 */
package com.app.userwidget;

import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GuestsP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.FollowerB;
import com.app.ui.IView;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地用户主页：加载自己的资料和访客，上传头像。
 */
public class UserMainPresenter extends Presenter {

	private IUserMainView iview;
	/**
	 * Null until the first complete load; every accessor checks for null, so they can be called
	 * before data arrives.
	 */
	private UserDetailP user = null;
	/**
	 * Starts empty and is never set to null, because a missing guest list from the server becomes
	 * an empty list.
	 */
	private List<FollowerB> guests = new ArrayList<FollowerB>();

	public UserMainPresenter(IUserMainView iview) {
		this.iview = iview;
	}

	public boolean hasAvatar() {
		return user != null && !TextUtils.isEmpty(user.getAvatar());
	}

	public String getAvatar() {
		return user == null ? null : user.getAvatar();
	}

	/** sex 0 = 男 */
	public boolean isMan() {
		return user != null && user.getSex() == 0;
	}

	/** 先取资料，再取访客，两者都到了才刷新界面 */
	public void getUserData() {
		iview.startRequestData();
		ControllerFactory.getUserController().getUserDetails(RuntimeData.getInstance().getUid(),
				new RequestDataCallback<UserDetailP>() {
					@Override
					public void dataCallback(final UserDetailP obj) {
						// When the profile fails, the guest request is never made.
						if (!loaded(obj)) {
							return;
						}
						ControllerFactory.getUserController().getGuests(new RequestDataCallback<GuestsP>() {
							@Override
							public void dataCallback(GuestsP g) {
								if (!loaded(g)) {
									return;
								}
								// Both fields are assigned only here, after the guest response. A
								// failed guest request therefore keeps the old profile, even if a
								// new one was fetched.
								user = obj;
								guests = g.getGuests() == null ? new ArrayList<FollowerB>() : g.getGuests();
								iview.userDataChange(obj);
								iview.requestDataFinish();
							}
						});
					}
				});
	}

	/** 无网络或服务器出错时通知界面并返回 false */
	private boolean loaded(BaseProtocol obj) {
		// A response rejected by checkCallbackData only ends the loading state, with no failure
		// message from this method.
		if (!checkCallbackData(obj, false)) {
			iview.requestDataFinish();
			return false;
		}
		// Any error code other than ErrorNone is reported to the view with the server's reason.
		if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
			iview.requestDataFail(obj.getError_reason());
			return false;
		}
		return true;
	}

	/** 上传图片文件，服务器收下后等待审核 */
	public void uploadAva(String path, Object x) {
		byte[] picture;
		try {
			// The whole file is read into memory in one array. Any read error, such as a missing
			// file, goes to uploadAvatarFail and no request is sent.
			RandomAccessFile file = new RandomAccessFile(path, "r");
			picture = new byte[(int) file.length()];
			file.readFully(picture);
			file.close();
		} catch (Exception e) {
			iview.uploadAvatarFail(e.getMessage());
			return;
		}
		// Loading starts only after the file is read, so a read failure never leaves the view in
		// the loading state.
		iview.startRequestData();
		ControllerFactory.getUserController().uploadAvatar(picture, new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				// Loading ends before the response is checked, so it ends on every outcome.
				iview.requestDataFinish();
				if (!checkCallbackData(obj, true)) {
					return;
				}
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					// On success the server's reason text is what the view shows while the avatar
					// waits for review.
					iview.uploadAvatarWaitCheck(obj.getError_reason());
				} else {
					iview.uploadAvatarFail(obj.getError_reason());
				}
			}
		});
	}

	public boolean isVip() {
		return user != null && user.isVip();
	}

	public int getGuestCount() {
		return guests.size();
	}

	public FollowerB getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return position < guests.size() ? guests.get(position) : null;
	}

	/** 会员看全部访客，其他人先开通会员 */
	public void showMoreGuest() {
		// isVip is false until the profile loads, so the join prompt shows before then.
		if (isVip()) {
			getFunctionRouter().seeMeList();
		} else {
			iview.showJoinVIP();
		}
	}

	@Override
	public IView getIView() {
		return iview;
	}
}
