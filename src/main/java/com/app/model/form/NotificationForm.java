/*
 * Carries the tapped notification's user uid, avatar, nickname and type to the page it opens, as a
 * Serializable Form. The type is a plain int.
 */
package com.app.model.form;

/**
 * 通知栏点击时带的参数
 */
public class NotificationForm extends Form {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String avatar;
	private String nickName;
	private int type;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
