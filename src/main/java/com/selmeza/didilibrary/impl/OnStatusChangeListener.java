/*
 * A callback that receives an int status; the caller defines its values.
 */
package com.selmeza.didilibrary.impl;

public interface OnStatusChangeListener {
    void onChanged(int status);
}
