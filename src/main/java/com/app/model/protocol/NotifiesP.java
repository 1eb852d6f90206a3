/*
 * Wraps NotifiesItemB entries, whose equals lets duplicates be detected.
 */
package com.app.model.protocol;

import java.util.List;

import com.app.model.protocol.bean.NotifiesItemB;

/**
 * 通知列表
 */
public class NotifiesP extends BaseProtocol {

	private List<NotifiesItemB> notifies;

	public List<NotifiesItemB> getNotifies() {
		return notifies;
	}
}
