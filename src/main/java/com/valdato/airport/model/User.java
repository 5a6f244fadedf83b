/*
 * Holds six login fields, all text. AppContext saves and restores exactly these six under "user."
 * keys, so a new field also needs changes in saveLoginInfo and getLoginInfo.
 */
package com.valdato.airport.model;

/**
 * 登录用户信息，由登录/注册接口返回的"user"对象填充。sex: "0"男, "1"女
 */
public class User {
	/**
	 * AppContext.isLogin checks only this field: null or empty means logged out.
	 */
	private String userId;
	private String userName;
	private String nickName;
	private String sex;
	private String userHeadImageUrl;
	private String userQrCode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserHeadImageUrl() {
		return userHeadImageUrl;
	}

	public void setUserHeadImageUrl(String userHeadImageUrl) {
		this.userHeadImageUrl = userHeadImageUrl;
	}

	public String getUserQrCode() {
		return userQrCode;
	}

	public void setUserQrCode(String userQrCode) {
		this.userQrCode = userQrCode;
	}
}
