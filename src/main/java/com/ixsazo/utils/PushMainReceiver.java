/*
 * Broadcast receiver whose onReceive ignores every intent it receives.
 */
package com.ixsazo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMainReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
    }
}
