/*
 * Navigation contract with one method per destination, so callers open a page without knowing
 * whether it is a native screen or a web page. openWebView takes a relative path or a full
 * address, and chatWith takes the partner's UIDForm.
 */
package com.app.controller;

import com.app.model.form.UIDForm;

/**
 * 功能路由：打开应用的各个页面。
 */
public interface IFunctionRouter {

	void myFollowUserList();

	void followedMe();

	void seeMeList();

	void radar();

	void activityDiscount();

	void toHellowVoice();

	void offlineActivity();

	void successSample();

	void toMomentDeatils();

	/** 打开服务器上的网页（相对路径或完整地址） */
	void openWebView(String path);

	void vipMemberDes();

	void chatWith(UIDForm form);

	void mainActivity();

	void conditionFriend();

	void profileEidt();

	void openUserAppAlbum();

	void systemSetting();

	void creditPage();

	void messageMonth();

	void productPage();

	void bindMobilePhone();

	void authIDCard();

	void helper();

	void toMyAttention();

	void redBean();

	void toSetMatchQuestions();

	void toMementUser();
}
