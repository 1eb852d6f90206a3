/*
 * Read-only id, name, invite_message and count.
 */
package com.app.model.protocol.bean;

/**
 * 问题分类：id、名称、邀请语和问题数
 */
public class QuestionCategoryB {

	private int id;
	private String name;
	private String invite_message;
	private int count;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getInvite_message() {
		return invite_message;
	}

	public int getCount() {
		return count;
	}
}
