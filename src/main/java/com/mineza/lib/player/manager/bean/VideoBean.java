package com.mineza.lib.player.manager.bean;

import android.text.TextUtils;

import com.mineza.lib.common.LiveURL;
import com.mineza.lib.player.manager.PlayerType;

/**
 * A video handed to PlayerManager.playVideo: its address, the player type chosen for it, the start
 * progress in milliseconds and, for storm sources, the cid and file size.
 */
public class VideoBean {

    public String url;
    public PlayerType playerType;
    /** Start position in milliseconds. */
    public long progress;
    /** "1" for a VR video, anything else for a flat one. */
    public String isvr;
    public String smCid;
    public String smSize;
    public LiveURL liveURL;

    public boolean isVr() {
        return "1".equals(isvr);
    }

    /**
     * Two beans are the same video when address, player type and storm cid agree. The progress is
     * left out, so PlayerManager seeks within a video instead of reloading it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoBean)) {
            return false;
        }
        VideoBean other = (VideoBean) o;
        return TextUtils.equals(url, other.url)
                && playerType == other.playerType
                && TextUtils.equals(smCid, other.smCid);
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (playerType != null ? playerType.hashCode() : 0);
        result = 31 * result + (smCid != null ? smCid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "url='" + url + '\'' +
                ", playerType=" + playerType +
                ", progress=" + progress +
                ", isvr='" + isvr + '\'' +
                ", smCid='" + smCid + '\'' +
                ", smSize='" + smSize + '\'' +
                ", liveURL=" + liveURL +
                '}';
    }
}
