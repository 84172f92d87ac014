/*
 * A response that carries a page URL string, added to BaseResp.
 */
package com.selmeza.didilibrary.entity;

public class QueryResp extends BaseResp {

    String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
