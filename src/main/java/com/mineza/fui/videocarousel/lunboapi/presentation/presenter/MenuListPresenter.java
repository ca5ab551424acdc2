/*
 * Loads classify, channel and program lists through MenuListUseCase and passes the results to the
 * menu view, keeping one RxJava Subscription for each kind of request. Each loadChannel,
 * updateMyBugChannel and loadProgram call first cancels its own earlier subscription, so only the
 * latest request of that kind can reach the view. onCreate starts the classify load. onDestroy
 * unregisters from EventBus and cancels all four subscriptions. User login or exit events from
 * EventBus update the view's user display.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.MenuListUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.UserStatusChangeEvent;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.MenuListContract;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class MenuListPresenter implements MenuListContract.Presenter {
    private static final String TAG = "MenuListPresenter";
    /**
     * Set to true when a channel or program load starts and reset in its onNext or onError, so
     * callers can tell whether a request is still in progress.
     */
    private boolean isChannelLoading;
    private boolean isProgramLoading;
    /**
     * Each subscription starts as Subscriptions.empty(), so unsubscribe can be called before any
     * load has run without a null check.
     */
    private Subscription mChannelSubscribe = Subscriptions.empty();
    protected Context mContext;
    private Subscription mMySubscribe = Subscriptions.empty();
    private final MenuListContract.View mMenuListView;
    private final MenuListUseCase mMenuListUseCase;
    private Subscription mProgramSubscribe = Subscriptions.empty();
    private Subscription mClassifySubscribe = Subscriptions.empty();

    public MenuListPresenter(@NonNull MenuListContract.View menuListView, Context context) {
        this.mContext = context;
        // A null view throws NullPointerException with this message, so the presenter never holds
        // a null view.
        this.mMenuListView = Preconditions.checkNotNull(menuListView, " menuListView 必须不能为null");
        this.mMenuListUseCase = new MenuListUseCase(DataRepository.getInstance(context), context);
        // The isRegistered check prevents registering the same object twice with the default
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onCreate() {
        loadClassify();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Unregistering first stops user events from reaching a view that is being torn down; the
        // unsubscribes then stop pending results.
        EventBus.getDefault().unregister(this);
        this.mProgramSubscribe.unsubscribe();
        this.mChannelSubscribe.unsubscribe();
        this.mMySubscribe.unsubscribe();
        this.mClassifySubscribe.unsubscribe();
    }

    public void loadClassify() {
        // Replaces the stored subscription without cancelling the old one first, unlike the other
        // load methods.
        this.mClassifySubscribe = this.mMenuListUseCase.getClassifyList(this.mContext).subscribe(new DefaultSubscriber<List<ClassifyEntity>>() {
            public void onError(Throwable e) {
                e.printStackTrace();
                L.fw(MenuListPresenter.TAG, "----------getClassifyList---------error :" + e.toString());
            }

            public void onNext(List<ClassifyEntity> classifyEntities) {
                L.fd(MenuListPresenter.TAG, "----------getClassifyList--------- classifyEntities.size = " + classifyEntities.size());
                MenuListPresenter.this.mMenuListView.showClassifyList(classifyEntities);
            }
        });
    }

    public void loadChannel(final String classifyCid) {
        this.isChannelLoading = true;
        // Cancelling first means rapid calls show only the last result: for loadChannel("1")
        // followed at once by loadChannel("2"), the first subscription is dropped and only the
        // list for "2" reaches showChannelList.
        this.mChannelSubscribe.unsubscribe();
        this.mChannelSubscribe = this.mMenuListUseCase.loadChannel(classifyCid).subscribe(new DefaultSubscriber<List<ChannelBean>>() {
            public void onError(Throwable e) {
                super.onError(e);
                L.fw(MenuListPresenter.TAG, "--------loadChannel-----cid " + classifyCid + " error " + e.toString());
                // On failure the view is told which classify id failed, so it can show an error
                // for that classify.
                MenuListPresenter.this.mMenuListView.showLoadChannelError(classifyCid);
                MenuListPresenter.this.isChannelLoading = false;
            }

            public void onNext(List<ChannelBean> channelBeen) {
                MenuListPresenter.this.mMenuListView.showChannelList(channelBeen);
                MenuListPresenter.this.isChannelLoading = false;
            }
        });
    }

    public void updateMyBugChannel() {
        this.mMySubscribe.unsubscribe();
        // Uses the fixed classify id "-3" and sends the result to renderMyBugChannel instead of
        // showChannelList. It has its own subscription, so it never cancels a regular channel
        // load.
        this.mMySubscribe = this.mMenuListUseCase.loadChannel("-3").subscribe(new DefaultSubscriber<List<ChannelBean>>() {
            public void onError(Throwable e) {
                super.onError(e);
                L.fw(MenuListPresenter.TAG, "--------updateMyBugChannel-----cid -3 error " + e.toString());
            }

            public void onNext(List<ChannelBean> channelBeen) {
                L.d(MenuListPresenter.TAG, "--------updateMyBugChannel-----cid -3 onNext " + channelBeen);
                MenuListPresenter.this.mMenuListView.renderMyBugChannel(channelBeen);
            }
        });
    }

    public void loadProgram(final ChannelBean channelEntity) {
        this.isProgramLoading = true;
        this.mProgramSubscribe.unsubscribe();
        // The 50 ms timer starts only after the previous request is cancelled, so calls within 50
        // ms of each other replace one another before any fetch starts. For example, with three
        // calls 20 ms apart, only the last one reaches getProgram. observeOn puts the view
        // callbacks on the Android main thread.
        this.mProgramSubscribe = Observable.timer(50, TimeUnit.MILLISECONDS).flatMap(aLong -> mMenuListUseCase.getProgram(mContext, channelEntity.id, channelEntity.beLongCid)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<ChannelProgramBean<ChannelVideoBean>>() {
            public void onError(Throwable e) {
                super.onError(e);
                L.fw(MenuListPresenter.TAG, "-----------loadProgram-----error = " + e.toString());
                MenuListPresenter.this.isProgramLoading = false;
                // A failed load clears the displayed programs instead of leaving the previous
                // channel's list on screen.
                MenuListPresenter.this.mMenuListView.clearProgram();
            }

            public void onNext(ChannelProgramBean<ChannelVideoBean> channelVideoBeanChannelProgramBean) {
                L.fd(MenuListPresenter.TAG, "-----------loadProgram-----onNext ---list.size = " + channelVideoBeanChannelProgramBean.list.size());
                // Tags the result with the channel that was requested, so the view knows which
                // channel the program list belongs to.
                channelVideoBeanChannelProgramBean.beLongChannelBean = channelEntity;
                MenuListPresenter.this.mMenuListView.showProgramList(channelVideoBeanChannelProgramBean);
                MenuListPresenter.this.isProgramLoading = false;
            }
        });
    }

    public boolean isChannelLoading() {
        return this.isChannelLoading;
    }

    public boolean isProgramLoading() {
        return this.isProgramLoading;
    }

    public void unLoadProgram() {
        // Cancels a pending timer or fetch, so neither showProgramList nor clearProgram is called
        // for it.
        this.mProgramSubscribe.unsubscribe();
    }

    @Subscribe
    public void onEventMainThread(UserStatusChangeEvent userStatusChangeEvent) {
        // Only exit and login change the view; any other status value is ignored.
        if (userStatusChangeEvent.mUserStatus == UserStatusChangeEvent.USER_STATUS_EXIT) {
            this.mMenuListView.renderUser(false);
        } else if (userStatusChangeEvent.mUserStatus == UserStatusChangeEvent.USER_STATUS_LOGIN) {
            this.mMenuListView.renderUser(true);
        }
    }
}
