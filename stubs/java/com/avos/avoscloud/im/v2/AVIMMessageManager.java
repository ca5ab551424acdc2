// Stand-in for the LeanCloud IM SDK's AVIMMessageManager (not served by any registry): the registry of typed-message handlers that the in-process conversations deliver to.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.List;

public class AVIMMessageManager {

    private static final List<Class<?>> types = new ArrayList<>();
    private static final List<AVIMTypedMessageHandler<?>> handlers = new ArrayList<>();

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> type,
                                                           AVIMTypedMessageHandler<?> handler) {
        if (type != null && handler != null) {
            types.add(type);
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> type,
                                                             AVIMTypedMessageHandler<?> handler) {
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i) == handler && types.get(i) == type) {
                handlers.remove(i);
                types.remove(i);
            }
        }
    }

    /** Hands the message to every handler registered for its class or a superclass of it. */
    @SuppressWarnings("unchecked")
    static void dispatch(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        List<AVIMTypedMessageHandler<AVIMTypedMessage>> targets = new ArrayList<>();
        synchronized (AVIMMessageManager.class) {
            for (int i = 0; i < handlers.size(); i++) {
                if (types.get(i).isInstance(message)) {
                    targets.add((AVIMTypedMessageHandler<AVIMTypedMessage>) handlers.get(i));
                }
            }
        }
        for (AVIMTypedMessageHandler<AVIMTypedMessage> h : targets) {
            h.onMessage(message, conversation, client);
        }
    }
}
