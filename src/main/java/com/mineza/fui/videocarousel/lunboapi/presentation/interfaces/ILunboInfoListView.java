/*
 * Contract for a view that lists channel categories and shows a menu; it is given a menu listener
 * plus the logout and QR-login dialog fragments, can be hidden or told a channel index, and
 * reports whether it is showing.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces;

import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.listener.MenuEventListener;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LoginOutDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LunboQRLoginFragment;

import java.util.List;

public interface ILunboInfoListView {
	void setMenuEventListener(MenuEventListener listener);

	void setLogoutPage(LoginOutDialogFragment loginOutDialogFragment);

	void setQRLoginPage(LunboQRLoginFragment lunboQRLoginFragment);

	void renderChannelCateList(List<TVRecommendChannel> channelCateList);

	void hideInfoList();

	void showMenu();

	void setIndexofChannels(int index);
    boolean isShow();
}
