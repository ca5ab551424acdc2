// Stand-in for the Getui push SDK's GTTransmitMessage (not served by any registry): a transmitted payload with its ids.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;
    private final String taskId;
    private final String messageId;
    private final String payloadId;
    private final String appid;
    private final String clientId;

    public GTTransmitMessage(byte[] payload, String taskId, String messageId, String payloadId,
                             String appid, String clientId) {
        this.payload = payload;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.appid = appid;
        this.clientId = clientId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage{appid=" + appid + ", clientId=" + clientId + ", taskId=" + taskId
                + ", messageId=" + messageId + ", payloadId=" + payloadId + "}";
    }
}
