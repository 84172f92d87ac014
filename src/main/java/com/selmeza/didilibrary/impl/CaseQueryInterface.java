/*
 * A single callback that hands back a WebView when a case query succeeds.
 */
package com.selmeza.didilibrary.impl;

import android.webkit.WebView;

public interface CaseQueryInterface {
    void onSuccess(WebView rep);
}
