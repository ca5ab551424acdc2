/*
 * Declares a generic subscription view for one list of items of type T, with setup hooks, success
 * and failure rendering, and a presenter link.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.interfaces;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.LunboSubscribePresenter;

import java.util.List;

/**
 * 订阅页面抽象view
 */

public interface IFSubscriberView<T> {
    void initView(Context ctx);
    void initOperator();
    /**
     * Takes the whole list at once; renderFailed is the counterpart when loading fails.
     */
    void renderData(List<T> datas);
    void renderFailed();
    void setPresenter(LunboSubscribePresenter presenter);
}
