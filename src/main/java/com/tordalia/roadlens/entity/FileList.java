/*
 * Wraps a list of FileResource entries.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class FileList {

	public ArrayList<FileResource> resources;
	
}
