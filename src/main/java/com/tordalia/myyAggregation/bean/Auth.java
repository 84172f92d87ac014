/*
 * Holds a user name, password, login token and IMEI; the constructor sets all four fields.
 */
package com.tordalia.myyAggregation.bean;

public class Auth {
	public String userName;
	public String password;
	public String loginToken;
	public String imei;

	public Auth(String userName,String password,String loginToken,
			String imei){
		this.userName=userName;
		this.password=password;
		this.loginToken=loginToken;
		this.imei=imei;
	}
}
