/*
 * A callback that receives a WebView loading progress value as an int.
 */
package com.selmeza.didilibrary.impl;

public interface OnWebViewLoadingProgressChangeListener {
    void onChanged(int progress);
}
