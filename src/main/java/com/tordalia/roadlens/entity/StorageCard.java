/*
 * A file count for one category, with the count held as a long.
 */
package com.tordalia.roadlens.entity;

public class StorageCard extends CareyesSuperInfo {

    public String fileCategory;// ：视频类型
    public long count;//（int）：文件数量
    private static final long serialVersionUID = 1L;
}
