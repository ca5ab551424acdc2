package com.mineza.lib.videoplayer.bean;

/**
 * {
 *      "id": "609",
 *      "showname": "...",
 *      "duration": "2033",
 *      "cover": "...",
 *      "isnew": "1",
 *      "starttime": "1492488000",//上线时间(直播开始时间)
 *      "endtime": "1492488360",// 下线时间(直播结束时间)
 *      "isplay": "1",//正在播放//1是 , 0否
 *      "vtype": "1",//vtype  1 正常播放   0 垫片
 *      "url": {
 *          "isvr": "0",
 *          "source": "101"// 101 是直接播放链接 100是直播源
 *      }
 * }
 *
 * PlayingBean
 */
@SuppressWarnings("WeakerAccess")
public class PlayingBean {

    /**
     * This bean is not Parcelable and has no equals override, so comparisons are by reference.
     */
    public String id;//节目集ID
    public String showname;//节目名称
    public String duration;//节目总时长/s
    public String cover;//节目封面
    public UrlBean url;// isvr 和  source
    public String isnew;//1",//最后一个节目判断是否为1,//1是最后一个
    /**
     * Times stay raw strings here. Unlike ChannelVideoBean, there are no parsing getters.
     */
    public String starttime;//上线时间(直播开始时间)
    public String endtime;// 下线时间(直播结束时间)
    public String isplay;//正在播放//1是 , 0否
    public String vtype;//vtype  1 正常播放   0 垫片
    /**
     * A plain int that defaults to 0. It is included in toString.
     */
    public  int mCurrentIndex;//代表暂时播放下标

    /**
     * Per the sample above, source "101" is a direct link and "100" is live, matching the
     * PlayerUrlBean constants.
     */
    public static class UrlBean {
        public String isvr;//isvr  1是vr 0不是
        public String source;// 播放源类型
        public String bfcloud;//7牛真实视频链接
        public String smStorm;//节目服务器地址  数组用；分割
        public String smSize;//"2",//节目服务器数量
        public String smCid;//文件索引id
        @Override
        public String toString() {
            return "UrlBean{" +
                    "isvr='" + isvr + '\'' +
                    ", source='" + source + '\'' +
                    ", bfcloud='" + bfcloud + '\'' +
                    ", smStorm='" + smStorm + '\'' +
                    ", smSize='" + smSize + '\'' +
                    ", smCid='" + smCid + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PlayingBean{" +
                "id='" + id + '\'' +
                ", showname='" + showname + '\'' +
                ", duration='" + duration + '\'' +
                ", cover='" + cover + '\'' +
                ", url=" + url +
                ", isnew='" + isnew + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", isplay='" + isplay + '\'' +
                ", vtype='" + vtype + '\'' +
                ", mCurrentIndex=" + mCurrentIndex +
                '}';
    }
}
