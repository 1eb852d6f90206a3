/*
 * Wraps QuestionTitleB items, each an id string and a title.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.QuestionTitleB;

import java.util.List;

/**
 * 一个分类的问题
 */
public class CategoryQuestionsP extends BaseProtocol {

	private List<QuestionTitleB> questions;

	public List<QuestionTitleB> getQuestions() {
		return questions;
	}
}
