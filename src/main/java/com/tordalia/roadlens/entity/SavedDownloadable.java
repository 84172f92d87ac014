/*
 * Adds initial path, size and state getters to Downloadable.
 */
package com.tordalia.roadlens.entity;

public interface SavedDownloadable extends  Downloadable{

	String getInitPath();

	long getInitSize();

	int getInitState();

}
