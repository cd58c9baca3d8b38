/*
 * Receives callbacks from the igexin push SDK. When a transmitted message arrives, it initializes
 * PushManager again with PushService. It then decodes the payload into the static
 * MainActivity.pendingUrl and logs the message's identifiers and payload text. The client-id and
 * command-result callbacks only log, and the pid and online-state callbacks do nothing.
 */
package com.ixsazo.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.utils.LogUtils;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Initialization runs again on every received message, using the application context
        // rather than the service instance.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        // new String(byte[]) decodes with the platform default charset. Each message overwrites
        // the static field, so only the latest payload is kept there.
        MainActivity.pendingUrl = new String(msg.getPayload());
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        LogUtils.logError("GTTransmitMessage: ppid = " + appid + "\n" +
                "taskid = " + taskid + "\n" +
                "messageid = " + messageid + "" +
                "" + pkg + "\n" +
                "cid = " + cid);

        LogUtils.logError("" + new String(payload));

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only written to the log here; it is not stored anywhere.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // Command results are logged through the object's own string form.
        LogUtils.logError("GTCmdMessage:" + gtCmdMessage);
    }
}
