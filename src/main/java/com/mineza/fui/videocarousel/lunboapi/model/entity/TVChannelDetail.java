/*
 * Groups one channel's live details as public strings plus a nested UserBean. There is no logic,
 * so every numeric or state value arrives as text that callers compare or parse.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import com.mineza.lib.videoplayer.bean.UserBean;

public class TVChannelDetail {
    public String status;//play/pause
    public String cid;
    public String id;//用户ID
    public String chatid;
    public String livename;//直播标题
    public String issub;
    public String subnum;//订阅数
    public String carname;
    public String coin;
    public UserBean user;
    public String streamkey;
    public String hottype;//0（或者为空）：无积分,1：高热，2：降热
    public String onlinenum;//直播在线人数
    public String livestatus;//1直播中
}
