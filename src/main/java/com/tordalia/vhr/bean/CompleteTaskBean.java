/*
 * Response bean carrying one points task with its name, key and point count. Both classes are
 * Serializable, so the bean can be put into an Intent or Bundle.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;

public class CompleteTaskBean extends OFBaseBean implements Serializable {
	public static class PointsTask implements Serializable {
		
		public String name;
		public String key;
		public int points;
	}
	public PointsTask pointsTask;
}
