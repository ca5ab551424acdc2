/*
 * Runs the carousel player screen. It turns lifecycle calls, remote-control keys, voice commands,
 * network broadcasts, EventBus events and player callbacks into calls on a VideoPlayerPresenter
 * and on the MVP view. Loading a channel is an Rx chain that goes from the classification list to
 * the channel list, then to the programme list, and ends in playVideo. Along the way the chosen
 * channel is written to the DataHelper singleton and saved to ChannelSharedPreferences. Most
 * chains keep their Subscription in a field that is unsubscribed before it is replaced, so a newer
 * request of the same kind cancels the older one, and onDestroy cancels the stored ones. Before a
 * programme plays, a front ad is requested, and a front-ad callback acts only while it is still
 * the newest one.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.mineza.fui.adsupport.download.HouyiSdkManager;
import com.mineza.fui.adsupport.listener.AdCallback;
import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.video.player.BaseOnPlayerSeekBarListener;
import com.mineza.fui.video.player.PlayerAction;
import com.mineza.fui.video.player.presenter.PlayerProgressPresenter;
import com.mineza.fui.video.player.ui.PlayerProgressDialog;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.ad.AdConfigure;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.MenuListUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.domain.utils.Constants_Lunbo;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SharedEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.AdEvent;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.BuyChannelEvent;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.InitChannel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.UserStatusChangeEvent;
import com.mineza.fui.videocarousel.lunboapi.model.repository.ChannelSharedPreferences;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.bigear.LunboVoiceApi;
import com.mineza.fui.videocarousel.lunboapi.presentation.bigear.VoiceObserver;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.MainPlayerContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.NetWorkChangeReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CheckNetworkUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.PlayerUtils;
import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.PlatformType;
import com.mineza.lib.common.PlayerErrorListener;
import com.mineza.lib.common.PlayerEventHelper;
import com.mineza.lib.common.PlayerEventListener;
import com.mineza.lib.common.PlayerState;
import com.mineza.lib.player.manager.PlayerManager;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.PlayerUrlBean;
import com.mineza.lib.videoplayer.bean.PlayingBean;
import com.mineza.voice.library.notify.DataChange;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 播放器MVP-Presenter
 */
public class FragmentPlayerPresenter implements MainPlayerContract.Presenter, PlayerEventListener, PlayerErrorListener, NetWorkChangeReceiver.CallBack {

    private static final String TAG = "FragmentPlayerPresenter";
    private final MenuListUseCase mMenuListUseCase;
    private final VideoPlayerPresenter mPlayerPresenter;
    /**
     * Created in initPlayerControlView around the progress presenter. Key and voice handlers call
     * it to show the progress bar at the current position and to toggle pause.
     */
    PlayerAction mPlayerAction;
    /**
     * True while the arrow keys drive the VR view instead of switching channels. entryVrControl
     * sets it when DPAD_LEFT is pressed on a VR video, and Back inside vrKeyDown clears it through
     * exitVrController.
     */
    private boolean isVrController = false;
    /**
     * Read from preferences in the constructor and pushed into the player again by every
     * playVideo. It is static, so all instances in the process share it and the last constructor
     * to run sets it.
     */
    public static String sCurrentDEFINITION;
    /**
     * Stays null when the saved ratio maps to no AspectRatio. In that case both the constructor
     * and playVideo skip setting a ratio, and the player keeps its own default.
     */
    public static AspectRatio sCurrentASPECTRATIO;
    private long pausePosition = 0;//记录暂停的时间，在重新连接的时候继续播放
    /**
     * True between onResume and onPause. netChange and the UserStatusChangeEvent handler reload
     * playback only while it is true, so a screen in the background does not start a stream when
     * the network returns or the user changes.
     */
    private boolean isResume = false;
    private final ChannelSharedPreferences mChannelSharedPreferences;
    private MainPlayerContract.View mView;
    private Context mContext;
    /**
     * Starting every subscription field at Subscriptions.empty() lets the first unsubscribe call
     * run before any real chain exists, with no null check.
     */
    private Subscription mPauseSubscription = Subscriptions.empty();
    private Subscription mInitDataSubscribe = Subscriptions.empty();
    private Subscription mGetProgramSubscribe = Subscriptions.empty();
    private Subscription mUpdatePositionSub = Subscriptions.empty();
    private Subscription mSaveIndexSubscribe = Subscriptions.empty();
    private Subscription mIntervalChannel = Subscriptions.empty();
    private PlayerManager mPlayerManager;
    private final NetWorkChangeReceiver mNetWorkChangeReceiver;
    private boolean isRegisterBroadcast;
    /**
     * Last player position in milliseconds. The one-second ticker in setPlayerNameAndUpdataTime
     * and onPause refresh it. The voice seek helpers offset from it, so their target can lag the
     * real position by up to one tick.
     */
    private long currentPos;
    private final VoiceObserver mVoiceObserver;
    /**
     * Fixed in the constructor from the launching intent. onNewIntent does not change it, so it
     * decides only whether the first onCreate loads the saved channel itself.
     */
    private final boolean isExternalSkip;
    private PlayerProgressDialog mPlayerProgressDialog;
    private PlayerProgressPresenter mPlayerProgressPresenter;
    private LinkedList<AdEntity> mAdEntityList = new LinkedList<>();
    /**
     * 视频时长累计，累计达到10分钟后展示广告
     */
    private long mAdTimePlayer;
    /**
     * Set when the player reports event 8002. While it is true and the user is unchanged,
     * connectionPlay restarts the loaded source at pausePosition instead of rebuilding the whole
     * classification and channel chain.
     */
    private boolean mHasVideoPath = false;
    /**
     * 播放错误重试机制
     */
    private int mPlayerErrorRecount = 1;

    /**
     * The programme last chosen by playerProgramVideo or notifyPlayingNextVideo. The AdEvent
     * handler replays it, and the ad callbacks pass their own copy of the same bean to the player.
     */
    private ChannelVideoBean mCurrentVideoBean;

    /**
     * Holds the callback of the newest front-ad request. Every callback compares itself with this
     * field and drops its result if a later request has replaced it. This stops a slow ad response
     * from starting a programme the user has already left.
     */
    private AdCallback tempAdCallBack;

