package com.tordalia.app.ui.activity;

/**
 * Constants of the old home page, kept for the screens that still read them.
 */
public class HomePageActivity {

	/** 无数据时显示的分数 */
	public static String NODATA = "--";
}
