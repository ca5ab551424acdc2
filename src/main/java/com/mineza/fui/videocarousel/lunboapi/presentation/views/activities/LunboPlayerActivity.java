/*
 * Full-screen player for carousel videos. onCreate builds the video to play either from flat
 * launcher extras or from a parcelable video and playlist, then hands both to a PlayerPresenter
 * that drives playback inside playerRootView. The activity forwards keys, lifecycle calls and
 * voice commands to the presenter. Work is paired across the lifecycle: the network receiver and
 * screensaver-forbid broadcast start in onStart and are undone in onStop, and the voice observer
 * added in onCreate is removed in onDestroy.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.bigear.LunboVoiceApi;
import com.mineza.fui.videocarousel.lunboapi.presentation.bigear.VoiceObserver;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.PlayerPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.NetWorkChangeReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.ScreensaverUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FErrorTipsLayout;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FPlayerLoadingLayout;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.PlayerUrlBean;
import com.mineza.voice.library.notify.DataChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LunboPlayerActivity extends AutoPlayerActivity implements NetWorkChangeReceiver.CallBack, LunboVoiceApi {

    public static final String LAUNCHER_FROM = "launcher";
    public static final String TAG = "LunboActivity";
    /**
     * Static, so the two-press exit state is shared by all instances; the timer in exitBy2Click
     * clears it after 2000 ms.
     */
    private static Boolean isExit = false;
    private FrameLayout playerRootView;
    private PlayerPresenter mPresenter;
    private NetWorkChangeReceiver mNetWorkChangeReceiver = null;
    private FPlayerLoadingLayout playerLoading;
    private VoiceObserver mVoiceObserver;


    /**
     * @param activity
     * @param currentVideo
     * @param playList     播放器启动
     */
    public static void launch(Context activity, ChannelVideoBean currentVideo, ArrayList<ChannelVideoBean> playList) {
        // The "lunbo_single_video" and "list" keys are the ones onCreate reads in its non-launcher
        // branch.
        Intent mIntent = new Intent();
        mIntent.setClass(activity, LunboPlayerActivity.class);
        mIntent.putExtra("lunbo_single_video", currentVideo);
        mIntent.putParcelableArrayListExtra("list", playList);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ChannelVideoBean playingVideo;//当前播放的节目
        // Stays null when the activity is started from the launcher, so the presenter then gets no
        // playlist.
        ArrayList<ChannelVideoBean> videoList = null;//播放列表
        //获得上个活动传输过来的数据对象
        Intent intent = getIntent();

        //判断该次启动是否为正常启动还是从LAUNCHER启动
        String from = intent.getStringExtra("from");

        // Only an exact "launcher" value of the from extra takes the flat-extras path; a missing
        // or other value reads the parcelables.
        if (!TextUtils.isEmpty(from) && from.equals(LAUNCHER_FROM)){

            playingVideo = getPlayingVideoFromLauncher(intent);
            L.d(TAG, "-----------LunboPlayerActivity------playingVideo----LAUNCHER_FROM");
        } else {
            playingVideo = (ChannelVideoBean) intent.getParcelableExtra("lunbo_single_video");
            videoList = intent.getParcelableArrayListExtra("list");
            L.d(TAG, "-----------LunboPlayerActivity------playingVideo----非LAUNCHER_FROM");
        }

        // The layout must be set before playerRootView is looked up and passed to the presenter.
        setContentView(R.layout.activity_lunbo_player);

        //播放器的遮罩层
        playerRootView = (FrameLayout) findViewById(R.id.lunbo_player_view);

        //获得传过来的视频参数和列表视频
        initPresenter(videoList, playingVideo);

        // Runs after initPresenter because it hands the loading and error views to mPresenter.
        initView();

        // Registered with the DataChange singleton; the matching deleteObserver is in onDestroy.
        mVoiceObserver = new VoiceObserver(this);
        DataChange.getInstance().addObserver(mVoiceObserver);

    }

    /**
     * 如果是从Launcher启动的话，则应该对Intent的数据初始化！
     * @param intent
     * @return
     */
    private ChannelVideoBean getPlayingVideoFromLauncher(Intent intent) {
        // Fields missing from the intent come through as null.
        ChannelVideoBean playingChannelVideo = new ChannelVideoBean();
        //ChannelVideoBean里面的id是视频的id
        playingChannelVideo.id = intent.getStringExtra("vid");
        //ChannelVideoBean里的showname是vname
        playingChannelVideo.showname = intent.getStringExtra("name");
        playingChannelVideo.duration = intent.getStringExtra("duration");
        playingChannelVideo.cover = intent.getStringExtra("cover");
        String vType = intent.getStringExtra("vtype");
        // vtype is only set when the extra is "3", which maps to "1"; for example, "2" leaves the
        // bean's default untouched.
        if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
            playingChannelVideo.vtype = "1";
        }
        // Playback addresses come from separate uri_* extras and are grouped into one
        // PlayerUrlBean on the video.
        PlayerUrlBean playerUrlBean = new PlayerUrlBean();
        playerUrlBean.source = intent.getStringExtra("source");
        playerUrlBean.bfcloud = intent.getStringExtra("uri_bfclound");
        playerUrlBean.smStorm = intent.getStringExtra("uri_smStorm");
        playerUrlBean.smSize = intent.getStringExtra("uri_smSize");
        playerUrlBean.smCid = intent.getStringExtra("uri_smCid");
        playingChannelVideo.url = playerUrlBean;

        L.fd(TAG, "------------getPlayingVideoFromLauncher-----" + "playingChannelVideo = " + playingChannelVideo);

        return playingChannelVideo;

    }


    private void initPresenter(ArrayList<ChannelVideoBean> allVideoList, ChannelVideoBean currentNormalVideo) {

        mPresenter = new PlayerPresenter(this, playerRootView, allVideoList, currentNormalVideo);
    }


    /**
     * 初始化布局View对象
     */
    public void initView() {

        playerLoading = (FPlayerLoadingLayout) findViewById(R.id.player_custom_loading);
        mPresenter.setmPlayerLoading(playerLoading);
        playerLoading.showPlayerLoading();

        FErrorTipsLayout errorTips = (FErrorTipsLayout) findViewById(R.id.lunbo_custom_error_tip);
        mPresenter.setLunboErrorTip(errorTips);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the presenter, and its return value decides whether the event is
        // consumed, so back and other key handling lives there.
        return mPresenter.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
        // Registered on each start and unregistered in onStop, so network callbacks only arrive
        // while the activity is visible.
        registerReceiver(this);

        // The screensaver is blocked while playing; onStop sends the matching reset broadcast.
        ScreensaverUtils.sendForbidScreenSaverBroadcast(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Screen");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
        MobclickAgent.onPageEnd("Screen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading layout when the activity leaves the screen.
        playerLoading.dissmiss();
        ScreensaverUtils.sendResetScreenSaverBroadcast(this);

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; this catch keeps onStop from crashing in that case.
        try {
            unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        System.out.println("LunboPlayerActivity.onDestroy: ");
        // The voice observer is removed before the presenter is torn down, so voice commands stop
        // reaching this activity first.
        DataChange.getInstance().deleteObserver(mVoiceObserver);
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * 注册网络改变广播
     */
    private void registerReceiver(Context context) {
        mNetWorkChangeReceiver = new NetWorkChangeReceiver();
        mNetWorkChangeReceiver.setCallBack(this);
        context.registerReceiver(mNetWorkChangeReceiver, mNetWorkChangeReceiver.getIntentFilter());
    }

    /**
     * 取消广播注册
     *
     * @param context
     */
    private void unregisterReceiver(Context context) {
        if (mNetWorkChangeReceiver != null) {
            context.unregisterReceiver(mNetWorkChangeReceiver);
        }
    }

    @Override
    public void netChange() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * The first press shows a toast and sets isExit; a second press within 2000 ms finishes the
     * activity, and a later press starts over.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            FViewHelper.showToastShort(this, "再按一次退出");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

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
    }

    @Override
    public void openSubscribePage() {

    }

    @Override
    public void closePlayer() {
        // A voice "close" command simply finishes the activity.
        finish();
    }

    @Override
    public void backward(int backwardOffset) {
        // Voice seek commands pass their offsets to the presenter unchanged; the presenter decides
        // how they apply to the current position.
        mPresenter.backward(backwardOffset);
    }

    @Override
    public void forward(int forwardOffset) {
        mPresenter.forward(forwardOffset);
    }

    @Override
    public void seek(int pos) {
        mPresenter.seek(pos);
    }

    @Override
    public void pause() {
        mPresenter.pause();
    }

    @Override
    public void play() {
        mPresenter.play();
    }





}
