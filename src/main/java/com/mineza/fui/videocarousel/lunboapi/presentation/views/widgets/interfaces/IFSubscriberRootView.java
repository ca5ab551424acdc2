/*
 * Declares the contract for a subscription root view that shows three kinds of data: subscribed
 * categories, recommended items and a single channel. Each kind has a render method and a matching
 * failure method. The view is linked to a LunboSubscribePresenter through setPresenter, and
 * clearCallback takes a SubscribeDataEnum to pick which callback to release.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.interfaces;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.LunboSubscribePresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.SubscribeDataEnum;

import java.util.List;

/**
 * 包含了频道、分类等的整体
 */

public interface IFSubscriberRootView {
    void initView(Context ctx);

    /**
     * Each render method has a matching Failed method, so an implementation handles both outcomes
     * for each of the three data kinds.
     */
    void renderSubscribeCateList(List<UserSubscribeChannelModel> cateLst);

    void renderSubscribeCateFailed();

    void renderSubscribeRecommandList(List<SubscribeItemModel> recommandLst);

    void renderSubscribeRecommandFailed();

    void renderSubscribeChannel(SubscribeChannelModel model);

    void renderSubscribeChannelFailed();

    /**
     * 需要用于 clear 掉 订阅页面对回调的借用
     * <p>
     *
     * @param type 指明该关闭哪一个
     */
    void clearCallback(SubscribeDataEnum type);

    void setPresenter(LunboSubscribePresenter presenter);


}
