/*
 * Collects the string keys and enums shared by the road-lens screens and requests. It includes the
 * fragment type keys that GenericActivity compares with its TYPE extra. The environment, app name
 * and file server root are taken from the vhr module and the network layer. The enums map platform
 * codes to request values and to string or drawable resources. StorageCardEnum resolves a
 * fileCategory code to its label and icon, and falls back to unknown resources when no entry
 * matches.
 */
package com.tordalia.roadlens;

/**
 * 路眼模块常量。
 */
public class Constants {

	/**
	 * 发布的环境常量：与 vhr 共用同一个平台，读的是 vhr 的 APP_ROADLENS_ENVIRONMENT。
	 */
	public static com.tordalia.vhr.Constants.AppEnvironment APP_ROADLENS_ENVIRONMENT = com.tordalia.vhr.Constants.APP_ROADLENS_ENVIRONMENT;

	/** 平台请求里的 appName */
	public static final String APP_NAME = com.tordalia.vhr.Constants.APPNAME;

	/** 文件服务器根，即 NetManager.SERVICE_UP_LOAD 所在的 fileserver */
	public static final String FILE_URL = com.tordalia.network.OkHttpNetWork.serverRoot("https://files.example/fileserver");

	/** GenericActivity / GenericVerticalActivity 打开的页面类型 */
	public static final String TYPE_FRAGMENT_DAY_FLUX_RECORD = "TYPE_FRAGMENT_DAY_FLUX_RECORD";
	/**
	 * Each key is only a tag: GenericActivity.createFragment turns it into a new fragment with
	 * equals, so a key's text must stay unique.
	 */
	public static final String TYPE_FRAGMENT_DOWN = "TYPE_FRAGMENT_DOWN";
	public static final String TYPE_FRAGMENT_FLUX_BUY_LIST = "TYPE_FRAGMENT_FLUX_BUY_LIST";
	public static final String TYPE_FRAGMENT_FLUX_BUY_RECORD = "TYPE_FRAGMENT_FLUX_BUY_RECORD";
	public static final String TYPE_FRAGMENT_GLANCE_PKG = "TYPE_FRAGMENT_GLANCE_PKG";
	public static final String TYPE_FRAGMENT_PHOTO = "TYPE_FRAGMENT_PHOTO";
	public static final String TYPE_FRAGMENT_RECORDED = "TYPE_FRAGMENT_RECORDED";
	public static final String TYPE_FRAGMENT_SURFACEVIEW = "TYPE_FRAGMENT_SURFACEVIEW";
	public static final String TYPE_FRAGMENT_TEST_CONFIG = "TYPE_FRAGMENT_TEST_CONFIG";
	public static final String TYPE_FRAGMENT_VIDEO = "TYPE_FRAGMENT_VIDEO";
	/** 路眼面板（RoadLensHomeFragment）打开的相册和设置页 */
	public static final String TYPE_FRAGMENT_ALBUM = "TYPE_FRAGMENT_ALBUM";
	/**
	 * Like TYPE_FRAGMENT_ALBUM, these keys are also handled by GenericActivity.createFragment.
	 */
	public static final String TYPE_FRAGMENT_CAREYES_VOLUME = "TYPE_FRAGMENT_CAREYES_VOLUME";
	public static final String TYPE_FRAGMENT_WIFI_PWD = "TYPE_FRAGMENT_WIFI_PWD";
	public static final String TYPE_FRAGMENT_UPLOAD_SET = "TYPE_FRAGMENT_UPLOAD_SET";

	/**
	 * 车机喇叭音量：type 是发给 /careyes/set_volume 的值（小写，与 get_volume 返回的 volume 比较），content 是显示的文字。
	 */
	public static enum CareyeVolumeType {
		HIGH("high", R.string.careyes_volume_high),
		MIDDLE("middle", R.string.careyes_volume_middle),
		LOW("low", R.string.careyes_volume_low);

		/**
		 * type is the request value; content is a string resource id, not text.
		 */
		private String type;
		private int content;

		CareyeVolumeType(String type, int content) {
			this.type = type;
			this.content = content;
		}

		public String getType() {
			return type;
		}

		public int getContent() {
			return content;
		}
	}

	/**
	 * 下载列表的分类（FileResource.categoryType），id 同 type/fileType：1 图片，2 小视频。
	 */
	public static enum DownloadedCategoryEnum {
		/**
		 * Ids are strings, so callers compare them with equals against the categoryType value.
		 */
		TYPE_IMAGE("1"),
		TYPE_SMALL_VIDEO("2");

		private String id;

		DownloadedCategoryEnum(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	/** 购买的套餐类型 */
	public static enum PayCategory {
		PAY_TYPE_FLOW_PKG, // 流量套餐
		PAY_TYPE_GLANCE_PKG // 瞄一眼次数
	}

	/** 取播放地址的资源类型 */
	public static enum UrlCategory {
		TYPE_IMAGE_URL, // 图片
		TYPE_VIDEO_URL // 视频
	}

	/**
	 * SD卡文件类型（fileCategory）：1 行车记录，2 停车记录，3 手机截屏，4 三轴车机片段，5 调用手机的片段，6 半自动视频。
	 */
	public static enum StorageCardEnum {
		/**
		 * Each entry holds its fileCategory code, the string resource for its name and the
		 * drawable for its icon.
		 */
		DRIVE("1", R.string.storage_card_drive, R.drawable.storage_card_drive),
		PARK("2", R.string.storage_card_park, R.drawable.storage_card_park),
		SCREENSHOT("3", R.string.storage_card_screenshot, R.drawable.storage_card_screenshot),
		TRIAXIAL("4", R.string.storage_card_triaxial, R.drawable.storage_card_triaxial),
		PHONE("5", R.string.storage_card_phone, R.drawable.storage_card_phone),
		SEMIAUTO("6", R.string.storage_card_semiauto, R.drawable.storage_card_semiauto);

		private String fileCategory;
		private int typeString;
		/**
		 * Drawable resource id for the icon, returned by getRescString.
		 */
		private int rescString;

		StorageCardEnum(String fileCategory, int typeString, int rescString) {
			this.fileCategory = fileCategory;
			this.typeString = typeString;
			this.rescString = rescString;
		}

		/**
		 * Linear search by exact string match that returns null for an unknown code. A null
		 * argument also yields null, because equals(null) is false for every entry.
		 */
		private static StorageCardEnum find(String fileCategory) {
			for (StorageCardEnum item : values()) {
				if (item.fileCategory.equals(fileCategory)) {
					return item;
				}
			}
			return null;
		}

		/** 类型名称的字符串资源，未知类型为“未知” */
		public static int getTypeString(String fileCategory) {
			StorageCardEnum item = find(fileCategory);
			// For example, "2" gives storage_card_park and "7" gives setting_unknow.
			return item == null ? R.string.setting_unknow : item.typeString;
		}

		/** 类型图标的资源，未知类型为 picture_unknown */
		public static int getRescString(String fileCategory) {
			StorageCardEnum item = find(fileCategory);
			// For example, "6" gives storage_card_semiauto, and an unmatched or null code gives
			// picture_unknown.
			return item == null ? R.drawable.picture_unknown : item.rescString;
		}
	}
}
