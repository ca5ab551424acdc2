/*
 * Callbacks for a menu dialog being dismissed and for a click on a ChannelBean item.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.listener;

import com.mineza.lib.videoplayer.bean.ChannelBean;

public interface MenuEventListener {

    void onMenuDialogDismiss();

    void onChannelItemClick(ChannelBean channel);
}
