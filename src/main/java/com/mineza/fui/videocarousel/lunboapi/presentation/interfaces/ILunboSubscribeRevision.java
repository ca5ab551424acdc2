/*
 * Declares render callbacks for subscription screens: program data or its failure, two kinds of
 * subscribe failure, the result of a subscribe operation, a recommendation list and the user's
 * subscribed channels.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces;

import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorDataResult;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.SubscribeDataEnum;

import java.util.List;

public interface ILunboSubscribeRevision {

    void renderPrograms(SubscribeChannelModel subscribeChannelModel);

    void renderProgramsFailed();

    void renderSelfSubscribeFiled();

    /**
     * Unlike renderSelfSubscribeFiled, this one takes a SubscribeDataEnum that tells the failing
     * case apart.
     */
    void renderSubscribeFiled(SubscribeDataEnum subscribeData);

    void renderSubscribeOperatorResult(SubscribeOperatorModel<SubscribeOperatorDataResult> subscribeOperatorModel);

    void renderSubscribeRecommandList(List<SubscribeItemModel> recommandList);

    void renderUserSubscribeList(List<UserSubscribeChannelModel> userSubscribeList);
}