    /**
     * Order matters here. The player presenter must exist before its manager is read and before
     * initPlayerControlView builds the progress dialog. The saved definition and ratio are read
     * afterwards so they can go into that manager. initIntent runs last because exteriorSkipEntry
     * needs the use case and preferences, and it may start a lookup chain at once.
     */
    public FragmentPlayerPresenter(Context applicationContext, MainPlayerContract.View outView, Intent outIntent) {
        tempAdCallBack = null;
        mContext = applicationContext;
        mView = outView;
        //初始化播放器
        PlatformType type = DeviceUtil.getInstance().isBFTV() ? PlatformType.TV_CAROUSEL_INNER : PlatformType.TV_CAROUSEL_OUTER;
        mPlayerPresenter = new VideoPlayerPresenter(applicationContext, type);
        mPlayerPresenter.setSn(DeviceUtil.getInstance().getUUId());
        mMenuListUseCase = new MenuListUseCase(DataRepository.getInstance(applicationContext.getApplicationContext()), applicationContext.getApplicationContext());
        mVoiceObserver = new VoiceObserver(new LunBoVoiceApiImpl());
        mMenuListUseCase.setVoiceObserver(mVoiceObserver);
        // Both the use case and the DataChange singleton hold this observer. onDestroy removes it
        // from DataChange, so voice notifications stop reaching a destroyed presenter.
        DataChange.getInstance().addObserver(mVoiceObserver);
        mView.setPlayerPresenter(mPlayerPresenter);
        mPlayerManager = mPlayerPresenter.getPlayerManager();
        mPlayerPresenter.setView(outView);

        initPlayerControlView();

        mChannelSharedPreferences = new ChannelSharedPreferences(applicationContext.getApplicationContext());
        sCurrentDEFINITION = mChannelSharedPreferences.getDefinition();
        mPlayerManager.setInitDefinition(sCurrentDEFINITION);
        L.d(TAG, "--------\u8bfb\u53d6\u6e05\u6670\u5ea6-----" + sCurrentDEFINITION);

        sCurrentASPECTRATIO = PlayerUtils.getDisplayAspectRatio(mChannelSharedPreferences.getDisplayAspectRatio());
        if (sCurrentASPECTRATIO != null) {
            L.d(TAG, "--------\u8bfb\u53d6\u5c4f\u5e55\u6bd4\u4f8b-----" + sCurrentDEFINITION);
            mPlayerManager.setInitDisplayAspectRatio(sCurrentASPECTRATIO);
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // construction path from failing. onDestroy unregisters unconditionally.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mNetWorkChangeReceiver = new NetWorkChangeReceiver();
        mNetWorkChangeReceiver.setCallBack(this);
        // True means the intent named a source that initIntent is already resolving. onCreate then
        // skips its own load of the saved channel, so two load chains do not race.
        isExternalSkip = initIntent(outIntent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The routing runs again for the new intent and may start a channel lookup. Its return
        // value is dropped, so isExternalSkip keeps the value from construction.
        initIntent(intent);
    }

    @Override
    public void onCreate() {
        mPlayerPresenter.onCreate();
        L.d(TAG, "------onCreate------isExternalSkip = " + isExternalSkip);
        //外部跳转时由exteriorSkipEntry加载数据
        if (!isExternalSkip) {
            initDataAndPlayer();
        }
        mPlayerPresenter.registerPlayerEventListener(this);
        mPlayerPresenter.registerPlayerErrorListener(this);
        registerReceiver();
        loadCornerAd();

    }

    @Override
    public void onStart() {
    }

    /**
     * The flag keeps registration to one. unRegisterReceiver checks the same flag because Android
     * throws IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private void registerReceiver() {
        if (!isRegisterBroadcast) {
            mContext.registerReceiver(mNetWorkChangeReceiver, mNetWorkChangeReceiver.getIntentFilter());
            isRegisterBroadcast = true;
        }
    }

    private void unRegisterReceiver() {
        if (isRegisterBroadcast) {
            mContext.unregisterReceiver(mNetWorkChangeReceiver);
            isRegisterBroadcast = false;
        }
    }

    @Override
    public void onResume() {
        isResume = true;
        mPlayerPresenter.onResume();
        //每次回到页面后，刷新用户信息
        AccountManager.getInstance().refreshUserInfo(mPlayerPresenter);
        connectionPlay();

        //预下载广告数据
        HouyiSdkManager.getInstance(mContext.getApplicationContext()).preDownload(AdConfigure.AD_FRONT_ID);
    }

    /**
     * There are four outcomes. With no network, only tip 0 is shown. If the login state changed,
     * the flag is cleared first so the next resume does not reload again, then the channel cache
     * is dropped, the channel list is rebuilt and everything reloads. With the same user and a
     * loaded source, the player restarts at pausePosition. Otherwise the saved channel loads from
     * scratch.
     */
    private void connectionPlay() {
        if (CheckNetworkUtils.isNetworkConnected(mContext.getApplicationContext())) {
            if (AccountManager.getInstance().isUserChange()) {
                L.d(TAG, "-------connectionPlay-----login status is change");
                AccountManager.getInstance().clearUserChane();
                DataHelper.getInstance().clearChannelCache();
                mMenuListUseCase.initAllChannelList();
                mView.dismissAll();
                mView.showBufferLoading(true);
                initDataAndPlayer();
            } else {
                L.d(TAG, "-------connectionPlay-----login status is not change");
                if (mHasVideoPath) {
                    mView.showBufferLoading(true);
                    mPlayerPresenter.start(pausePosition);
                } else {
                    initDataAndPlayer();
                }
            }
        } else {
            mView.showErrorTips(0);
        }
    }

    //初始化播放
    @Override
    public void initDataAndPlayer() {
        initDataAndPlayer(false);
    }

    @Override
    public void initDataAndPlayer(final boolean isShowMenuChannel) {
        //读取保存的频道index，再根据index加载相应的节目列表
        SharedEntity sharedEntity = mChannelSharedPreferences.getChannelInfo();
        L.d(TAG, "--------initDataAndPlayer----sharedEntity = " + sharedEntity);
        initDataAndPlayerInner(sharedEntity.mClassifyIndex, sharedEntity.mChannelIndex, isShowMenuChannel);
    }

    private void initDataAndPlayerInner(final int classifyIndex, final int channelIndex, final boolean isShowMenuChannel) {
        // Cancels any load still in flight, so when reloads come quickly only the last one reaches
        // playVideo.
        mInitDataSubscribe.unsubscribe();
        mInitDataSubscribe = mMenuListUseCase.getClassifyList(mContext.getApplicationContext())
                .flatMap(new Func1<List<ClassifyEntity>, Observable<List<ChannelBean>>>() {
                    @Override
                    public Observable<List<ChannelBean>> call(List<ClassifyEntity> classifyEntities) {
                        // For example, with 5 classifications and a saved index of 7, tempIndex
                        // becomes min(2, 4) = 2. With 2 classifications it becomes 1. An empty
                        // list gives -1, get(-1) throws, and the chain ends in onError.
                        int tempIndex = classifyIndex;
                        // A saved classification index that is negative or beyond the list falls
                        // back to 2, or to the last entry of a shorter list.
                        if (classifyEntities.size() <= tempIndex || tempIndex < 0) {
                            tempIndex = Math.min(2, classifyEntities.size() - 1);
                            L.d(TAG, "----------initDataAndPlayerInner-----getClassifyList----onNext 1111111");
                        }
                        // A user who is not logged in is moved off classification 0 the same way as
                        // an out-of-range index: to 2, or to the last entry of a shorter list.
                        if (!AccountManager.getInstance().isLogin()) {
                            if (tempIndex == 0) {
                                tempIndex = Math.min(2, classifyEntities.size() - 1);
                            }
                        }
                        L.d(TAG, "----------initDataAndPlayerInner-----getClassifyList----onNext classifyEntities = " + classifyEntities);
                        // This index is set before the channels load. recordPlayInfo overwrites it
                        // with the chosen channel's beLongCid in the next step.
                        DataHelper.getInstance().setCurrentClassifyPosition(tempIndex);
                        ClassifyEntity classifyEntity = classifyEntities.get(tempIndex);
                        return mMenuListUseCase.loadChannel(classifyEntity.cid);
                    }
                })
                .flatMap(new Func1<List<ChannelBean>, Observable<ChannelProgramBean<ChannelVideoBean>>>() {
                    @Override
                    public Observable<ChannelProgramBean<ChannelVideoBean>> call(List<ChannelBean> channelBeen) {
                        int tempIndex = channelIndex;
                        L.d(TAG, "--------initDataAndPlayerInner-----getChannelList----onNext-------channelEntities : " + channelBeen);
                        // The channel index uses the same rule: negative or out of range means
                        // channel 2, or the last channel of a shorter list.
                        ChannelBean channelEntity = channelBeen.get(channelBeen.size() <= tempIndex || tempIndex < 0 ? Math.min(2, channelBeen.size() - 1) : tempIndex);
                        // recordPlayInfo must run before the programme fetch, because onNext reads
                        // the channel back from DataHelper. savePlayerIndex then persists it.
                        // onError also posts InitChannel, so listeners hear it even when the chain
                        // fails earlier. A failure after this point posts it twice.
                        recordPlayInfo(channelEntity);
                        EventBus.getDefault().post(new InitChannel());
                        //保存记录
                        savePlayerIndex();
                        mMenuListUseCase.upLoadClickChannel(channelEntity);
                        return mMenuListUseCase.getProgram(mContext.getApplicationContext(), channelEntity.id, channelEntity.beLongCid, true);
                    }
                }).subscribe(new DefaultSubscriber<ChannelProgramBean<ChannelVideoBean>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                L.fw(TAG, "--------initDataAndPlayerInner-----getProgram------error " + e.toString());
                if (!CheckNetworkUtils.isNetworkConnected(mContext)) {
                    mView.showErrorTips(0);
                }
                if (e instanceof SocketTimeoutException) {
                    mView.showErrorTips(0);
                }

                if (e instanceof NullPointerException) {
                    mView.showErrorTips(4);
                }
                EventBus.getDefault().post(new InitChannel());
            }

            @Override
            public void onNext(ChannelProgramBean<ChannelVideoBean> channelProgramBean) {
                L.fd(TAG, "-------initDataAndPlayerInner-----------getProgram-------next" + channelProgramBean);
                L.d(TAG, "-----initData ----\u8282\u76ee\u5355\u5217\u8868 \u65f6\u95f4 ====== " + channelProgramBean);
                if (isShowMenuChannel) {
                    showChannelView(channelProgramBean, DataHelper.getInstance().getCurrentChannel());
                }
                mView.showBuyChannelIfNeed();
                mPlayerPresenter.setChannelProgramList(channelProgramBean);
                playVideo(DataHelper.getInstance().getCurrentChannel());
            }
        });
    }

