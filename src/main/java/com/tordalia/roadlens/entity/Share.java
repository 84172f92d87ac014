/*
 * Holds a single share URL.
 */
package com.tordalia.roadlens.entity;

public class Share {

	public String url;

}
