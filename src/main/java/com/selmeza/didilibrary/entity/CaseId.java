/*
 * A response that holds a case identifier on top of what BaseResp carries.
 */
package com.selmeza.didilibrary.entity;

public class CaseId extends BaseResp {
    String caseId;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
}
