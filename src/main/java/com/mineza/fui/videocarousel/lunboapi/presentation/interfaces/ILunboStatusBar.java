/*
 * Contract for a status bar that can be shown, hidden and checked, fed the channel's name, index,
 * current and next video beans and channel list, and told to dismiss a dialog.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces;

import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import java.util.Collection;

public interface ILunboStatusBar {
	void hide();
	boolean isShown();
	void show();
    void attachChannelName(String name);
    void attachChannelIndex(int llChannelIndex);
    void attacheLiveChannleBean(ChannelVideoBean liveChannleBean, ChannelVideoBean nextChannleBean);
    void attachChannelList(Collection<TVRecommendChannel> tvRecommendChannels);
    void dismissDialog();
}
