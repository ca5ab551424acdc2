/*
 * Holds one channel subscription entry as plain string fields. The fields are reachable both
 * directly, since they are public, and through getter/setter pairs that read or assign them with
 * no checks. toString dumps every field for logging.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class SubscribeItemModel {
	/**
	 * The public field and getId/setId share the same storage, so a write through either one is
	 * seen by the other.
	 */
	public String id;// @param
								// Id
								// 频道id
	public String uid;// @param Uid 用户id
	public String name;// @param Name 频道名称
	public String nickname;// @param nickname 频道名称
	/**
	 * Status flags are kept as strings rather than ints, so callers compare text such as "1", and
	 * a missing value stays null.
	 */
	public String isplay;// @param Isplay 主播状态0离线1在线
	public String pic;// @param pic 主播头像
	public String issub;// @param issub 是否已经订阅，登录状态才有，0否，1是
	/**
	 * Counts are strings too, and nothing here parses them, so a non-numeric value passes through
	 * unchanged.
	 */
	public String subnum;// 訂閱數量
	public String people;// @param people 人数
	public String livestatus;// 是否正在直播中

	public String getSubnum() {
		return subnum;
	}
	public void setSubnum(String subnum) {
		this.subnum = subnum;
	}
	public String getPeople() {
		return people;
	}
	public void setPeople(String people) {
		this.people = people;
	}

	public String getLivestatus() {
		return livestatus;
	}
	public void setLivestatus(String livestatus) {
		this.livestatus = livestatus;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsplay() {
		return isplay;
	}
	public void setIsplay(String isplay) {
		this.isplay = isplay;
	}
	public String getIssub() {
		return issub;
	}
	public void setIssub(String issub) {
		this.issub = issub;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as pic='null' rather than
		// being left out.
		return "SubscribeItemModel{" +
				"id='" + id + '\'' +
				", uid='" + uid + '\'' +
				", name='" + name + '\'' +
				", nickname='" + nickname + '\'' +
				", isplay='" + isplay + '\'' +
				", pic='" + pic + '\'' +
				", issub='" + issub + '\'' +
				", subnum='" + subnum + '\'' +
				", people='" + people + '\'' +
				", livestatus='" + livestatus + '\'' +
				'}';
	}
}
