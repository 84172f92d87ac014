/*
 * String-only getters a downloadable item must offer: ids, names, type codes, position, display
 * date and time, logo source, download URL and file type; FileResource implements it.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public interface Downloadable extends Serializable{
    String getCategoryType();
    String getBussinessType();
    String getEventType();
    String getPath();
    String getPosLatitude();
    String getPosLongitude();
	String getShowDate();
	String getShowTime();
	String getId();
	String getName();
	String getType();
    String getLogoSrc();
    String getDownloadUrl();
    String getFileType();
}
