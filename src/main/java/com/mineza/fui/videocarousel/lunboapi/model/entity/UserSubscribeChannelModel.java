package com.mineza.fui.videocarousel.lunboapi.model.entity;

import com.mineza.lib.videoplayer.bean.UserBean;

public class UserSubscribeChannelModel {
	public String id;// @param
								// Id
								// 频道id
	public String ctime;// @param Ctime 订阅时间
	public String name;// @param Name 频道名称
	public String people;// @param people 人数
	public String livestatus;// @param livestatus 直播状态1是直播中
	public String cover;// @param cover 主播头像
	/**
	 * String flag: "0" offline, "1" online.
	 */
	public String isplay;// 0离线 1在线
	public String subnum;
	/**
	 * Starts false. Unlike the other flags it is a real boolean, not a string.
	 */
	public boolean isOperator = false;
	public UserBean user;

	@Override
	public String toString() {
		return "UserSubscribeChannelModel{" + "id='" + id + '\'' + ", ctime='" + ctime + '\'' + ", name='" + name + '\'' + ", people='" + people + '\'' + ", livestatus='" + livestatus + '\'' + ", cover='" + cover + '\'' + ", isplay='" + isplay + '\'' + ", userBean=" + user + '}';
	}
}
