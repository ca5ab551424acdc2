package com.mineza.fui.baseui.widget.ext;

/**
 * 支持移动到指定位置
 */
public interface IFPositionsView {

    /**
     * 滚动到指定位置
     */
    void scrollToPosition(int position);

    /**
     * 平滑滚动到指定位置
     */
    void smoothScrollToPosition(int position);
}
