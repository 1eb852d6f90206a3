/*
 * Contract for user-related server calls: each callback method sends one request and hands the
 * parsed protocol object to its RequestDataCallback, or null when the connection fails.
 * getCurrentLocalUser and isGreetToday take no callback and return at once from results of earlier
 * getUserDetails and greet calls.
 */
package com.app.controller;

import com.app.model.protocol.AbilityP;
import com.app.model.protocol.AnswerQuestionsP;
import com.app.model.protocol.AnswerScoreP;
import com.app.model.protocol.CallRandomUserP;
import com.app.model.protocol.CategoryQuestionsP;
import com.app.model.protocol.QuestionCategoriesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.GuestsP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.VoipCallerItemB;

/**
 * 用户相关的服务器请求，每个方法一次请求。
 */
public interface IUserController {

	/** 本地用户，加载过自己的资料后才有，否则为 null */
	UserDetailP getCurrentLocalUser();

	/**
	 * True when a greet to uid succeeded earlier today for the current local user; no request is
	 * made.
	 */
	boolean isGreetToday(String uid);

	/**
	 * Loading the local user's own uid also fills getCurrentLocalUser.
	 */
	void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback);

	void blackUser(String uid, RequestDataCallback<GeneralResultP> callback);

	void followUser(String uid, RequestDataCallback<GeneralResultP> callback);

	void nextRandomUser(RequestDataCallback<UserDetailP> callback);

	void greet(String uid, String content, RequestDataCallback<GreetP> callback);

	void voipRequest(String uid, RequestDataCallback<CallRandomUserP> callback);

	void voipCallAgree(String uid, RequestDataCallback<CallRandomUserP> callback);

	/**
	 * Only the caller's uid is sent to the server.
	 */
	void voipCallPersen(VoipCallerItemB caller, RequestDataCallback<CallRandomUserP> callback);

	// area methods

	/** 缘分问题：uid 设置的问题（带选项） */
	void answerQuestions(String uid, RequestDataCallback<AnswerQuestionsP> callback);

	/** 提交我对 uid 的问题的答案（每题选项序号，逗号分隔），返回般配度 */
	void submitAnswers(String uid, String answers, RequestDataCallback<AnswerScoreP> callback);

	void answerScore(String uid, RequestDataCallback<AnswerScoreP> callback);

	/** 我对 uid 的每道问题选的答案 */
	void myAnswers(String uid, RequestDataCallback<AnswerQuestionsP> callback);

	/** 问题分类、本地用户已选的问题和需要选择的问题数 */
	void getQuestionCategories(RequestDataCallback<QuestionCategoriesP> callback);

	/** 一个分类的问题 */
	void getCategoryQuestions(int categoryId, RequestDataCallback<CategoryQuestionsP> callback);

	/** 保存本地用户选中的问题 */
	void saveQuestions(java.util.List<String> ids, RequestDataCallback<GeneralResultP> callback);

	/** 首页推荐的用户 */
	void recommendUsers(RequestDataCallback<UsersP> callback);

	/** 本地用户的通知（戒指列表） */
	void getNotifies(RequestDataCallback<NotifiesP> callback);

	/** 本地用户的访客 */
	void getGuests(RequestDataCallback<GuestsP> callback);

	/** 上传头像图片，服务器审核后才显示 */
	void uploadAvatar(byte[] picture, RequestDataCallback<GeneralResultP> callback);

	/** 本地用户能否使用功能 name（online：搜索在线的人） */
	void getAbility(String name, RequestDataCallback<AbilityP> callback);
}
