/*
 * Holds one notification. equals and hashCode use the same four fields, type, uid, desc and url,
 * so hash-based sets and maps treat such items as duplicates. Sound, vibrate, light, avatar,
 * nickname, question and title are ignored, so two items differing only in title are equal.
 * NotifyType gives names to the int type codes.
 */
package com.app.model.protocol.bean;

import java.util.Objects;

/**
 * 一条通知（铃铛列表和推送）
 */
public class NotifiesItemB {

	private int type;
	private int sound;
	private int vibrate;
	private int light;
	private String uid;
	private String avatar;
	private String nickname;
	private String desc;
	private String question;
	private String title;
	private String url;

	public int getType() {
		return type;
	}

	public int getSound() {
		return sound;
	}

	public int getVibrate() {
		return vibrate;
	}

	public int getLight() {
		return light;
	}

	public String getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getDesc() {
		return desc;
	}

	public String getQuestion() {
		return question;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	// 同类型、同用户、同内容、同链接视为同一条通知
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof NotifiesItemB)) {
			return false;
		}
		NotifiesItemB b = (NotifiesItemB) o;
		// Objects.equals treats two nulls as equal, so items with null uid, desc and url still
		// match on type alone.
		return type == b.type && Objects.equals(uid, b.uid)
				&& Objects.equals(desc, b.desc) && Objects.equals(url, b.url);
	}

	@Override
	public int hashCode() {
		// Must hash exactly the fields equals compares, or equal items could land in different
		// hash buckets.
		return Objects.hash(type, uid, desc, url);
	}

	/** 通知类型 */
	public enum NotifyType {
		/**
		 * Codes 0 to 7 in declaration order; getValue gives the int form matching the type field.
		 */
		NotifyNormal(0), NotifyQuestion(1), NotifyGuest(2), NotifyFollowers(3),
		NotifyNewSender(4), NotifyUnReadMsgCount(5), NotifyFeedLike(6), NotifyLoveShow(7);

		private final int value;

		NotifyType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
