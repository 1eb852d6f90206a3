/*
 * Has the same int sound, vibrate and light switches as NotifiesItemB, plus title, desc and an img
 * string. It has no equals override, so instances compare by identity.
 */
package com.app.model.protocol.bean;

/**
 * 一条推送消息
 */
public class PushB {

	private int sound;
	private int vibrate;
	private int light;
	private String title;
	private String desc;
	private String img;

	public int getSound() {
		return sound;
	}

	public int getVibrate() {
		return vibrate;
	}

	public int getLight() {
		return light;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getImg() {
		return img;
	}
}
