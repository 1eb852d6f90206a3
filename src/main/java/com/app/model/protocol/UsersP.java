/*
 * Wraps UserDetailP entries for the recommendation list.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * 用户列表（首页推荐）
 */
public class UsersP extends BaseProtocol {

	private List<UserDetailP> users;

	public List<UserDetailP> getUsers() {
		return users;
	}
}
