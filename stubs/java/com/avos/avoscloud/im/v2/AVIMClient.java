// Stand-in for the LeanCloud IM SDK's AVIMClient (not served by any registry): one in-process client per id, opened and closed locally; it receives what other members send while it is open.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {

    private static final Map<String, AVIMClient> clients = new HashMap<>();
    private static volatile boolean offlineMessagePush;
    private static volatile boolean autoOpen;

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    /** Messages sent to this client while it was closed; kept only when offline push is on. */
    private final List<AVIMTypedMessage> offline = new ArrayList<>();
    private final List<String> offlineConversationIds = new ArrayList<>();
    private volatile boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        synchronized (clients) {
            AVIMClient client = clients.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                clients.put(clientId, client);
            }
            return client;
        }
    }

    public static void setOfflineMessagePush(boolean enable) {
        offlineMessagePush = enable;
    }

    /** Kept for the SDK's reconnect behaviour; the in-process service never drops a connection. */
    public static void setAutoOpen(boolean enable) {
        autoOpen = enable;
    }

    public void open(AVIMClientCallback callback) {
        if (clientId == null || clientId.length() == 0) {
            if (callback != null) {
                callback.done(this, new AVIMException(4102, "client id is empty"));
            }
            return;
        }
        List<AVIMTypedMessage> pending;
        List<String> pendingConversationIds;
        synchronized (this) {
            open = true;
            pending = new ArrayList<>(offline);
            pendingConversationIds = new ArrayList<>(offlineConversationIds);
            offline.clear();
            offlineConversationIds.clear();
        }
        if (callback != null) {
            callback.done(this, null);
        }
        for (int i = 0; i < pending.size(); i++) {
            AVIMMessageManager.dispatch(pending.get(i), getConversation(pendingConversationIds.get(i)), this);
        }
    }

    public void close(AVIMClientCallback callback) {
        synchronized (this) {
            open = false;
        }
        if (callback != null) {
            callback.done(this, null);
        }
    }

    /** The conversation with this id, seen by this client; created on first use. */
    public AVIMConversation getConversation(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        synchronized (conversations) {
            AVIMConversation conversation = conversations.get(conversationId);
            if (conversation == null) {
                conversation = new AVIMConversation(this, conversationId);
                conversations.put(conversationId, conversation);
            }
            return conversation;
        }
    }

    String getClientId() {
        return clientId;
    }

    boolean isOpen() {
        return open;
    }

    static AVIMClient find(String clientId) {
        synchronized (clients) {
            return clients.get(clientId);
        }
    }

    /** Delivers now when open; otherwise keeps a stored message for the next open if offline push is on. */
    void receive(AVIMTypedMessage message, String conversationId, boolean isTransient) {
        synchronized (this) {
            if (!open) {
                if (offlineMessagePush && !isTransient) {
                    offline.add(message);
                    offlineConversationIds.add(conversationId);
                }
                return;
            }
        }
        AVIMMessageManager.dispatch(message, getConversation(conversationId), this);
    }
}
