/*
 * Response bean for a vehicle check. It groups exam items into six lists (historical trouble
 * codes, generic network, power, chassis, body, other) and adds a points task. Every level is
 * Serializable, so the whole result can travel in a Bundle.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleExamBean extends OFBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * VehicleExam items are Serializable, as are Detail and PointsTask.
	 */
	public static class VehicleExam implements Serializable {
		/**
		 * type and contenttype are bare ints; the code shown gives them no named values.
		 */
		public int type;
		public String title;
		public String detail;
		public int contenttype;
		public String paramValue;
		public String penaltyDesc;
	}

	public static class Detail implements Serializable {
		public ArrayList<VehicleExam> hisTroubleCode;
		public ArrayList<VehicleExam> genericNetwork;
		public ArrayList<VehicleExam> power;
		public ArrayList<VehicleExam> chassis;
		public ArrayList<VehicleExam> body;
		public ArrayList<VehicleExam> other;
	}

	/**
	 * Same fields as CompleteTaskBean.PointsTask, but a separate class, so one cannot be assigned
	 * to the other.
	 */
	public static class PointsTask implements Serializable {
		public String name;
		public String key;
		public int points;
	}
	public Detail detail;
	public PointsTask pointsTask;

}
