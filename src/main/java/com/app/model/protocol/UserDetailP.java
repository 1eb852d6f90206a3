/*
 * One user's full profile as filled from the server, grouped into identity and avatar, permission
 * and relationship flags, verification and status, body and personal details, partner requirements
 * (the re_ fields), contact details and counters. Numeric fields are ints and descriptive fields
 * are strings, and the class does no conversion or validation. Only call_status, qq and mobile
 * have setters; every other field is read-only once filled. UsersP wraps a list of these.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * 用户详细资料（字段名即服务器JSON名）
 */
public class UserDetailP extends BaseProtocol {

	private String uid;
	private String nickname;
	private String avatar;
	private int sex; // 1 = 女
	/**
	 * Photo strings, the List<String> form that DetailPhotoAdapter.setItemData takes, where null
	 * is treated as empty.
	 */
	private List<String> albums;
	private String call_status; // req_call / wait_agree / agree / wait_call
	/**
	 * These can_ flags decide what the local user may do with this profile.
	 */
	private boolean can_message;
	private boolean can_view_online;
	private boolean can_view_contact;
	private boolean followed;
	private boolean block;
	private int online_status; // 1 = 在线
	private boolean idcard_auth_status;
	private boolean vip;
	private boolean mobile_auth_status;
	private boolean monthly;
	private int honest; // 诚信等级 0-5
	private int age;
	private int height;
	private int weight;
	private String province;
	/**
	 * A string, so any unit or formatting comes from the server.
	 */
	private String distance;
	private String monologue;
	private String constellation;
	private String blood_type;
	private String education;
	private String house;
	private String marriage;
	private String charm_position;
	private String personalities;
	private String interests;
	private String love_type;
	private String will_long_distance;
	private String will_premarital_sex;
	private String will_parent;
	private String income;
	private String occupation;
	private String car;
	private String will_child;
	private String re_province;
	private String re_city;
	/**
	 * Lower and upper bounds for the wanted partner's height and age; nothing here checks that min
	 * ≤ max.
	 */
	private int re_min_height;
	private int re_max_height;
	private int re_min_age;
	private int re_max_age;
	private String re_income;
	private String re_education;
	private String qq;
	private String mobile;
	/**
	 * Plain ints with no range check here.
	 */
	private int money;
	private int integrity;
	/**
	 * Visitor, follow and follower totals.
	 */
	private int total_visitors;
	private int total_follows;
	private int total_followers;
	private String discount_text;
	private boolean show_appstore;
	private int avatar_auth; // 头像审核状态：-1、0、1、2

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getSex() {
		return sex;
	}

	public List<String> getAlbums() {
		return albums;
	}

	public String getCall_status() {
		return call_status;
	}

	/**
	 * Lets the call state change on this object without a new server reply.
	 */
	public void setCall_status(String call_status) {
		this.call_status = call_status;
	}

	public boolean isCan_message() {
		return can_message;
	}

	public boolean isCan_view_online() {
		return can_view_online;
	}

	public boolean isCan_view_contact() {
		return can_view_contact;
	}

	public boolean isFollowed() {
		return followed;
	}

	public boolean isBlock() {
		return block;
	}

	/**
	 * Returns the int online_status, with 1 meaning online, not a boolean.
	 */
	public int isOnline_status() {
		return online_status;
	}

	public boolean isIdcard_auth_status() {
		return idcard_auth_status;
	}

	public boolean isVip() {
		return vip;
	}

	/**
	 * Both this and getMonthly return booleans despite the get prefix.
	 */
	public boolean getMobile_auth_status() {
		return mobile_auth_status;
	}

	public boolean getMonthly() {
		return monthly;
	}

	public int getHonest() {
		return honest;
	}

	public int getAge() {
		return age;
	}

	public int getHeight() {
		return height;
	}

	public int getWeight() {
		return weight;
	}

	public String getProvince() {
		return province;
	}

	public String getDistance() {
		return distance;
	}

	public String getMonologue() {
		return monologue;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getBlood_type() {
		return blood_type;
	}

	public String getEducation() {
		return education;
	}

	public String getHouse() {
		return house;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getCharm_position() {
		return charm_position;
	}

	public String getPersonalities() {
		return personalities;
	}

	public String getInterests() {
		return interests;
	}

	public String getLove_type() {
		return love_type;
	}

	public String getWill_long_distance() {
		return will_long_distance;
	}

	public String getWill_premarital_sex() {
		return will_premarital_sex;
	}

	public String getWill_parent() {
		return will_parent;
	}

	public String getIncome() {
		return income;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getCar() {
		return car;
	}

	public String getWill_child() {
		return will_child;
	}

	public String getRe_province() {
		return re_province;
	}

	public String getRe_city() {
		return re_city;
	}

	public int getRe_min_height() {
		return re_min_height;
	}

	public int getRe_max_height() {
		return re_max_height;
	}

	public int getRe_min_age() {
		return re_min_age;
	}

	public int getRe_max_age() {
		return re_max_age;
	}

	public String getRe_income() {
		return re_income;
	}

	public String getRe_education() {
		return re_education;
	}

	public String getQq() {
		return qq;
	}

	/**
	 * qq and mobile can be replaced locally through these setters.
	 */
	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getMoney() {
		return money;
	}

	public int getIntegrity() {
		return integrity;
	}

	public int getTotal_visitors() {
		return total_visitors;
	}

	public int getTotal_follows() {
		return total_follows;
	}

	public int getTotal_followers() {
		return total_followers;
	}

	public String getDiscount_text() {
		return discount_text;
	}

	public boolean isShow_appstore() {
		return show_appstore;
	}

	public int getAvatar_auth() {
		return avatar_auth;
	}
}
