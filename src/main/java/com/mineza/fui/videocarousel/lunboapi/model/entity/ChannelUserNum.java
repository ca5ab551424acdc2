package com.mineza.fui.videocarousel.lunboapi.model.entity;

/**
 * 获取频道在线人数
 */
public class ChannelUserNum {
    /**
     * 在线人数
     */
    public String onlinenum;
}
