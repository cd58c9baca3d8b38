/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platform;
    private final String userId;
    private final String token;

    PlatformDb(String platform, String userId, String token) {
        this.platform = platform;
        this.userId = userId;
        this.token = token;
    }

    public String exportData() {
        return "{\"platform\":\"" + platform + "\",\"userID\":\"" + userId + "\",\"token\":\"" + token + "\"}";
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
