/*
 * Holds two public string fields, chat and sys_channel, with a toString that prints both.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

/**
 * 显示互动信息
 */
public class ShowIMEntity {
    public String chat;
    public String sys_channel;

    @Override
    public String toString() {
        return "ShowIMEntity{" +
                "chat='" + chat + '\'' +
                ", sys_channel='" + sys_channel + '\'' +
                '}';
    }
}
