package com.mineza.lib.videoplayer.bean;

import android.util.Log;

/**
 * desc {
 * "list": [
 * {
 * "id": "3",
 * "uid": "6106",
 * "name": "...",
 * "cid": "100",
 * "index": "0",
 * "ename": "",
 * "size": "0",
 * "playing": "0",
 * "time": "1650",
 * "user": {...},
 * "currentPlayingVideoBean": null,
 * "nextPlayingVideoBean": null,
 * "pointplaying": {
 * "id": "603",
 * "showname": "...",
 * "duration": "2033",
 * "cover": "...",
 * "isnew": "0",
 * "starttime": "1492510460",
 * "endtime": "1492510620",
 * "isplay": "1",
 * "isvr": "0",
 * "vtype": "1"
 * }
 * }
 * ],
 * "now": "1501744807"
 * }
 * <p>
 * ChannelProgramBean
 */

@SuppressWarnings("unused")
public class ChannelProgramBean<T> extends PageBean<T> {
    public String now;//当前服务器时间
    // -------- BEFFECT START 添加了直播状态 和 播放的直播流 -------------
    public String livestatus;   //直播状态 "0" 关闭   "1" 直播中
    public PlayingBean playing; //播放的直播流
    // -------- BEFFECT END -------------------------------------------------------
    //所属频道信息
    public ChannelBean beLongChannelBean;
    /**
     * 获取服务器时间 单位毫秒
     * @return 当前服务器时间,单位毫秒
     */
    public long getServerTime() {
        // The server sends seconds as text. A null or non-numeric value is logged and leaves 0, so
        // the result is then 0.
        long now = 0;
        try {
            now = Long.parseLong(this.now);
        } catch (Throwable throwable) {
            Log.e("System.err", Log.getStackTraceString(throwable));
        }
        // Seconds to milliseconds: "1501744807" gives 1501744807000.
        return now * 1000;
    }

    /**
     * 频道是不是处于直播状态
     * @return true ==> 频道处于直播状态
     */
    public boolean isLiving(){
        // Only exactly "1" means live. A null or "0" means not live.
        return "1".equals(this.livestatus);
    }

    @Override
    public String toString() {
        return "ChannelProgramBean{" +
                "now=" + now +
                ", livestatus='" + livestatus + '\'' +
                ", list='" + list + '\'' +
                ", playing=" + playing +
                ", beLongChannelBean=" + beLongChannelBean +
                '}';
    }
}
