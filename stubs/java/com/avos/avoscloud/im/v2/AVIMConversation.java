// Stand-in for the LeanCloud IM SDK's AVIMConversation (not served by any registry): an in-process room by id with members and a message history shared by all clients.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AVIMConversation {

    /** Room state shared by every client's view of the same conversation id. */
    private static final class Room {
        final Set<String> members = new LinkedHashSet<>();
        final List<AVIMMessage> history = new ArrayList<>();
    }

    private static final Map<String, Room> rooms = new HashMap<>();

    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    private Room room() {
        synchronized (rooms) {
            Room room = rooms.get(conversationId);
            if (room == null) {
                room = new Room();
                rooms.put(conversationId, room);
            }
            return room;
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public void join(AVIMConversationCallback callback) {
        Room room = room();
        synchronized (room) {
            room.members.add(client.getClientId());
        }
        if (callback != null) {
            callback.done(null);
        }
    }

    public void quit(AVIMConversationCallback callback) {
        Room room = room();
        synchronized (room) {
            room.members.remove(client.getClientId());
        }
        if (callback != null) {
            callback.done(null);
        }
    }

    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        sendMessage(message, null, callback);
    }

    /**
     * Stamps the message with sender, id and time, stores it unless transient, and hands it to the
     * other members' clients. The sending client must be open.
     */
    public void sendMessage(AVIMMessage message, AVIMMessageOption option, AVIMConversationCallback callback) {
        if (!client.isOpen()) {
            if (callback != null) {
                callback.done(new AVIMException(4103, "client " + client.getClientId() + " is not open"));
            }
            return;
        }
        boolean isTransient = option != null && option.isTransient();
        Room room = room();
        List<String> receivers;
        synchronized (room) {
            message.markSent(client.getClientId(), UUID.randomUUID().toString(), System.currentTimeMillis());
            if (!isTransient) {
                room.history.add(message);
            }
            receivers = new ArrayList<>(room.members);
        }
        if (callback != null) {
            callback.done(null);
        }
        if (message instanceof AVIMTypedMessage) {
            for (String member : receivers) {
                if (member.equals(client.getClientId())) {
                    continue;
                }
                AVIMClient other = AVIMClient.find(member);
                if (other != null) {
                    other.receive((AVIMTypedMessage) message, conversationId, isTransient);
                }
            }
        }
    }

    /** The latest limit stored messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        Room room = room();
        List<AVIMMessage> result;
        synchronized (room) {
            result = lastBefore(room.history, room.history.size(), limit);
        }
        if (callback != null) {
            callback.done(result, null);
        }
    }

    /**
     * The limit stored messages before the one with msgId, oldest first; when that id is unknown,
     * those sent before timestamp.
     */
    public void queryMessages(String msgId, long timestamp, int limit, AVIMMessagesQueryCallback callback) {
        Room room = room();
        List<AVIMMessage> result;
        synchronized (room) {
            int end = -1;
            for (int i = 0; i < room.history.size(); i++) {
                if (room.history.get(i).getMessageId().equals(msgId)) {
                    end = i;
                    break;
                }
            }
            if (end < 0) {
                end = 0;
                while (end < room.history.size() && room.history.get(end).getTimestamp() < timestamp) {
                    end++;
                }
            }
            result = lastBefore(room.history, end, limit);
        }
        if (callback != null) {
            callback.done(result, null);
        }
    }

    private static List<AVIMMessage> lastBefore(List<AVIMMessage> history, int end, int limit) {
        int start = Math.max(0, end - Math.max(0, limit));
        return new ArrayList<>(history.subList(start, end));
    }
}
