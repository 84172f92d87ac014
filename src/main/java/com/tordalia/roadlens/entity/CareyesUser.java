/*
 * Adds a token, kept private behind a getter and setter, and an int verName to the
 * CareyesSuperInfo fields.
 */
package com.tordalia.roadlens.entity;

public class CareyesUser extends CareyesSuperInfo {

	private String token;
	public int verName;
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	private static final long serialVersionUID = 1L;

}
