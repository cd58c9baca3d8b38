/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.sina.weibo;

/**
 * This stub holds only the NAME constant, unlike ShareSDK, where SinaWeibo is a Platform subclass.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
