/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.wechat.friends;

/**
 * This stub holds only the NAME constant, unlike ShareSDK, where Wechat is a Platform subclass.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
