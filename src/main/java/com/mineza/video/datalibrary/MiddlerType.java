/*
 * Holds a call-name key, a no-data marker for the middle layer, and the ordered list of video
 * category names in Chinese.
 */
package com.mineza.video.datalibrary;

public class MiddlerType {

    public static final String CALL_NAME = "call_name";

    /**
     * 视频类型
     */
    public static final String[] VIDEO_TYPE = {
            "电影",
            "电视剧",
            "动漫",
            "少儿",
            "记录",
            "综艺",
            "节目",
            "体育",
            "游戏",
            "资讯"
    };

    public static final String MIDDLER_NO_DATA = "middler_no_data";

}
