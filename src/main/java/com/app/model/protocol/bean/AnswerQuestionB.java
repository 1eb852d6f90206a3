/*
 * Three read-only fields. options lists the option texts, and answer holds the chosen option as a
 * string.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * 一道缘分问题：题目、选项文字，查看答案时是我选的选项
 */
public class AnswerQuestionB {

	private String title;
	private List<String> options;
	private String answer;

	public String getTitle() {
		return title;
	}

	public List<String> getOptions() {
		return options;
	}

	public String getAnswer() {
		return answer;
	}
}
