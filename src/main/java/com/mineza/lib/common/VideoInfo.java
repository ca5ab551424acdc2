package com.mineza.lib.common;

/**
 * The address a player is playing, as reported through VideoInfoListener. liveURL is set only for
 * live streams.
 */
public class VideoInfo {

    public String playingRealUrl;

    public LiveURL liveURL;

    @Override
    public String toString() {
        return "VideoInfo{" +
                "playingRealUrl='" + playingRealUrl + '\'' +
                ", liveURL=" + liveURL +
                '}';
    }
}
