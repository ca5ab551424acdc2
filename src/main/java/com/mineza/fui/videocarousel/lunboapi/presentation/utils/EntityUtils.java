/*
 * Converts channel and subscription records between the API model types and the player library's
 * beans, and finds positions in channel and program lists. The converters build new objects and
 * copy fields one by one, so any field not listed keeps its default value. The finders scan from
 * the start and return the first match.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVChannelDetail;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class EntityUtils {

  /**
   * The list must not be null, and each entry needs a non-null user. Subscribed channels get the
   * fixed cid "-1".
   */
  public static List<ChannelBean> transform2ChannelBean(List<UserSubscribeChannelModel> userSubscribeChannelModels) {
    List<ChannelBean> channelBeen = new ArrayList<>();

    for (UserSubscribeChannelModel userSubscribeChannelModel : userSubscribeChannelModels) {
      ChannelBean channelBean = new ChannelBean();
      channelBean.id = userSubscribeChannelModel.id;
      channelBean.name = userSubscribeChannelModel.name;
      channelBean.cid = "-1";
      UserBean userBean = new UserBean();
      userBean.uid = userSubscribeChannelModel.user.uid;
      userBean.nickname = userSubscribeChannelModel.user.nickname;
      userBean.avatar = userSubscribeChannelModel.user.avatar;
      channelBean.user = userBean;
      channelBeen.add(channelBean);
    }

    return channelBeen;
  }

  /**
   * A null channel returns null. Only id, cid and the current show name are copied, with the show
   * name going into playing.
   */
  public static ChannelBean transform2ChannelBean(TVRecommendChannel tvRecommendChannel) {
    ChannelBean channelBean = null;
    if (tvRecommendChannel == null) {
      channelBean = null;
    } else {
      channelBean = new ChannelBean();
      channelBean.id = tvRecommendChannel.id;
      channelBean.cid = tvRecommendChannel.cid;
      channelBean.playing = tvRecommendChannel.showname;
    }

    return channelBean;
  }

  /**
   * Returns the index of the first channel whose id equals lid, or -1 if none matches or the list
   * is empty. Each id checked must be non-null, since equals is called on it.
   */
  public static int findIndexOfChannels(List<TVRecommendChannel> tvRecommendChannels, String lid) {
    int index = -1;
    for (int i = 0; i < tvRecommendChannels.size(); i++) {
      if (tvRecommendChannels.get(i).id.equals(lid)) {
        index = i;
        break;
      }
    }

    return index;
  }

    /**
     * Same scan as findIndexOfChannels but it compares names, and -1 again means not found.
     */
    public static int findIndexOfChannelsWithName(List<TVRecommendChannel> tvRecommendChannels, String channelName) {
        int index = -1;
        for (int i = 0; i < tvRecommendChannels.size(); i++) {
            if (tvRecommendChannels.get(i).name.equals(channelName)) {
                index = i;
                break;
            }
        }

        return index;
    }

  /**
   * Matches by id against the currently playing bean, so curPlayingBean must be non-null. It
   * returns -1 when that program is absent.
   */
  public static int getIndexofPlayingProgram(List<ChannelVideoBean> videoInfos, ChannelVideoBean curPlayingBean) {

    int index = -1;
    for (int i = 0; i < videoInfos.size(); i++) {
      if (videoInfos.get(i).id.equals(curPlayingBean.id)) {
        index = i;
        break;
      }
    }

    return index;
  }

  /**
   * Picks the first program whose isplay flag is the string "1". Each flag checked must be
   * non-null.
   */
  public static int getIndexofPlayingProgram(List<ChannelVideoBean> videoInfos) {

    int index = -1;
    for (int i = 0; i < videoInfos.size(); i++) {
      if (videoInfos.get(i).isplay.equals("1")) {
        index = i;
        break;
      }
    }

    return index;
  }

  /**
   * The field names differ between the two types: carname becomes name and livename becomes
   * showname. Both data and data.user must be non-null.
   */
  public static TVRecommendChannel transform2ChannelBean(TVChannelDetail data) {
    TVRecommendChannel tvRecommendChannel = new TVRecommendChannel();
    tvRecommendChannel.id = data.id;
    tvRecommendChannel.name = data.carname;
    tvRecommendChannel.cid = data.cid;
    tvRecommendChannel.livestatus = data.livestatus;
    tvRecommendChannel.chatid = data.chatid;
    tvRecommendChannel.issub = data.issub;
    tvRecommendChannel.showname = data.livename;

    UserBean usrbean = new UserBean();
    usrbean.uid = data.user.uid;
    usrbean.nickname = data.user.nickname;
    usrbean.avatar = data.user.avatar;
    tvRecommendChannel.user = usrbean;

    return tvRecommendChannel;
  }

  /**
   * Maps pic to cover, and copies the user's uid and nickname into a fresh UserBean.
   */
  public static UserSubscribeChannelModel transform2UserSubChannel(SubscribeItemModel subItem) {
    UserSubscribeChannelModel userSubscribeChannelModel = new UserSubscribeChannelModel();
    userSubscribeChannelModel.id = subItem.id;
    userSubscribeChannelModel.name = subItem.name;
    userSubscribeChannelModel.subnum = subItem.subnum;
    userSubscribeChannelModel.cover = subItem.pic;
    userSubscribeChannelModel.livestatus = subItem.livestatus;

    UserBean userBean = new UserBean();
    userBean.uid = subItem.uid;
    userBean.nickname = subItem.nickname;
    userSubscribeChannelModel.user = userBean;
    return userSubscribeChannelModel;
  }

  /**
   * Works in the opposite direction to transform2UserSubChannel: cover goes back to pic. The user
   * must be non-null, since nickname and uid are read from it.
   */
  public static SubscribeItemModel transform2SubItemChannel(UserSubscribeChannelModel unSubItem) {
    SubscribeItemModel subscribeItemModel = new SubscribeItemModel();

    subscribeItemModel.setId(unSubItem.id);
    subscribeItemModel.setName(unSubItem.name);
    subscribeItemModel.setPic(unSubItem.cover);
    subscribeItemModel.setPeople(unSubItem.people);
    subscribeItemModel.setSubnum(unSubItem.subnum);
    subscribeItemModel.setLivestatus(unSubItem.livestatus);
    subscribeItemModel.setIsplay(unSubItem.isplay);
    //设置用户信息
    subscribeItemModel.setNickname(unSubItem.user.nickname);
    subscribeItemModel.setUid(unSubItem.user.uid);

    return subscribeItemModel;
  }
  /* 获取正在播放的节目，isplay为1*/

  public static int findIndexOfPlayingPro(List<SubscribeChannelModel.ListBean> list) {
    // Starts at 0 rather than -1. An empty list, a list with no playing item and a list whose
    // first item is playing all return 0.
    int index = 0;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getIsplay().equals("1")) {
        index = i;
        break;
      }
    }
    return index;
  }
}
