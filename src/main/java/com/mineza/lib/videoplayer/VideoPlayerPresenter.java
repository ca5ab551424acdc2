/*
 * Drives playback of a channel's programme schedule. It picks the schedule entry that covers the
 * server time, or one the caller names by index, turns that entry's URL record into a VideoBean
 * and hands it to a PlayerManager, while the IPlayerManger calls go straight to that manager. Data
 * flows from setChannelProgramList or getChannelPrograms into playChannelVideo(ChannelBean, int),
 * then through calculateCurrentAndNextVideo and setNextVideoBean, then into the private
 * playChannelVideo and playVideo, which check the network type and the mobile-play setting before
 * starting the player. Player events come back through onEvent, which records timings in the
 * PlayerStatisticsManager singleton and, when an entry ends outside ad mode, asks the view to play
 * the next entry or reload the schedule. setView must be called before playback, and onDestroy
 * tears down what the constructor set up.
 */
package com.mineza.lib.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.BufferingUpdateListener;
import com.mineza.lib.common.Constants;
import com.mineza.lib.common.IPlayerManger;
import com.mineza.lib.common.L;
import com.mineza.lib.common.PlatformType;
import com.mineza.lib.common.PlayerErrorListener;
import com.mineza.lib.common.PlayerEventListener;
import com.mineza.lib.common.PlayerState;
import com.mineza.lib.common.VideoInfoListener;
import com.mineza.lib.common.VideoSizeChangedListener;
import com.mineza.lib.common.utils.NetworkUtils;
import com.mineza.lib.player.manager.DefaultPlayerFactory;
import com.mineza.lib.player.manager.PlayerConfiguration;
import com.mineza.lib.player.manager.PlayerManager;
import com.mineza.lib.player.manager.PlayerType;
import com.mineza.lib.player.manager.TVPlayerFactory;
import com.mineza.lib.player.manager.bean.VideoBean;
import com.mineza.lib.player.setting.PlayerSettingConfiguration;
import com.mineza.lib.player.setting.PlayerSettingManager;
import com.mineza.lib.player.statistics.PlayStatus;
import com.mineza.lib.player.statistics.PlayType;
import com.mineza.lib.player.statistics.PlayerStatisticsConfiguration;
import com.mineza.lib.player.statistics.PlayerStatisticsManager;
import com.mineza.lib.player.statistics.SoftwareType;
import com.mineza.lib.player.statistics.SourceType;
import com.mineza.lib.player.statistics.UserType;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.ErrorMessage;
import com.mineza.lib.videoplayer.bean.PlayerUrlBean;
import com.mineza.lib.videoplayer.bean.StatusBean;
import com.mineza.lib.videoplayer.bean.TimeBean;
import com.mineza.lib.videoplayer.bean.UserTypeBean;
import com.mineza.lib.videoplayer.iview.IVideoPlayerView;
import com.mineza.lib.videoplayer.model.BaseRest;
import com.mineza.lib.videoplayer.model.RestRxApiImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Acts as the host's player manager by delegating to playerManager. It also listens to its own
 * player's events and errors and to changes of the mobile-network play setting.
 */
public class VideoPlayerPresenter extends BasePresenter implements IPlayerManger, PlayerEventListener, PlayerErrorListener, PlayerSettingManager.MobileNetworkPlaySettingChangeListener {

    private static final int VIDEO_PLAY_DELAY = 25000;
    /**
     * Default for timerInterval; setTimerInterval overrides it.
     */
    private static final int DEFAULT_TIMER_INTERVAL = 25;
    private Subscription fixNotPlayTimerSubscription;

    private int timerInterval = DEFAULT_TIMER_INTERVAL;
    private RestRxApiImpl restRxApi;
    /**
     * Schedule that playback works from. playChannelVideo(ChannelBean, int) reads it when its
     * stream subscribes, and playNextVideo reads it to find the entry after the current one.
     */
    private ChannelProgramBean<ChannelVideoBean> channelProgramList;
    /**
     * Holds the running schedule load. getChannelPrograms and playChannelVideo(ChannelBean, int)
     * cancel the previous load before they overwrite this field.
     */
    private Subscription programsSubscription;
    private IVideoPlayerView videoPlayerView;
    /**
     * Channel last passed to playChannelVideo(ChannelBean, int), including a null or id-less one.
     * It is used to replay or reload the channel.
     */
    private ChannelBean currentChannel;
    private PlayerManager playerManager;
    private PlayerSettingManager playerSettingManager;
    /**
     * Schedule entry currently shown. playNextVideo matches it by id and start time, and the
     * private playChannelVideo compares it with equals to tell a new entry from a repeat.
     */
    private ChannelVideoBean currentChannelVideo;
    private PlayerStatisticsManager playerStatisticsManager;

    private Context context;
    /**
     * Last VideoBean handed to playVideo. It is kept so that startPlayVideo can retry the same
     * source without working through the schedule again.
     */
    private VideoBean currentPlayerVideoBean;
    private UserTypeBean userTypeBean;
    /**
     * Lets playVideo start on a mobile network even when the setting forbids it. startPlayVideo
     * sets it, and the wifi and ethernet handlers clear it.
     */
    private boolean forcePlayVideo;
    private Subscription timerFixSubscription;
    /**
     * When true, the end of playback is treated as the end of an ad and goes to
     * mPlayerAdChangeListener instead of the schedule.
     */
    private boolean isPlayerAD;
    private PlayerAdChangeListener mPlayerAdChangeListener;

    public VideoPlayerPresenter(Context context) {
        this(context, PlatformType.MOBILE_ANDROID);
    }

