/*
 * Single callback that receives a channel user count.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces;

public interface IIMDialogView {
    void getChannelUserNum(int num);
}
