/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.tencent.qq;

/**
 * This stub holds only the NAME constant, unlike ShareSDK, where QQ is a Platform subclass.
 */
public class QQ {
    public static final String NAME = "QQ";
}
