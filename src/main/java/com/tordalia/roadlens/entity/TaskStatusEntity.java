/*
 * Pairs the SuperInfo fields with a TaskStatus detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class TaskStatusEntity extends SuperInfo implements Serializable {

	public TaskStatus detail;
	private static final long serialVersionUID = 1L;

}
