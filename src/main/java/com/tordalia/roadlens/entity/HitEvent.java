/*
 * One hit event: video and picture lists, event time, log id, and the count of each kind as
 * strings.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class HitEvent  {

	public ArrayList<FileResource> videoList;
	public ArrayList<FileResource> picList;
	
	public String eventTime;
	
	public String eventLogId;

	/**
	 * The counts are stored separately and are not derived from the list sizes.
	 */
	public String picNum;

	public String videoNum;
}
