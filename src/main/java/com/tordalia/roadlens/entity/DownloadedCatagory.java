/*
 * Groups FileResource items under a type id, a name and an int drawable reference.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class DownloadedCatagory {

	public String typeId;

	public String name;

	public int drawableResc;

	public ArrayList<FileResource> fileResources;

}
