/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

/**
 * A sign-in platform (QQ, WeChat, Weibo). The stand-in has no outside account service: showUser
 * authorises at once a local account of this platform (one id a process) and reports it to the
 * listener as the SDK does, with the user's fields in the map and the token in getDb().
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        String id = UUID.randomUUID().toString().replace("-", "");
        this.db = new PlatformDb(name, id.substring(0, 16), id);
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * The account argument is ignored here, and the listener is called before showUser returns. In
     * ShareSDK, showUser looks up that account, or the signed-in user when it is null, and reports
     * back asynchronously.
     */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("openid", db.getUserId());
        res.put("unionid", "u" + db.getUserId());
        res.put("nickname", name + db.getUserId().substring(0, 4));
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
