/* Stand-in for the WeChat SDK class of the same name (the old com.tencent.mm.sdk package is not served by any registry); see README. */
package com.tencent.mm.sdk.modelbase;

/**
 * Lacks the SDK's transaction field and bundle methods.
 */
public abstract class BaseReq {
    public abstract int getType();
}
