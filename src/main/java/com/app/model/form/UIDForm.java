/*
 * Passes one user's uid plus a boolean status flag between pages.
 */
package com.app.model.form;

/**
 * 用户id参数
 */
public class UIDForm extends Form {

	private static final long serialVersionUID = 1L;

	private String uid;
	private boolean status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
