/*
 * Abstract counterpart of Downloadable with the same string getters except getFileType, plus
 * getDeviceId and getSize.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public abstract class Downloadedable implements Serializable{

	private static final long serialVersionUID = 1L;

	public abstract String getCategoryType();
	public abstract String getBussinessType();
	public abstract String getEventType();
	public abstract String getPath();
    public abstract String getPosLatitude();
    public abstract String getPosLongitude();
	public abstract String getShowDate();
	public abstract String getShowTime();
	/**
	 * Absent from Downloadable, so every subclass must supply a device id.
	 */
	public abstract String getDeviceId();
	public abstract String getId();
	public abstract String getName();
	public abstract String getType();
	/**
	 * The only non-string getter here; the size is a long.
	 */
	public abstract long getSize();
    public abstract String getLogoSrc();
    public abstract String getDownloadUrl();
}
