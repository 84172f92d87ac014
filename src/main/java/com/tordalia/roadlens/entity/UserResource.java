/*
 * Plain holder of a user's quota values, all kept as strings with no parsing or checks.
 */
package com.tordalia.roadlens.entity;

public class UserResource
{
    public String takealookCount;// 查看条数
    public String maxUploadStorage;// 最大上传存储空间
    public String uploadStorageSustainedMonth;// 上传后保留月数
    public String uploadStorageStartDate;// 上传开始时间
    public String uploadStorageEndDate;// 上传结束时间
}
