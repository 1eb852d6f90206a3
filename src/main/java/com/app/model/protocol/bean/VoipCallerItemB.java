/*
 * Holds only the caller's uid.
 */
package com.app.model.protocol.bean;

/**
 * 语音通话的呼叫者
 */
public class VoipCallerItemB {

	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
