/* Stand-in for the Getui push SDK class of the same name (not served by any registry); see README. */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;
    private final String taskId;
    private final String messageId;
    private final String pkgName;
    private final String clientId;

    public GTTransmitMessage(byte[] payload, String taskId, String messageId, String pkgName, String clientId) {
        this.payload = payload;
        this.taskId = taskId;
        this.messageId = messageId;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * Returns the package name here; in the SDK, getAppid gives the Getui app id.
     */
    public String getAppid() {
        return pkgName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
