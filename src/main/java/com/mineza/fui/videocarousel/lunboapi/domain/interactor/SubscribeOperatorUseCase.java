/*
 * Use case for channel subscriptions: listing the user's subscribed channels, recommendations,
 * search, single-channel lookup and subscribing or unsubscribing. Each method passes the stored
 * context and its arguments to LunboDataRepository and returns that Observable unchanged.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.PostExecutionThread;
import com.mineza.fui.videocarousel.lunboapi.domain.executor.ThreadExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorDataResult;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import java.util.List;

import rx.Observable;

/**
 * 频道订阅相关操作
 */
public class SubscribeOperatorUseCase extends UseCase {


    private final LunboDataRepository lunboRepository;

    private Context context;

    public SubscribeOperatorUseCase(LunboDataRepository userRepository,
                                     ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread,
                                     Context context) {
        super(threadExecutor, postExecutionThread);
        this.lunboRepository = userRepository;
        this.context = context;
    }

    /**
     * startno and size page through the list and are passed as given, without range checks.
     */
    public Observable<List<UserSubscribeChannelModel>> getSubscribeChannelList(int startno, int size) {
        return lunboRepository.getSubscribeChannelList(context, startno, size);
    }

    public Observable<List<SubscribeItemModel>> getSubscribeRecommand(int startno, int size) {
        return lunboRepository.getSubscribeRecommand(context, startno, size);
    }

    /**
     * keywords goes to the repository as given, with no trimming or empty-string check here.
     */
    public Observable<List<SubscribeItemModel>> getSubscribeSearch(String keywords, int startno, int size) {
        return lunboRepository.getSubscribeSearch(context, keywords, startno, size);
    }

    /**
     * Fetches a single channel by its id; the stored context goes along with channelId.
     */
    public Observable<SubscribeChannelModel> getSubscribeChannel(String channelId) {

        return lunboRepository.getSubscribeChannel(context,channelId);
    }


    // operator 为 1 时订阅，其他值取消订阅
    public Observable<SubscribeOperatorModel<SubscribeOperatorDataResult>>subscribeOperator(String channelId, int operator) {
        // Only exactly 1 maps to "add"; for example, operator 1 gives "add", while 0, 2 or -1 all
        // give "cancel".
        String act= operator==1?"add":"cancel";
        return lunboRepository.subscribeChannelOperator( context,channelId,  act);
    }

}
