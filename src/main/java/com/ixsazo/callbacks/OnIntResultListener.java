/*
 * Callback that receives a single int result.
 */
package com.ixsazo.callbacks;

public interface OnIntResultListener {
    void onResult(int result);
}
