/*
 * Pairs the SuperInfo fields with a CameraCmd detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class CameraCmdEntity extends SuperInfo implements Serializable{

	public CameraCmd detail;
	
	private static final long serialVersionUID = 1L;

}