    /**
     * Builds the player, statistics and setting managers and the REST client for the given
     * platform. It then subscribes this presenter to the player's events and errors and to the
     * time-change broadcasts. The two TV carousel platforms get a TVPlayerFactory; any other
     * platform gets a DefaultPlayerFactory.
     */
    public VideoPlayerPresenter(Context context, PlatformType platformType) {

        try {
            // The app's version name is passed to BaseRest. If the package lookup fails, the
            // exception is only printed and construction goes on.
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packInfo.versionName;
            BaseRest.setVersionName(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //------------------初始化播放器管理器---------------------------------
        playerManager = new PlayerManager();
        PlayerConfiguration configuration = new PlayerConfiguration.Builder(context.getApplicationContext())
                .playerFactory(platformType == PlatformType.TV_CAROUSEL_INNER || platformType == PlatformType.TV_CAROUSEL_OUTER
                        ? new TVPlayerFactory() : new DefaultPlayerFactory())
                .platform(platformType)
                .build();
        playerManager.init(configuration);

        //---------------------初始化播放统计管理器--------------------------------
        playerStatisticsManager = PlayerStatisticsManager.getInstance();
        // If platformType matches none of the three cases, type stays null and is passed to the
        // statistics builder unchanged.
        SoftwareType type = null;
        switch (platformType) {
            case MOBILE_ANDROID: {
                type = SoftwareType.MOBILE_ANDROID;
                break;
            }
            case TV_CAROUSEL_INNER: {
                type = SoftwareType.TV_CAROUSEL_INNER;
                break;
            }
            case TV_CAROUSEL_OUTER: {
                type = SoftwareType.TV_CAROUSEL_OUTER;
                break;
            }
        }
        PlayerStatisticsConfiguration playerStatisticsConfiguration = new PlayerStatisticsConfiguration
                .Builder()
                .softwareType(type)
                .playType(PlayType.CAROUSEL)
                .build();
        // The statistics singleton is configured, started and given the visitor user type here;
        // setIsLogin replaces the user type later.
        playerStatisticsManager.init(playerStatisticsConfiguration);
        playerStatisticsManager.initStatistics();
        playerStatisticsManager.addUserType(UserType.VISITOR);

        //--------------------- 初始化配置管理器 ---------------------------
        playerSettingManager = new PlayerSettingManager();
        PlayerSettingConfiguration settingConfiguration = new PlayerSettingConfiguration.Builder(context.getApplicationContext()).build();
        // Because this presenter is registered as the listener, onDestroy unregisters it before
        // destroying the setting manager.
        playerSettingManager.init(settingConfiguration);
        playerSettingManager.registerMobileNetworkPlayVideoSettingChanged(this);

        //--------------------初始化IO队列-------------------------------------
        restRxApi = new RestRxApiImpl(platformType);

        // context must be set before registerReceivers below, which registers the receiver through
        // it.
        this.context = context;

        // Events and errors from the player arrive at onEvent and onError of this presenter.
        registerPlayerEventListener(this);
        registerPlayerErrorListener(this);

        registerReceivers();

    }

    /**
     * Writes to the statistics singleton rather than to this presenter, so the value is seen by
     * every user of that singleton. setUserId and setUserType below work the same way.
     */
    public void setSn(String mSn) {
        PlayerStatisticsManager.getInstance().mSn = mSn;
    }

    public void setUserId(String mUserId) {
        PlayerStatisticsManager.getInstance().mUserId = mUserId;
    }

    public void setUserType(String mUserType) {
        PlayerStatisticsManager.getInstance().mUserType = mUserType;
    }

    /**
     * Clears the REST client's cache whenever the device time, date or time zone changes, so later
     * requests are not answered from entries cached under the old clock.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (restRxApi != null) {
                restRxApi.clearCache();
            }
        }
    };

    //网络状态变化监听（当前未注册）
    private BroadcastReceiver networkConnectChangedReceiver = new BroadcastReceiver() {
        // Dispatches a connectivity change by the type of the active network: wifi, mobile or
        // ethernet. A missing or unconnected network goes to onNetworkDisconnected, and any other
        // connected type is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        onNetworkWifiConnected();
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        onNetworkMobileConnected();
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        onNetworkEthernetConnected();
                    }
                } else {
                    onNetworkDisconnected();
                }
            }
        }
    };

    /**
     * Registers the time, date and time-zone receiver through context; unregisterReceivers removes
     * it again.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        context.registerReceiver(broadcastReceiver, filter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered, so this has
     * to run once per registration; onDestroy is its caller.
     */
    private void unregisterReceivers() {
        context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Stores the user type and maps it onto the statistics user type. A null argument is stored
     * and then makes the switch throw NullPointerException.
     */
    public void setIsLogin(UserTypeBean userTypeBean) {
        this.userTypeBean = userTypeBean;
        switch (userTypeBean) {
            case VISITOR: {
                if (playerStatisticsManager != null) {
                    playerStatisticsManager.addUserType(UserType.VISITOR);
                }
                break;
            }
            case VIP: {
                if (playerStatisticsManager != null) {
                    playerStatisticsManager.addUserType(UserType.VIP);
                }
                break;
            }
            case LOGIN: {
                if (playerStatisticsManager != null) {
                    playerStatisticsManager.addUserType(UserType.LOGIN);
                }
                break;
            }
        }
    }

    /**
     * Rejects null and attaches the player's own view to the host view. Call it before playback,
     * because notifyReLoadProgram, notifyPlayingNextVideo and the stall watchdog use
     * videoPlayerView without a null check.
     */
    public void setView(IVideoPlayerView view) {
        if (view == null) {
            throw new IllegalArgumentException("player view must not be null...");
        }
        videoPlayerView = view;
        videoPlayerView.addPlayerView(playerManager.getPlayerView());
    }

    /**
     * Must be called, directly or through getChannelPrograms, before playChannelVideo(ChannelBean,
     * int); otherwise that stream reports error code 1. The reference is kept as given.
     */
    public void setChannelProgramList(ChannelProgramBean<ChannelVideoBean> channelProgramList) {
        this.channelProgramList = channelProgramList;
    }

    /**
     * Cleanup order: caches and statistics first, then the player, the setting listener, the time
     * receiver and finally the pending schedule lookup and the stall watchdog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (restRxApi != null) {
            restRxApi.clearCache();
        }
        playerStatisticsManager.deinitStatistics();
        if (playerManager != null) {
            playerManager.onDestory();
        }
        if (playerSettingManager != null) {
            playerSettingManager.unregisterMobileNetworkPlayVideoSettingChanged(this);
            playerSettingManager.onDestroy();
        }
        unregisterReceivers();
        stopGetPrograms();
        stopAutoDefinition();
    }

    /**
     * Pauses playback when the host screen pauses; the host restarts it at the saved position.
     */
    @Override
    public void onPause() {
        super.onPause();
        // pause also stops the stall watchdog, so a position that holds still while paused is not
        // reported as a buffer stall.
        pause();
    }

    /**
     * Index -1 selects the entry that covers the server time instead of a fixed position.
     */
    public void playChannelVideo(final ChannelBean channelBean) {
        playChannelVideo(channelBean, -1);
    }

    //index 用户指定第几个视频
    public void playChannelVideo(final ChannelBean channelBean, final int index) {
        L.e("----------playChannelVideo-------->>" + channelBean);
        // Cancels any schedule stream still running and clears the REST cache before the new
        // channel is stored.
        stopCarousel();
        // currentChannel is replaced even when the check below rejects the channel, so a rejected
        // call leaves it null or id-less.
        currentChannel = channelBean;
        if (channelBean == null || TextUtils.isEmpty(channelBean.id)) {
            L.e("--------playChannelVideo------return  channelBean is " + channelBean);
            return;
        }

        PlayerStatisticsManager.getInstance().addChannelId(channelBean.id);
        // Play type is LIVE for a live channel; otherwise it is CAROUSEL for index -1 and VOD for
        // an explicit index. For example, a non-live channel with index 2 records VOD.
        PlayerStatisticsManager.getInstance().addPlayType(channelBean.isLive() ? PlayType.LIVE : (index == -1 ? PlayType.CAROUSEL : PlayType.VOD));
        PlayerStatisticsManager.getInstance().commit();

        // The source reads the channelProgramList field on a new thread when it subscribes, so the
        // list must already be set. The filter and the later callbacks run on the main thread.
        programsSubscription = Observable.create(new Observable.OnSubscribe<ChannelProgramBean<ChannelVideoBean>>() {
            @Override
            public void call(Subscriber<? super ChannelProgramBean<ChannelVideoBean>> subscriber) {
                subscriber.onNext(channelProgramList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ChannelProgramBean<ChannelVideoBean>, Boolean>() {
                    @Override
                    public Boolean call(ChannelProgramBean<ChannelVideoBean> channelProgramBean) {
                        L.e("----------检测当前的节目单列表------->>>" + channelProgramBean);
                        // A null schedule is reported as code 1 and an empty list as code 2.
                        // Either way the filter drops the item, so nothing plays.
                        if (channelProgramBean != null) {
                            boolean b = channelProgramBean.list == null || channelProgramBean.list.isEmpty();
                            if (b) {
                                ErrorMessage errorMessage = new ErrorMessage();
                                errorMessage.code = 2;
                                errorMessage.message = "暂无节目";
                                notifyLoadProgramsError(errorMessage);
                            }
                        } else {
                            ErrorMessage errorMessage = new ErrorMessage();
                            errorMessage.code = 1;
                            errorMessage.message = "未调用setChannelProgramList 或者 数据为null，请检查！！！";
                            notifyLoadProgramsError(errorMessage);
                        }
                        return channelProgramBean != null && channelProgramBean.list != null && !channelProgramBean.list.isEmpty();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (videoPlayerView != null) {
                            ErrorMessage errorMsg = new ErrorMessage();
                            errorMsg.throwable = throwable;
                            errorMsg.code = 1;
                            errorMsg.message = throwable.getMessage();
                            notifyLoadProgramsError(errorMsg);
                        }
                    }
                })
                .flatMap(new Func1<ChannelProgramBean<ChannelVideoBean>, Observable<ChannelVideoBean>>() {
                    @Override
                    public Observable<ChannelVideoBean> call(ChannelProgramBean<ChannelVideoBean> channelVideoBeen) {
                        return calculateCurrentAndNextVideo(channelVideoBeen, currentChannel, index);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<ChannelVideoBean>() {
                    @Override
                    public void call(final ChannelVideoBean bean) {
                        L.e("------------当前正在播放的视频-------xxxxx-->>>>>" + bean);
                        if (bean != null) {
                            try {
                                // Only entries whose vtype is "1" report the current and next
                                // entries to the view. Only the time-based path of
                                // calculateCurrentAndNextVideo refreshes nextPlayingVideoBean, so
                                // the index path passes whatever value it held before.
                                if ("1".equals(bean.vtype)) {
                                    videoPlayerView.onLoadCurAndNextVideo(channelBean, bean, channelBean.nextPlayingVideoBean);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                L.e("------------当前正在播放的视频-------catch-->>>>>");
                            }
                        }
                    }
                }).subscribe(new Subscriber<ChannelVideoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                L.e("----playChannelVideo-----当前正在播放的视频----错误------>>>>");
            }

            @Override
            public void onNext(ChannelVideoBean channelVideoBean) {
                L.e("------------subscribe----playChannelVideo-----" + channelVideoBean);
                // An explicit index starts the entry from its beginning; the time-based path keeps
                // the offset that isCurrentPlayingVideo stored in progress.
                if (index >= 0) {
                    channelVideoBean.progress = 0;
                }
                playChannelVideo(channelVideoBean);
            }
        });
    }

    /**
     * Loads the channel's programme list (cached list first, then the server) and plays the
     * programme due at the server time. A failed load is reported as error code 1. A new call
     * cancels a load still running.
     */
    public void getChannelPrograms(final ChannelBean channelBean) {
        stopGetPrograms();
        // A missing channel or id skips the request; playChannelVideo then stores it as
        // currentChannel and stops.
        if (channelBean == null || TextUtils.isEmpty(channelBean.id)) {
            playChannelVideo(channelBean);
            return;
        }
        programsSubscription = restRxApi.getChannelPrograms(channelBean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusBean<ChannelProgramBean<ChannelVideoBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorMessage errorMsg = new ErrorMessage();
                        errorMsg.throwable = e;
                        errorMsg.code = 1;
                        errorMsg.message = e.getMessage();
                        notifyLoadProgramsError(errorMsg);
                    }

                    @Override
                    public void onNext(StatusBean<ChannelProgramBean<ChannelVideoBean>> statusBean) {
                        // getData may be null, and playChannelVideo then reports code 1 through
                        // its filter. playChannelVideo also cancels this subscription through
                        // stopCarousel, which ends it after this single item.
                        setChannelProgramList(statusBean.getData());
                        playChannelVideo(channelBean);
                    }
                });
    }

    /**
     * Does nothing when no load was started or the last one has already ended. It is called before
     * each new load and on stop and destroy.
     */
    private void stopGetPrograms() {
        if (programsSubscription != null && !programsSubscription.isUnsubscribed()) {
            programsSubscription.unsubscribe();
        }
    }

    //加载节目列表出错时调用
    private void notifyLoadProgramsError(ErrorMessage errorMessage) {
        // The codes used in this class are 1 for a missing list or a thrown error, 2 for an empty
        // list and 3 when no entry covers the server time. The view callback is skipped when no
        // view is set, but the PLAY_ERROR status is recorded in every case.
        if (videoPlayerView != null) {
            videoPlayerView.onLoadChannelProgramsError(errorMessage);
        }
        if (errorMessage != null) {
            PlayerStatisticsManager.getInstance().addErrorCode("" + errorMessage.code);
        }
        PlayerStatisticsManager.getInstance().addPlayStatus(PlayStatus.PLAY_ERROR);
    }

    /**
     * A null entry changes nothing. Otherwise currentChannelVideo is updated before the view is
     * told, and any exception from the view, including one caused by a missing view, is printed
     * and swallowed.
     */
    private void notifyPlayingVideoChanged(ChannelVideoBean channelVideoBean) {
        L.e("-----4---startFixNotPlayTimer---------->>>>" + channelVideoBean);
        if (channelVideoBean != null) {
            L.e("-----5---startFixNotPlayTimer---------->>>>" + channelVideoBean);
            currentChannelVideo = channelVideoBean;
            try {
                L.e("-----6---startFixNotPlayTimer---------->>>>" + channelVideoBean);
                videoPlayerView.onPlayingVideoChanged(currentChannel, channelVideoBean);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a stream of at most one entry to play. An explicit index selects the entry directly;
     * index -1 selects the entry whose window holds the schedule's server time and also works out
     * the next entry.
     */
    private Observable<ChannelVideoBean> calculateCurrentAndNextVideo(final ChannelProgramBean<ChannelVideoBean> channelProgramList,
                                                                      final ChannelBean channel,
                                                                      final int index) {
        L.e("--###--------startFixNotPlayTimer-------->>>" + channelProgramList);
        // A null or empty list yields an empty stream, so nothing plays and no error is reported
        // from here.
        if (channelProgramList.list == null || channelProgramList.list.size() <= 0) {
            return Observable.empty();
        }
        // Any index other than -1, negative ones included, takes the fixed-position path.
        if (index != -1) {
            L.d("--------用户指定位置播放 index = " + index);
            return Observable.create(new Observable.OnSubscribe<ChannelVideoBean>() {
                @Override
                public void call(Subscriber<? super ChannelVideoBean> subscriber) {
                    // An out-of-range index becomes an error instead of an entry, for example
                    // index 5 for a list of 3, or index -2.
                    if (index >= channelProgramList.list.size() || index < 0) {
                        subscriber.onError(new Throwable("播放列表的index 越界  列表大小 ：" + channelProgramList.list.size() + "  当前索引 ：" + index));
                    } else {
                        subscriber.onNext(channelProgramList.list.get(index));
                        L.d("--------用户指定位置播放 entity = " + channelProgramList.list.get(index));
                    }
                    subscriber.onCompleted();
                }
            });
        } else {
            L.d("--------正常播放频道");
            return Observable.create(new Observable.OnSubscribe<TimeBean>() {
                @Override
                public void call(Subscriber<? super TimeBean> subscriber) {
                    // Without a server time nothing is emitted and the stream never completes, so
                    // no entry plays.
                    if (channelProgramList.now != null) {
                        TimeBean timeBean = new TimeBean();
                        timeBean.currentTime = System.currentTimeMillis() / 1000;
                        try {
                            // now must be a whole number in the same unit as the entries' start
                            // and end times; a non-numeric value ends the stream with an error.
                            timeBean.serverTime = Long.parseLong(channelProgramList.now);
                            L.e("当前时间为--------------" + timeBean);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            subscriber.onError(new RuntimeException("格式化服务器字段serverTime 异常 " + channelProgramList.now));
                            return;
                        }
                        subscriber.onNext(timeBean);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .flatMap(new Func1<TimeBean, Observable<ChannelVideoBean>>() {
                        @Override
                        public Observable<ChannelVideoBean> call(final TimeBean timeBean) {
                            L.e("当前节目单为--------------" + channelProgramList.list);
                            // firstOrDefault takes the first entry whose window holds the server
                            // time. It gives null when none does, for example when the time lies
                            // past the last end.
                            return Observable.from(channelProgramList.list)
                                    .firstOrDefault(null, new Func1<ChannelVideoBean, Boolean>() {
                                        @Override
                                        public Boolean call(ChannelVideoBean channelVideoBean) {
                                            return isCurrentPlayingVideo(channelVideoBean, timeBean, channel);
                                        }
                                    });
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<ChannelVideoBean>() {
                        @Override
                        public void call(ChannelVideoBean channelVideoBean) {
                            // A null result is reported as code 3 and then thrown, which ends the
                            // stream in the subscriber's onError instead of playing anything.
                            if (channelVideoBean == null && videoPlayerView != null) {
                                ErrorMessage errorMsg = new ErrorMessage();
                                errorMsg.throwable = new Throwable("NOT_FIND_TIME_IN_SERVICE_PROGRAM ");
                                errorMsg.code = 3;
                                errorMsg.message = "Sequence contains no elements";
                                notifyLoadProgramsError(errorMsg);
                                throw new RuntimeException("接口返回时间 未在节目单找到 ");
                            }
                            L.e("-------计算下一个要播放的视频" + channelVideoBean);
                            setNextVideoBean(channelVideoBean, channel, channelProgramList.list);
                        }
                    });
        }
    }

    //设置下一个播放的视频
    private void setNextVideoBean(ChannelVideoBean channelVideoBean, ChannelBean channel, List<ChannelVideoBean> programList) {
        // The current entry is found by id and start time together, so a repeat of the same id at
        // another time is not mistaken for it. If it is not found, nextPlayingVideoBean is
        // cleared; at index i, entry i+1 becomes the next one. In a list of 4, index 1 gives index
        // 2 as next, while at index 3 the computed 4 is out of range and nextPlayingVideoBean
        // keeps its earlier value.
        if (channelVideoBean == null || channel == null) {
            return;
        }
        L.e("当前时间为--------------22222" + channelVideoBean);
        int currentIndex = -1;
        for (int i = 0; i < programList.size(); i++) {
            ChannelVideoBean v = programList.get(i);
            if (v != null && !TextUtils.isEmpty(v.id) && v.id.equals(channelVideoBean.id) && v.getStarttime() == channelVideoBean.getStarttime()) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex == -1) {
            if (channel != null) {
                channel.nextPlayingVideoBean = null;
            }
            return;
        }
        currentIndex += 1;
        if (currentIndex >= 0 && currentIndex < programList.size()
                && programList != null && channel != null) {
            channel.nextPlayingVideoBean = programList.get(currentIndex);
        }
    }

    /**
     * The window includes the start and excludes the end, so an entry ending exactly at the server
     * time is skipped and the one starting then is chosen. On a match the entry's progress becomes
     * the elapsed time times 1000, and the entry is marked as the channel's current one. For
     * example, start 1000, end 1600 and server time 1300 give progress 300000.
     */
    private boolean isCurrentPlayingVideo(ChannelVideoBean videoBean, TimeBean timeBean, ChannelBean channelBean) {
        boolean found = false;
        long currentServerTime = timeBean.serverTime;
        if (videoBean.getStarttime() <= currentServerTime && videoBean.getEndtime() > currentServerTime) {
            videoBean.progress = (currentServerTime - videoBean.getStarttime()) * 1000L;
            L.e("------------找到当前正在播放的视频------>>>" + videoBean);
            if (channelBean != null) {
                channelBean.currentPlayingVideoBean = videoBean;
            }
            found = true;
        }
        return found;
    }

    /**
     * Public entry for playing one schedule entry; it always passes startTimer as true, so the
     * statistics calls below are made.
     */
    public void playChannelVideo(final ChannelVideoBean channelVideoBean) {
        playChannelVideo(channelVideoBean, true);
    }

    /**
     * When the entry differs from the previous one, it tells the view, stops a playing player and
     * sends a server play report. It then builds a VideoBean from the entry's URL record and plays
     * it. startTimer gates only the video-id and play-source statistics.
     */
    private void playChannelVideo(final ChannelVideoBean channelVideoBean, boolean startTimer) {
        try {
            // notifyPlayingVideoChanged replaces currentChannelVideo, so the entry played before is
            // kept to tell a new entry from the same one.
            ChannelVideoBean previousVideo = currentChannelVideo;
            notifyPlayingVideoChanged(channelVideoBean);
            if (videoPlayerView != null && (previousVideo == null || !previousVideo.equals(channelVideoBean))) {

                long currentTime = System.currentTimeMillis();
                L.e("----1--playChannelVideo----currentChannelVideo->>>>>" + currentChannelVideo);
                L.e("----2--playChannelVideo----channelVideoBean->>>>>" + channelVideoBean);
                if (currentChannelVideo != null && !currentChannelVideo.equals(channelVideoBean)) {
                }

                if (playerManager != null && playerManager.getPlayerState() == PlayerState.PLAYING) {
                    L.e("------playChannelVideo---------如果当前正在播放视频--------->>>>>");
                    playerManager.stop();
                }

                playStartTime = currentTime;
                videoPlayStatistics(channelVideoBean);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Set again outside the try so that currentChannelVideo holds the new entry even if the
        // block above failed. A null entry throws NullPointerException at the id check below,
        // which is outside the try.
        currentChannelVideo = channelVideoBean;
        // Entries with id "-100" are left out of the video-id statistic, as they are in
        // videoPlayStatistics.
        if (startTimer && !"-100".equals(channelVideoBean.id)) {
            PlayerStatisticsManager.getInstance().addVideoId(channelVideoBean.id);
        }
        L.e("------playChannelVideo----当前播放的视频----频道视频信息---->>>" + channelVideoBean);
        VideoBean videoBean = new VideoBean();
        // progress carries the start offset from isCurrentPlayingVideo, or 0 for an entry picked
        // by index.
        videoBean.progress = channelVideoBean.progress;

        PlayerUrlBean urlBean = channelVideoBean.url;
        // Without a URL record nothing is played and no PLAY_TRY is recorded.
        if (urlBean != null) {

            L.e("--------playChannelVideo--当前播放的视频----地址信息---->>>" + urlBean);

            // Two sources are checked, in this order. If neither applies, the VideoBean is still
            // played, with no url or player type set.
            if (urlBean.isBFCloudSource()) {
                videoBean.url = urlBean.bfcloud;
                videoBean.playerType = PlayerType.BF_CLOUD;
                if (startTimer) {
                    PlayerStatisticsManager.getInstance().addPlaySource(SourceType.CYVETO_YUN);
                }
                L.e("------playChannelVideo----当前播放的视频----暴风云地址信息---->>>" + videoBean);
            } else if (urlBean.isBFYingYinSource()) {
                videoBean.url = urlBean.smStorm;
                videoBean.smCid = urlBean.smCid;
                videoBean.smSize = urlBean.smSize;
                videoBean.playerType = PlayerType.BF_YINGYIN;
                videoBean.isvr = urlBean.isvr;
                if (startTimer) {
                    PlayerStatisticsManager.getInstance().addPlaySource(SourceType.CYVETO_YINGYIN);
                }
                L.e("------playChannelVideo----当前播放的视频----暴风影音地址信息---->>>" + videoBean);
            }

            playVideo(channelVideoBean, videoBean);
            PlayerStatisticsManager.getInstance().addPlayStatus(PlayStatus.PLAY_TRY);
        }

    }

    /**
     * Plays on wifi, on ethernet, or on mobile when the setting allows it or forcePlayVideo is
     * set. On mobile without permission it shows the entry's info instead of playing. In any other
     * network state it plays without starting the stall watchdog.
     */
    private void playVideo(final ChannelVideoBean channelVideoBean, VideoBean videoBean) {
        // Stored first so that startPlayVideo can retry even when this call only shows the info.
        currentPlayerVideoBean = videoBean;
        L.e("----------------------------playVideo-----");
        if (NetworkUtils.isNetWorkTypeWifi(context) ||
                NetworkUtils.isEthernetConnected(context) ||
                (NetworkUtils.isNetWorkTypeMobile(context) && (playerSettingManager.isMobileNetworkPlayVideo() || forcePlayVideo))) {  //wifi 或者是 3G网络 并且允许播放
            startAutoLowerDefinition();
            playerManager.playVideo(videoBean);
            L.d("----------------------------playVideo--------wifi--有线---启播");
            if (videoPlayerView != null) {
                videoPlayerView.onStopShowPlayingVideoInfo();
            }
        } else {
            if (NetworkUtils.isNetWorkTypeMobile(context)) { //正在使用非wifi网络  显示节目信息
                if (videoPlayerView != null) {
                    videoPlayerView.onStartShowPlayingVideoInfo(channelVideoBean);
                }
            } else {
                playerManager.playVideo(videoBean);
                if (videoPlayerView != null) {
                    videoPlayerView.onStopShowPlayingVideoInfo();
                }
            }
        }
    }

    /**
     * False when no channel has been chosen.
     */
    public boolean isLive() {
        return currentChannel != null ? currentChannel.isLive() : false;
    }

    /**
     * Starts as an empty subscription so stopAutoDefinition can unsubscribe before any watchdog
     * has run.
     */
    private Subscription mAutoDefinition = Subscriptions.empty();

    /**
     * Stall watchdog: once a second on the main thread it samples the player position, and it
     * tells the view when the position has not moved for a run of ticks.
     */
    private void startAutoLowerDefinition() {

        ArrayList<Long> loadTimeList = new ArrayList<Long>();
        // Any earlier watchdog is cancelled first, so at most one runs, and each start gets a
        // fresh list.
        stopAutoDefinition();
        mAutoDefinition = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The list only ever holds copies of one position, because a different
                        // position clears it. On the first tick the empty list gets the position
                        // and then, since it matches, a second copy, giving size 2. Each later
                        // tick at the same position adds one copy, so size 15 is reached on the
                        // 14th tick; the view is then told and counting starts over. A position
                        // change clears the list, and the next tick starts again at size 2.
                        long currentPosition = playerManager.getCurrentPosition();
                        if (loadTimeList.size() == 0) {
                            loadTimeList.add(currentPosition);
                        }
                        if (loadTimeList.size() < 15) {
                            if (loadTimeList.contains(currentPosition)) {
                                loadTimeList.add(currentPosition);
                            } else {
                                loadTimeList.clear();
                            }
                        } else {
                            loadTimeList.clear();
                        }
                        if (loadTimeList.size() == 15) {
                            // videoPlayerView is used without a null check, so setView must come
                            // first.
                            videoPlayerView.onBufferLoadingOut15S();
                            loadTimeList.clear();
                        }

                    }
                });

    }

    //用户设置了 移动网络是否允许播放
    @Override
    public void onMobileNetworkPlaySettingChanged(boolean allowPlayVideo) {
    }

    /**
     * forcePlay true lets the current entry play on mobile despite the setting; false clears an
     * earlier force. If a VideoBean and an entry were already prepared, that source is replayed
     * through playVideo. Otherwise the current channel is reloaded, which does nothing when no
     * channel with an id was chosen.
     */
    public void startPlayVideo(boolean forcePlay) {
        this.forcePlayVideo = forcePlay;
        if (currentPlayerVideoBean != null && currentChannelVideo != null) {
            playVideo(currentChannelVideo, currentPlayerVideoBean);
        } else {
            playChannelVideo(currentChannel);
        }
    }

    /**
     * Time of the first rendered frame; onEvent measures play time from it when the player stops.
     */
    private long videoRenderingStartTime;
    private long playStartTime = -1;

    /**
     * Start stamps for URL parsing and for loading, set by the parser-start and set-video-path
     * events; both start at 0.
     */
    private long parseStartTime = 0;
    private long loadingStartTime = 0;

    /**
     * Turns player events into statistics: loading time runs from set-path to the first frame,
     * parse time from parser start to parser end, and play time from the first frame to stop. For
     * a path set at 10000 ms and a first frame at 11200 ms, the loading time is 1200. An ended
     * event advances the schedule, or in ad mode asks for the next ad.
     */
    @Override
    public void onEvent(int code) {
        L.e("-------VideoPlayerPresenter------onEvent----------->>>>" + code);
        long currentTime = -1;
        switch (code) {
            case Constants.EVENT_TYPE_MEDIAPLAYER_PLAYING: {
                //第一帧渲染
                currentTime = System.currentTimeMillis();
                videoRenderingStartTime = currentTime;
                // If no set-path event came first, loadingStartTime is still 0 and the whole
                // current time in milliseconds is recorded as loading time.
                long loadingTime = currentTime - loadingStartTime;
                PlayerStatisticsManager.getInstance().addLoadingTime(loadingTime);
                L.e("------第一帧播放成功-------START---->>>>" + loadingTime);
                PlayerStatisticsManager.getInstance().addPlayStatus(PlayStatus.PLAY_SUCCESS);
                break;
            }
            case Constants.EVENT_TYPE_MEDIAPLAYER_BUFFERING: {
                //缓冲开始
                L.e("------loading 开始-------START---->>>>");
                // The statistics manager times buffering start and end itself.
                PlayerStatisticsManager.getInstance().startCalculateLoadingTime();
                break;
            }
            case Constants.EVENT_TYPE_MEDIAPLAYER_BUFFEREND: {
                //缓冲结束
                L.e("------loading 结束-------END---->>>>");
                PlayerStatisticsManager.getInstance().stopCalculateLoadingTime();
                break;
            }
            case Constants.EVENT_TYPE_PARSER_START: {
                //开始解析
                currentTime = System.currentTimeMillis();
                parseStartTime = currentTime;
                L.e("------开始解析-------START---->>>>" + currentTime);
                break;
            }
            case Constants.EVENT_TYPE_PARSER_END: {
                //解析结束
                currentTime = System.currentTimeMillis();
                long parseTime = currentTime - parseStartTime;
                L.e("------结束解析-------END---->>>>" + parseTime);
                PlayerStatisticsManager.getInstance().addParseUrlTime(parseTime);
                break;
            }
            case Constants.EVENT_TYPE_PLAYER_SET_VIDEO_PATH: {
                //设置视频地址之前
                currentTime = System.currentTimeMillis();
                loadingStartTime = currentTime;
                L.e("------设置视频地址-------START---->>>>" + currentTime);
                break;
            }

            // In ad mode the schedule is not advanced; with no listener set, the end of the ad is
            // simply ignored.
            case Constants.EVENT_TYPE_MEDIAPLAYER_ENDED: {
                //播放完毕
                if (isPlayerAD) {
                    //当前是广告播放下一个广告
                    if (mPlayerAdChangeListener != null) {
                        mPlayerAdChangeListener.onPlayerNextAd();
                    }
                    break;
                }
                L.e("---------EVENT_TYPE_MEDIAPLAYER_ENDED ---  播放完毕  频道 ----" + currentPlayerVideoBean);
                L.e("---------EVENT_TYPE_MEDIAPLAYER_ENDED ---  播放完毕  视频 ----" + currentChannelVideo);
                playNextVideo();
                break;
            }
            case Constants.EVENT_TYPE_MEDIAPLAYER_STOP: {
                //播放器销毁前记录播放时长
                currentTime = System.currentTimeMillis();
                // If no frame has been rendered yet, videoRenderingStartTime is 0 and the whole
                // current time is recorded as play time.
                PlayerStatisticsManager.getInstance().addPlayTime(currentTime - videoRenderingStartTime);
                PlayerStatisticsManager.getInstance().addPlayStatus(PlayStatus.PLAY_END);
                break;
            }
        }
    }

    /**
     * Player errors only update statistics; playback is neither retried nor stopped here.
     */
    @Override
    public void onError(int errorCode) {
        PlayerStatisticsManager.getInstance().addErrorCode("" + errorCode);
        PlayerStatisticsManager.getInstance().addPlayStatus(PlayStatus.PLAY_ERROR);
    }

    //播放下一个视频
    public void playNextVideo() {
        // Finds the current entry by id and start time and asks the view to play the entry after
        // it; the presenter does not play it itself. No list, a missing current entry, a last
        // entry or a null next entry makes it ask the view to reload the channel instead. For a
        // list of 3 with the current entry at index 2, the computed 3 is out of range, so a reload
        // is requested.
        if (currentChannelVideo != null && channelProgramList != null && channelProgramList.list != null && channelProgramList.list.size() > 0) {
            List<ChannelVideoBean> videoBeanList = channelProgramList.list;
            int currentIndex = -1;
            for (int i = 0; i < videoBeanList.size(); i++) {
                ChannelVideoBean v = videoBeanList.get(i);
                if (v != null && !TextUtils.isEmpty(v.id) && v.id.equals(currentChannelVideo.id) && v.getStarttime() == currentChannelVideo.getStarttime()) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex == -1) {
                L.e("------1----没有找到下一个播放的视频,重新获取视频列表--------->>>>>");
                notifyReLoadProgram(currentChannel);
                return;
            }
            currentIndex += 1;
            if (currentIndex < videoBeanList.size() && videoBeanList.get(currentIndex) != null) {
                ChannelVideoBean nextPlayingVideo = videoBeanList.get(currentIndex);
                L.e("----------播放完毕,播放下一个视频-----playChannelVideo------>>>>" + nextPlayingVideo);
                notifyPlayingNextVideo(nextPlayingVideo);
            } else {
                L.e("-------2---没有找到下一个播放的视频,重新获取视频列表--------->>>>>");
                notifyReLoadProgram(currentChannel);
            }
        } else {
            L.e("-------3---没有找到下一个播放的视频,重新获取视频列表--------->>>>>");
            notifyReLoadProgram(currentChannel);
        }
    }

    /**
     * Both notify helpers call the view without a null check, so setView must have been called.
     */
    private void notifyReLoadProgram(ChannelBean currentChannel) {
        videoPlayerView.notifyReLoadProgram(currentChannel);
    }

    private void notifyPlayingNextVideo(ChannelVideoBean nextPlayingVideo) {
        videoPlayerView.notifyPlayingNextVideo(nextPlayingVideo);
    }

    @Override
    public void setVideoPath(String url) {
        playerManager.setVideoPath(url);
    }

    /**
     * Plays the path straight through invokePlayVideo, bypassing the schedule, the network checks
     * and the statistics of playVideo.
     */
    public void setLocalPath(String path) {
        playerManager.invokePlayVideo(path, 0);
    }


    /**
     * Sets the listener on the statistics singleton, not on this presenter.
     */
    public void setLoadingOutTimeListener(PlayerStatisticsManager.OutTimeListener loadingOutTimeListener) {
        PlayerStatisticsManager.getInstance().setLoadingOutTimeListener(loadingOutTimeListener);
    }

    //停止轮播
    public void stopCarousel() {
        // Stops schedule loading and clears the REST cache, but leaves the player running.
        stopGetPrograms();
        if (restRxApi != null) {
            restRxApi.clearCache();
        }
    }

    //停止直播  立即播放 之前频道
    public void stopLivePlay() {
        // Replays the current channel through the time-based path, so it rejoins whatever the
        // schedule shows at the server time; without a channel nothing happens.
        playChannelVideo();
    }

    private void playChannelVideo() {
        if (currentChannel != null) {
            playChannelVideo(currentChannel);
        }
    }

    public RestRxApiImpl getAPIManager() {
        return restRxApi;
    }

    @Override
    public void start() {
        L.e("----------start----------->>>>>");
        playerManager.start();
    }

    @Override
    public void start(long progress) {
        playerManager.start(progress);
    }

    @Override
    public void pause() {
        L.e("----------pause--------->>>>>>>>");
        // The watchdog stops with the player, and resume starts a new one with an empty count.
        playerManager.pause();
        stopAutoDefinition();
    }

    @Override
    public void resume() {
        playerManager.resume();
        startAutoLowerDefinition();
    }

    @Override
    public void stop() {
        L.e("     ----------stop--------->>>>>>>>");
        // stop also clears the REST cache, which stopPlayer below does not; otherwise both cancel
        // the pending load and stop the player.
        stopTimer();
        stopGetPrograms();
        playerManager.stop();
        if (restRxApi != null) {
            restRxApi.clearCache();
        }
    }

    public void stopPlayer() {
        L.e("----------stopPlayer--------->>>>>>>>");
        stopTimer();
        stopGetPrograms();
        playerManager.stop();
    }

    /**
     * Reports a network-disconnected error through the player manager, then pauses only if the
     * player is playing.
     */
    private void onNetworkDisconnected() {
        if (playerManager != null) {
            playerManager.notifyPlayerErrorChanged(Constants.ERROR_NETWORK_DISCONNECTED);
        }
        L.e("---------------onNetworkDisconnected-------->>>>>>>>>>");
        if (playerManager != null && playerManager.getPlayerState() == PlayerState.PLAYING) {
            playerManager.pause();
        }
    }

    /**
     * Wifi needs no force, so the flag is cleared. If the player is not playing, the current entry
     * or channel is started again through startPlayVideo.
     */
    public void onNetworkWifiConnected() {
        L.e("---------------onNetworkWifiConnected-------->>>>>>>>>>");
        forcePlayVideo = false;
        if (playerManager != null) {
            playerManager.notifyPlayerEventChanged(Constants.EVENT_TYPE_NETWORK_WIFI);
        }
        if (playerManager.getPlayerState() != PlayerState.PLAYING) {
            startPlayVideo(false);
        }
    }

    public void onNetworkEthernetConnected() {
        L.e("---------------onNetworkEthernetConnected-------->>>>>>>>>>");
        forcePlayVideo = false;
        if (playerManager != null) {
            playerManager.notifyPlayerEventChanged(Constants.EVENT_TYPE_NETWORK_ETHERNET);
        }
        if (playerManager.getPlayerState() != PlayerState.PLAYING) {
            startPlayVideo(false);
        }
    }

    /**
     * A setting that forbids mobile play stops the player. startPlayVideo(false) then clears
     * forcePlayVideo, so playVideo shows the entry's info instead of playing. With the setting
     * allowed and playback running, nothing is restarted.
     */
    public void onNetworkMobileConnected() {
        L.e("---------------onNetworkMobileConnected-------->>>>>>>>>>");
        if (playerManager != null) {
            playerManager.notifyPlayerEventChanged(Constants.EVENT_TYPE_NETWORK_MOBILE);
        }

        if (!playerSettingManager.isMobileNetworkPlayVideo()) {
            playerManager.stop();
        }
        if (playerManager.getPlayerState() != PlayerState.PLAYING) {
            startPlayVideo(false);
        }
    }

    public ChannelVideoBean getCurrentChannelVideo() {
        return currentChannelVideo;
    }

    /**
     * Sends a one-off play report to the server for a new entry. Ids that are null, empty or
     * "-100" are skipped, and the result is only logged, so a failed report does not affect
     * playback.
     */
    private void videoPlayStatistics(ChannelVideoBean channelVideoBean) {
        L.e("-----------videoPlayStatistics---START------>>>>>");
        if (channelVideoBean == null || TextUtils.isEmpty(channelVideoBean.id) || "-100".equals(channelVideoBean.id)) {
            L.e("-----------videoPlayStatistics---参数错误------>>>>>");
            return;
        }
        restRxApi.videoPlayStatistics(channelVideoBean.id).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread()).subscribe(new Subscriber<StatusBean<String>>() {
            @Override
            public void onCompleted() {
                L.e("-----------videoPlayStatistics---END------>>>>>");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                L.e("-----------videoPlayStatistics---onError------>>>>>");
            }

            @Override
            public void onNext(StatusBean<String> stringStatusBean) {
                L.e("-----------videoPlayStatistics---onNext------>>>>>" + stringStatusBean);
            }
        });
    }

    public void stopFixNotPlayTimer() {
        if (fixNotPlayTimerSubscription != null && !fixNotPlayTimerSubscription.isUnsubscribed()) {
            fixNotPlayTimerSubscription.unsubscribe();
        }
    }

    public void stopTimer() {
        if (timerFixSubscription != null && !timerFixSubscription.isUnsubscribed()) {
            timerFixSubscription.unsubscribe();
        }
    }

    /**
     * Unsubscribing a subscription that has already ended has no effect, so this can run on every
     * pause and on destroy.
     */
    private void stopAutoDefinition() {
        mAutoDefinition.unsubscribe();
    }

    public ChannelBean getCurrentChannel() {
        return currentChannel;
    }

    @Override
    public void seekTo(int progress) {
        playerManager.seekTo(progress);
    }

    @Override
    public void release() {
        playerManager.release();
    }

    @Override
    public long getCurrentPosition() {
        return playerManager.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playerManager.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return playerManager.getBufferPercentage();
    }

    @Override
    public String getVideoName() {
        return playerManager.getVideoName();
    }

    @Override
    public void setDefinition(String definition) {
        playerManager.setDefinition(definition);
    }

    @Override
    public void setDisplayAspectRatio(AspectRatio aspectRatio) {
        if (playerManager != null) {
            playerManager.setDisplayAspectRatio(aspectRatio);
        }
    }

    @Override
    public AspectRatio getDisplayAspectRatio() {
        return playerManager.getDisplayAspectRatio();
    }

    @Override
    public String getCurrentDefinition() {
        return playerManager.getCurrentDefinition();
    }

    @Override
    public List<String> getAllDefinitions() {
        return playerManager.getAllDefinitions();
    }

    @Override
    public PlayerState getPlayerState() {
        return playerManager.getPlayerState();
    }

    @Override
    public int getCurrentEvent() {
        return playerManager.getCurrentEvent();
    }

    /**
     * Listener registration goes straight to playerManager; the constructor uses these methods to
     * attach this presenter to its own player.
     */
    @Override
    public void registerPlayerErrorListener(PlayerErrorListener listener) {
        playerManager.registerPlayerErrorListener(listener);
    }

    @Override
    public void unregisterPlayerErrorListener(PlayerErrorListener listener) {
        playerManager.unregisterPlayerErrorListener(listener);
    }

    @Override
    public void registerPlayerEventListener(PlayerEventListener listener) {
        playerManager.registerPlayerEventListener(listener);
    }

    @Override
    public void unregisterPlayerEventListener(PlayerEventListener listener) {
        playerManager.unregisterPlayerEventListener(listener);
    }

    @Override
    public void registerVideoSizeChangedListener(VideoSizeChangedListener listener) {
        playerManager.registerVideoSizeChangedListener(listener);
    }

    @Override
    public void unregisterVideoSizeChangedListener(VideoSizeChangedListener listener) {
        playerManager.unregisterVideoSizeChangedListener(listener);
    }

    @Override
    public void registerBufferingUpdateListener(BufferingUpdateListener listener) {
        playerManager.registerBufferingUpdateListener(listener);
    }

    @Override
    public void unregisterBufferingUpdateListener(BufferingUpdateListener listener) {
        playerManager.unregisterBufferingUpdateListener(listener);
    }

    @Override
    public void registerVideoInfoListener(VideoInfoListener listener) {
        playerManager.registerVideoInfoListener(listener);
    }

    @Override
    public void unregisterVideoInfoListener(VideoInfoListener listener) {
        playerManager.unregisterVideoInfoListener(listener);
    }

    @Override
    public View getPlayerView() {
        return playerManager.getPlayerView();
    }

    @Override
    public boolean isPlaying() {
        return playerManager.isPlaying();
    }

    @Override
    public void setDisplayMode(int displayMode) {
        playerManager.setDisplayMode(displayMode);
    }

    @Override
    public int getDisplayMode() {
        return playerManager.getDisplayMode();
    }

    @Override
    public void setVRControlMode(int controlMode) {
        playerManager.setVRControlMode(controlMode);
    }

    @Override
    public int getVRControlMode() {
        return playerManager.getVRControlMode();
    }

    @Override
    public void setRotation(float x, float y, float z) {
        playerManager.setRotation(x, y, z);
    }

    @Override
    public void setRotation(float[] dataArray) {
        playerManager.setRotation(dataArray);
    }

    @Override
    public void touch(MotionEvent motionEvent) {
        playerManager.touch(motionEvent);
    }

    @Override
    public void keyDown(KeyEvent event) {
        playerManager.keyDown(event);
    }

    @Override
    public void setDisplay(View display) {
        if (playerManager != null) {
            playerManager.setDisplay(display);
        }
    }

    public void clearCurrentVideoBean() {
        if (playerManager != null) {
            playerManager.clearCurrentVideoBean();
        }
    }

    /**
     * Switches how the ended event is handled; see onEvent.
     */
    public void setPlayerAD(boolean playerAD) {
        isPlayerAD = playerAD;
    }

    public boolean getPlayerAD() {
        return isPlayerAD;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    /**
     * 设置TimerInterval 时间 默认为25
     *
     * @param timerInterval
     */
    public void setTimerInterval(int timerInterval) {
        this.timerInterval = timerInterval;
    }

    public IPlayerManger getCurrentPlayerManager() {
        return playerManager.getCurrentPlayerManager();
    }

    /**
     * Called by onEvent when playback ends while ad mode is set.
     */
    public interface PlayerAdChangeListener {
        void onPlayerNextAd();
    }

    /**
     * A null listener is accepted; onEvent then ignores the end of an ad.
     */
    public void setPlayerAdChangeListener(PlayerAdChangeListener mPlayerAdChangeListener) {
        this.mPlayerAdChangeListener = mPlayerAdChangeListener;
    }
}
