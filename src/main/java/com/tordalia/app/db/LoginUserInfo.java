/*
 * Record of one saved account. The constructor sets all six fields once, and they are only read
 * back through getters, since there are no setters.
 */
package com.tordalia.app.db;

/**
 * Row of the login user table: one account that has signed in on this device.
 */
public class LoginUserInfo {

	private String username;
	private String password;
	private String logintoken;
	private String thirdPlatform;
	private String openId;
	private String accessToken;

	/**
	 * Arguments go in field order: username, password, login token, then the third-party platform,
	 * open id and access token. None is checked, so nulls are kept as given.
	 */
	public LoginUserInfo(String username, String password, String logintoken, String thirdPlatform, String openId, String accessToken) {
		this.username = username;
		this.password = password;
		this.logintoken = logintoken;
		this.thirdPlatform = thirdPlatform;
		this.openId = openId;
		this.accessToken = accessToken;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getLogintoken() {
		return logintoken;
	}

	public String getThirdPlatform() {
		return thirdPlatform;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
