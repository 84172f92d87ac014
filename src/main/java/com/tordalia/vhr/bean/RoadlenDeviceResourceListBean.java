/*
 * Response bean wrapping a list of FileResource entries; its Detail is a non-static inner class,
 * so each instance belongs to an enclosing bean.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;
import com.tordalia.roadlens.entity.FileResource;

import java.util.List;

public class RoadlenDeviceResourceListBean extends OFBaseBean {
	public class Detail{
		public List<FileResource> resources;
	}
    public Detail detail;
}
