package com.mineza.fui.videocarousel.lunboapi.model.entity;

/**
 * One line of a channel's chat: who wrote it and what.
 */
public class ChannelMessage {
    public String username;
    public String content;

    public ChannelMessage(String username, String content) {
        this.username = username;
        this.content = content;
    }
}
