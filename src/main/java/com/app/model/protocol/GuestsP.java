/*
 * Wraps FollowerB entries, each a uid and big_avatar.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FollowerB;

import java.util.List;

/**
 * 本地用户的访客列表
 */
public class GuestsP extends BaseProtocol {

	private List<FollowerB> guests;

	public List<FollowerB> getGuests() {
		return guests;
	}
}
