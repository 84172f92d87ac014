package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 版本更新. result 511 means a newer version is in detail.update.
 */
public class CheckUpdateBean extends OFBaseBean {

	public DetailEntity detail;

	public static class DetailEntity {

		public UpdateEntity update;

		public static class UpdateEntity {
			public int isForce;//0:可选更新 其它:强制更新
			public String filePath;
			public String latestVersion;
		}
	}
}
