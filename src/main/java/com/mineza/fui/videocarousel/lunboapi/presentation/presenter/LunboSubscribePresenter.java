/*
 * Presents a channel's program list, the user's followed channels, recommended and searched
 * channels, and follow/unfollow actions to an ILunboSubscribeRevision view. Each public request
 * gets an Observable from SubscribeOperatorUseCase and passes it through threadSwitchSchedulers,
 * so the work runs on the io scheduler and callbacks arrive on the main thread. Results then go to
 * a private DefaultSubscriber subclass or a method reference, which calls the matching render
 * method. The view must be set with registerSubscribe before any request, because every filter and
 * callback uses it. onDestroy cancels the pending program request and the whole group of list
 * requests.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.SubscribeOperatorUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.ILunboSubscribeRevision;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.SubscribeDataEnum;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LunboSubscribePresenter implements BasePresenter{
    private SubscribeOperatorUseCase subscribeOperatorUseCase;
    private ILunboSubscribeRevision ilunboSubscribe;

    /**
     * Kept apart from subscriptions so that a new getPrograms call can cancel just the previous
     * program request.
     */
    private Subscription getProgramsSub;
    /** The list, recommend and search requests, cancelled in onDestroy. */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Context context;

    public LunboSubscribePresenter(SubscribeOperatorUseCase subscribeOperatorUseCase, Context context) {
        this.subscribeOperatorUseCase = subscribeOperatorUseCase;
        this.context = context;
    }

    public static final String TAG = "LunboSubscribePresenter";
    /**
     * Must be called before any request, because the filters and subscribers call this view
     * without a null check.
     */
    public void registerSubscribe(ILunboSubscribeRevision ilunboSubscribe) {
        this.ilunboSubscribe = ilunboSubscribe;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // After subscriptions.unsubscribe() the composite stays unsubscribed, and RxJava
        // unsubscribes anything added later at once, so list, recommend and search requests made
        // after onDestroy never deliver.
        unSubGetPrograms();
        subscriptions.unsubscribe();
    }

    /** 获取频道详细节目列表 */
    public void getPrograms(String channelServerId) {
        // Dropping the earlier request means only the latest channel's programs reach the view: if
        // channel A and then channel B are asked for, A's reply is dropped even if it arrives
        // first.
        if (getProgramsSub != null) {
            getProgramsSub.unsubscribe();
        }

        // Only this request can be cancelled on its own. The list, recommend and search requests
        // are cancelled together in onDestroy; a follow request always runs to its end.
        getProgramsSub = subscribeOperatorUseCase.getSubscribeChannel(channelServerId)
        .compose(this.<SubscribeChannelModel>threadSwitchSchedulers())
                .filter(subscribeChannelModel -> {
                    // Runs on the main thread, after observeOn, so it may call the view. A null or
                    // empty program list reports failure and is filtered out, so
                    // SubscribeChannel.onNext is never reached, though onCompleted still is.
                    if (subscribeChannelModel.getList() != null && subscribeChannelModel.getList().size() != 0) {
                        return true;
                    } else {
                        ilunboSubscribe.renderProgramsFailed();
                        return false;
                    }
                })
                .subscribe(new SubscribeChannel());
    }

    /** 获取我的订阅列表 */
    public void getSubscribeChannelList(int page,int pageSize){
        subscriptions.add(subscribeOperatorUseCase.getSubscribeChannelList(page,pageSize).
                compose(this.<List<UserSubscribeChannelModel>>threadSwitchSchedulers())
        .filter(subscribeChannelModels -> {
                    // A null or empty page reports failure through renderSelfSubscribeFiled and
                    // stops before SubscribeSelfSubscriber.onNext.
                    if(subscribeChannelModels!=null && subscribeChannelModels.size()!=0){
                        return true;
                    }else{
                        ilunboSubscribe.renderSelfSubscribeFiled();
                        return false;
                    }
                })
        .subscribe(new SubscribeSelfSubscriber()));
    }

    /** 获取推荐列表 */
    public void getSubscribeRecommandList(int page,int pageSize){
        subscriptions.add(subscribeOperatorUseCase.getSubscribeRecommand(page,pageSize)
                .compose(this.<List<SubscribeItemModel>>threadSwitchSchedulers())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(subscribeChannelModels -> {
                    // An empty or null recommend page reports failure with SEARCH_SUBSCRIBE, the
                    // same value the search request uses.
                    if(subscribeChannelModels != null && subscribeChannelModels.size()!=0){
                        return true;
                    }else{
                        ilunboSubscribe.renderSubscribeFiled(SubscribeDataEnum.SEARCH_SUBSCRIBE);
                        return false;
                    }
                })
                .subscribe(new SubscribeRecommandSubscriber()));
    }

    /** 查询订阅主播 */
    public void getSubscribeSearchList(String nickName,int pageNum,int pageSize){
        subscriptions.add(subscribeOperatorUseCase.getSubscribeSearch(nickName,pageNum,pageSize)
                .compose(this.<List<SubscribeItemModel>>threadSwitchSchedulers())
                .filter(subscribeChannelModels -> {
                    if(subscribeChannelModels != null && subscribeChannelModels.size()!=0){
                        return true;
                    }else{
                        ilunboSubscribe.renderSubscribeFiled(SubscribeDataEnum.SEARCH_SUBSCRIBE);
                        return false;
                    }
                })
                .subscribe(new SubscribesSearchSubscriber()));
    }

    /** 关注/取消关注 */
    public void subscribeOperator(String channelid,int operator){
        // The returned Subscription is not kept. Success goes to subscribeOperatorResult and any
        // error only to Error, so the view gets no failure callback.
        subscribeOperatorUseCase.subscribeOperator(channelid,operator).compose(this.<SubscribeOperatorModel>threadSwitchSchedulers())
                .subscribe(this::subscribeOperatorResult,this::Error);
    }

    /**
     * Logs a failed follow request; nothing is passed to the view.
     */
    final void Error(Throwable t){
        t.printStackTrace();
        L.e("subscribeOperator --------------------> ",t.toString());
    }
    final void subscribeOperatorResult(SubscribeOperatorModel result){
        this.ilunboSubscribe.renderSubscribeOperatorResult(result);
    }

    /** 取消频道详细节目列表订阅 */
    public void unSubGetPrograms() {
        if (getProgramsSub != null) {
            getProgramsSub.unsubscribe();
        }
    }

    @NonNull
    private <T> Observable.Transformer<T, T> threadSwitchSchedulers() {
        // Generic so that each request can reuse it: subscribeOn puts the use case work on an io
        // thread, and observeOn moves the filters and callbacks to the main thread, where the view
        // may be touched.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**  获取频道详细节目列表 */
    private final class SubscribeChannel extends DefaultSubscriber<SubscribeChannelModel>{
        public SubscribeChannel() {
            super();
        }
        @Override
        public void onNext(SubscribeChannelModel channelModels) {
            // Calls DefaultSubscriber's onNext before it renders the program list.
            super.onNext(channelModels);
            ilunboSubscribe.renderPrograms(channelModels);
        }

        @Override
        public void onError(Throwable e) {
            // Tells the view with CHANNEL_SUBSCRIBE before the base onError runs.
            ilunboSubscribe.renderSubscribeFiled(SubscribeDataEnum.CHANNEL_SUBSCRIBE);
            super.onError(e);
        }
    }

    /**  获取我的订阅列表 */
    private final class SubscribeSelfSubscriber extends DefaultSubscriber<List<UserSubscribeChannelModel>>{
        public SubscribeSelfSubscriber() {
            super();
        }

        @Override
        public void onStart() {
            L.e("SubscribeSelfSubscriber -----------------> ","start");
            super.onStart();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // Reports failure to the view and prints the stack trace without calling
            // DefaultSubscriber's onError.
            L.e("SubscribeSelfSubscriber -----------------> ","error : "+e.toString());
            ilunboSubscribe.renderSelfSubscribeFiled();
            e.printStackTrace();
        }

        @Override
        public void onNext(List<UserSubscribeChannelModel> channelModelList) {
            super.onNext(channelModelList);
            L.e("SubscribeSelfSubscriber -----------------> ","next");
            ilunboSubscribe.renderUserSubscribeList(channelModelList);
        }
    }

    /**  获取推荐列表 */
    private final class SubscribeRecommandSubscriber extends DefaultSubscriber<List<SubscribeItemModel>>{
        public SubscribeRecommandSubscriber() {
            super();
        }
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // Recommend failures use SEARCH_SUBSCRIBE, as the empty-page case in
            // getSubscribeRecommandList does.
            ilunboSubscribe.renderSubscribeFiled(SubscribeDataEnum.SEARCH_SUBSCRIBE);
            e.printStackTrace();
        }

        @Override
        public void onNext(List<SubscribeItemModel> subscribeItemModels) {
            ilunboSubscribe.renderSubscribeRecommandList(subscribeItemModels);
        }
    }

    /**  查询订阅主播 */
    private final class SubscribesSearchSubscriber extends DefaultSubscriber<List<SubscribeItemModel>>{
        public SubscribesSearchSubscriber() {
            super();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            ilunboSubscribe.renderSubscribeFiled(SubscribeDataEnum.SEARCH_SUBSCRIBE);
            e.printStackTrace();
        }

        @Override
        public void onNext(List<SubscribeItemModel> subscribeItemModels) {
            // Search results reach the view through renderSubscribeRecommandList, the same method
            // used for recommendations.
            ilunboSubscribe.renderSubscribeRecommandList(subscribeItemModels);
        }
    }
}
