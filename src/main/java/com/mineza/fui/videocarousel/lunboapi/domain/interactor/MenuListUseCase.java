/*
 * Wraps the data repository for the carousel menu: each getter forwards to the repository, runs
 * the work on the RxJava io scheduler and delivers results on the Android main thread. loadChannel
 * routes a classify id to the all-channel, history, paid or per-classify list. initAllChannelList
 * preloads the channel list of every classify and hands the all-channel list to a VoiceObserver if
 * one is set. A static flag lets only the first instance built since class load, or since
 * onDestroy, start that preload; onDestroy cancels its subscriptions and resets the flag.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import android.content.Context;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.domain.utils.Constants_Lunbo;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.bigear.VoiceObserver;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 轮播业务逻辑和数据层接口
 */
public class MenuListUseCase {
    private static final String TAG = "MenuListUseCase";

    /**
     * 全部频道
     */
    public static final String ALL_CHANNEL_CID = "0";
    /**
     * 历史节目
     */
    public static final String HISTORY_CID = "-2";

    /**
     * 我的，共频道
     */
    public static final String BUY_CID = "-3";

    /**
     * Shared by all instances, not kept per object: a constructor starts the preload only while
     * this is true, and onDestroy sets it back.
     */
    private static boolean isFirst = true;
    private final DataRepository lunboRepository;
    private Context context;
    /**
     * Starts as an empty subscription so initAllChannelList can unsubscribe it on its first call
     * without a null check.
     */
    private Subscription mInitSubscribe = Subscriptions.empty();
    /**
     * Holds the per-classify channel loads started by initAllChannelList so that onDestroy can
     * cancel them together.
     */
    private final CompositeSubscription mChannelSubscriptions = new CompositeSubscription();
    private VoiceObserver mVoiceObserver;

    public MenuListUseCase(DataRepository userRepository, Context context) {
        this.lunboRepository = userRepository;
        this.context = context;
        // A second instance built before onDestroy skips the preload, so its own mVoiceObserver
        // gets no data from this path.
        if (isFirst) {
            isFirst = false;
            L.d(TAG, "-------initAllChannelList  MenuListUseCase  ------>>>>>>");
            initAllChannelList();
        }
    }

    public Observable<List<ChannelBean>> getChannelList(String cid) {
        return lunboRepository.getTVChannelList(context, cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ChannelBean>> getAllChannelList() {
        return lunboRepository.getAllChannelList(ALL_CHANNEL_CID, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the context passed in, not the one held from the constructor.
     */
    public Observable<List<ClassifyEntity>> getClassifyList(Context context) {
        return lunboRepository.getClassifyList(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某电视台的视频列表
     *
     * @param channelId 电视台id
     */
    public Observable<ChannelProgramBean<ChannelVideoBean>> getProgram(Context context, String channelId, String classify) {
        // Defaults useNetData to false.
        return getProgram(context, channelId, classify, false);
    }
    /**
     * 获取某电视台的视频列表
     *
     * @param channelId  电视台id
     * @param useNetData 是否使用网络数据
     */
    public Observable<ChannelProgramBean<ChannelVideoBean>> getProgram(Context context, String channelId, String classify, boolean useNetData) {
        return lunboRepository.getProgramsList(context, channelId, classify, useNetData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ChannelBean>> getHistoryList(String cid) {
        return lunboRepository.getHistoryList(cid, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ChannelBean>> getPayList(String cid) {
        return lunboRepository.getPayList(cid, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards at once on the calling thread; no scheduler is applied here.
     */
    public void upLoadClickChannel(ChannelBean channelBean) {
        lunboRepository.upLoadClickChannel(channelBean);
    }

    /**
     * 获取全局电视台列表
     */
    public void initAllChannelList() {
        // Cancels the outer stream of any earlier preload first, so two classify loads do not run
        // side by side; inner loads already added to mChannelSubscriptions keep running.
        mInitSubscribe.unsubscribe();
        // There is no observeOn here, so this outer onNext runs on an io thread, while each inner
        // loadChannel result arrives on the main thread through its own observeOn.
        mInitSubscribe = lunboRepository.getClassifyList(context)
                .flatMap(classifyEntities -> Observable.from(classifyEntities))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ClassifyEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(final ClassifyEntity classifyEntities) {
                        // A null item is skipped and does not end the stream.
                        if (classifyEntities == null) {
                            return;
                        }
                        // This inner subscription is not held by mInitSubscribe; it is kept in
                        // mChannelSubscriptions, which onDestroy clears.
                        mChannelSubscriptions.add(loadChannel(classifyEntities.cid).subscribe(new DefaultSubscriber<List<ChannelBean>>() {
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                L.fw(TAG, "-------initAllChannelList-----------getTVChannelList----classify cid = " + classifyEntities.cid + "  error" + e.toString());
                            }

                            @Override
                            public void onNext(List<ChannelBean> channelBeen) {
                                L.d(TAG, "-------initAllChannelList  classify cid = " + classifyEntities.cid + " = " + channelBeen);
                                // Only the list for classify id "0" reaches the voice observer,
                                // and the observer must be set before that result arrives or the
                                // data is not delivered.
                                if (mVoiceObserver != null && ALL_CHANNEL_CID.equals(classifyEntities.cid)) {
                                    L.fd(Constants_Lunbo.VOICE_TAG, "-------set mVoiceObserver data " + channelBeen);
                                    mVoiceObserver.setData(channelBeen);
                                }
                            }
                        }));
                    }


                });
    }

    public void onDestroy() {
        mInitSubscribe.unsubscribe();
        // Unlike unsubscribe, clear leaves the composite usable, so a later initAllChannelList can
        // add to it again.
        mChannelSubscriptions.clear();
        // Lets the next constructed instance run the preload again.
        isFirst = true;
    }


    public Observable<List<ChannelBean>> loadChannel(String classifyCid) {
        // Switching on a String throws NullPointerException when classifyCid is null. Example:
        // "-2" returns getHistoryList("-2"), while "7" falls through to getChannelList("7").
        switch (classifyCid) {
            case ALL_CHANNEL_CID:
                return getAllChannelList();
            case HISTORY_CID:
                return getHistoryList(HISTORY_CID);
            case BUY_CID:
                return getPayList(BUY_CID);
            default:
                return getChannelList(classifyCid);
        }
    }

    public void reseAllData() {
        DataHelper.getInstance().clear();
    }

    public void setVoiceObserver(VoiceObserver voiceObserver) {
        this.mVoiceObserver = voiceObserver;
    }
}
