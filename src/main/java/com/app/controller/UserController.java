/*
 * Implements the user calls as HTTP requests on a shared cached thread pool. post builds a query
 * starting with me=<local uid> and then the key/value pairs. fetch downloads the body, Gson maps
 * the JSON onto the requested protocol class, and the callback runs on the main thread, with null
 * for any exception. uploadAvatar is the only call that sends a body. Two results are kept in
 * memory: the local user's own details and the set of users greeted today.
 */
package com.app.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.app.model.RuntimeData;
import com.app.model.protocol.AbilityP;
import com.app.model.protocol.AnswerQuestionsP;
import com.app.model.protocol.AnswerScoreP;
import com.app.model.protocol.BaseProtocol;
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
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户控制器：每个调用是一次 HTTP 请求（带上本地用户 me），JSON 由 Gson 转成协议类，在主线程回调。
 */
public class UserController implements IUserController {

	/**
	 * Shared with ImageController; a cached pool creates threads as needed, so concurrent requests
	 * do not wait for each other.
	 */
	static final ExecutorService executor = Executors.newCachedThreadPool();

	private final Gson gson = new Gson();

	/**
	 * Last successful details response for the uid that was local when it was requested.
	 */
	private UserDetailP localUser = null;

	/** 今天打过招呼的用户（日期+本地用户+uid） */
	private final Set<String> greeted = new HashSet<String>();

	@Override
	public UserDetailP getCurrentLocalUser() {
		// Returns the stored user only while it matches the current uid, so after switching
		// accounts the previous user is hidden without being cleared.
		return localUser != null && localUser.getUid().equals(RuntimeData.getInstance().getUid()) ? localUser : null;
	}

	@Override
	public boolean isGreetToday(String uid) {
		// The key includes today's date, so a greet from an earlier day no longer matches.
		return greeted.contains(greetKey(uid));
	}

