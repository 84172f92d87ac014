/*
 * Pairs the SuperInfo fields with a PlayUrl detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class PlayUrlEntity extends SuperInfo implements Serializable {

	public PlayUrl detail;
	private static final long serialVersionUID = 1L;

}
