package com.mineza.lib.videoplayer.bean;

/**
 * A server time and the device time read at the same moment; their difference is the offset of
 * the device clock from the server.
 */
public class TimeBean {

    public long serverTime;
    public long currentTime;

    @Override
    public String toString() {
        return "TimeBean{" +
                "serverTime=" + serverTime +
                ", currentTime=" + currentTime +
                '}';
    }
}
