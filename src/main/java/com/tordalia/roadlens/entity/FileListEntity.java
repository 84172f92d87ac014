/*
 * Pairs the SuperInfo fields with a FileList detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class FileListEntity extends SuperInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public FileList detail;
	
}
