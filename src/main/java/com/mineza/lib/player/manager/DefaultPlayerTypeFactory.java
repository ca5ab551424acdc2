/*
 * Picks a PlayerType from the prefix of a video url, trying live, cloud and Storm prefixes in turn
 * and falling back to DIRECT_LINK.
 */
package com.mineza.lib.player.manager;

import android.text.TextUtils;

import com.mineza.lib.player.manager.bean.VideoBean;

/**
 * 创建通道类型
 */
public class DefaultPlayerTypeFactory implements PlayerTypeFactory {

    private static final String LIVE_URL_PREFIX = "rtmp:";
    private static final String BF_CLOUD_URL_PREFIX = "servicetype";
    private static final String BF_YINGYIN_URL_MARK = "storm:";
    private static final String BF_YINGYIN_URL_PREFIX = "http://storm.cyveto.net/?c=storm:";

    @Override
    public PlayerType createPlayerType(VideoBean info) {
        // A null bean or an empty url yields null instead of a type.
        if (info == null) {
            return null;
        }
        if (TextUtils.isEmpty(info.url)) {
            return null;
        }
        if (info.url.startsWith(LIVE_URL_PREFIX)) {
            return PlayerType.LIVE;
        }
        if (info.url.startsWith(BF_CLOUD_URL_PREFIX)) {
            return PlayerType.BF_CLOUD;
        }
        // Either the full URL prefix or a bare "storm:" start selects BF_YINGYIN, for example
        // "storm:abc".
        if (info.url.startsWith(BF_YINGYIN_URL_PREFIX)||info.url.startsWith(BF_YINGYIN_URL_MARK)) {
            return PlayerType.BF_YINGYIN;
        }
        return PlayerType.DIRECT_LINK;
    }
}
