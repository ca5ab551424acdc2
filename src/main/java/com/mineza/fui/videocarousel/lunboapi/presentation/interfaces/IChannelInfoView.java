/*
 * Single callback that receives a ChannelProgramBean of ChannelVideoBean, the same signature as
 * IMenuView.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces;

import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

public interface IChannelInfoView {
    void getPrograms(ChannelProgramBean<ChannelVideoBean> channelProgramBean);
}
