/*
 * Callback with no arguments, fired when an operation completes.
 */
package com.ixsazo.callbacks;

public interface OnCompleteListener {
    void onComplete();
}
