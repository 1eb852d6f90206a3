/*
 * Read-only id string and title.
 */
package com.app.model.protocol.bean;

/**
 * 可选的问题：id和题目
 */
public class QuestionTitleB {

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
