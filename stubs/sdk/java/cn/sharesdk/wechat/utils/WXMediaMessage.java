/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.wechat.utils;

/**
 * Here mediaObject is a plain Object and fields such as title are missing; the WeChat message
 * class has them.
 */
public class WXMediaMessage {
    public Object mediaObject;
    public String description;
}
