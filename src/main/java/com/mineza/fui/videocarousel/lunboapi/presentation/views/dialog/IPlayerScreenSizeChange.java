/*
 * Callback for dialogs that reposition themselves when the player switches between full screen and
 * a smaller size.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.view.ViewGroup;

/**
 * 通知所有的dialog 屏幕大小改变
 */
public interface IPlayerScreenSizeChange {
           void onScreenChange(boolean targetScreenFull, ViewGroup.MarginLayoutParams mParam);
}