    /**
     * The saved definition and ratio are applied again before each start, because the player takes
     * them per stream. stop runs first so the previous stream ends before playChannelVideo starts
     * the new channel.
     */
    private void playVideo(ChannelBean channelInfo) {
        L.d(TAG, "-----------playVideo--------channelInfo " + channelInfo);
        L.d(TAG, "-----------playVideo--------\u8bbe\u7f6e\u6e05\u6670\u5ea6 " + sCurrentDEFINITION);
        //初始化选中的清晰度
        mPlayerPresenter.setDefinition(sCurrentDEFINITION);
        if (sCurrentASPECTRATIO != null) {
            L.d(TAG, "-----------playVideo--------\u8bbe\u7f6e\u5c4f\u5e55\u6bd4\u4f8b  " + sCurrentDEFINITION);
            mPlayerPresenter.setDisplayAspectRatio(sCurrentASPECTRATIO);
        }

        L.d(TAG, "----------playVideo------stop-----");
        mPlayerPresenter.stop();
        if ("-1".equals(channelInfo.id)) {
            //id为-1的频道从位置0开始播放
            mPlayerPresenter.playChannelVideo(channelInfo, 0);
        } else {
            mPlayerPresenter.playChannelVideo(channelInfo);
        }
    }

    /**
     * Routing works by extras. For example, from="launcher" builds a bean from the extras and
     * returns true. from equal to the message, DLNA or screen constant, or openBy="launcher",
     * looks up channel_id by id and returns true. Anything else returns false, and onCreate then
     * loads the saved channel.
     */
    private boolean initIntent(Intent outIntent) {
        boolean result = true;
        String from = outIntent.getStringExtra("from");
        String openBy = outIntent.getStringExtra("openBy");
        L.d(TAG, "------initIntent------from = " + from + "  openBy = " + openBy);
        if ("launcher".equals(from)) {
            getChannelVideoBean(outIntent);
            L.fd(TAG, "-------initIntent-------\u5927\u8033\u6735------");
        } else if (Constants_Lunbo.MESSAGE_FROM.equals(from) || Constants_Lunbo.DLNA_FROM.equals(from) || Constants_Lunbo.SCREEN.equals(from)) {
            String channel_id = outIntent.getStringExtra("channel_id");
            exteriorSkipEntry(channel_id, Constants_Lunbo.ExteriorParamSkip.CHANNEL_ID);
            L.fd(TAG, "-------initIntent-------MESSAGE_FROM-----DLNA_FROM-------SCREEN------channel_id = " + channel_id);
        } else {
            if ("launcher".equals(openBy)) {
                String channel_id = outIntent.getStringExtra("channel_id");
                L.fd(TAG, "-------initIntent-------launcher\u8fc7\u6765\u7684------channel_id = " + channel_id);
                exteriorSkipEntry(channel_id, Constants_Lunbo.ExteriorParamSkip.CHANNEL_ID);
            } else {
                L.d(TAG, "----------initIntent-----\u9996\u9875\u542f\u52a8 ");
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取从其他APP传入的数据实体
     *
     * @param intent
     * @return
     */
    private ChannelVideoBean getChannelVideoBean(Intent intent) {
        ChannelVideoBean playingChannelVideo = new ChannelVideoBean();
        playingChannelVideo.id = intent.getStringExtra("vid");
        playingChannelVideo.showname = intent.getStringExtra("name");
        playingChannelVideo.duration = intent.getStringExtra("duration");
        playingChannelVideo.cover = intent.getStringExtra("cover");
        String vType = intent.getStringExtra("vtype");

        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("3")) {
                playingChannelVideo.vtype = "1";
            }
        }

        PlayerUrlBean playerUrlBean = new PlayerUrlBean();
        playerUrlBean.source = intent.getStringExtra("source");
        playerUrlBean.bfcloud = intent.getStringExtra("uri_bfclound");
        playerUrlBean.smStorm = intent.getStringExtra("uri_smStorm");
        playerUrlBean.smSize = intent.getStringExtra("uri_smSize");
        playerUrlBean.smCid = intent.getStringExtra("uri_smCid");
        playingChannelVideo.url = playerUrlBean;
        L.fd(TAG, "---------getChannelVideoBean---" + playingChannelVideo);
        return playingChannelVideo;
    }

    /**
     * curAndNext may be null when no programme is marked as playing, and the view receives it as
     * it is.
     */
    private void showChannelView(ChannelProgramBean<ChannelVideoBean> channelProgramBean, final ChannelBean channelInfo) {
        List<ChannelVideoBean> curAndNext = calculateCurrentAndNextVideo(channelProgramBean);
        L.d(TAG, "-------\u8ba1\u7b97\u8282\u76ee\u5355--------" + curAndNext);
        mView.showChannelMenu(channelInfo, curAndNext);
    }

    /**
     * Sets the three DataHelper values that savePlayerIndex, the key handlers and the click
     * reports read. It must run before savePlayerIndex, or the saved index still points at the old
     * channel.
     */
    private void recordPlayInfo(ChannelBean channelInfo) {
        DataHelper.getInstance().setCurrentClassifyPosition(channelInfo.beLongCid);
        DataHelper.getInstance().setCurrentChannelPosition(channelInfo.id);
        DataHelper.getInstance().setCurrentChannel(channelInfo);
    }

    /**
     * 获取当前节目单和下一个节目单
     *
     * @param channelProgramBean
     * @return 未找到正在播放的节目时返回null
     */
    private List<ChannelVideoBean> calculateCurrentAndNextVideo(ChannelProgramBean<ChannelVideoBean> channelProgramBean) {
        List<ChannelVideoBean> list = channelProgramBean.list;
        if (list != null) {
            List<ChannelVideoBean> currentAndNext = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ChannelVideoBean channelVideoBean = list.get(i);
                if ("1".equals(channelVideoBean.isplay)) {
                    currentAndNext.add(channelVideoBean);
                    //插入下一个节目单
                    if (i + 1 < list.size()) {
                        currentAndNext.add(list.get(i + 1));
                        return currentAndNext;
                    } else {
                        //没有下一个节目，补一个暂无节目
                        ChannelVideoBean placeholder = new ChannelVideoBean();
                        placeholder.showname = "\u6682\u65e0\u8282\u76ee";
                        currentAndNext.add(placeholder);
                        return currentAndNext;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onStop() {
        L.d(TAG, "-----------\u754c\u9762onStop---");
        mPlayerPresenter.stop();
        if (mPlayerProgressPresenter.isShown()) {
            mPlayerProgressPresenter.showProgress(false);
        }
    }

    /**
     * The values are read from DataHelper on the io thread when the work runs, not when this is
     * called. A call made straight after recordPlayInfo therefore saves whatever DataHelper holds
     * at that moment. A newer call cancels a save that has not run yet.
     */
    private void savePlayerIndex() {
        mSaveIndexSubscribe.unsubscribe();
        mSaveIndexSubscribe = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                final SharedEntity sharedEntity = new SharedEntity();
                sharedEntity.mClassifyIndex = DataHelper.getInstance().getCurrentClassifyPosition();
                sharedEntity.mChannelIndex = DataHelper.getInstance().getCurrentChannelPosition();
                sharedEntity.mProgramIndex = DataHelper.getInstance().getCurrentProgramPosition();
                mChannelSharedPreferences.saveChannelInfo(sharedEntity);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroy() {
        mPlayerPresenter.release();
        mPlayerPresenter.onDestroy();
        mPlayerProgressDialog.dismiss();
        unAllSubscribe();
        mPlayerProgressPresenter.dismissProgressBar(false);
        mPlayerProgressPresenter.onDestroy();
        unRegisterReceiver();
        EventBus.getDefault().unregister(this);
        HouyiSdkManager.getInstance(mContext.getApplicationContext()).release();
        DataChange.getInstance().deleteObserver(mVoiceObserver);
        DataHelper.getInstance().clear();
    }

    /**
     * mMenuListUseCase.onDestroy is called here as well, so the use case's own cleanup is tied to
     * the same moment as this class's subscriptions.
     */
    private void unAllSubscribe() {
        mUpdatePositionSub.unsubscribe();
        mSaveIndexSubscribe.unsubscribe();
        mIntervalChannel.unsubscribe();
        mMenuListUseCase.onDestroy();
        mPauseSubscription.unsubscribe();
        mInitDataSubscribe.unsubscribe();
        mGetProgramSubscribe.unsubscribe();
    }


    /**
     * 播放节目
     *
     * @param mBelongChannelBean
     * @param mProgramList
     * @param videoBean
     * @param position
     */
    @Override
    public void playerProgramVideo(ChannelBean mBelongChannelBean, List<ChannelVideoBean> mProgramList, ChannelVideoBean videoBean, final int position) {
        if (!CheckNetworkUtils.isNetworkConnected(mContext.getApplicationContext())) {
            mView.showErrorTips(0);
            L.d(TAG, "---------------playerProgramVideo-------\u7f51\u7edc\u672a\u8fde\u63a5  return  ");
            return;
        }
        ChannelProgramBean<ChannelVideoBean> channelProgramBean = new ChannelProgramBean<>();
        channelProgramBean.beLongChannelBean = mBelongChannelBean;
        channelProgramBean.playing = new PlayingBean();
        channelProgramBean.list = mProgramList;

        recordPlayInfo(mBelongChannelBean);

        savePlayerIndex();

        mView.dismissAdDialog();
        mView.dismissErrorTips();
        mView.dismissCorrelation();
        mView.showBufferLoading(true);
        L.d(TAG, "---------showBufferLoading----true--from playerProgramVideo");
        mView.showBuyChannelIfNeed();
        mPlayerPresenter.stop();
        mPlayerPresenter.setChannelProgramList(channelProgramBean);
        mCurrentVideoBean = mProgramList.get(position);
        mCurrentVideoBean.progress = 0L;
        hasPlayerAdAndVideo(mBelongChannelBean, mCurrentVideoBean);
        mView.onPlayingVideoChanged(mBelongChannelBean, mCurrentVideoBean);
    }

    @Override
    public void setPlayerNameAndUpdataTime(ChannelVideoBean videoBean) {
        mPlayerProgressPresenter.setVideoName(false, videoBean.showname);
        mUpdatePositionSub.unsubscribe();
        mUpdatePositionSub = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Long>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Long tick) {
                long previousPos = currentPos;
                currentPos = mPlayerManager.getCurrentPosition();
                long duration = mPlayerManager.getDuration();
                mPlayerProgressPresenter.updateProgress(currentPos, mPlayerManager.getBufferPercentage(), duration);
                mView.updateProgress(currentPos, duration);
            }
        });
    }

    /**
     * 缓冲超过15s将视频清晰度降低
     * 即：1080p->720p   720p->480p
     */
    @Override
    public void onBufferLoadingOut15S() {
        // This steps down exactly one level per call: 1080P to 720P, or 720P to 480P. If the lower
        // level is missing, or the definition is neither of those, the call returns silently.
        List<String> allDefinitions = mPlayerPresenter.getAllDefinitions();
        // A null or empty definition list means there is nothing to step down to, so the current
        // definition is kept.
        if (allDefinitions == null || allDefinitions.isEmpty()) return;
        String currentDefinition = mPlayerPresenter.getCurrentDefinition();
        if ("1080P".equals(currentDefinition)) {
            if (allDefinitions.contains("720P")) {
                mPlayerPresenter.setDefinition("720P");
            } else {
                return;
            }
        } else if ("720P".equals(currentDefinition)) {
            if (allDefinitions.contains("480P")) {
                mPlayerPresenter.setDefinition("480P");
            } else {
                return;
            }
        } else {
            return;
        }

        if (!"480P".equals(currentDefinition)) {
            FViewHelper.showToastShort(mContext, "\u5f53\u524d\u7f51\u7edc\u72b6\u6001\u4e0d\u4f73\uff0c\u5df2\u4e3a\u60a8\u5c1d\u8bd5\u964d\u4f4e\u6e05\u6670\u5ea6");
        }
    }

    /**
     * 获取当前播放频道
     *
     * @return
     */
    @Override
    public ChannelBean getCurrentChannel() {
        // Reads the channel from the player presenter, not from DataHelper, which the switch paths
        // update on their own schedule.
        return mPlayerPresenter.getCurrentChannel();
    }

    @Override
    public void notifyPlayingNextVideo(ChannelVideoBean channelVideoBean) {
        //播放下一个节目，需要记录当前播放的视频
        mCurrentVideoBean = channelVideoBean;
        L.d(TAG, "----------notifyPlayingNextVideo---------channelVideoBean " + channelVideoBean);
        mView.onPlayingVideoChanged(DataHelper.getInstance().getCurrentChannel(), mCurrentVideoBean);
        hasPlayerAdAndVideo(DataHelper.getInstance().getCurrentChannel(), channelVideoBean);
    }

    /**
     * 切换到指定频道播放
     *
     * @param channelEntity        频道实体
     * @param pos                  位置
     * @param isShowChannelMenu
     */
    @Override
    public void playerChannelVideo(ChannelBean channelEntity, int pos, boolean isShowChannelMenu) {
        jumpSwitchChannel(channelEntity, isShowChannelMenu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //VR
        if (isVrVideo()) {
            L.d(TAG, "------onKeyDown--isVrVideo---->>>>>>");
            if (!mView.isShowVrHint()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_MENU:
                        L.d(TAG, "VR----------111111-");
                        return normalKeyDown(keyCode);
                    default:
                        L.d(TAG, "VR----------222222");
                        return false;
                }
            }

            if (isVrControlMode()) {
                L.d(TAG, "------onKeyDown--isVrVideo----isVrControlMode--->>>>>>");
                return vrKeyDown(keyCode, event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.d(TAG, "------onKeyDown--isVrVideo----Code == KeyEvent.KEYCODE_DPAD_LEFT--->>>>>>");
                entryVrControl();
                return true;
            }
        }
        return isLive() ? liveKeyDown(keyCode) : normalKeyDown(keyCode);
    }

    /**
     * Live streams cannot seek or pause. Left, right, enter and centre show a toast and then fall
     * into default, so they return false and the key is not consumed. Up and down switch channel,
     * and Menu opens the menu list.
     */
    private boolean liveKeyDown(int keyCode) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                switchChannel(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                switchChannel(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case KeyEvent.KEYCODE_MENU:
                mView.showMenuList();
                mView.dismissChannelMenu();
                break;
            case KeyEvent.KEYCODE_BACK:
                mView.exitFullScreen();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                FViewHelper.showToastShort(mContext, R.string.live_not_operation);
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Left, right, enter and centre are blocked when a current channel exists whose isCanShow is
     * false, but they still return true so the key is consumed. With no current channel they go
     * through.
     */
    private boolean normalKeyDown(int keyCode) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                switchChannel(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                switchChannel(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (DataHelper.getInstance().getCurrentChannel() != null) {
                    if (!DataHelper.getInstance().getCurrentChannel().isCanShow()) {
                        L.d(TAG, "------\u7528\u6237\u6ca1\u6709\u6743\u76ca\u89c2\u770b------KEYCODE_DPAD_RIGHT|KEYCODE_DPAD_LEFT");
                        break;
                    }
                }
                showProgress();
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (DataHelper.getInstance().getCurrentChannel() != null) {
                    if (!DataHelper.getInstance().getCurrentChannel().isCanShow()) {
                        L.d(TAG, "------\u7528\u6237\u6ca1\u6709\u6743\u76ca\u89c2\u770b------KEYCODE_ENTER");
                        break;
                    }
                }
                subscribePause();
                break;
            case KeyEvent.KEYCODE_MENU:
                mView.showMenuList();
                mView.dismissChannelMenu();
                break;
            case KeyEvent.KEYCODE_BACK:
                mView.exitFullScreen();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * No progress bar when position equals duration, which is the end of the video, or while an ad
     * is playing.
     */
    private void showProgress() {
        L.d(TAG, "-----------showProgress-------" + mPlayerManager.getCurrentPosition() + "        " + mPlayerManager.getDuration());
        if (mPlayerManager.getCurrentPosition() == mPlayerManager.getDuration() || mPlayerPresenter.getPlayerAD()) {
            L.fd(TAG, "----------------showProgress--------return ");
            return;
        }
        mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
    }

    //延迟500ms触发确认键事件，缓冲中（701）不处理
    public void subscribePause() {
        // Every press cancels the pending timer, so presses within 500 ms of each other produce a
        // single toggle, timed from the last press.
        unSubscribePause();
        mPauseSubscription = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (701 != mPlayerPresenter.getCurrentEvent()) {
                    onKeyDown_Center();
                } else {
                    L.d(TAG, "------SeekBarListener-----event\uff1a" + mPlayerPresenter.getCurrentEvent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void unSubscribePause() {
        mPauseSubscription.unsubscribe();
    }

    /**
     * Also ignored while the position is 1 ms or less, which is before playback has moved, as well
     * as at the end of the video and during an ad.
     */
    public void onKeyDown_Center() {
        L.d(TAG, "--------onKeyDown_Center--------\u5f53\u524d\u64ad\u653e\u65f6\u95f4 = " + mPlayerManager.getCurrentPosition() + "   \u603b\u65f6\u95f4  =" + mPlayerManager.getDuration());
        if (mPlayerManager.getCurrentPosition() == mPlayerManager.getDuration() || mPlayerManager.getCurrentPosition() <= 1 || mPlayerPresenter.getPlayerAD()) {
            return;
        }
        mPlayerAction.playerEnterKey(mPlayerManager.getCurrentPosition());
    }

    /**
     * 切换频道
     *
     * @param keycodeDpadUp 方向（上、下）
     */
    private void switchChannel(int keycodeDpadUp) {
        if (!CheckNetworkUtils.isNetworkConnected(mContext.getApplicationContext())) {
            mView.showErrorTips(0);
            L.fd(TAG, "-----------switchChannel-----\u7f51\u7edc\u672a\u8fde\u63a5---return");
            return;
        }

        mView.dismissErrorTips();
        mView.dismissAll();
        boolean isDown = keycodeDpadUp == KeyEvent.KEYCODE_DPAD_DOWN;
        mView.showChannelLoading(true);
        mGetProgramSubscribe.unsubscribe();
        // Captured before the chain so onError can restore it. Reading it inside the chain would
        // see the new channel, because map overwrites DataHelper.
        final ChannelBean previousChannel = DataHelper.getInstance().getCurrentChannel();
        mGetProgramSubscribe = calculateNextVideo(isDown)
                .map(new Func1<ChannelBean, ChannelBean>() {
                    @Override
                    public ChannelBean call(ChannelBean channelBean) {
                        // The new channel is recorded and saved before its programme list is
                        // fetched. If the fetch fails, onError points DataHelper and the saved
                        // preferences back at the previous channel, which may still be playing.
                        recordPlayInfo(channelBean);
                        //保存记录
                        savePlayerIndex();
                        mMenuListUseCase.upLoadClickChannel(channelBean);
                        return channelBean;
                    }
                })
                .flatMap(new Func1<ChannelBean, Observable<ChannelProgramBean<ChannelVideoBean>>>() {
                    @Override
                    public Observable<ChannelProgramBean<ChannelVideoBean>> call(ChannelBean channelBean) {
                        return mMenuListUseCase.getProgram(mContext, channelBean.id, channelBean.beLongCid, true);
                    }
                })
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ChannelProgramBean<ChannelVideoBean>>() {
                    @Override
                    public void onCompleted() {
                        mView.showBuyChannelIfNeed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        L.fw(TAG, "-----------switchChannel---onError " + e.toString());
                        mView.showChannelLoading(false);
                        mView.showErrorTips(0);
                        if (previousChannel != null) {
                            recordPlayInfo(previousChannel);
                            savePlayerIndex();
                        }
                    }

                    @Override
                    public void onNext(ChannelProgramBean<ChannelVideoBean> channelProgramBean) {
                        showChannelView(channelProgramBean, DataHelper.getInstance().getCurrentChannel());
                        mPlayerPresenter.setChannelProgramList(channelProgramBean);
                        playVideo(DataHelper.getInstance().getCurrentChannel());
                    }
                });
    }

    /**
     * Unlike switchChannel, DataHelper and the saved index are updated only in onCompleted, after
     * onNext has already started playback, so onNext plays channelBean directly. If the fetch
     * fails, the error is only logged and DataHelper keeps the previous channel.
     */
    private void jumpSwitchChannel(final ChannelBean channelBean, final boolean isShowChannelBar) {
        if (!CheckNetworkUtils.isNetworkConnected(mContext.getApplicationContext())) {
            mView.showErrorTips(0);
            L.d(TAG, "---------------jumpSwitchChannel-------\u7f51\u7edc\u672a\u8fde\u63a5  return  ");
            return;
        }
        mMenuListUseCase.upLoadClickChannel(channelBean);
        mView.dismissAll();
        mView.dismissErrorTips();
        mView.showChannelLoading(true);
        mGetProgramSubscribe.unsubscribe();
        mGetProgramSubscribe = mMenuListUseCase.getProgram(mContext, channelBean.id, channelBean.beLongCid, true)
                .subscribe(new DefaultSubscriber<ChannelProgramBean<ChannelVideoBean>>() {
                    @Override
                    public void onCompleted() {
                        recordPlayInfo(channelBean);
                        //保存记录
                        savePlayerIndex();
                        mView.showBuyChannelIfNeed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        L.fw(TAG, "-----------switchChannel---onError " + e.toString());
                    }

                    @Override
                    public void onNext(ChannelProgramBean<ChannelVideoBean> channelProgramBean) {
                        L.d(TAG, "-----jump ----\u8282\u76ee\u5355\u5217\u8868 \u65f6\u95f4 ====== " + channelProgramBean);
                        if (isShowChannelBar) {
                            showChannelView(channelProgramBean, channelBean);
                        }
                        mPlayerPresenter.setChannelProgramList(channelProgramBean);
                        playVideo(channelBean);
                    }
                });
    }

    /**
     * Replacing tempAdCallBack makes any earlier pending callback stale. Playback of
     * channelVideoBean then starts only from the new callback, either at once or, when an ad is
     * shown, later through the AdEvent handler.
     */
    private void hasPlayerAdAndVideo(final ChannelBean channelInfo, final ChannelVideoBean channelVideoBean) {
        L.d(TAG, "----------hasPlayerAdAndVideo------stop---");
        tempAdCallBack = getAdCallBack(channelInfo, channelVideoBean);
        HouyiSdkManager.getInstance(mContext.getApplicationContext()).loadAd(AdConfigure.AD_FRONT_ID, AdConfigure.TIMEOUT, AdConfigure.getAdParames(), tempAdCallBack, true);
    }

    /**
     * Each request gets its own callback that closes over the channel and programme it was made
     * for, so a late result cannot play a different programme.
     */
    private AdCallback getAdCallBack(final ChannelBean channel, final ChannelVideoBean channelVideoBean) {
        return new AdCallback() {
            // The duration string is the programme's length in seconds (ChannelVideoBean.duration).
            // A null bean or an unparsable or empty string gives 0, which counts as a short video
            // that adds nothing to the running total.
            private int getCurrentVideoTime(ChannelVideoBean curAndNext) {
                int countTimeSen = 0;
                if (curAndNext != null) {
                    try {
                        countTimeSen = Integer.parseInt(curAndNext.duration);
                    } catch (NumberFormatException e) {
                    }
                }
                return countTimeSen;
            }

            @Override
            public void loadAdSuccess(List<AdEntity> success) {
                if (this != tempAdCallBack) {
                    L.d(TAG, "-----\u5e7f\u544a---loadAdSuccess--this != tempAdCallBack   return");
                    return;
                }
                if (success == null || success.isEmpty()) {
                    //直接播放
                    L.fd(TAG, "-----\u5e7f\u544a------\u6ca1\u6709\u5e7f\u544a  \u76f4\u63a5\u64ad\u653e---->>>");
                    mView.dismissAdDialog();
                    mPlayerPresenter.playChannelVideo(channelVideoBean);
                    return;
                }
                // When a non-free channel gets a successful ad result, the programme plays without
                // the ad and the running total is left as it is.
                if (!channel.isFree()) {
                    L.fd(TAG, "------\u5e7f\u544a------\u4ed8\u8d39\u9891\u9053   \u76f4\u63a5\u64ad\u653e---->>>");
                    //付费频道不需要插入广告
                    mView.dismissAdDialog();
                    mPlayerPresenter.playChannelVideo(channelVideoBean);
                    return;
                }
                // The total is checked before it grows. For example, programmes of 300, 200 and
                // 250 s give totals of 300, 500 and 750 with no ad, because each check saw less
                // than 600. The next short programme finds 750, so the total resets to 0 and the
                // ad shows. A programme of 600 s or more shows the ad at once.
                int countTimeSen = getCurrentVideoTime(channelVideoBean);
                L.d(TAG, "----\u5e7f\u544a-----\u89c6\u9891\u64ad\u653e\u65f6\u95f4-----" + countTimeSen + "\u5206\u949f");
                if (countTimeSen < 600) {
                    if (mAdTimePlayer < 600) {
                        mAdTimePlayer += countTimeSen;
                        L.fd(TAG, "-----\u5e7f\u544a-------\u89c6\u9891\u5c0f\u4e8e10\u5206\u949f   \u5e76\u4e14\u7d2f\u52a0\u8ba1\u65f6\u5c0f\u4e8e10\u5206\u949f \u5f53\u524d\u8ba1\u65f6 " + mAdTimePlayer + "s");
                        mView.dismissAdDialog();
                        mPlayerPresenter.playChannelVideo(channelVideoBean);
                        return;
                    }
                }

                //最后状态清零
                mAdTimePlayer = 0;
                // Nothing here starts the programme. Of this class's paths, the AdEvent handler is
                // the one that replays mCurrentVideoBean. The fetched entities are appended to
                // mAdEntityList before the dialog is shown.
                mAdEntityList.addAll(success);
                L.i(TAG, "\u5e7f\u544a \u52a0\u8f7d\u6210\u529f size = " + success.size());
                L.i(TAG, "\u5e7f\u544a success  = " + success);
                mView.showAdDialog(success);
            }

            @Override
            public void loadAdFailed(int errorCode) {
                if (this != tempAdCallBack) {
                    L.d(TAG, "-----\u5e7f\u544a---loadAdFailed--this != tempAdCallBack   return");
                    return;
                }
                L.i(TAG, "\u5e7f\u544a loadAdFailed type = " + errorCode);
                mView.dismissAdDialog();
                mPlayerPresenter.playChannelVideo(channelVideoBean);
            }
        };
    }

    /**
     * The corner slot gets its own parameter map of device and VIP fields instead of
     * AdConfigure.getAdParames. On success the list, which may be null, goes straight to the view.
     * On failure the corner dialog is dismissed.
     */
    private void loadCornerAd() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("custom_uuid", DeviceUtil.getInstance().getUUId());
        params.put("custom_platform", DeviceUtil.getInstance().getPlatform());
        params.put("custom_soft_id", DeviceUtil.getInstance().getSoftid());
        params.put("custom_fui_version", DeviceUtil.getInstance().getSys_version());
        params.put("custom_is_vip", AccountManager.getInstance().isVip());

        HouyiSdkManager.getInstance(mContext.getApplicationContext()).loadAd(AdConfigure.AD_CORNER_ID, AdConfigure.TIMEOUT, params, new AdCallback() {
            @Override
            public void loadAdSuccess(List<AdEntity> success) {
                L.i(TAG, "\u89d2\u843d --\u5e7f\u544a success  = " + success);
                if (success != null) {
                    L.i(TAG, "\u89d2\u843d --\u5e7f\u544a success  = " + success.size());
                }
                mView.renderAdCorner(success);
            }

            @Override
            public void loadAdFailed(int errorCode) {
                L.i(TAG, "\u89d2\u843d --\u5e7f\u544a loadAdFailed type = " + errorCode);
                mView.dismissAdCornerDialog();
            }
        }, true);
    }

    /**
     * The neighbour is read from DataHelper when this is called, not when the chain is subscribed,
     * because Observable.just takes a ready value.
     */
    private Observable<ChannelBean> calculateNextVideo(boolean isDown) {
        DataHelper dataHelper = DataHelper.getInstance();
        return isDown ? Observable.just(dataHelper.getNextChannel()) : Observable.just(dataHelper.getLastChannel());
    }

    // VR-------------

    private boolean vrKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
                mPlayerPresenter.keyDown(event);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (DataHelper.getInstance().getCurrentChannel() != null) {
                    if (!DataHelper.getInstance().getCurrentChannel().isCanShow()) {
                        L.d(TAG, "------\u7528\u6237\u6ca1\u6709\u6743\u76ca\u89c2\u770b------");
                        break;
                    }
                }
                mPlayerPresenter.keyDown(event);
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                subscribePause();
                break;
            case KeyEvent.KEYCODE_MENU:
                mView.showMenuList();
                mView.dismissChannelMenu();
                break;
            case KeyEvent.KEYCODE_BACK:
                exitVrController();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public boolean isVrVideo() {
        // Display modes 1 and 2 count as VR, and any other value is handled as a flat video.
        L.d(TAG, "----isVrVideo : " + mPlayerPresenter.getDisplayMode());
        return mPlayerPresenter.getDisplayMode() == 1 ||
                mPlayerPresenter.getDisplayMode() == 2;
    }

    @Override
    public boolean isVrControlMode() {
        return isVrController;
    }

    private void entryVrControl() {
        isVrController = true;
        mView.showExitVrModeHint();
    }

    private void exitVrController() {
        isVrController = false;
        mView.showVRLeftHint();
    }

    @Override
    public void onPause() {
        isResume = false;
        currentPos = mPlayerManager.getCurrentPosition();
        mPlayerPresenter.onPause();
        //暂停播放的时候，记住当前播放时间
        if (currentPos > 0) {
            pausePosition = currentPos;
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onError(int errorCode) {
        L.fe(TAG, "onError------\u64ad\u653e\u5668\u9519\u8befcode   " + errorCode);
        switch (errorCode) {
            case -2:
                L.fw(TAG, "\u64ad\u653e\u5668\u9519\u8bef:\u65e0\u6548\u7684 URL");
                break;

            case -2002:
            case -110:
                L.fw(TAG, "----onError----\u8fde\u63a5\u8d85\u65f6---");

                break;
            case -875574520:
                L.fw(TAG, "\u64ad\u653e\u8d44\u6e90\u4e0d\u5b58\u5728---\u91cd\u65b0\u52a0\u8f7d\u8be5\u9891\u9053");
                // This code reloads the whole classification, channel and programme chain from the
                // saved indexes instead of only the current channel.
                initDataAndPlayer();
                break;
            case -5:
                mView.showErrorTips(0);
                break;
            case 3000:
            case 3001:
            case 3003:
                if (mPlayerErrorRecount == 1) {
                    mPlayerErrorRecount = 0;
                    if (DataHelper.getInstance().getCurrentChannel() != null) {
                        jumpSwitchChannel(DataHelper.getInstance().getCurrentChannel(), false);
                    } else {
                        initDataAndPlayer(false);
                    }
                } else {
                    mView.showErrorTips(6);
                    mPlayerErrorRecount = 1;
                }
                break;
            case 3005:
            case 3004:
                mView.showErrorTips(3);
                break;
            case 4004:
                // This is the same one-retry toggle as above, using tip 7. Both branches share
                // mPlayerErrorRecount, so a 3000 followed by a 4004 with no first frame between
                // counts as the second failure.
                if (mPlayerErrorRecount == 1) {
                    mPlayerErrorRecount = 0;
                    if (DataHelper.getInstance().getCurrentChannel() != null) {
                        jumpSwitchChannel(DataHelper.getInstance().getCurrentChannel(), false);
                    } else {
                        initDataAndPlayer(false);
                    }
                } else {
                    mPlayerErrorRecount = 1;
                    mView.showErrorTips(7);
                }
                break;
            case 1011:
                // dismissAll runs before tip 3 here, unlike 3004 and 3005, which show the same tip
                // over whatever is already on screen.
                mView.dismissAll();
                mView.showErrorTips(3);
                break;
            default:
                break;
        }

    }

    @Override
    public void onEvent(int code) {
        L.d(TAG, "\u64ad\u653e\u5668\u56de\u8c03\u7684\u72b6\u6001\u7801--------" + code + "  " + PlayerEventHelper.getEventMsg(code));
        switch (code) {
            case 8002:
                //正常加载视频
                mHasVideoPath = true;
                break;
            // The first frame clears both loading indicators and any error tip, re-arms the
            // one-retry counter, and may show the VR hint for the new video.
            case 3:
                L.d(TAG, "---------onEvent-----\u7b2c\u4e00\u5e27\u89c6\u9891\u5df2\u6210\u529f\u6e32\u67d3");
                mPlayerErrorRecount = 1;
                mView.showChannelLoading(false);
                mView.showBufferLoading(false);
                L.d(TAG, "---------showBufferLoading--false----from \u7b2c\u4e00\u5e27\u89c6\u9891");
                mView.dismissErrorTips();
                mView.showVrIfNeed(mPlayerPresenter.getCurrentChannelVideo());
                L.d(TAG, "---------" + mPlayerPresenter.getDisplayMode());
                break;
            case 701:
                L.d(TAG, "---------onEvent-----\u5f00\u59cb\u7f13\u51b2");
                mView.showBufferLoading(true);
                L.d(TAG, "---------showBufferLoading---true---from \u5f00\u59cb\u7f13\u51b2");
                mView.showChannelLoading(false);
                break;
            case 702:
                mView.showBufferLoading(false);
                L.d(TAG, "---------showBufferLoading----false--from \u89c6\u9891\u7f13\u51b2\u5b8c\u6bd5");
                break;
            case 4000:
                L.d(TAG, "---------onEvent-----\u89c6\u9891\u64ad\u653e\u7ed3\u675f");
                mView.showBufferLoading(true);
                L.d(TAG, "---------showBufferLoading----true--from \u89c6\u9891\u64ad\u653e\u7ed3\u675f");
                mView.showChannelLoading(false);
                mPlayerProgressDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void netChange() {
        //如果网络断开，保存播放位置以便连上网络重新播放
        if (CheckNetworkUtils.isNetworkConnected(mContext)) {
            L.d(TAG, "-------------netChange ------ \u6709\u7f51");
            //连接上网络，去掉错误提示信息
            mView.dismissErrorTips();
            if (isResume) {
                initDataAndPlayer();
            }
        } else {
            L.d(TAG, "-------------netChange ------ \u6ca1\u7f51");
            if (currentPos > 0) {
                pausePosition = currentPos;
            }
            mPlayerPresenter.stop();
            mView.showErrorTips(0);
        }
    }

    /**
     * Called from the constructor so the dialog, its presenter, the seek listener and
     * mPlayerAction exist before any key, voice or lifecycle call. onStop and onDestroy
     * dereference them.
     */
    public void initPlayerControlView() {
        mPlayerProgressDialog = new PlayerProgressDialog(mContext);
        mPlayerProgressPresenter = new PlayerProgressPresenter(mPlayerProgressDialog);
        mPlayerProgressDialog.setSeekBarListener(new SeekBarListener(mPlayerProgressPresenter));
        mPlayerAction = new PlayerAction(mPlayerProgressPresenter);
    }

    //订阅状态改变
    @Subscribe
    public void onEventMainThread(BuyChannelEvent buyChannelEvent) {
        //如果订阅更新，那就更新列表
        switch (buyChannelEvent.type) {
            case 0:
                if (!DeviceUtil.getInstance().isBFTV()) {
                    mMenuListUseCase.reseAllData();
                    mMenuListUseCase.initAllChannelList();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AdEvent adEvent) {
        L.d(TAG, "----------onEventMainThread------adEvent---");
        mView.showBufferLoading(true);
        L.d(TAG, "---------showBufferLoading----true--from AdEvent  mCurrentVideoBean = " + mCurrentVideoBean);
        mPlayerPresenter.stop();
        mPlayerPresenter.playChannelVideo(mCurrentVideoBean);
    }

    @Subscribe
    public void onEventMainThread(UserStatusChangeEvent userStatusChangeEvent) {
        if (isResume) {
            connectionPlay();
        }
    }

    public boolean isLive() {
        return mPlayerPresenter.isLive();
    }

    /**
     * 语音控制接口实现
     */
    class LunBoVoiceApiImpl implements LunboVoiceApi {

        /**
         * Ten seconds in milliseconds, used as the step when a voice command gives a negative
         * offset.
         */
        public static final int UNIT_SEEK_PROGRESS = 10 * 1000;

        @Override
        public void subChannel() {
        }

        @Override
        public void cannelSub() {
        }

        @Override
        public void openChat() {
        }

        @Override
        public void closeChat() {
        }

        @Override
        public void searchChannel() {
        }

        @Override
        public void switchChannelVoice(String channelName) {
            L.fd(Constants_Lunbo.VOICE_TAG, "-------switchChannelVoice---->>>>> " + channelName);
            if (TextUtils.isEmpty(channelName)) {
                FViewHelper.showToastShort(mContext, "\u672a\u627e\u5230\u9891\u9053");
            } else {
                exteriorSkipEntry(channelName, Constants_Lunbo.ExteriorParamSkip.CHANNEL_NAME);
            }
        }

        @Override
        public void openSubscribePage() {
        }

        @Override
        public void closePlayer() {
            L.fd(Constants_Lunbo.VOICE_TAG, "-------closePlayer----finishActivity>>>>> ");
            mView.finishActivity();
        }

        @Override
        public void backward(int backwardOffset) {
            L.fd(Constants_Lunbo.VOICE_TAG, "-------backward---->>>>> " + backwardOffset);

            if (isLive()) {
                L.fd(Constants_Lunbo.VOICE_TAG, "---------LunBoVoiceApiImpl-----forward  pos < 0   return");
                FViewHelper.showToastShort(mContext, R.string.live_not_operation);
                return;
            }

            if (mPlayerManager.getCurrentPosition() == mPlayerManager.getDuration() || mPlayerPresenter.getPlayerAD()) {
                FViewHelper.showToastLong(mContext, R.string.did_not_start_playing);
                L.fd(TAG, "----------------backward--------return ");
                return;
            }
            if (mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                mPlayerProgressDialog.dismiss();
                mPlayerProgressPresenter.playerResume();
            }
            if (backwardOffset >= 0) {
                if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                    mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                    if (currentPos - (backwardOffset * 1000) < 0) {
                        mPlayerManager.seekTo(0);
                        mPlayerProgressPresenter.updateCursorPosition(0);
                    } else {
                        mPlayerManager.seekTo((int) (currentPos - (backwardOffset * 1000)));
                        mPlayerProgressPresenter.updateCursorPosition((int) (currentPos - (backwardOffset * 1000)));
                    }
                    mPlayerProgressPresenter.showSeekIcon(false);
                }
            } else {
                if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                    mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                    if (currentPos - UNIT_SEEK_PROGRESS < 0) {
                        mPlayerManager.seekTo(0);
                        mPlayerProgressPresenter.updateCursorPosition(0);
                    } else {
                        mPlayerManager.seekTo((int) (currentPos - UNIT_SEEK_PROGRESS));
                        mPlayerProgressPresenter.updateCursorPosition((int) (currentPos - UNIT_SEEK_PROGRESS));
                    }
                    mPlayerProgressPresenter.showSeekIcon(false);
                }
            }
        }

        @Override
        public void forward(int forwardOffset) {
            L.fd(Constants_Lunbo.VOICE_TAG, "-------forward---->>>>> " + forwardOffset);

            if (isLive()) {
                L.fd(Constants_Lunbo.VOICE_TAG, "---------LunBoVoiceApiImpl-----forward  pos < 0   return");
                FViewHelper.showToastShort(mContext, R.string.live_not_operation);
                return;
            }
            L.d(TAG, "-----------forward-------" + mPlayerManager.getCurrentPosition() + "        " + mPlayerManager.getDuration());
            if (mPlayerManager.getCurrentPosition() == mPlayerManager.getDuration() || mPlayerPresenter.getPlayerAD()) {
                FViewHelper.showToastLong(mContext, R.string.did_not_start_playing);
                L.fd(TAG, "----------------forward--------return ");
                return;
            }

            if (mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                mPlayerProgressDialog.dismiss();
                mPlayerProgressPresenter.playerResume();
            }
            if (forwardOffset >= 0) {
                if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                    mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());

                    if ((currentPos + (forwardOffset * 1000)) > mPlayerManager.getDuration()) {
                        mPlayerManager.seekTo((int) (mPlayerManager.getDuration() - 2000));
                        mPlayerProgressPresenter.updateCursorPosition((int) (mPlayerManager.getDuration() - 2000));
                    } else {
                        mPlayerManager.seekTo((int) (currentPos + (forwardOffset * 1000)));
                        mPlayerProgressPresenter.updateCursorPosition((int) (currentPos + (forwardOffset * 1000)));
                    }
                    mPlayerProgressPresenter.showSeekIcon(true);
                }
            } else {
                if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                    mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                    if (currentPos + UNIT_SEEK_PROGRESS > mPlayerManager.getDuration()) {
                        mPlayerManager.seekTo((int) (mPlayerManager.getDuration() - 2000));
                        mPlayerProgressPresenter.updateCursorPosition((int) (mPlayerManager.getDuration() - 2000));
                    } else {
                        mPlayerManager.seekTo((int) (currentPos + UNIT_SEEK_PROGRESS));
                        mPlayerProgressPresenter.updateCursorPosition((int) (currentPos + UNIT_SEEK_PROGRESS));
                    }
                    mPlayerProgressPresenter.showSeekIcon(true);
                }
            }
        }

        @Override
        public void seek(int pos) {
            L.fd(Constants_Lunbo.VOICE_TAG, "-------seek---->>>>> " + pos);

            if (isLive()) {
                L.fd("FragmentPlayerPresenter", "---------LunBoVoiceApiImpl-----seek  \u76f4\u64ad\u89c6\u9891   return");
                FViewHelper.showToastShort(mContext, R.string.live_not_operation);
                return;
            }
            L.d(TAG, "-----------forward-------" + mPlayerManager.getCurrentPosition() + "        " + mPlayerManager.getDuration());
            if (mPlayerManager.getCurrentPosition() == mPlayerManager.getDuration() || mPlayerPresenter.getPlayerAD()) {
                FViewHelper.showToastLong(mContext, R.string.did_not_start_playing);
                L.fd(TAG, "----------------forward--------return ");
                return;
            }

            if (pos < 0) {
                L.fd("FragmentPlayerPresenter", "---------LunBoVoiceApiImpl-----seek  pos < 0   return");
            } else {
                if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                    mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                    if (pos * 1000 >= mPlayerManager.getDuration()) {
                        mPlayerManager.seekTo((int) (mPlayerManager.getDuration() - 2000));
                        mPlayerProgressPresenter.updateCursorPosition((int) (mPlayerManager.getDuration() - 2000));
                        mPlayerProgressPresenter.showSeekIcon(true);
                    } else {
                        mPlayerProgressPresenter.updateCursorPosition(pos * 1000);

                        L.fd("FragmentPlayerPresenter", " --------LunBoVoiceApiImpl  ------" + (pos * 1000) + "--------" + mPlayerManager.getCurrentPosition());
                        if ((pos * 1000) < mPlayerManager.getCurrentPosition()) {
                            mPlayerProgressPresenter.showSeekIcon(false);
                        } else {
                            mPlayerProgressPresenter.showSeekIcon(true);
                        }
                        mPlayerManager.seekTo(pos * 1000);
                    }
                }
                mPlayerProgressPresenter.dismissProgressBar(false);
                mPlayerProgressPresenter.playerResume();
            }
        }

        @Override
        public void pause() {
            L.fd(Constants_Lunbo.VOICE_TAG, "-------pause---->>>>> ");
            L.d(TAG, "-----------pause-------" + mPlayerManager.getCurrentPosition() + "        " + mPlayerManager.getDuration());
            if (mPlayerManager.getCurrentPosition() == mPlayerManager.getDuration() || mPlayerPresenter.getPlayerAD()) {
                FViewHelper.showToastLong(mContext, R.string.did_not_start_playing);
                L.fd(TAG, "----------------pause-------1111----return ");
                return;
            }

            if (701 == mPlayerPresenter.getCurrentEvent()) {
                L.fd(TAG, "----------------pause-------2222----return ");
                return;
            }
            if (mPlayerManager.getPlayerState() == PlayerState.PLAYING) {
                mPlayerProgressPresenter.exePauseLayout();
                if (!mPlayerProgressPresenter.isShown()) {
                    mPlayerProgressPresenter.showProgress(true, mPlayerManager.getCurrentPosition());
                }
                mPlayerProgressPresenter.cancelAutoDismiss();
                mPlayerProgressPresenter.playerPause();
            }
        }

        @Override
        public void play() {
            L.fd(Constants_Lunbo.VOICE_TAG, "-------play---->>>>> ");
            if (mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                mPlayerProgressPresenter.dismissProgressBar(false);
                mPlayerProgressPresenter.playerResume();
            }
        }
    }

    /**
     * Bridges the progress dialog's seek, pause and resume actions to the player and to click
     * reports. The reports read DataHelper's current channel, so they expect one to be set when
     * the dialog is used.
     */
    private class SeekBarListener extends BaseOnPlayerSeekBarListener {

        public SeekBarListener(PlayerProgressPresenter manager) {
            super(manager);
        }

        @Override
        public void seekTo(long pos) {
            super.seekTo(pos);
            mPlayerPresenter.seekTo((int) pos);
            L.d(TAG, "--------SeekBarListener-------seekTo---" + (pos / 1000));
            FClickAction.createContentClick("\u5feb\u8fdb", "\u64ad\u653e\u5668UI", FAConstant.ClickMode.PLAY, DataHelper.getInstance().getCurrentChannel().beLongCid, DataHelper.getInstance().getCurrentChannel().id, "", "").upload();
        }

        @Override
        public void pause() {
            L.d(TAG, "--------SeekBarListener-------pause---");
            super.pause();
            mPlayerPresenter.pause();
            FClickAction.createContentClick("\u6682\u505c", "\u64ad\u653e\u5668UI", FAConstant.ClickMode.PAUSE, DataHelper.getInstance().getCurrentChannel().beLongCid, DataHelper.getInstance().getCurrentChannel().id, "", "").upload();
            //获取暂停广告数据
            HouyiSdkManager.getInstance(mContext).loadAd(AdConfigure.AD_PAUSE_ID, AdConfigure.TIMEOUT, AdConfigure.getAdParames(), new AdCallback() {
                @Override
                public void loadAdSuccess(List<AdEntity> success) {
                    L.d(TAG, "-----\u6682\u505c\u5e7f\u544a-----loadAdSuccess" + success);
                    if (success == null || success.isEmpty()) {
                        return;
                    }
                    AdEntity adEntity = success.get(0);
                    HouyiCountEngine.countAdDisplayTry(adEntity.getAdId(), AdConfigure.AD_PAUSE_ID);
                    if (!mPlayerManager.isPlaying()) {
                        mView.showAdPauseDialog(success);
                    } else {
                        HouyiCountEngine.countAdDisplayFail(adEntity.getAdId(), AdConfigure.AD_PAUSE_ID);
                    }

                }

                @Override
                public void loadAdFailed(int errorCode) {
                    L.d(TAG, "-----\u6682\u505c\u5e7f\u544a-----loadAdFailed " + errorCode);

                }
            }, true);
        }

        @Override
        public void resume() {
            L.d(TAG, "--------SeekBarListener-------resume---");
            super.resume();
            mPlayerPresenter.resume();
            FClickAction.createContentClick("\u7eed\u64ad", "\u64ad\u653e\u5668UI", FAConstant.ClickMode.PLAY, DataHelper.getInstance().getCurrentChannel().beLongCid, DataHelper.getInstance().getCurrentChannel().id, "", "").upload();

            // Resuming also closes any pause ad that the pause action put on screen.
            mView.dismissAdPause();
        }

        @Override
        public void reloadProgress() {
            super.reloadProgress();
        }
    }

    /**
     * Finds the classification whose cid is "0" and records its index, leaving DataHelper
     * untouched if none matches. It then matches all channels by name or id and records and saves
     * the first match. If nothing matches, it shows a toast and throws, which turns into onError
     * and a load of the saved channel.
     */
    private void exteriorSkipEntry(final String s, final Constants_Lunbo.ExteriorParamSkip exteriorParamSkip) {
        mMenuListUseCase.getClassifyList(mContext)
                .map(new Func1<List<ClassifyEntity>, Integer>() {
                    @Override
                    public Integer call(List<ClassifyEntity> classifyEntities) {
                        for (int i = 0; i < classifyEntities.size(); i++) {
                            ClassifyEntity classifyEntity = classifyEntities.get(i);
                            if ("0".equals(classifyEntity.cid)) {
                                DataHelper.getInstance().setCurrentClassifyPosition(i);
                                L.d(TAG, exteriorParamSkip + "-----------exteriorSkipEntry-- \u67e5\u627e\u5206\u7c7b\u4f4d\u7f6e " + i);
                                return i;
                            }
                        }
                        return -1;
                    }
                }).flatMap(new Func1<Integer, Observable<List<ChannelBean>>>() {
            @Override
            public Observable<List<ChannelBean>> call(Integer classifyPos) {
                return mMenuListUseCase.getAllChannelList();
            }
        }).map(new Func1<List<ChannelBean>, Integer>() {
            @Override
            public Integer call(List<ChannelBean> channelBeen) {
                if (channelBeen != null && !channelBeen.isEmpty()) {
                    int size = channelBeen.size();
                    for (int i = 0; i < size; i++) {
                        ChannelBean channelBean = channelBeen.get(i);
                        if (exteriorParamSkip == Constants_Lunbo.ExteriorParamSkip.CHANNEL_NAME) {
                            if (s.equals(channelBean.name)) {
                                recordPlayInfo(channelBean);
                                //保存记录
                                savePlayerIndex();
                                L.d(TAG, exteriorParamSkip + "-----------exteriorSkipEntry--CHANNEL_NAME---- \u67e5\u770b\u9891\u9053\u4f4d\u7f6e " + i);
                                return i;
                            }
                        } else if (exteriorParamSkip == Constants_Lunbo.ExteriorParamSkip.CHANNEL_ID) {
                            if (s.equals(channelBean.id)) {
                                recordPlayInfo(channelBean);
                                //保存记录
                                savePlayerIndex();
                                L.d(TAG, exteriorParamSkip + "-----------exteriorSkipEntry---CHANNEL_ID-- \u67e5\u770b\u9891\u9053\u4f4d\u7f6e " + i + "\u6570\u636e\u662f = " + channelBean);
                                return i;
                            }
                        }
                    }
                }
                FViewHelper.showToastShort(mContext, "\u672a\u627e\u5230\u9891\u9053");
                // The exception exists to end the chain. It reaches the subscriber's onError,
                // which falls back to initDataAndPlayer.
                throw new RuntimeException("\u672a\u627e\u5230\u9891\u9053 \uff1a " + s);
            }
        }).subscribe(new DefaultSubscriber<Integer>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                L.fw(TAG, "------\u5916\u90e8\u8df3\u8f6c\u672a\u627e\u5230  " + e.toString());
                L.d(TAG, exteriorParamSkip + "-----------exteriorSkipEntry-- onError " + e.toString());
                initDataAndPlayer();
            }

            @Override
            public void onNext(Integer integer) {
                DataHelper instance = DataHelper.getInstance();
                // The positions recorded by the match go through the usual index fallbacks,
                // including the move off classification 0 for users who are not logged in. true
                // shows the channel menu once the programme list arrives.
                initDataAndPlayerInner(instance.getCurrentClassifyPosition(), instance.getCurrentChannelPosition(), true);
                L.d(TAG, exteriorParamSkip + "-----------exteriorSkipEntry-- onNext ");
            }
        });
    }
}
