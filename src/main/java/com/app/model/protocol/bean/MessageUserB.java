/*
 * A chat partner's uid, avatar and nickname, set field by field.
 */
package com.app.model.protocol.bean;

/**
 * 聊天对象
 */
public class MessageUserB {

	private String uid;
	private String avatar;
	private String nickname;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}
}
