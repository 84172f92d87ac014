/*
 * One alarm event: a picture list, a single video, and time, request id and location as strings.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class AlarmEvent  {

	public ArrayList<FileResource> picList;
	public FileResource video;
	
	public String eventTime;
	public String requestId;
	public String location;
}
