/* Stand-in for the Getui push SDK class of the same name (not served by any registry); see README. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Starts the app's push service and keeps this device's client id. The push server itself is an
 * outside service: a message arrives as an intent to the registered GTIntentService
 * (extra "payload"), see GTIntentService.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> userServiceName) {
        // Only starts the given service class in this stub; the SDK's initialize also brings up
        // its own push connection.
        context.startService(new Intent(context, userServiceName));
    }

    public void registerPushIntentService(Context context, Class<?> userIntentService) {
        intentService = userIntentService;
        context.startService(new Intent(context, userIntentService).putExtra("clientid", getClientid(context)));
    }

    public Class<?> getIntentService() {
        return intentService;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_stub", Context.MODE_PRIVATE);
        String id = sp.getString("cid", null);
        if (id == null) {
            // Generated and kept locally in this stub; the SDK's client id is assigned by the
            // Getui service.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", id).apply();
        }
        return id;
    }
}
