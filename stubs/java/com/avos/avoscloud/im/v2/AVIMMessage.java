// Stand-in for the LeanCloud IM SDK's AVIMMessage (not served by any registry): sender, id and server time, set when the in-process conversation sends it.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {

    private String from;
    private String messageId;
    private long timestamp;

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    void markSent(String from, String messageId, long timestamp) {
        this.from = from;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }
}
