/*
 * Single callback that receives a ChannelProgramBean of ChannelVideoBean, the same signature as
 * IChannelInfoView.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces;

import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

public interface IMenuView {

    void getPrograms(ChannelProgramBean<ChannelVideoBean> channelProgramBean);

}
