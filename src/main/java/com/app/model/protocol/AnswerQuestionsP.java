/*
 * Wraps AnswerQuestionB items; the list stays null unless the reply fills it.
 */
package com.app.model.protocol;

import java.util.List;

import com.app.model.protocol.bean.AnswerQuestionB;

/**
 * 对方的缘分问题（带选项），或查看答案时每题和我选的答案
 */
public class AnswerQuestionsP extends BaseProtocol {

	private List<AnswerQuestionB> questions;

	public List<AnswerQuestionB> getQuestions() {
		return questions;
	}
}
