/*
 * Whether the launch-page configuration needs updating; needUpdate holds the answer as text.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 启动页配置是否需要更新
 */
public class CheckLoadingConfigNeedUpdateBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String needUpdate;//1:需要更新
	}
}
