/*
 * Holds the fields common to every JSON response. Each field is marked @Expose, so a Gson instance
 * that requires that annotation still reads and writes them.
 */
package com.tordalia.myyAggregation.net;

import com.google.gson.annotations.Expose;

/**
 * 网络请求返回json对应实体基类
 */
public class BaseBean {

    /**
     * 协议号
     */
    @Expose
    public String cmd;
    /**
     * 结果代码
     */
    @Expose
    public int result;
    /**
     * 结果说明
     */
    @Expose
    public String resultNote;
    /**
     * 版本号
     */
    @Expose
    public int ver;
    @Expose
    public int pageNo;
    @Expose
    public int pages;
    @Expose
    public int totalRecordNum;
}
