/*
 * Album parameters passed between pages. They give the starting photo index, the owner's uid and
 * the owner's nickname, with no checks on range.
 */
package com.app.model.form;

/**
 * 相册参数：当前图片位置和相册主人
 */
public class PhotoForm extends Form {

	private static final long serialVersionUID = 1L;

	private int currIndex;
	private String nickName;
	private String uid;

	public int getCurrIndex() {
		return currIndex;
	}

	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
