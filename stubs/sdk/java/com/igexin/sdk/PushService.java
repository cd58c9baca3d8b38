/* Stand-in for the Getui push SDK class of the same name (not served by any registry); see README. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Does nothing in this stub, unlike the SDK's push service.
 */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
