/*
 * Reply to a question-selection request. chosen holds ids as strings, the same type as
 * QuestionTitleB.getId, and need_question_num is the required count.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.QuestionCategoryB;

import java.util.List;

/**
 * 问题分类、本地用户已选的问题id和需要选择的问题数
 */
public class QuestionCategoriesP extends BaseProtocol {

	private List<QuestionCategoryB> categories;
	private List<String> chosen;
	private int need_question_num;

	public List<QuestionCategoryB> getCategories() {
		return categories;
	}

	public List<String> getChosen() {
		return chosen;
	}

	public int getNeed_question_num() {
		return need_question_num;
	}
}
