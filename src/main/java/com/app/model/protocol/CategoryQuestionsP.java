package com.app.model.protocol;

import com.app.model.protocol.bean.QuestionTitleB;

import java.util.List;

/**
 * 一个分类的问题和需要选择的问题数
 */
public class CategoryQuestionsP extends BaseProtocol {

	private List<QuestionTitleB> questions;
	private int need_question_num;

	public List<QuestionTitleB> getQuestions() {
		return questions;
	}

	public int getNeed_question_num() {
		return need_question_num;
	}
}
