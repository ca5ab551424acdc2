package com.cyveto.lib.im;

import com.cyveto.lib.im.messages.IMBaseMessage;

/**
 * Registered with IMManager.registerMessageReceiver. With a conversation id it gets only the
 * messages of that conversation (or from that sender); without one it gets every message.
 */
public abstract class MessageReceiver {

    private final String conversationId;

    public MessageReceiver() {
        this(null);
    }

    public MessageReceiver(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public abstract void onMessage(IMBaseMessage message);
}