	@Override
	public void getUserDetails(final String uid, final RequestDataCallback<UserDetailP> callback) {
		get("/api/user/details", UserDetailP.class, new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP obj) {
				// Only a successful response for the local user's own uid is stored; other users'
				// details just pass through.
				if (success(obj) && uid.equals(RuntimeData.getInstance().getUid())) {
					localUser = obj;
				}
				callback.dataCallback(obj);
			}
		}, "user_id", uid);
	}

	@Override
	public void blackUser(String uid, RequestDataCallback<GeneralResultP> callback) {
		get("/api/user/black", GeneralResultP.class, callback, "user_id", uid);
	}

	@Override
	public void followUser(String uid, RequestDataCallback<GeneralResultP> callback) {
		get("/api/user/follow", GeneralResultP.class, callback, "user_id", uid);
	}

	@Override
	public void nextRandomUser(RequestDataCallback<UserDetailP> callback) {
		get("/api/user/next", UserDetailP.class, callback);
	}

	@Override
	public void greet(final String uid, String content, final RequestDataCallback<GreetP> callback) {
		get("/api/user/greet", GreetP.class, new RequestDataCallback<GreetP>() {
			@Override
			public void dataCallback(GreetP obj) {
				if (success(obj)) {
					// Only a successful greet marks the user for today, so a failed one can be
					// sent again.
					greeted.add(greetKey(uid));
				}
				callback.dataCallback(obj);
			}
		}, "user_id", uid, "content", content);
	}

	@Override
	public void voipRequest(String uid, RequestDataCallback<CallRandomUserP> callback) {
		get("/api/voip/request", CallRandomUserP.class, callback, "user_id", uid);
	}

	@Override
	public void voipCallAgree(String uid, RequestDataCallback<CallRandomUserP> callback) {
		get("/api/voip/agree", CallRandomUserP.class, callback, "user_id", uid);
	}

	/**
	 * Only the caller's uid goes to the server.
	 */
	@Override
	public void voipCallPersen(VoipCallerItemB caller, RequestDataCallback<CallRandomUserP> callback) {
		get("/api/voip/call", CallRandomUserP.class, callback, "user_id", caller.getUid());
	}

	// area methods

	@Override
	public void answerQuestions(String uid, RequestDataCallback<AnswerQuestionsP> callback) {
		get("/api/answer/questions", AnswerQuestionsP.class, callback, "user_id", uid);
	}

	@Override
	public void submitAnswers(String uid, String answers, RequestDataCallback<AnswerScoreP> callback) {
		get("/api/answer/submit", AnswerScoreP.class, callback, "user_id", uid, "answers", answers);
	}

	@Override
	public void answerScore(String uid, RequestDataCallback<AnswerScoreP> callback) {
		get("/api/answer/score", AnswerScoreP.class, callback, "user_id", uid);
	}

	@Override
	public void myAnswers(String uid, RequestDataCallback<AnswerQuestionsP> callback) {
		get("/api/answer/answers", AnswerQuestionsP.class, callback, "user_id", uid);
	}

	@Override
	public void getQuestionCategories(RequestDataCallback<QuestionCategoriesP> callback) { get("/api/question/categories", QuestionCategoriesP.class, callback); }

	@Override
	public void getCategoryQuestions(int categoryId, RequestDataCallback<CategoryQuestionsP> callback) { get("/api/question/category", CategoryQuestionsP.class, callback, "category_id", String.valueOf(categoryId)); }

	/**
	 * Example: ids ["3","7"] are joined to "3,7" and sent as ids=3%2C7 after encoding.
	 */
	@Override
	public void saveQuestions(java.util.List<String> ids, RequestDataCallback<GeneralResultP> callback) { get("/api/question/save", GeneralResultP.class, callback, "ids", android.text.TextUtils.join(",", ids)); }

	@Override
	public void recommendUsers(RequestDataCallback<UsersP> callback) { get("/api/home/recommend", UsersP.class, callback); }

	@Override
	public void getNotifies(RequestDataCallback<NotifiesP> callback) { get("/api/home/notifies", NotifiesP.class, callback); }

	@Override
	public void getGuests(RequestDataCallback<GuestsP> callback) { get("/api/user/guests", GuestsP.class, callback); }

	@Override
	public void uploadAvatar(byte[] picture, RequestDataCallback<GeneralResultP> callback) { post("/api/user/avatar", picture, GeneralResultP.class, callback); }

	@Override
	public void getAbility(String name, RequestDataCallback<AbilityP> callback) { get("/api/user/ability", AbilityP.class, callback, "name", name); }

	private static boolean success(BaseProtocol obj) {
		// A response counts as success only if it exists and carries the ErrorNone code.
		return obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue();
	}

	private static String greetKey(String uid) {
		// Example: local user "7" greeting uid "42" gives "<yyyyMMdd>/7/42", so the same pair on
		// another day or under another local user is a different key.
		return DateFormat.format("yyyyMMdd", System.currentTimeMillis()) + "/" + RuntimeData.getInstance().getUid() + "/" + uid;
	}

	<T> void get(String path, Class<T> cls, RequestDataCallback<T> callback, String... keyValues) {
		// A GET is a post with no body; fetch chooses the HTTP method from that.
		post(path, null, cls, callback, keyValues);
	}

	/** body 为 null 时发 GET，否则把 body 作为 POST 内容 */
	<T> void post(final String path, final byte[] body, final Class<T> cls,
			final RequestDataCallback<T> callback, final String... keyValues) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					StringBuilder url = new StringBuilder(RuntimeData.getInstance().getURL(path));
					// me always comes first, so each pair starts with &; a null local uid makes
					// encode throw, and the callback then gets null.
					url.append("?me=").append(URLEncoder.encode(RuntimeData.getInstance().getUid(), "UTF-8"));
					// Pairs are read two at a time, and an odd trailing key is dropped. A null
					// value is sent as the text "null" by String.valueOf. Example: ("user_id","5")
					// adds "&user_id=5".
					for (int i = 0; i + 1 < keyValues.length; i += 2) {
						url.append('&').append(keyValues[i]).append('=')
								.append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
					}
					// The response is read as UTF-8 JSON. A malformed body throws and becomes null
					// like a network error, and an empty body also gives null from Gson.
					result = gson.fromJson(new String(fetch(url.toString(), body), "UTF-8"), cls);
				} catch (Exception e) {
					result = null;
				}
				final T data = result;
				// Callbacks always run on the main thread, so they can update views.
				onMainThread(new Runnable() {
					@Override
					public void run() {
						callback.dataCallback(data);
					}
				});
			}
		});
	}

	static void onMainThread(Runnable r) {
		// A new Handler bound to the main looper works from any calling thread.
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** 读取一个地址的内容；连接或状态码出错时抛出异常 */
	static byte[] fetch(String url, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 5 seconds to connect and 10 seconds per read; a timeout throws, and the caller reports
		// null.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			if (body != null) {
				conn.setDoOutput(true);
				// POST is set only when there is a body; otherwise the connection's default GET is
				// used.
				conn.setRequestMethod("POST");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any status other than 200, including other 2xx codes, is treated as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			// disconnect runs both after a full read and when an exception is thrown.
			conn.disconnect();
		}
	}
}
