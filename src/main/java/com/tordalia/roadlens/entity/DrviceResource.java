/*
 * Resource handle: file id, live play URL, main file MD5, an exists flag of 1 or 0, and a
 * thumbnail URL.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

/**
 * Silences the warning for the missing serialVersionUID, so the JVM computes a default id from the
 * class shape.
 */
@SuppressWarnings("serial")
public class DrviceResource implements Serializable {
	public String resourceFileId;
	public String playUrl;  //直播url
	public String mainFileMd5;//用于判断文件是否已下载，如果已下载，且上传中为显示缩略图
	public String exists; //1（已存在），0（不存在）
	public String thumbImageUrl;


}
