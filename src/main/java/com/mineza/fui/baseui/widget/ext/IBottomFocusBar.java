package com.mineza.fui.baseui.widget.ext;

import android.view.View;

/**
 * Exposes the floating bottom focus bar's view and animates showing or hiding it after a delay.
 */
public interface IBottomFocusBar {
    /**
     * @return 浮动底部焦点条的view
     */
    View getView();

    /**
     * 修改动画时长
     *
     * @param value 毫秒
     */
    void setDuration(int value);

    /**
     * 以动画方式显示或隐藏
     *
     * @param visibility          目标状态
     * @param MillionsecondsDelay 毫秒
     */
    void animateDisplay(boolean visibility, int MillionsecondsDelay);
}
