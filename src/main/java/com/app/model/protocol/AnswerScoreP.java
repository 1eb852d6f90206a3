/*
 * Check has_score first; a score of 0 alone cannot tell an unanswered pair from a real zero.
 */
package com.app.model.protocol;

/**
 * 我和对方的般配度；has_score 为 false 表示还没有回答过
 */
public class AnswerScoreP extends BaseProtocol {

	private boolean has_score;
	private int score;

	public boolean isHas_score() {
		return has_score;
	}

	public int getScore() {
		return score;
	}
}
