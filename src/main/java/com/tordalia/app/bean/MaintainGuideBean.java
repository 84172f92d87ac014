/*
 * Holds under detail a list of guides, each with a name, a list of item strings and a note.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * 维保提醒指导bean
 */
public class MaintainGuideBean extends OFBaseBean {

	public Detail detail;
	
	public static class Detail{
		public ArrayList<MaintainGuide> guideList;
	}
	
	public static class MaintainGuide{
		public String name;
		public ArrayList<String> item;
		public String note;
	}
}
