/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/** The activity WeChat calls back into; the app's WXEntryActivity overrides its two hooks. */
public class WechatHandlerActivity extends Activity {
    /**
     * Nothing in this stub calls these hooks, unlike ShareSDK, which calls them for WeChat's
     * requests.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
