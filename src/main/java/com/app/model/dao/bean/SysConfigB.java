/*
 * Both switches are true until set otherwise; RuntimeData holds one instance.
 */
package com.app.model.dao.bean;

/**
 * 系统设置：通知声音和震动
 */
public class SysConfigB {

	private boolean sound = true;
	private boolean vibrate = true;

	public boolean isSound() {
		return sound;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
}
