/*
 * Callback that receives a single String result.
 */
package com.ixsazo.callbacks;

public interface OnStringResultListener {
    void onResult(String result);
}
