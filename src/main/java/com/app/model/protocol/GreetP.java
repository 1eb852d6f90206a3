/*
 * Adds only the first flag to the base error fields.
 */
package com.app.model.protocol;

/**
 * 打招呼的返回
 */
public class GreetP extends BaseProtocol {

	/** 发送者第一次打招呼 */
	private boolean first;

	public boolean isFirst() {
		return first;
	}
}
