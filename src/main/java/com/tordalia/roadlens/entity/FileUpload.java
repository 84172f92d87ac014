/*
 * Upload result fields: resource id, server file names, play URL and thumbnail URL.
 */
package com.tordalia.roadlens.entity;

public class FileUpload {

	public String resourceId;
	public String serverFileFullName;
	public String thumbServerFileFullName;
	public String playUrl;
	public String thumbUrl;//七牛用的字段
}
