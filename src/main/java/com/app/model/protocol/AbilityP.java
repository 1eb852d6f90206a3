/*
 * FoundPresenter reads isAbility only after error equals ErrorNone.
 */
package com.app.model.protocol;

/**
 * 本地用户能否使用某个功能（如搜索在线的人）
 */
public class AbilityP extends BaseProtocol {

	private boolean ability;

	public boolean isAbility() {
		return ability;
	}
}
