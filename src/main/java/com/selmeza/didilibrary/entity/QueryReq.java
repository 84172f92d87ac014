/*
 * A request that names one case by its identifier, built on BaseReq.
 */
package com.selmeza.didilibrary.entity;

public class QueryReq extends BaseReq {
    String caseId;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
}
