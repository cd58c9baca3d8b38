/* Stand-in for the WeChat SDK class of the same name (the old com.tencent.mm.sdk package is not served by any registry); see README. */
package com.tencent.mm.sdk.modelmsg;

/**
 * Implements no IMediaObject here, unlike the SDK.
 */
public class WXAppExtendObject {
    public String extInfo;
    public String filePath;
}
