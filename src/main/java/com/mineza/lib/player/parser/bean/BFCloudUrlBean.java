package com.mineza.lib.player.parser.bean;

import java.util.List;

/**
 * Reply of the cloud play-url API: the renditions of the video (Gson bean).
 */
public class BFCloudUrlBean {

    public List<CidBean> gcids;

    @Override
    public String toString() {
        return "BFCloudUrlBean{" +
                "gcids=" + gcids +
                '}';
    }
}
