// Stand-in for the LeanCloud IM SDK's AVIMTypedMessageHandler (not served by any registry): receives the typed messages that other members send; subclasses override onMessage.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {

    /** Called for each message delivered to an open client; the base handler takes no action. */
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
