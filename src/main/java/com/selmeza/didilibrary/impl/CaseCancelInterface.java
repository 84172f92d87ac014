/*
 * A callback pair for cancelling a case: a BaseResp on success, otherwise a message.
 */
package com.selmeza.didilibrary.impl;

import com.selmeza.didilibrary.entity.BaseResp;

public interface CaseCancelInterface {
    void onSuccess(BaseResp rep);

    void onFailure(String msg);
}
