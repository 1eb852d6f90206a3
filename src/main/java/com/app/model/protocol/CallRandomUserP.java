/*
 * Holds the other party of a voice call request: nickname, avatar_url and uid. Each has a setter,
 * so the object can also be filled locally.
 */
package com.app.model.protocol;

/**
 * 语音通话请求的返回，对方用户
 */
public class CallRandomUserP extends BaseProtocol {

	private String nickname;
	private String avatar_url;
	private String uid;

	public String getNickname() {
		return nickname;
	}

	public String getUid() {
		return uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
