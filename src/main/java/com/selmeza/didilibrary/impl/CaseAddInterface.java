/*
 * A callback pair for adding a case: a CaseId on success, otherwise a message.
 */
package com.selmeza.didilibrary.impl;

import com.selmeza.didilibrary.entity.CaseId;

public interface CaseAddInterface {
    void onSuccess(CaseId rep);

    void onFailure(String msg);
}
