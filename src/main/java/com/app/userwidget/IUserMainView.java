/*
 * Callbacks that the user home page presenter drives: it pushes loaded profile data and avatar
 * upload results into the view, and asks it to open other screens.
 */
package com.app.userwidget;

import com.app.model.protocol.UserDetailP;

public interface IUserMainView extends IUserMainWidgetView {

	/**
	 * UserMainPresenter calls this only after both the profile and the guest list have loaded.
	 */
	void userDataChange(UserDetailP currUser);

	void toMoreGuest();

	void toCondition();

	void toUserInfo();

	void toAlbum();

	void toSetting();

	void toCredit();

	void toMonthly();

	void toVIP();

	void toBindMobile();

	void toAuthIDCard();

	void toUserDetails(String uid);

	/**
	 * Receives either an exception message from reading the file or the server's error reason.
	 */
	void uploadAvatarFail(String errMsg);

	void uploadAvatarWaitCheck(String errMsg);

	void setInfoPercent(int percent);

	void setAlumbNum(int num);

	void setLookedMeNum(int num);

	void toMyAttention();

	void setConcernedMeNum(int num);

	void setMyAttention(int num);

	void toRequestFriend();

	void getDataSuccess(UserDetailP currUser);

	void showJoinVIP();

	void toYFZS();
}
