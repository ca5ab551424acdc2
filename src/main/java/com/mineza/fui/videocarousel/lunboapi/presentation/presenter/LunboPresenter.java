/*
 * Runs a live channel carousel screen: it loads channel details and the recommended channel list
 * through RxJava use cases, moves the video player between channels and keeps a per-channel chat
 * room in step with the channel that is playing. The hosting activity must inject its views and
 * dialogs through the set* methods before the first channel switch, then forward lifecycle calls,
 * key presses, player events, network changes and activity results here. Channel detail results
 * arrive on the main thread and end in switchChannel, which resets per-channel state, starts
 * program loading, reports analytics and schedules the chat room join. Chat login, joining and
 * history queries run on background executors and reach the tip views through MyHandler. Voice
 * commands come in through the LunboVoiceApi methods and reuse the same switching and subscription
 * paths.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.cyveto.lib.im.IMCallback;
import com.cyveto.lib.im.IMConversationCallback;
import com.cyveto.lib.im.IMManager;
import com.cyveto.lib.im.MessageReceiver;
import com.cyveto.lib.im.messages.IMBaseMessage;
import com.cyveto.lib.im.messages.IMTextMessage;
import com.baofengtv.middleware.tv.BFTVCommonManager;
import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.baseui.widget.FDialogView;
import com.mineza.fui.infos.user.BaseInfoUtil;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.SubscribeOperatorUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelDetailUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelRecommendUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelMessage;
import com.mineza.fui.videocarousel.lunboapi.model.entity.LunboInfoModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LiveChannelSharedPreferences;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.model.utils.RequestParamsUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.bigear.LunboVoiceApi;
import com.mineza.fui.videocarousel.lunboapi.presentation.bigear.VoiceObserver;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.ILunboInfoListView;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.ILunboStatusBar;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CheckNetworkUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.EntityUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.UpdateManager;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboChannelInfoActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboSubscribeActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LoginOutDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LunboIMDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LunboQRLoginFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.NetErrorDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FErrorTipsLayout;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FLunboLoadingLayout;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FPlayerLoadingLayout;
import com.mineza.fui.videocarousel.lunboapi.service.MessengerService;
import com.mineza.lib.common.PlayerErrorListener;
import com.mineza.lib.common.PlayerEventListener;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.voice.library.notify.DataChange;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LunboPresenter implements PlayerEventListener, PlayerErrorListener, LunboVoiceApi
{

    public static final String TAG = "LunboPresenter";
    private static final String UNLOGIN_TIPS = "您还未登录，请先登录";

    /**
     * What codes posted to mHandler. The values only need to be distinct, and
     * MyHandler.handleMessage maps each one to a tip, login or join step.
     */
    private static final int IM_TIP_SHOW_SHOW = 4096;
    private static final int IM_TIP_SHOW_HIDE = 2457;
    private static final int IM_TIP_DISMISS = 4097;
    private static final int IM_LOGIN = 16;
    private static final int JOIN_CHAT_ROOM = 2;
    /**
     * Server-side chat switch, filled by getIMShowConfig on a background thread. While it is
     * false, queryMessages fetches nothing and MyMessgeReceiver does not store chat lines.
     */
    boolean isShowIM = false;
    /**
     * Chat lines of the current room, appended by queryMessages and MyMessgeReceiver and cleared
     * by switchChannel on every channel change.
     */
    private List<ChannelMessage> messages = new ArrayList<>();
    /**
     * Updated to the channel id on every switch, so later reloads through
     * initChannelData(intentChannelID, ...) refetch the channel that is playing now.
     */
    String intentChannelID = "";//默认播放的频道
    private VideoPlayerPresenter videoPlayerPresenter;

    private List<ChannelVideoBean> channelVideoBeen;
    private ChannelVideoBean curPlayingVideo; //当前播放的节目
    private AVIMConversation avimConversation;
    private long time = 0;
    private boolean isJustLoadProData = false;
    private boolean isImLoginSuccess = false;
    private boolean isFirstNetBro = true;//是否是第一次网络广播
    Context context;
    /**
     * Position of the playing channel in tvRecommendChannels, or -1 when it is not in that list.
     * Callers set it before switchChannel, which reads it for the status bar but never changes it;
     * up/down navigation and showMenu also read it.
     */
    int indexOfChannel;
    private FErrorTipsLayout errorTips;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set from channel.chatid on each switch. When it is non-null, onStop quits the room and
     * showIMDialog is allowed to open.
     */
    private String groupId = null;//当前房间号
    /**
     * Becomes false when a switch happens before the IM login has finished; MyIMCallbackLogin then
     * schedules the join that was held back. onDestroy sets it back to true.
     */
    private boolean isJoinConv = true;
    /**
     * True when the screen was opened from another app (from is message, dlna or screen) or by a
     * new intent. It keeps onDestroy from logging the IM client out and makes reloads match the
     * channel against the list first.
     */
    private boolean isOtherLauncher = false;
    private FrameLayout hideLl;
    private RequestParamsUtils requestParamsUtils;
    private LinearLayout showLl;
    private FrameLayout imTip;
    private ILunboInfoListView mILunboInfoListView;
    ILunboStatusBar mLunboStatusBar;
    /**
     * While true, switchChannel does not save the channel to history; up/down navigation clears it
     * after moving back into the list.
     */
    boolean otherChannelIsInLunbo = false;//判断外部跳转的频道是否需要在轮播中显示
    LunboQRLoginFragment qrLoginFragment;
    private FLunboLoadingLayout lunboLoading;
    private FPlayerLoadingLayout playerLoading;
    private TVRecommendChannel curTVRecommendChannel;
    /**
     * Set while another screen covers this one (onPause, showVideos) and cleared by onResume,
     * setSub and setIsChangePlayingList. showIMDialog does nothing while it is set, and
     * queryMessages makes no tip change.
     */
    private boolean isPause;
    private MyMessgeReceiver myMessgeReceiver = null;
    private String clientID = null;
    /**
     * Set by initChannelData(Intent) and cleared in onStop. onRestart skips its own reload while
     * it is set.
     */
    private boolean isOnNewInstants;
    private LunboIMDialogFragment imDialog;
    /**
     * Records that showIMDialog was asked for before any message had arrived. The IM_TIP_SHOW_HIDE
     * handler clears it and opens the window once history has loaded.
     */
    private boolean unLoadMessages;
    private FDialogView mDialog;

    /**
     * 构造方法
     */
    public LunboPresenter(VideoPlayerPresenter videoPlayerPresenter,
            LiveChannelSharedPreferences lunboRecent, Context context)
    {
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.channelHistoryRepository = lunboRecent;
        this.context = context;
        requestParamsUtils = RequestParamsUtils.getInstance(context);
        // Registered with DataChange in onCreate and removed in onDestroy, so voice commands reach
        // this presenter only in between.
        voiceObserver = new VoiceObserver(this);
        // The Handler is built without a Looper argument, so the constructor must run on a thread
        // that has a Looper (normally the main thread), and all handler work then runs on that
        // thread.
        mHandler = new MyHandler();
    }

    /**
     * 激活页面
     */
    public void onCreate(Intent channelIntent)
    {

        getIMShowConfig();
        // The token check is skipped when the device name contains a fixed marker string. If
        // reading the device name throws, the check runs anyway.
        try
        {
            if (!BFTVCommonManager.getInstance(context.getApplicationContext())
                    .getDeviceName().contains("暴风"))
            {
                checkTokenStatus();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            checkTokenStatus();
        }
        // Hides the chat tip before any channel loads. imTipDismiss ignores a tip that is still
        // null.
        imTipDismiss();
        this.intentChannelID = channelIntent.getStringExtra("channel_id");
        from = channelIntent.getStringExtra("from");

        // Only these three from values count as an external launch. A missing or different value
        // takes the launcher path, which plays the fetched channel directly with its list index on
        // the status bar.
        if (from != null
                && (from.equals("message") || from.equals("dlna") || from
                        .equals("screen")))
        {//外部跳转
            Log.d(TAG, "from-----other-app");
            isOtherLauncher = true;
            initChannelData(intentChannelID, true);
        }
        else
        {//从桌面跳转
            Log.d(TAG, "from-----launcher-app");
            isOtherLauncher = false;
            initChannelData(intentChannelID, false);
        }

        // Login starts now so that switchChannel can usually join the room at once. If the first
        // switch comes before login succeeds, the join waits for MyIMCallbackLogin.
        IMLogin();
        videoPlayerPresenter.registerPlayerEventListener(this);
        videoPlayerPresenter.registerPlayerErrorListener(this);
        // The preferences are opened after the channel request has started. That request completes
        // asynchronously, and queryMessages and disPlayIM check sharedPreferences for null.
        sharedPreferences = context.getSharedPreferences("if_show_im_message",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        DataChange.getInstance().addObserver(voiceObserver);
        new UpdateManager(context).updateSoftware(context);
        // onStart registers this receiver, so onCreate has to run before onStart, which the
        // activity lifecycle provides.
        allMessageReceiver = new AllMessgeReceiver();
    }

    /**
     * Runs the request on a plain thread and writes isShowIM from there; the field stays false
     * until the answer arrives.
     */
    public void getIMShowConfig()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                isShowIM = requestParamsUtils.getIsShowIM(CustomUtils
                        .getbaofengcloudid(context.getApplicationContext()));
            }
        }).start();
    }

    /**
     * Sends the stored access token to the server. Only a JSON code of 200 stores the returned
     * tv5id; any exception, such as a missing field or a failed request, is printed and ignored.
     */
    public void checkTokenStatus()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject jsonObject = requestParamsUtils
                            .checkTokenStatus(CustomUtils
                                    .getTv5AccessToken(context));
                    int code = jsonObject.getInt("code");
                    if (code == 200)
                    {
                        String tv5ID = jsonObject.getString("tv5id");
                        BaseInfoUtil.setTv5Id(context, tv5ID);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Latest channel detail subscription, kept so that the next initChannelData call can cancel
     * it. It is written from a worker thread, hence volatile.
     */
    volatile Subscription getChannelDataSub;
    /**
     * Incremented once per call of initChannelData(String, boolean). A result is applied only if
     * the id captured for its call still equals this value.
     */
    private volatile int channelDataRequestId;

    /**
     * Fetches one channel's detail and plays it. For an external launch the result goes through
     * onChannelDetailLoaded, so a channel found in the recommended list plays at its list
     * position. For a launcher launch it goes straight to switchChannel with the index shown on
     * the status bar.
     */
    public void initChannelData(final String channelID, final boolean isOtherLauncher)
    {

        // Cancels the previous detail request. A result of an older request that still arrives is
        // dropped by the requestId check, so it does not switch channels after a newer request.
        if (getChannelDataSub != null && !getChannelDataSub.isUnsubscribed())
        {
            getChannelDataSub.unsubscribe();
        }
        final int requestId = ++channelDataRequestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The use case and subscription are built on a worker thread. observeOn delivers
                // both callbacks on the main thread, where switchChannel touches the views.
                getChannelDataSub = new TVChannelDetailUseCase(
                        LunboDataRepository.getInstance(context),
                        JobExecutor.getInstance(), UIThread.getInstance(), context)
                        .getTVChannelDetail(channelID)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<TVRecommendChannel>()
                        {
                            @Override
                            public void call(TVRecommendChannel tvRecommendChannel)
                            {
                                if (requestId != channelDataRequestId)
                                {
                                    return;
                                }
                                if (isOtherLauncher)
                                {
                                    onChannelDetailLoaded(tvRecommendChannel);
                                }
                                else
                                {
                                    switchChannel(tvRecommendChannel,
                                            true, false);
                                }
                            }
                        }, new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable throwable)
                            {

                                // The error is only printed, and no retry is scheduled from here.
                                onChannelDetailError(throwable);
                            }
                        });
            }
        }).start();
    }

    /**
     * Refreshes the recommended list. onRecommendListLoaded refetches the current channel only
     * when the new list differs from the stored one, so opening the menu with an unchanged list
     * does not restart playback.
     */
    public void getChannelData()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                TVChannelRecommendUseCase channelRecommendUseCase = new TVChannelRecommendUseCase(
                        LunboDataRepository.getInstance(context),
                        JobExecutor.getInstance(), UIThread.getInstance(), context);
                channelRecommendUseCase.getTVChannelList().subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<TVRecommendChannel>>() {
                            @Override
                            public void call(List<TVRecommendChannel> tvRecommendChannels) {
                                onRecommendListLoaded(tvRecommendChannels);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                onRecommendListError(throwable);
                            }
                        });
            }
        }).start();
    }

    /**
     * Handles a new intent for the running screen. Unlike the String overload, it does not cancel
     * an earlier request and has no request id check. It always treats the launch as external
     * through onChannelDetailLoaded, and it sets isOnNewInstants first so that onRestart does not
     * load again.
     */
    public void initChannelData(final Intent channelIntent)
    {
        Log.d(TAG, "onNewInstants-------------");
        isOnNewInstants = true;

        TVChannelDetailUseCase useCase = new TVChannelDetailUseCase(
                LunboDataRepository.getInstance(context),
                JobExecutor.getInstance(), UIThread.getInstance(), context);
        useCase.getTVChannelDetail(channelIntent.getStringExtra("channel_id"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TVRecommendChannel>()
                {
                    @Override
                    public void call(TVRecommendChannel tvRecommendChannel)
                    {
                        onChannelDetailLoaded(tvRecommendChannel);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        onChannelDetailError(throwable);
                    }
                });
    }

    /**
     * Plays a channel opened from outside. Example: with the list [X, Y, Z], the detail for Y
     * gives index 1, so list entry 1 plays with its number shown. A channel missing from the list
     * gives -1; it is marked otherChannelIsInLunbo and plays by name without being saved to
     * history.
     */
    private void onChannelDetailLoaded(TVRecommendChannel tvRecommendChannel)
    {
        // 外部跳转命令 切换频道
        isOtherLauncher = true;
        indexOfChannel = EntityUtils.findIndexOfChannels(tvRecommendChannels,
                tvRecommendChannel.id);
        if (indexOfChannel != -1)
        {
            Log.d(TAG, "再次进入轮播------切换到第" + (indexOfChannel + 1)
                    + "频道");
            switchChannel(tvRecommendChannels.get(indexOfChannel), true,
                    false);
        }
        else
        {
            Log.d(TAG, "再次进入轮播------切换到频道---"
                    + tvRecommendChannel.name);
            otherChannelIsInLunbo = true;
            switchChannel(tvRecommendChannel, true, true);
        }
    }

    private void onChannelDetailError(Throwable throwable)
    {
        throwable.printStackTrace();
    }

    public void onPause()
    {
        isPause = true;
    }

    private AllMessgeReceiver allMessageReceiver;

    /**
     * Registers the receiver for messages from all conversations. onStop unregisters it, so those
     * messages are handled only between onStart and onStop.
     */
    public void onStart()
    {
        IMManager.getInstance().registerMessageReceiver(allMessageReceiver);
    }

    /**
     * Stops playback and chat once the screen is hidden: the room is quit, the per-room receiver
     * is removed and MessengerService is started without channel extras.
     */
    public void onStop()
    {
        IMManager.getInstance()
                .unregisterMessageReceiver(allMessageReceiver);
        // Cleared so that the next onRestart reloads the channel, unless a new intent sets the
        // flag again first.
        isOnNewInstants = false;
        videoPlayerPresenter.stop();
        if (groupId != null)
        {
            quitConversation(groupId);
        }
        if (myMessgeReceiver != null)
        {
            IMManager.getInstance().unregisterMessageReceiver(
                    myMessgeReceiver);
        }
        Intent lIntent = new Intent(this.context, MessengerService.class);
        context.startService(lIntent);

    }

    /**
     * The leave message is sent before context is set to null below. sendLeaveChatRoomMessage
     * copies context into a local for its background task for this reason.
     */
    public void onDestroy()
    {
        if (groupId != null && avimConversation != null)
        {
            sendLeaveChatRoomMessage(avimConversation);
        }
        // An external launch keeps the IM client logged in; only a launcher launch logs out.
        if (!isOtherLauncher)
        {
            loginOut();
        }
        // Views and context are released here, so the presenter cannot be used again after
        // onDestroy. The flags below go back to their initial values for IM and network handling.
        context = null;
        errorTips = null;
        hideLl = null;
        showLl = null;
        imTip = null;
        lunboLoading = null;
        playerLoading = null;
        isFirstNetBro = true;
        isImLoginSuccess = false;
        isJoinConv = true;
        // Listeners are removed before the player is stopped and released, so player events during
        // teardown do not call back into this presenter.
        videoPlayerPresenter.unregisterPlayerEventListener(this);
        videoPlayerPresenter.unregisterPlayerErrorListener(this);
        videoPlayerPresenter.stop();
        videoPlayerPresenter.release();
        videoPlayerPresenter.onDestroy();
        videoPlayerPresenter = null;
        mLunboStatusBar = null;
        DataChange.getInstance().deleteObserver(voiceObserver);
    }

    /**
     * 获取频道节目信息 成功回调
     */
    public void onLoadChannelProgramsSuccess(
            List<ChannelVideoBean> channelVideoBeen)
    {
        // Replaced on each load. switchChannel resets it to null so that it does not keep the
        // previous channel's programs.
        this.channelVideoBeen = channelVideoBeen;

    }

    /**
     * Holds the last channel played. Up/down keys fall back to it when the current channel is not
     * in the list.
     */
    LiveChannelSharedPreferences channelHistoryRepository;

    /**
     * 切换频道
     */
    public synchronized void switchChannel(TVRecommendChannel tvChannel,
            boolean isShowBar, boolean isNotShowChannelNum)
    {
        // Central channel change used by keys, voice, the menu, player errors, IM commands and
        // network recovery. It resets per-channel state, updates tips and overlays, starts program
        // loading, moves the chat room and reports analytics. It is synchronized, so concurrent
        // callers run one switch at a time. The error tips, IM dialog, loading layouts, status bar
        // and info list must already be injected, because they are used without null checks.
        TVRecommendChannel channel = tvChannel;
        curTVRecommendChannel = channel;
        // A channel opened from outside that is not in the list is not remembered, so up/down
        // navigation later falls back to the last list channel.
        if (!otherChannelIsInLunbo)
        {
            channelHistoryRepository.saveChannelInfo(channel);
        }

        intentChannelID = channel.id;
        messages.clear();//停止播放频道时，清除所有消息
        curPlayingVideo = null;//将当前影片置空
        channelVideoBeen = null;// 清空视频信息

        // A stale tip is cleared first; the network tip is then shown again if the device is
        // offline.
        if (errorTips.isShown())
        {
            errorTips.dismiss();
        }

        //判断当前网络状态
        if (!CheckNetworkUtils.isNetworkConnected(context.getApplicationContext()))
        {
            errorTips.showNetError();
        }

        if (imDialog.isVisible())
        {
            imDialog.dismiss();
        }

        if (playerLoading.isShown())
        {
            playerLoading.dissmiss();
        }

        // The previous room's receiver is removed now. A new one is registered only after the join
        // for the new room succeeds.
        if (myMessgeReceiver != null)
        {
            IMManager.getInstance().unregisterMessageReceiver(
                    myMessgeReceiver);
        }

        time = System.currentTimeMillis();

        /* 切换过程中时，网络已连接则将断网提醒关闭掉 */
        if (errorTips.isShown()
                && CheckNetworkUtils.isNetworkConnected(context.getApplicationContext()))
        {
            errorTips.dismiss();
        }

        // The status bar appears only when the caller asks for it and the menu is closed. Channels
        // outside the list show their name, list channels show indexOfChannel.
        if (isShowBar && !mILunboInfoListView.isShow())
        {
            if (isNotShowChannelNum)
            {
                mLunboStatusBar.attachChannelName(channel.name);
            }
            else
            {
                mLunboStatusBar
                        .attachChannelIndex(indexOfChannel);
            }
            mLunboStatusBar.show();
        }
        lunboLoading.showSwitchChannelLoading();
        Log.d(TAG, "播放视屏-----" + channel.showname);
        // The switch loading overlay stays up until onEvent reports the first frame, which
        // dismisses it.
        videoPlayerPresenter.getChannelPrograms(EntityUtils.transform2ChannelBean(channel));
        //添加子线程----离开上一个聊天室
        if (groupId != null && avimConversation != null)
        {
            sendLeaveChatRoomMessage(avimConversation);
        }
        groupId = channel.chatid;

        LunboInfoModel lunboInfoModel = new LunboInfoModel();
        lunboInfoModel.lunboChannelId = channel.id;
        lunboInfoModel.lunboChannelTitle = channel.name;
        lunboInfoModel.lunboChannelChatId = channel.chatid;
        // MessengerService receives the id, title and chat id of the new channel; onStop starts it
        // again without them.
        Intent lIntent = new Intent(context, MessengerService.class);
        lIntent.putExtra("lunboInfoModel", lunboInfoModel);
        context.startService(lIntent);

        // The join is posted with a one-second delay, and any pending join is removed first, so
        // rapid switching joins only one room. Example: three switches within a second leave a
        // single JOIN_CHAT_ROOM message, and the handler reads curTVRecommendChannel.chatid when
        // it fires, which is the last channel. Without a login, isJoinConv hands the join over to
        // MyIMCallbackLogin.
        if (isImLoginSuccess)
        {
            mHandler.removeMessages(JOIN_CHAT_ROOM);
            mHandler.sendEmptyMessageDelayed(JOIN_CHAT_ROOM, 1000);
        }
        else
        {
            isJoinConv = false;
        }
        // Both analytics calls are keyed by the channel id; the second one also carries the
        // channel name.
        FClickAction
                .createContentClick("switch_channel", "LunboActivity",
                        FAConstant.ClickMode.PLAY, curTVRecommendChannel.id,
                        "",
                        "lunboactivity", "切换频道事件， aid为频道id").upload();
        Map<String, String> map = new HashMap<String, String>();
        map.put("channelid", curTVRecommendChannel.id);
        map.put("channelname", curTVRecommendChannel.name);
        MobclickAgent.onEvent(context.getApplicationContext(), "ChannelPlayNum_30", map);
    }

    /*
     * 加入IM聊天室
     * 聊天室ID 当前ID
     */
    public void joinConversation(final String groupId)
    {

        // Joins the given room on the job executor, and the callback hands off to the executor
        // again. On success it keeps the conversation for later leave messages, announces entry,
        // registers a receiver filtered to this room id and loads history. On failure it only
        // logs, and the next switch schedules a new join. The parameter hides the groupId field,
        // so the receiver is bound to the room that was passed in.
        JobExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {

                IMManager.getInstance().joinConversation(clientID,
                        groupId, new IMConversationCallback()
                        {
                            @Override
                            public void done(
                                    final AVIMConversation conversation,
                                    final AVIMException e)
                            {
                                JobExecutor.getInstance().execute(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (e == null)
                                        {
                                            Log.e(TAG, "--------加入群success------>>>>>>");
                                            avimConversation = conversation;
                                            sendEnterChatRoomMessage(conversation);
                                            myMessgeReceiver = new MyMessgeReceiver(groupId);
                                            IMManager.getInstance()
                                                    .registerMessageReceiver(myMessgeReceiver);
                                            queryMessages();
                                        }
                                        else
                                        {
                                            e.printStackTrace();
                                            Log.e(TAG, "--------加入群fail------>>>>>>");
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Loads up to 50 past messages of the current room when chat is enabled. Only text messages
     * whose type attribute is 101, as a string or as a number, become chat lines; the local named
     * context holds the message text, not an Android context. It appends to messages and relies on
     * switchChannel to clear the list. The tip change is posted to mHandler so it runs on the
     * handler's thread.
     */
    public void queryMessages()
    {
        if (isShowIM)
        {
            try
            {
                IMManager.getInstance().queryMessages(clientID, groupId, 50, new AVIMMessagesQueryCallback()
                {
                    @Override
                    public void done(List<AVIMMessage> list, AVIMException e)
                    {
                        if (list != null && list.size() != 0)
                        {
                            for (AVIMMessage msg : list)
                            {
                                AVIMTextMessage message = (AVIMTextMessage) msg;
                                if (message.getAttrs().get("type") != null)
                                {
                                    if (message.getAttrs().get("type")
                                            .equals("101")
                                            || Integer
                                            .parseInt(message
                                                    .getAttrs()
                                                    .get("type")
                                                    .toString()) == 101)
                                    {
                                        String context = message
                                                .getText();
                                        Object userObj = message
                                                .getAttrs().get(
                                                        "username");
                                        String username = "";
                                        if (userObj != null)
                                        {
                                            username = userObj
                                                    .toString();
                                        }
                                        messages.add(new ChannelMessage(
                                                context, username));
                                    }
                                }
                            }
                            Log.d(TAG, "查询到的所有聊天信息-----------" + messages.toString());
                            // While paused, nothing changes on screen. With the saved preference
                            // on and lines present, the tip shows hideLl and any window request
                            // held back by showIMDialog opens. With the preference off, the tip
                            // shows showLl. With no matching lines, the tip is hidden. Example:
                            // preference on and 3 lines collected, so IM_TIP_SHOW_HIDE is posted.
                            if (!isPause)
                            {
                                if (sharedPreferences != null
                                        && sharedPreferences.getBoolean("isShowIM", true) && messages.size() != 0)
                                {
                                    mHandler.sendEmptyMessage(IM_TIP_SHOW_HIDE);
                                }
                                else if (sharedPreferences != null && messages.size() != 0)
                                {
                                    mHandler.sendEmptyMessage(IM_TIP_SHOW_SHOW);
                                }
                                else if (sharedPreferences != null && messages.size() == 0)
                                {
                                    mHandler.sendEmptyMessage(IM_TIP_DISMISS);
                                }
                            }
                        }
                        else
                        {
                            // A null or empty result, including a failed query, hides the tip,
                            // even while paused.
                            mHandler.sendEmptyMessage(IM_TIP_DISMISS);
                        }
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void quitConversation(String groupId)
    {
        // Skipped when clientID is empty, because no IM login has set it yet.
        if (!TextUtils.isEmpty(clientID))
        {
            IMManager.getInstance().quitConversation(clientID, groupId,
                    myConversationCallback);
        }
    }

    /**
     * Announces entry with type 102 and action 1. Signed-in users send their uid, name and avatar;
     * others send a generated uid. The send result is ignored.
     */
    private void sendEnterChatRoomMessage(AVIMConversation conversation)
    {
        IMTextMessage imTextMessage = new IMTextMessage();
        imTextMessage.setType(102);
        imTextMessage.setAction(1);
        AccountManager accountManager = new AccountManager(context);
        if (accountManager.isLogin())
        {
            imTextMessage.setUid(accountManager.getUserInfo().getUid());
            imTextMessage.setUsername(accountManager.getUserInfo()
                    .getUser_name());
            imTextMessage.setAvatar(accountManager.getUserInfo().getAvatar());
        }
        else
        {
            imTextMessage.setUid("BFTV" + System.currentTimeMillis());
        }
        IMManager.getInstance().sendMessage(conversation, true,
                imTextMessage, new AVIMConversationCallback()
                {
                    @Override
                    public void done(AVIMException e)
                    {
                    }
                });
    }

    /**
     * Sends the same message with action 2. context is copied into leaveContext before the task is
     * queued, because onDestroy calls this method and then sets context to null.
     */
    private void sendLeaveChatRoomMessage(final AVIMConversation conversation)
    {
        final Context leaveContext = context;

        JobExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                IMTextMessage imTextMessage = new IMTextMessage();
                imTextMessage.setType(102);
                imTextMessage.setAction(2);
                AccountManager accountManager = new AccountManager(leaveContext);
                if (accountManager.isLogin())
                {
                    imTextMessage.setUid(accountManager.getUserInfo().getUid());
                    imTextMessage.setUsername(accountManager.getUserInfo()
                            .getUser_name());
                    imTextMessage
                            .setAvatar(accountManager.getUserInfo().getAvatar());
                }
                else
                {
                    imTextMessage.setUid("BFTV" + System.currentTimeMillis());
                }
                IMManager.getInstance().sendMessage(conversation, true,
                        imTextMessage, new AVIMConversationCallback()
                        {
                            @Override
                            public void done(AVIMException e)
                            {

                            }
                        });
            }
        });

    }

    /**
     * 左键
     */
    public void onKeyDown_LEFT()
    {
        if (lunboLoading.getAlpha() == 0)
        {//当前未加载频道时
            if (!mILunboInfoListView.isShow())
            {//菜单列表关闭时
                showIMDialog();
            }
        }
    }

    /**
     * 右键
     */
    public void onKeyDown_RIGHT()
    {
        closeIMDialog();
    }

    /**
     * 返回键，退出2点击
     */
    public void onKeyDown_BACK()
    {
        exitBy2Click();
    }

    /**
     * 下键
     */
    public void onKeyDown_DOWN()
    {
        Log.d(TAG, "onKeyDown_UP------onKeyDown_UP------" + indexOfChannel);
        // indexOfChannel is -1 when the playing channel is not in the list. Down then returns to
        // the saved history channel, or to entry 0 if that channel is not found.
        // otherChannelIsInLunbo is cleared only after the switch, so this particular switch is not
        // written to history.
        if (indexOfChannel == -1 && tvRecommendChannels != null
                && tvRecommendChannels.size() != 0)
        {
            indexOfChannel = EntityUtils.findIndexOfChannels(tvRecommendChannels,
                    channelHistoryRepository.getChannelInfo().id);
            if (indexOfChannel == -1)
            {
                indexOfChannel = 0;
            }
            switchChannel(tvRecommendChannels.get(indexOfChannel), true, false);
            otherChannelIsInLunbo = false;

        }
        else if (tvRecommendChannels != null && tvRecommendChannels.size() != 0
                && indexOfChannel < tvRecommendChannels.size() - 1)
        {
            // Otherwise it moves one entry down with no wrap-around. Example: with 5 channels,
            // index 2 becomes 3; at index 4 only the last-channel toast appears. An empty or
            // missing list does nothing.
            indexOfChannel++;
            switchChannel(tvRecommendChannels.get(indexOfChannel), true, false);
        }
        else if (tvRecommendChannels != null && tvRecommendChannels.size() != 0)
        {
            FViewHelper.showToastShort(context,
                    context.getString(R.string.last_channel_tips));
        }
    }

    /**
     * 上键
     */
    public void onKeyDown_UP()
    {
        Log.d(TAG, "onKeyDown_UP------onKeyDown_UP------" + indexOfChannel);
        // Same fallback as onKeyDown_DOWN for a channel outside the list.
        if (indexOfChannel == -1 && tvRecommendChannels != null
                && tvRecommendChannels.size() != 0)
        {
            indexOfChannel = EntityUtils.findIndexOfChannels(tvRecommendChannels,
                    channelHistoryRepository.getChannelInfo().id);
            if (indexOfChannel == -1)
            {
                indexOfChannel = 0;
            }
            switchChannel(tvRecommendChannels.get(indexOfChannel), true, false);
            otherChannelIsInLunbo = false;
        }
        else if (tvRecommendChannels != null && tvRecommendChannels.size() != 0
                && indexOfChannel > 0)
        {
            // Moves one entry up with no wrap-around. At index 0 only the first-channel toast
            // appears.
            indexOfChannel--;
            switchChannel(tvRecommendChannels.get(indexOfChannel), true, false);
        }
        else if (tvRecommendChannels != null && tvRecommendChannels.size() != 0)
        {
            FViewHelper.showToastShort(context,
                    context.getString(R.string.first_channel_tips));
        }
    }

    /**
     * 显示消息窗口
     */
    public void showIMDialog()
    {
        // Opens the chat window only when not paused, online and in a room. Opening it also saves
        // the preference as true, so later first frames and incoming messages reopen the window
        // automatically.
        if (!isPause && CheckNetworkUtils.isNetworkConnected(context) && groupId != null)
        {
            Log.d(TAG, "显示消息----");
            if (messages != null && messages.size() != 0)
            {
                Log.d(TAG, "消息列表不为空，显示消息列表-------");
                imDialog.setCurChannel(curTVRecommendChannel);
                imDialog.renderChatList(messages);
                imDialog.showIMDialog();
                editor.putBoolean("isShowIM", true);
                editor.commit();
                if (mLunboStatusBar != null)
                {
                    mLunboStatusBar.hide();
                }
                imTipShowHideView();
            }
            else
            {
                // With no lines yet, the request is kept in unLoadMessages, and the
                // IM_TIP_SHOW_HIDE handler opens the window once history arrives.
                Log.d(TAG, "消息列表为空-----走到这里时未加载出消息列表");
                unLoadMessages = true;
            }
        }
    }

    /**
     * 关闭消息窗口
     */
    public void closeIMDialog()
    {
        // Closing saves the preference as false, so onEvent and MyMessgeReceiver stop reopening
        // the window and disPlayIM shows only the tip.
        if (imDialog != null && imDialog.isVisible())
        {
            imDialog.dismiss();
            editor.putBoolean("isShowIM", false);
            editor.commit();
            imTipShowShowView();
            FClickAction
                    .createContentClick("CloseIMDialog", "LunboActivity",
                            FAConstant.ClickMode.OPEN, curTVRecommendChannel.id,
                            curTVRecommendChannel.chatid,
                            "lunbo_main", "关系聊天框按钮事件, aid为频道ID， vid为聊天室ID").upload();
        }
    }

    /**
     * Must be set before switchChannel, MyMessgeReceiver or the voice chat commands run, since
     * they use the dialog without a null check.
     */
    public void setIMDialog(LunboIMDialogFragment imDialogFragment)
    {
        this.imDialog = imDialogFragment;
    }

    /**
     * 设置消息提示框
     */
    public void setIMTipsView(FrameLayout imTip, LinearLayout showLl, FrameLayout hideLl)
    {
        // imTip is the container; showLl and hideLl are its two alternative contents, switched by
        // alpha in imTipShowShowView and imTipShowHideView.
        this.imTip = imTip;
        this.showLl = showLl;
        this.hideLl = hideLl;
    }

    public void setPlayerLoading(FPlayerLoadingLayout playerLoading)
    {
        this.playerLoading = playerLoading;
    }

    public void onRestart()
    {
        Log.d(TAG, "--------------onRestart()---------------");
        // Skipped after a new intent, which loads its own channel.
        if (!isOnNewInstants)
        {
            if (mILunboInfoListView != null && mILunboInfoListView.isShow())
            {
                mILunboInfoListView.hideInfoList();
            }

            // An external launch replays the remembered channel, by name when it is outside the
            // list and by index otherwise. A launcher launch refetches the detail by id.
            if (isOtherLauncher)
            {//外部启动状态
                if (otherChannelIsInLunbo)
                {
                    Log.d(TAG, "切换频道，显示频道号");
                    switchChannel(curTVRecommendChannel, true,
                            true);
                }
                else
                {
                    Log.d(TAG, "切换频道，显示频道号");
                    switchChannel(curTVRecommendChannel, true,
                            false);
                }
            }
            else
            {
                initChannelData(intentChannelID, false);
            }
        }

    }

    /**
     * 打开频道信息页
     */
    public void showVideos()
    {
        // Opens the channel info screen with request code 2 and hides chat, tip and status bar.
        // isPause stays set until onResume, setSub or setIsChangePlayingList clears it.
        if (curTVRecommendChannel != null)
        {
            Intent intent = new Intent();
            intent.setClass(context, LunboChannelInfoActivity.class);
            intent.putExtra("curChannelInfo", curTVRecommendChannel);
            ((Activity) context).startActivityForResult(intent, 2);
            if (imDialog != null && imDialog.isVisible())
            {
                imDialog.dismiss();
            }
            if (imTip.isShown())
            {
                imTipDismiss();
            }
            if (mLunboStatusBar != null)
            {
                mLunboStatusBar.hide();
            }

            isPause = true;

            FClickAction
                    .createFunctionClick("OpenChannelInfo",
                            "LunboActivity", FAConstant.ClickMode.OPEN,
                            "lunbo_main", "打开频道信息栏按钮事件")
                    .upload();
        }
    }

    /**
     * Receives the subscription state of the current channel after the info screen. If it differs
     * from the state held here, the channel detail is refetched. Otherwise only the list is
     * refreshed, and the channel is reloaded if the list changed. Example: issub "0" and isSub
     * true lead to a refetch.
     */
    public void setSub(boolean isSub)
    {
        Log.d(TAG, "result----------------");
        isPause = false;
        // isPause is cleared before disPlayIM so that the window or tip can appear again.
        disPlayIM();
        boolean isCurChlSub = getIsSub(curTVRecommendChannel);
        if (isSub != isCurChlSub)
        {
            if (isOtherLauncher)
            {
                initChannelData(intentChannelID, true);
            }
            else
            {
                initChannelData(intentChannelID, false);
            }
        }
        else
        {
            new TVChannelRecommendUseCase(
                    LunboDataRepository.getInstance(context),
                    JobExecutor.getInstance(), UIThread.getInstance(), context)
                    .getTVChannelList().subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<List<TVRecommendChannel>>() {
                        @Override
                        public void call(List<TVRecommendChannel> tvRecommendChannels) {
                            onRecommendListLoaded(tvRecommendChannels);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onRecommendListError(throwable);
                        }
                    });
        }
    }

    /**
     * Compares with List.equals, element by element through the elements' equals. The first call
     * always stores the list because the field is still null. A list equal to the stored one does
     * nothing; an added, removed or reordered entry replaces the list and refetches the current
     * channel.
     */
    private void onRecommendListLoaded(List tvRecommendChannels) {
        if (!tvRecommendChannels.equals(this.tvRecommendChannels)) {
            this.tvRecommendChannels = tvRecommendChannels;

            if (isOtherLauncher) {
                initChannelData(intentChannelID, true);
            } else {
                initChannelData(intentChannelID, false);
            }
        }
    }

    private void onRecommendListError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * True refetches the current channel as a launcher launch. False only leaves the paused state
     * and restores chat.
     */
    public void setIsChangePlayingList(boolean isSubChange)
    {
        Log.d(TAG, "订阅列表是否改变-----------" + isSubChange);
        if (isSubChange)
        {
            initChannelData(intentChannelID, false);
        }
        else
        {
            isPause = false;
            disPlayIM();
        }
    }

    /**
     * "1" gives true; "0", any other value and a null channel give false.
     */
    public boolean getIsSub(TVRecommendChannel channel)
    {
        boolean isSub = false;
        if (channel != null)
        {
            if (channel.issub.equals("1"))
            {
                isSub = true;
            }
            else if (channel.issub.equals("0"))
            {
                isSub = false;
            }
        }
        return isSub;
    }

    public void onMenuDialogDismiss()
    {
        disPlayIM();
    }

    public void disPlayIM()
    {
        // Restores chat after an overlay closes, but only once the loading overlay is fully
        // transparent. The saved preference picks the full window when it is true or unset, and
        // the tip when it is false and lines exist.
        if (sharedPreferences != null
                && sharedPreferences.getBoolean("isShowIM", true) && lunboLoading.getAlpha() == 0)
        {
            showIMDialog();
        }
        else if (sharedPreferences != null
                && messages != null
                && messages.size() != 0 && lunboLoading.getAlpha() == 0)
        {
            imTipShowShowView();
        }
    }
    private NetErrorDialogFragment netErrorDialogFragment;
    public void netChange(boolean isConnection)
    {
        // Disconnect stops the player, closes the menu and chat window and shows the error dialog,
        // but keeps the current channel so that reconnecting can replay it.
        if (!isConnection)
        {//断网
            if (videoPlayerPresenter != null)
            {
                videoPlayerPresenter.stopPlayer();
            }
            if (mILunboInfoListView != null && mILunboInfoListView.isShow())
            {
                mILunboInfoListView.hideInfoList();
            }

            showNetErrorDialog(true);


            if (imDialog != null && imDialog.isVisible())
            {
                imDialog.dismiss();
            }
        }
        else
        {
            // The first connected notice only clears isFirstNetBro, so playback started by
            // onCreate is not restarted. Later notices dismiss the error dialog and replay the
            // channel at indexOfChannel, or refetch the detail when no list is loaded. With a
            // loaded list but index -1, nothing is replayed.
            if (isFirstNetBro)
            {
                isFirstNetBro = false;
            }
            else
            {
                showNetErrorDialog(false);
                if (tvRecommendChannels != null
                        && tvRecommendChannels.size() != 0)
                {
                    if (indexOfChannel != -1)
                    {
                        switchChannel(tvRecommendChannels.get(indexOfChannel),
                                false, false);
                    }
                }
                else
                {
                    initChannelData(intentChannelID, false);
                }
            }
        }
    }
    /******************************语音交互操作**********************************/

    @Override
    public void subChannel()
    {
        // Voice subscribe. Without login it opens the login screen and shows a toast. An already
        // subscribed channel only shows a toast. Otherwise operation 1 is sent, and action1Success
        // or action1Error reports the result. curTVRecommendChannel must be set.
        if (!BaseInfoUtil.isLogin(context.getApplicationContext()))
        {//没有登录
            Intent lIntent = new Intent();
            lIntent.putExtra("purpose", "login");
            lIntent.setAction("com.mineza.fui.usercenter.login");
            ((Activity) context).startActivity(lIntent);
            FViewHelper.showToastShort(context, UNLOGIN_TIPS);
        }
        else if (curTVRecommendChannel.issub.equals("1"))
        {
            FViewHelper.showToastShort(context, "该频道已订阅！");
        }
        else
        {
            SubscribeOperatorUseCase subscribeOperatorUseCase = new SubscribeOperatorUseCase(
                    LunboDataRepository.getInstance(context),
                    JobExecutor.getInstance(), UIThread.getInstance(), context);
            subscribeOperatorUseCase.subscribeOperator(curTVRecommendChannel.id, 1)
                    .subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(action1Success, action1Error);
            FClickAction.createContentClick("VOICE", "LunboActivity", FAConstant.ClickMode.FOLL, curTVRecommendChannel.id, "", "LunboActivity", "订阅频道，aid为频道ID").upload();
        }
    }

    @Override
    public void cannelSub()
    {
        // Voice unsubscribe mirrors subChannel with operation 0, sent only when issub is "1".
        if (!BaseInfoUtil.isLogin(context.getApplicationContext()))
        {//没有登录
            Intent lIntent = new Intent();
            lIntent.putExtra("purpose", "login");
            lIntent.setAction("com.mineza.fui.usercenter.login");
            ((Activity) context).startActivity(lIntent);
            FViewHelper.showToastShort(context, UNLOGIN_TIPS);
        }
        else if (curTVRecommendChannel.issub.equals("1"))
        {
            SubscribeOperatorUseCase subscribeOperatorUseCase = new SubscribeOperatorUseCase(
                    LunboDataRepository.getInstance(context),
                    JobExecutor.getInstance(), UIThread.getInstance(), context);
            subscribeOperatorUseCase.subscribeOperator(curTVRecommendChannel.id, 0)
                    .subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(action1Success, action1Error);
            FClickAction.createContentClick("VOICE", "LunboActivity", FAConstant.ClickMode.FOLL, curTVRecommendChannel.id, "", "LunboActivity", "取消订阅频道，aid为频道ID").upload();
        }
        else
        {
            FViewHelper.showToastShort(context, "该频道已经取消订阅");
        }
    }

    @Override
    public void openChat()
    {
        // The voice chat commands need at least one chat line; otherwise a toast says there is
        // none.
        if (messages != null && messages.size() != 0)
        {
            if (imDialog.isVisible())
            {//消息提示框已经显示
                FViewHelper.showToastShort(context, "聊天窗口已显示");
            }
            else
            {
                showIMDialog();
            }
        }
        else
        {
            FViewHelper.showToastShort(context, "该频道暂无聊天内容");
        }
    }

    @Override
    public void closeChat()
    {
        // Closes through closeIMDialog, so the saved preference turns off just as with the right
        // key.
        if (messages != null && messages.size() != 0)
        {
            if (!imDialog.isVisible())
            {//消息提示框已经关闭
                FViewHelper.showToastShort(context, "聊天窗口已关闭");
            }
            else
            {
                closeIMDialog();
            }
        }
        else
        {
            FViewHelper.showToastShort(context, "该频道暂无聊天内容");
        }
    }

    @Override
    public void searchChannel()
    {
        // When signed in, only a page event is reported. When signed out, a confirm dialog offers
        // login.
        AccountManager accountManager = new AccountManager(context);
        if (accountManager.isLogin())
        {
            FPageAction.createNormal("LunboActivity", "LunboSubscribeDialogFragment", "跳转订阅页面， from Voice").upload();
        }
        else
        {
            mDialog = new FDialogView.Builder(context)
                    .setHint("登录后才可搜索频道，是否登录？")
                    .setStyle(R.drawable.dialog_bg)
                    .builder();
            mDialog.setLeftBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login screen opens and the dialog closes only if no user info is stored;
                    // otherwise the confirm button leaves the dialog open.
                    if (BaseInfoUtil.getUserInfo(context) == null) {
                        Intent lIntent = new Intent();
                        lIntent.putExtra("purpose", "login");
                        lIntent.setAction("com.mineza.fui.usercenter.login");
                        context.startActivity(lIntent);
                        mDialog.dismiss();
                        FPageAction.createNormal("LunboActivity", "LoginActivity", "跳转登录页面， from Voice").upload();
                    }
                }
            });
            mDialog.setRightBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setFocusContentKeyColor(Color.BLACK);
            mDialog.setUnFocusContentKeyColor(Color.WHITE);
            mDialog.show();
        }
    }

    @Override
    public void switchChannelVoice(String channelName)
    {
        // Closes the menu, then plays the list channel that EntityUtils matches by name. An
        // unknown name or an empty or missing list does nothing.
        if (mILunboInfoListView != null && mILunboInfoListView.isShow())
        {
            mILunboInfoListView.hideInfoList();
        }
        if (tvRecommendChannels != null
                && tvRecommendChannels.size() != 0)
        {
            int indexChannel = EntityUtils.findIndexOfChannelsWithName(tvRecommendChannels, channelName);
            if (indexChannel != -1)
            {
                switchChannel(tvRecommendChannels.get(indexChannel), true, false);
            }
        }
    }

    @Override
    public void openSubscribePage()
    {
        // Request code 16 identifies this result to the activity.
        Intent intent = new Intent();
        intent.setClass(context, LunboSubscribeActivity.class);
        ((Activity) context).startActivityForResult(intent, 16);
    }

    @Override
    public void closePlayer()
    {
        ((Activity) context).finish();
    }

    @Override
    public void backward(int seconds)
    {
        //不需要实现
    }

    @Override
    public void forward(int seconds)
    {
        //不需要实现
    }

    @Override
    public void seek(int seconds)
    {
        //不需要实现
    }

    @Override
    public void pause()
    {
        //不需要实现，系统自动回调
    }

    @Override
    public void play()
    {
        //不需要实现，系统自动回调
    }

    /**
     * Shared by both operations. The toast is picked from issub before the refetch: "0" means the
     * channel was not subscribed, so the call subscribed it. Status 200 refetches the channel so
     * that issub is updated; any other status shows the model's error text.
     */
    private Action1 action1Success = new Action1<SubscribeOperatorModel>()
    {
        @Override
        public void call(SubscribeOperatorModel subscribeOperatorModel)
        {
            if (subscribeOperatorModel.getStatus() == 200)
            {
                if (curTVRecommendChannel.issub.equals("0"))
                {
                    FViewHelper.showToastShort(context, "订阅成功");
                }
                else
                {
                    FViewHelper.showToastShort(context, "取消订阅");
                }
                initChannelData(intentChannelID, false);
            }
            else
            {
                FViewHelper.showToastShort(context, subscribeOperatorModel.getError_msg());
            }
        }
    };

    /**
     * Any stream error shows the same failure toast for both operations.
     */
    private Action1 action1Error = new Action1<Throwable>()
    {
        @Override
        public void call(Throwable throwable)
        {
            FViewHelper.showToastShort(context, "订阅失败!");
        }
    };

    /**
     * 当前影片属性改变监听
     */
    public void onPlayingVideoChanged(ChannelVideoBean channelVideoBean)
    {
        // Only replaces a known current video with a different one. While curPlayingVideo is null,
        // as it is after switchChannel, nothing changes; the first value after a switch comes from
        // onLoadCurAndNextVideo.
        if (curPlayingVideo != null && !curPlayingVideo.id.equals(channelVideoBean.id))
        {
            curPlayingVideo = channelVideoBean;
        }

    }

    /**
     * 频道直播状态
     */
    public void onIsLiving(ChannelVideoBean curPorgram, ChannelProgramBean<ChannelVideoBean> channelVideoBeen)
    {
        // Shows the playing program and the one after it on the status bar. Example: with 4
        // programs and index 3 playing, there is no successor, so null is passed. An index of -1
        // or any exception leaves the bar unchanged.
        try
        {
            if (mLunboStatusBar != null)
            {
                int playingIndex = EntityUtils.getIndexofPlayingProgram(channelVideoBeen.list);
                if (playingIndex != -1)
                {
                    if (playingIndex + 1 < channelVideoBeen.list.size())
                    {
                        mLunboStatusBar.attacheLiveChannleBean(channelVideoBeen.list.get(playingIndex), channelVideoBeen.list.get(playingIndex + 1));
                    }
                    else
                    {
                        mLunboStatusBar.attacheLiveChannleBean(channelVideoBeen.list.get(playingIndex), null);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void setLunboErrorDialog(NetErrorDialogFragment lunboErrorDialog)
    {
        this.netErrorDialogFragment = lunboErrorDialog;

    }

    public void onResume()
    {
        isPause = false;
    }

    public void setQRLoginPage(
            LunboQRLoginFragment qrLoginFragment)
    {
        this.qrLoginFragment = qrLoginFragment;
    }
    private LoginOutDialogFragment loginOutDialogFragment;
    public void setLoingOutDialog(LoginOutDialogFragment loginOutDialogFragment)
    {
        this.loginOutDialogFragment = loginOutDialogFragment;
    }
    public void setLunboLoading(FLunboLoadingLayout lunboLoading)
    {
        this.lunboLoading = lunboLoading;
    }

    public void setLunboErrorTip(FErrorTipsLayout errorTips)
    {
        this.errorTips = errorTips;
    }

    public void setLunboStatusBar(ILunboStatusBar mLunboStatusBar)
    {
        this.mLunboStatusBar = mLunboStatusBar;
    }

    public void setLunboInfoListView(ILunboInfoListView lunboInfoListView)
    {
        this.mILunboInfoListView = lunboInfoListView;
    }

    /**
     * 显示菜单
     */
    public void showMenu()
    {
        // The status bar is hidden even when offline. The menu opens only once the list is loaded:
        // it receives the current index and the login and logout pages, then chat is hidden and
        // the list is refreshed in the background, which can refetch the channel if the list
        // changed.
        mLunboStatusBar.hide();
        if (CheckNetworkUtils.isNetworkConnected(context.getApplicationContext()))
        {
            if (mILunboInfoListView != null && tvRecommendChannels != null)
            {
                mILunboInfoListView.setIndexofChannels(indexOfChannel);
                mILunboInfoListView.renderChannelCateList(tvRecommendChannels);
                mILunboInfoListView.setQRLoginPage(qrLoginFragment);
                mILunboInfoListView.setLogoutPage(loginOutDialogFragment);
                mILunboInfoListView.showMenu();
                if (imDialog != null && imDialog.isVisible())
                {
                    imDialog.dismiss();
                }
                if (imTip.isShown())
                {
                    imTipDismiss();
                }
                getChannelData();
                FClickAction.createFunctionClick("OpenMenuDialog", "LunboActivity", FAConstant.ClickMode.OPEN, "lunbo_main", "打开轮播菜单按钮事件").upload();
            }
        }
        else
        {
            Toast.makeText(context, "连接超时，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refetches the current channel after an account change, so that its fields are loaded again
     * for the new user.
     */
    public void userInfoChange()
    {
        Log.d(TAG, "用户信息改变------------------");
        initChannelData(intentChannelID, false);
    }

    /**
     * 播放器发给activity回调信息
     */
    @Override
    public void onEvent(int state)
    {
        Log.d(TAG, "播放器回调的状态码--------" + state);
        // Drives the overlays from player state codes; codes not listed are only logged.
        switch (state)
        {
            case 3: // 第一帧画面显示
                Log.d(TAG + "----time", "第一帧画面显示-----");
                // On the first frame, all loading and error overlays are removed. If the saved
                // preference allows it and the menu is closed, the chat window opens.
                lunboLoading.dissmiss();
                if (playerLoading != null)
                {
                    playerLoading.dissmiss();
                }

                // 断网提醒
                if (errorTips.isShown())
                {
                    errorTips.dismiss();
                }

                if (sharedPreferences.getBoolean("isShowIM", true) && !mILunboInfoListView.isShow())
                {
                    showIMDialog();
                }
                showNetErrorDialog(false);
                break;
            case 701: // 开始缓冲
                playerLoading.showPlayerLoading();
                break;
            case 702: // 缓冲结束
                playerLoading.dissmiss();
                break;
            // Shows the buffering overlay like 701, but checks for null first.
            case 4000:
                if (playerLoading != null)
                {
                    playerLoading.showPlayerLoading();
                }
                break;
        }

    }

    /**
     * 播放错误
     */
    @Override
    public void onError(int error)
    {
        Log.d(TAG, "播放器错误code" + error);
        // Each listed code except -5 replays the current channel without the status bar, which
        // restarts program loading and rejoins the room. -5 only shows the network tip, and other
        // codes are only logged.
        switch (error)
        {
            case -1094995529:
                Log.d(TAG, "七牛播放器未知错误---重新加载该频道");
                switchChannel(curTVRecommendChannel, false, false);
                break;
            case -875574520:
                Log.d(TAG, "播放资源不存在---重新加载该频道");
                switchChannel(curTVRecommendChannel, false, false);
                break;
            case -2002:
            case -110:
                Log.d(TAG, "连接超时---重新加载该频道");
                switchChannel(curTVRecommendChannel, false, false);
                break;
            case -5:
                // 显示断网提示
                errorTips.showNetError();
                break;
        }
    }


    /**
     * For a menu selection, the index is looked up so that up/down continue from the chosen entry.
     * The status bar is not requested for this switch.
     */
    public void onItemClicked(TVRecommendChannel selectChannel)
    {
        indexOfChannel = EntityUtils.findIndexOfChannels(tvRecommendChannels,
                selectChannel.id);
        isJustLoadProData = false;
        switchChannel(selectChannel, false, false);
    }


    /**
     * The bar is updated only when the result belongs to the current channel, so a late answer for
     * a channel already left does not overwrite it. curPlayingVideo is stored in both cases.
     */
    public void onLoadCurAndNextVideo(ChannelBean channelBean, ChannelVideoBean curPlayingVideo, ChannelVideoBean nextPlayingVideo)
    {
        this.curPlayingVideo = curPlayingVideo;
        if (TextUtils.equals(curTVRecommendChannel.id, channelBean.id) && mLunboStatusBar != null)
        {
            mLunboStatusBar.attacheLiveChannleBean(curPlayingVideo, nextPlayingVideo);
        }
    }


    public void notifyNoProsError()
    {
        if (errorTips != null)
        {
            errorTips.showNoProgramError();
        }
    }

    /**
     * A single login callback instance is reused by every retry posted through IM_LOGIN.
     */
    MyIMCallbackLogin myIMCallbackLogin = new MyIMCallbackLogin();

    /**
     * 注册聊天
     */
    public void IMLogin()
    {
        // Uses the device client id, or a generated one when that id is empty. The id is kept for
        // joining, querying, quitting and logout.
        clientID = CustomUtils.getClientID(context.getApplicationContext());
        if (TextUtils.isEmpty(clientID))
        {
            clientID = "BTFV" + System.currentTimeMillis();
        }
        Log.d(TAG, "clientID ---" + clientID);
        IMManager.getInstance().login(clientID, myIMCallbackLogin);
    }

    public void loginOut()
    {
        if (!TextUtils.isEmpty(clientID))
        {
            IMManager.getInstance().logout(clientID,
                    myIMCallbackLogout);
        }
    }

    MyIMCallbackLogout myIMCallbackLogout = new MyIMCallbackLogout();

    MyConversationCallback myConversationCallback = new MyConversationCallback();


    /**
     * Throttle flag shared by switchDown and switchUp; a timer sets it back after 500 ms.
     */
    private boolean canbeSwitch = true;

    public TVRecommendChannel getCurChannel() {
        return curTVRecommendChannel != null ? curTVRecommendChannel : null;
    }

    /**
     * Drops key repeats within 500 ms of an accepted press. Example: presses at 0, 200 and 600 ms
     * switch at 0 and at 600. Each accepted press creates a one-shot timer that cancels itself
     * after firing.
     */
    public void switchDown() {
        if (canbeSwitch) {
            canbeSwitch = false;
            final Timer switchTimer = new Timer();
            switchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    canbeSwitch = true;
                    switchTimer.cancel();
                }
            }, 500);
            onKeyDown_DOWN();
        }
    }

    /**
     * Same throttle for the up direction. Because both directions share canbeSwitch, a down press
     * also blocks an up press for 500 ms.
     */
    public void switchUp() {
        if (canbeSwitch) {
            canbeSwitch = false;
            final Timer switchTimer = new Timer();
            switchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    canbeSwitch = true;
                    switchTimer.cancel();
                }
            }, 500);
            onKeyDown_UP();
        }
    }

    /**
     * Static, so the two-press window is shared by all presenter instances.
     */
    private static Boolean isExit = false;

    /**
     * The first back press opens a 2-second window and shows a toast; a second press inside that
     * window finishes the activity. Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5
     * s only show the toast twice.
     */
    private void exitBy2Click()
    {
        if (!isExit)
        {
            isExit = true;
            FViewHelper.showToastShort(context,
                    "再按一次退出");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    isExit = false;
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        }
        else
        {
            ((Activity) context).finish();
        }
    }

    private void imTipDismiss()
    {
        if (imTip != null)
        {
            imTip.setAlpha(0f);
        }
    }

    /**
     * Shows the tip with showLl visible. It is used when the window is closed but lines exist.
     */
    private void imTipShowShowView()
    {
        imTip.setAlpha(1f);
        showLl.setAlpha(1f);
        hideLl.setAlpha(0f);
    }

    /**
     * Shows the tip with hideLl visible. It is used while the window is open or about to open.
     */
    private void imTipShowHideView()
    {
        imTip.setAlpha(1f);
        showLl.setAlpha(0f);
        hideLl.setAlpha(1f);
    }

    /**
     * true always shows the dialog; false dismisses it only if it is visible. Without an injected
     * dialog, both do nothing.
     */
    public void showNetErrorDialog(boolean isShow)
    {
        if (netErrorDialogFragment != null)
        {
            if (isShow)
            {
                netErrorDialogFragment.show();
            }
            else if (netErrorDialogFragment.isVisible())
            {
                netErrorDialogFragment.dismiss();
            }
        }
    }

    /**
     * Receives the result of quitConversation, which is only logged.
     */
    private class MyConversationCallback implements IMConversationCallback
    {
        @Override
        public void done(AVIMConversation avimConversation, AVIMException e)
        {
            if (e == null)
            {
                Log.d(TAG, "---退出聊天室成功");
            }
            else
            {
                Log.d(TAG, "---退出聊天室失败");
            }
        }
    }

    /**
     * 聊天信息接受器
     */
    private class MyMessgeReceiver extends MessageReceiver
    {

        /**
         * Bound to one conversation id when the join succeeds. switchChannel and onStop unregister
         * it when the room changes.
         */
        public MyMessgeReceiver(String conversationId)
        {
            super(conversationId);
        }

        @Override
        public void onMessage(IMBaseMessage message)
        {
            if (message instanceof IMTextMessage)
            {
                IMTextMessage imTextMessage = (IMTextMessage) message;
                Log.d(TAG,
                        imTextMessage.getType() + "----"
                                + imTextMessage.getAction() + "----"
                                + imTextMessage.getText());
                int type = imTextMessage.getType();
                int action = imTextMessage.getAction();
                // For type 101, actions 1 and 2 also refresh the user count of an open window.
                // Every type 101 message is then stored as a chat line when chat is enabled.
                if (type == 101)
                {
                    switch (action)
                    {
                        case 1:
                        case 2:

                            if (imDialog.isVisible())
                            {
                                imDialog.reLoadChannelUserNum();
                            }
                            break;
                    }

                    if (isShowIM)
                    {
                        ChannelMessage channelMessage = new ChannelMessage(
                                imTextMessage.getText(),
                                imTextMessage.getUsername());
                        messages.add(channelMessage);
                        // An open window gets the new line directly. A closed one opens when the
                        // preference is on, or shows the tip when it is off; both happen only if
                        // the menu is closed and loading has finished.
                        if (imDialog.isAdded() && imDialog.isVisible())
                        {
                            imDialog.notifyIMDataChange(channelMessage);
                        }
                        else if (!imDialog.isVisible()
                                && sharedPreferences
                                .getBoolean("isShowIM", true) && !mILunboInfoListView.isShow() && lunboLoading.getAlpha() == 0)
                        {
                            showIMDialog();
                            imTipShowHideView();
                        }
                        else if (!imDialog.isVisible()
                                && !sharedPreferences.getBoolean("isShowIM", true) && !mILunboInfoListView.isShow() && lunboLoading.getAlpha() == 0)
                        {
                            imTipShowShowView();
                        }
                    }
                }
                else if (type == 200)
                {
                    // Type 200 carries player commands for the current channel. 101 stops the
                    // player and reloads programs with loading shown, 102 shows loading and stops
                    // live play, 210 replays the channel by name, and 300 shows a toast and
                    // refetches with an empty id.
                    switch (action)
                    {
                        case 101:
                            videoPlayerPresenter.stopPlayer();
                            if (playerLoading.isShown())
                            {
                                playerLoading.dissmiss();
                            }
                            videoPlayerPresenter.getChannelPrograms(EntityUtils.transform2ChannelBean(curTVRecommendChannel));
                            // 重新加载该频道
                            lunboLoading.showSwitchChannelLoading();
                            FViewHelper.showToastShort(context, curTVRecommendChannel.name
                                    + "即将开始直播");
                            break;
                        case 102:
                            lunboLoading.showSwitchChannelLoading();
                            videoPlayerPresenter.stopLivePlay();
                            break;
                        case 210:
                            Log.d(TAG, "频道内容发生改变，重新加载该频道");
                            switchChannel(curTVRecommendChannel, false,
                                    true);
                            break;
                        case 300:
                            FViewHelper.showToastShort(context, context.getString(R.string.channel_offline_tips));
                            initChannelData("", false);
                            break;
                    }
                }
            }
        }
    }

    private class MyIMCallbackLogout implements IMCallback
    {
        @Override
        public void done(AVIMClient avimClient, AVIMException e)
        {
        }
    }

    private class MyIMCallbackLogin implements IMCallback
    {
        @Override
        public void done(AVIMClient client, AVIMException e)
        {
            // On failure, login is retried one second later through IM_LOGIN until it succeeds. On
            // success, it schedules the join that switchChannel held back while login was pending.
            if (e != null)
            {
                e.printStackTrace();
                Log.e(TAG, "-------登陆失败----正在重新登录------>>>>>");
                isImLoginSuccess = false;
                mHandler.sendEmptyMessageDelayed(IM_LOGIN, 1000);
            }
            else
            {
                Log.e(TAG, "-------登陆成功---------->>>>>");
                isImLoginSuccess = true;
                if (!isJoinConv)
                {
                    mHandler.removeMessages(JOIN_CHAT_ROOM);
                    mHandler.sendEmptyMessageDelayed(JOIN_CHAT_ROOM, 1000);
                }
            }
        }
    }

    private class AllMessgeReceiver extends MessageReceiver
    {
        /**
         * Registered without a conversation id, unlike MyMessgeReceiver.
         */
        public AllMessgeReceiver()
        {
            super();
        }

        @Override
        public void onMessage(IMBaseMessage message)
        {
            if (message instanceof IMTextMessage)
            {
                IMTextMessage imTextMessage = (IMTextMessage) message;
                Log.d(TAG,
                        "allmessage-----------" + imTextMessage.getType() + "----"
                                + imTextMessage.getAction() + "----"
                                + imTextMessage.getText());
                // Type 400 action 301 names a channel in its carid attribute. When that channel is
                // in the loaded list, the current channel is refetched.
                if (imTextMessage.getType() == 400)
                {
                    switch (imTextMessage.getAction())
                    {
                        case 301:
                            AVIMTextMessage textMessage = (AVIMTextMessage) imTextMessage.getAVIMTypedMessage();
                            if (CustomUtils.isExistInList(tvRecommendChannels, textMessage.getAttrs()
                                    .get("carid")))
                            {
                                initChannelData(intentChannelID, false);
                            }
                            break;
                    }
                }
            }
        }
    }

    private class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Runs on the looper the presenter was built on, so background IM callbacks reach the
            // tip views through here.
            switch (msg.what)
            {
                case IM_TIP_SHOW_SHOW:
                    imTipShowShowView();
                    break;
                case IM_TIP_DISMISS:
                    imTipDismiss();
                    break;
                case IM_LOGIN:
                    IMLogin();
                    break;
                // Reads chatid when the message is delivered, so a join delayed across several
                // switches goes to the latest channel.
                case JOIN_CHAT_ROOM:
                    joinConversation(curTVRecommendChannel.chatid);
                    break;
                case IM_TIP_SHOW_HIDE:
                    imTipShowHideView();
                    // Opens the chat window if it was asked for before any lines existed.
                    if (unLoadMessages)
                    {
                        unLoadMessages = false;
                        showIMDialog();
                    }
                    break;
            }
        }
    }

    private MyHandler mHandler;

    //声控
    VoiceObserver voiceObserver;
    /**
     * Launch source extra read in onCreate; it decides isOtherLauncher.
     */
    private String from;
    /**
     * Recommended channel list, null until onRecommendListLoaded first stores it. Navigation, the
     * menu and voice switching do nothing without it.
     */
    List<TVRecommendChannel> tvRecommendChannels;

}
