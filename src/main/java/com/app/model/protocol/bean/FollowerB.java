/*
 * Holds a uid and a big_avatar string.
 */
package com.app.model.protocol.bean;

/**
 * 访客/关注者
 */
public class FollowerB {

	private String uid;
	private String big_avatar;

	public String getUid() {
		return uid;
	}

	public String getBig_avatar() {
		return big_avatar;
	}
}
