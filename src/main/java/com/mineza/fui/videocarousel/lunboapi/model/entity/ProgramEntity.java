/*
 * Holds one program's display and playback data, including its PlayerUrlBean. Start and end times
 * are stored as private strings and read only as numbers through their getters.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import android.text.TextUtils;

public class ProgramEntity {
    public String id;
    public String showname;
    public String duration;
    public String cover;
    public PlayerUrlBean url;
    /**
     * Kept private so callers get the parsed number from getStarttime rather than the raw text.
     */
    private String starttime;
    private String endtime;
    public String vtype;
    public String isplay;
    /**
     * 点播/回播进度
     */
    public long progress;
    /**
     * 是否vr
     */
    public String isvr;
    /**
     * 聊天ID
     */
    public String chatid;
    public String isnew;

    /**
     * Parses starttime as a long. An empty value, or one that fails to parse such as "abc",
     * returns 0, and the parse error is printed.
     */
    public long getStarttime() {
        if (!TextUtils.isEmpty(starttime)){
            try{
                return Long.parseLong(starttime);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same rule as getStarttime, applied to endtime.
     */
    public long getEndtime() {
        if (!TextUtils.isEmpty(endtime)){
            try{
                return Long.parseLong(endtime);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ChannelVideoBean{" +
                "id='" + id + '\'' +
                ", showname='" + showname + '\'' +
                ", duration='" + duration + '\'' +
                ", cover='" + cover + '\'' +
                ", url='" + url + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", vtype='" + vtype + '\'' +
                ", isplay='" + isplay + '\'' +
                ", progress=" + progress +
                ", isvr=" + isvr  +
                ", chatid=" + chatid +
                '}';
    }

}
