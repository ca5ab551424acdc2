/*
 * Hosts a full-screen or small-screen video player with its loading and error overlays, VR hints
 * and a rotating ad banner, and acts as the view side of MainPlayerContract. After onCreate picks
 * up the host listener and the launcher flag, onViewCreated builds the views first and then
 * creates the presenter. The presenter then drives the screen through the contract callbacks, most
 * of which hand off to DialogManager. The full-screen state is one static flag shared by every
 * instance and read through isFull(). A five-second banner timer is started on resume and after
 * each banner render, and is stopped on pause and destroy.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.PvEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.ad.IntentUtils;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.AdPlayerPollingAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.MainPlayerContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.FragmentPlayerPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CheckNetworkUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.FocusAnimatorUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.AdTargetActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.DialogManager;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.MenuListDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FChannelLoadingLayout;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FErrorTipsLayout;
import com.mineza.fui.videocarousel.lunboapi.widget.GlideRoundTransform;
import com.mineza.fui.videocarousel.lunboapi.widget.LauncherColorBorderFrame;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.ErrorMessage;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Besides the player contract, it takes menu-dialog item clicks and passes channel and program
 * choices straight to the presenter.
 */
public class PlayerFragment extends Fragment
        implements MainPlayerContract.View, MenuListDialogFragment.OnItemClickListener {
    private static final String TAG = "PlayerFragment";
    /**
     * 小屏播放器的高度
     */
    public static final int SMALL_PLAYER_HEIGHT = 568;
    /**
     * 小屏播放器的宽度
     */
    public static final int SMALL_PLAYER_WIDTH = 996;
    /**
     * 小屏播时距离左边界的比例
     */
    public static final int SMALL_PLAYER_MARGIN_LEFT = 874;
    /**
     * 小屏播时距离顶部的比例
     */
    public static final int SMALL_PLAYER_MARGIN_RIGHT = 202;

    //全屏
    private static boolean isFullScreen = true;

    /**
     * Container for the player surface: getSurfaceView empties it before adding a new SurfaceView,
     * and addPlayerView appends a view the presenter supplies.
     */
    private FrameLayout mPlayerView;
    private FChannelLoadingLayout mChannelLoading;
    private FErrorTipsLayout mErrorTips;

    /**
     * Created in initViews and released in onDestroy; any contract callback that reaches it before
     * onViewCreated finds it null.
     */
    private DialogManager mDialogManager;

    /**
     * Created in initPresenters after the views exist; lifecycle, key and new-intent events are
     * all forwarded to it.
     */
    private MainPlayerContract.Presenter mPresenter;
    /**
     * Set only when the host activity implements OnPlayerChangeListener, so it stays null
     * otherwise and onPlayingVideoChanged checks it.
     */
    private OnPlayerChangeListener onPlayerChangeListener;
    private LauncherColorBorderFrame mPlayerFrame;
    /**
     * Its visibility decides in dismissAdCornerDialog whether D-pad down from the player loops
     * back to the player or is left to the default search.
     */
    private View mAdParentView;
    private TextView mPlayerTitle;

    /**
     * 广告view
     */
    private LauncherColorBorderFrame mAdViewFrame;
    private ViewPager mAdViewPager;
    /**
     * Root of the player whose layout params are rewritten by entryFullScreen and exitFullScreen;
     * its focus and click listeners drive the small-screen frame and the switch back to full
     * screen.
     */
    private FrameLayout mPlayerRootView;
    /**
     * Starts as an empty subscription, so onPause, onDestroy and startCountDownAdBanner can
     * unsubscribe before any timer has run without a null check.
     */
    private Subscription mIntervalSubscribe = Subscriptions.empty();
    /**
     * Holds the entities behind the banner pages in page order, so the click handler can find the
     * entity by the pager's current item; it is cleared when no ads are rendered.
     */
    private List<AdEntity> mAdEntitieList = new ArrayList<>();
    /**
     * Tracks the dot views added to dotParent, so the next renderAdCorner can remove exactly those
     * before it adds a new set.
     */
    private final List<View> mDotViews = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is taken from the activity only when it implements the interface; any other
        // host gets no change notifications.
        if (getActivity() instanceof OnPlayerChangeListener) {
            onPlayerChangeListener = (OnPlayerChangeListener) getActivity();
        }
        // Read here because initViews, which runs later from onViewCreated, uses it to decide
        // whether to start in small-screen mode.
        isLauncherTab = isFromLauncherTab();
    }

    /**
     * Returns the "launcher_tab" boolean extra of the activity's intent, and false when the intent
     * is null or the extra is absent.
     */
    private boolean isFromLauncherTab() {
        Intent intent = getActivity().getIntent();
        return intent != null ? intent.getBooleanExtra("launcher_tab", false) : false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must exist before the presenter is built, since the presenter calls back into view
        // methods that use these fields.
        initViews(view);
        initPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner timer restarts on every resume because onPause unsubscribes it.
        mPresenter.onResume();
        startCountDownAdBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
        // Both pause and stop are sent to the presenter when the fragment pauses, and the banner
        // timer is cancelled so the pager does not page while hidden.
        mPresenter.onStop();
        mIntervalSubscribe.unsubscribe();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        // The dialog manager is released after the presenter is destroyed, and the timer is
        // cancelled again in case the fragment was destroyed without a pause.
        mDialogManager.release();
        mIntervalSubscribe.unsubscribe();
    }

    /**
     * Not a Fragment callback: the host activity has to call it for the presenter to see a new
     * intent.
     */
    public void onNewIntent(Intent intent) {
        mPresenter.onNewIntent(intent);
    }

    @Override
    public void showChannelMenu(ChannelBean channelInfo, List<ChannelVideoBean> channelVideoBeanList) {
        L.d(TAG, "------showChannelMenu------channelInfo " + channelInfo);
        mDialogManager.showChannelMenu(channelInfo, channelVideoBeanList);
    }

    @Override
    public void showMenuList() {
        mDialogManager.showMenuList();
    }

    /**
     * Entry hint and exit hint share mVrImageView and differ only in the drawable; this exit state
     * also shows the controller image.
     */
    @Override
    public void showExitVrModeHint() {
        L.d(TAG, "-------------VR-------showExitVrModeHint");
        mVrImageView.setVisibility(View.VISIBLE);
        mVrImageView.setImageResource(R.drawable.ic_exit_vr_hint);
        mVrControllerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both VR views; isShowVrHint reports false afterwards.
     */
    @Override
    public void showNoVrVideo() {
        L.d(TAG, "-------------VR-------showNoVrVideo");
        mVrImageView.setVisibility(View.GONE);
        mVrControllerView.setVisibility(View.GONE);
    }

    /**
     * Shows the entry drawable and hides the controller, so only the hint image is visible.
     */
    @Override
    public void showVRLeftHint() {
        L.d(TAG, "-------------VR-------showVRLeftHint");
        mVrImageView.setVisibility(View.VISIBLE);
        mVrImageView.setImageResource(R.drawable.ic_entry_vr);
        mVrControllerView.setVisibility(View.GONE);
    }

    @Override
    public void showChannelLoading(boolean isShow) {
        L.d(TAG, "------------showChannelLoading-------isShow = " + isShow);
        if (isShow) {
            mDialogManager.dismissBufferLoading();
            mChannelLoading.showSwitchChannelLoading();
        } else {
            mChannelLoading.dissmiss();
        }
    }

    @Override
    public void setPlayerPresenter(VideoPlayerPresenter playerPresenter) {
        mDialogManager.setPlayerPresenter(playerPresenter);
    }

    @Override
    public void showBufferLoading(boolean isShow) {
        L.fd(TAG, "----activity---bufferloading-----isShow " + isShow);
        if (isShow) {
            mChannelLoading.dissmiss();
            mDialogManager.showBufferLoading();
        } else {
            mDialogManager.dismissBufferLoading();
        }
    }

    /**
     * Maps the numeric error type to a tip and dismisses every dialog so the tip is not hidden
     * under one; type 5 is posted to the tip view's message queue and runs on a later pass of the
     * main loop, and a type outside 0 to 7 changes nothing.
     */
    @Override
    public void showErrorTips(int type) {
        switch (type) {
            case 0:
                mErrorTips.showNetError();
                mDialogManager.dismissAll();
                break;
            case 1:
                mErrorTips.showTimeOutError();
                mDialogManager.dismissAll();
                break;
            case 2:
                mErrorTips.showPlayerError();
                mDialogManager.dismissAll();
                break;
            case 3:
                mErrorTips.showGenerateUrlFailed();
                mDialogManager.dismissAll();
                break;
            case 4:
                mErrorTips.showNoProgramError();
                mDialogManager.dismissAll();
                break;
            case 5:
                mErrorTips.post(() -> {
                    mErrorTips.showServiceTimeNotFind();
                    mDialogManager.dismissAll();
                });
                break;
            case 6:
                mErrorTips.showVideoTimeOut();
                mDialogManager.dismissAll();
                break;
            case 7:
                mErrorTips.showPlayerError4004();
                mDialogManager.dismissAll();
                break;
        }
    }

    @Override
    public void dismissErrorTips() {
        mErrorTips.dismiss();
    }

    @Override
    public boolean isShowBuyChannelDialog() {
        // Reports whether the buy-channel dialog fragment is currently resumed, which is the
        // dialog manager's notion of "showing".
        return mDialogManager.getBuyChannelDialogFragment().isResumed();
    }

    @Override
    public void showBuyChannel() {
        mDialogManager.showBuyChannel();
    }

    @Override
    public void onChannelClick(ChannelBean selectChannel, int pos, boolean isShowChannelBar) {
        // A channel picked in the menu is passed on with its position and whether the channel bar
        // should be shown.
        mPresenter.playerChannelVideo(selectChannel, pos, isShowChannelBar);
    }

    @Override
    public void onProgramClick(ChannelBean mBelongChannelBean, View view,
                               List<ChannelVideoBean> mProgramList, ChannelVideoBean videoBean, int position) {
        mPresenter.playerProgramVideo(mBelongChannelBean, mProgramList, videoBean, position);
    }

    @Override
    public void addPlayerView(View view) {
        mPlayerView.addView(view);
    }

    @Override
    public void onLoadChannelProgramsError(ErrorMessage errorMessage) {
        L.fw(TAG, "--------onLoadChannelProgramsError----message : " + errorMessage.message + " code :" + errorMessage.code);
        switch (errorMessage.code) {
            case 1:
            case 2:
                showErrorTips(4);
                break;
            case 3:
                showErrorTips(5);
                break;
        }
    }

    @Override
    public void onPlayingVideoChanged(ChannelBean channelBean, ChannelVideoBean channelVideoBean) {
        L.d(TAG, "------onPlayingVideoChanged channelVideoBean " + channelVideoBean);
        // The current video is stored in the DataHelper singleton first, so that entryFullScreen
        // can later read it back to decide the VR hint.
        DataHelper.getInstance().setCurrentChannelVideoBean(channelVideoBean);
        mPresenter.setPlayerNameAndUpdataTime(channelVideoBean);
        mPlayerTitle.setText(channelVideoBean.showname);

        if (onPlayerChangeListener != null) {
            onPlayerChangeListener.onPlayerChange(channelBean, channelVideoBean);
        }
    }

    @Override
    public void onLoadCurAndNextVideo(ChannelBean channelBean, ChannelVideoBean curVideoBean, ChannelVideoBean nextVideoBean) {

    }

    @Override
    public void onStartShowPlayingVideoInfo(ChannelVideoBean channelVideoBean) {
    }

    @Override
    public void onStopShowPlayingVideoInfo() {
    }

    @Override
    public boolean isShowQRDialog() {
        return mDialogManager.isShowQRDialog();
    }

    @Override
    public void showVrIfNeed(ChannelVideoBean channelVideoBean) {
        // Returns at once for a null video, and does nothing in small-screen mode; in full screen
        // a url.isvr of "1" shows the entry or exit hint depending on the presenter's VR control
        // mode, and any other value hides both VR views.
        if (channelVideoBean == null) return;
        if (PlayerFragment.isFull()) {
            if ("1".equals(channelVideoBean.url.isvr)) {
                // 显示VR
                if (!mPresenter.isVrControlMode()) {
                    showVRLeftHint();
                } else {
                    showExitVrModeHint();
                }
            } else {
                showNoVrVideo();
            }
        }
    }

    @Override
    public boolean isShowVrHint() {
        // True when either VR view is visible, whichever hint put it there.
        return mVrImageView.getVisibility() == View.VISIBLE || mVrControllerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void showAdDialog(List<AdEntity> AdEntityList) {
        mDialogManager.showAdDialog(AdEntityList);
    }

    @Override
    public void dismissAdDialog() {
        mDialogManager.dismissAdDialog();
    }

    @Override
    public void dismissAdCornerDialog() {
        // Up from the player always stays on the player; down stays on it too when the banner is
        // gone or invisible, and is reset to 0, meaning no explicit target, when the banner is
        // visible.
        mPlayerRootView.setNextFocusUpId(R.id.lunbo_player_root_view);
        int visibility = mAdParentView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mPlayerRootView.setNextFocusDownId(R.id.lunbo_player_root_view);
        } else {
            mPlayerRootView.setNextFocusDownId(0);
        }
    }

    @Override
    public void onBufferLoadingOut15S() {
        mPresenter.onBufferLoadingOut15S();
    }

    @Override
    public void onPlayerAd() {
        mDialogManager.dismissOther();
    }

    @Override
    public void notifyPlayingNextVideo(ChannelVideoBean channelVideoBean) {
        mPresenter.notifyPlayingNextVideo(channelVideoBean);
    }

    @Override
    public void notifyReLoadProgram(ChannelBean channelBean) {
        L.d(TAG, "----------------notifyReLoadProgram------channelBean " + channelBean);
        mPresenter.initDataAndPlayer(false);
    }

    @Override
    public void dismissAll() {
        // Besides every dialog, both VR views are hidden, which dialog dismissal alone would not
        // do.
        mDialogManager.dismissAll();
        mVrImageView.setVisibility(View.GONE);
        mVrControllerView.setVisibility(View.GONE);
    }

    @Override
    public void showBuyChannelIfNeed() {
        // The buy-channel dialog is scheduled for whatever channel DataHelper currently holds, not
        // one passed by the caller.
        mDialogManager.delayShowBuyChannelDialog(DataHelper.getInstance().getCurrentChannel());
    }

    @Override
    public void dismissCorrelation() {
        mDialogManager.dismissCorrelation();
    }

    @Override
    public void dismissChannelMenu() {
        mDialogManager.dismissChannelMenu();
    }

    @Override
    public View getSurfaceView() {
        // Each call replaces whatever the container held with a new SurfaceView filling it, so the
        // container holds that one surface until addPlayerView appends more.
        SurfaceView surfaceView = new SurfaceView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPlayerView.removeAllViews();
        mPlayerView.addView(surfaceView, params);

        return surfaceView;
    }

    public boolean isFullScreen() {
        // Instance view of the static flag, so it reports the state shared by all instances.
        return isFullScreen;
    }

    private ImageView mVrControllerView;
    private ImageView mVrImageView;

    //是否是从桌面上进来的
    private boolean isLauncherTab;

    /**
     * 进度条
     */
    private ProgressBar mProgressbar;
    /**
     * 按全屏查看文字提示
     */
    private ImageView mFullHint;
    private ViewGroup dotParent;
    /**
     * Dot width in design units scaled by AutoUtils; onPageScrolled uses it to position the white
     * indicator dot.
     */
    private int mDotWhiteWhidth = AutoUtils.getPercentWidthSize(6);
    private ImageView dotWhite;

    /**
     * Looks up all views, wires focus and click handling for the player and the banner, and sets
     * the starting screen mode; it must run before the presenter exists.
     */
    private void initViews(View view) {

        // A translucent window format is requested before the player surface is created.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        boolean is338 = DeviceUtil.getInstance().is338();
        // The device check result is passed both to the dialog manager and to the channel loading
        // layout.
        mDialogManager = new DialogManager(getActivity(), is338);
        mPlayerView = (FrameLayout) view.findViewById(R.id.lunbo_player_view);

        mPlayerRootView = (FrameLayout) view.findViewById(R.id.lunbo_player_root_view);
        // D-pad left from the player goes to the small program list.
        mPlayerRootView.setNextFocusLeftId(R.id.small_program_list);

        mVrControllerView = (ImageView) view.findViewById(R.id.lunbo_vr_controller);
        mVrImageView = (ImageView) view.findViewById(R.id.lunbo_vr_tips);

        mChannelLoading = (FChannelLoadingLayout) view.findViewById(R.id.lunbo_custom_loading);
        mChannelLoading.setIs338(is338);
        // The switch-channel loading shows immediately and stays until the presenter calls
        // showChannelLoading(false) or showBufferLoading(true).
        mChannelLoading.showSwitchChannelLoading();
        mErrorTips = (FErrorTipsLayout) view.findViewById(R.id.lunbo_custom_error_tip);
        mFullHint = (ImageView) view.findViewById(R.id.player_full_hint);

        mPlayerFrame = (LauncherColorBorderFrame) view.findViewById(R.id.player_focus_frame);
        mAdViewFrame = (LauncherColorBorderFrame) view.findViewById(R.id.player_ad_focus_frame);
        mPlayerTitle = (TextView) view.findViewById(R.id.player_title);
        mAdViewPager = (ViewPager) view.findViewById(R.id.player_ad_polling_vp);
        mAdParentView = view.findViewById(R.id.player_ad_parent);
        mProgressbar = (ProgressBar) view.findViewById(R.id.lunbo_player_progress_bar);
        mDialogManager.setChannelLoading(mChannelLoading);
        // Focus on the banner toggles its border frame and scales the banner parent to 1.05 while
        // focused, and back when focus leaves.
        mAdViewPager.setOnFocusChangeListener((v, hasFocus) -> {
            mAdViewFrame.focusState(hasFocus);
            if (hasFocus) {
                FocusAnimatorUtils.gainFocus(mAdParentView, 1.05f);
            } else {
                FocusAnimatorUtils.lossFocus(mAdParentView);
            }
        });
        // Down from the banner points at the banner itself, so D-pad down cannot leave it.
        mAdViewPager.setNextFocusDownId(R.id.player_ad_polling_vp);
        mAdViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked entity is the one at the pager's current item, which stays in step
                // with mAdEntitieList because both come from the same renderAdCorner call.
                AdEntity adEntity = mAdEntitieList.get(mAdViewPager.getCurrentItem());
                int type = adEntity.getType();
                L.d(TAG, "----------showView-----type = " + type + " targetUrl = " + adEntity.getTargetUrl());
                // Type 0 opens AdTargetActivity with mode 1 and type 2 with mode 0; type 3 parses
                // the target URL as an intent, and its failure is only printed; each of these also
                // counts the self click and every third-party click URL, while other types do
                // nothing.
                switch (type) {
                    case 0:
                        AdTargetActivity.launch(getContext(), adEntity.getTargetUrl(), 1);
                        HouyiCountEngine.countSelfClick(adEntity.getAdId(), "YOUR_AD_APP_CODE");
                        countThirdClick(adEntity.getClick());
                        break;
                    case 2:
                        AdTargetActivity.launch(getContext(), adEntity.getTargetUrl(), 0);
                        HouyiCountEngine.countSelfClick(adEntity.getAdId(), "YOUR_AD_APP_CODE");
                        countThirdClick(adEntity.getClick());
                        break;
                    case 3:
                        try {
                            IntentUtils.parseAndLaunchIntent(getActivity(), adEntity.getTargetUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HouyiCountEngine.countSelfClick(adEntity.getAdId(), "YOUR_AD_APP_CODE");
                        countThirdClick(adEntity.getClick());
                        break;
                }
            }
        });
        dotParent = (ViewGroup) view.findViewById(R.id.player_ad_polling_dot_parent);
        dotWhite = (ImageView) view.findViewById(R.id.iv_light_dot_white);
        // With no connection the network error tip is shown at once, before the presenter starts.
        if (!CheckNetworkUtils.isNetworkConnected(getContext())) {
            mErrorTips.showNetError();
        }
        // The new layout is full screen, so the shared flag is set to match. Entering from the
        // launcher tab then starts in small-screen mode; exitFullScreen acts only while it is true.
        isFullScreen = true;
        if (isLauncherTab) {
            exitFullScreen();
        }
        // The focus frame is transparent in full screen; exitFullScreen makes it opaque.
        mPlayerFrame.setAlpha(0f);
        mPlayerRootView.setOnFocusChangeListener((v, hasFocus) -> {
            mPlayerFrame.focusState(hasFocus);
        });

        // Clicking the player in small-screen mode returns it to full screen.
        mPlayerRootView.setOnClickListener(v -> {
            entryFullScreen(v);
        });
    }

    /**
     * 点击事件等分别调用统计
     */
    private void countThirdClick(List<String> pvClickList) {
        // Reports each third-party click URL one by one, in list order.
        for (String pvClickUrl : pvClickList) {
            L.e(TAG, "-countThird pvClickUrl:" + pvClickUrl);
            HouyiCountEngine.countThird(pvClickUrl);
        }
    }

    private void initPresenters() {
        // The presenter receives the host activity's intent, the same intent isFromLauncherTab
        // reads.
        mPresenter = new FragmentPlayerPresenter(getActivity(), this, getActivity().getIntent());
        mPresenter.onCreate();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is wholly the presenter's; the host activity has to forward key events
        // here.
        return mPresenter.onKeyDown(keyCode, event);
    }

    /**
     * 切换全屏播放
     */
    private void entryFullScreen(View v) {
        // Returns early when already full screen, so repeated clicks do nothing.
        if (isFullScreen) {
            L.d(TAG, "=======setOnClickListener====已经是全屏  return==");
            return;
        }
        isFullScreen = true;
        mProgressbar.setVisibility(View.GONE);

        // The root's own params object is changed to the 1920 by 1080 design size with zero
        // margins and then given to the focus frame too, so both views share one params instance.
        ViewGroup.MarginLayoutParams playerLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        playerLayoutParams.width = AutoUtils.getPercentWidthSize(1920);
        playerLayoutParams.height = AutoUtils.getPercentHeightSize(1080);
        playerLayoutParams.leftMargin = 0;
        playerLayoutParams.topMargin = 0;
        v.setLayoutParams(playerLayoutParams);
        mPlayerFrame.setLayoutParams(playerLayoutParams);

        mPlayerFrame.setAlpha(0f);
        // The dialog manager is told of the change with the new params, so it can adjust its
        // dialogs to the new player size.
        mDialogManager.notifyScreenChange(true, playerLayoutParams);
        // VR hints are re-evaluated now that the flag is true, because showVrIfNeed ignores
        // small-screen mode.
        showVrIfNeed(DataHelper.getInstance().getCurrentChannelVideoBean());
        mFullHint.setVisibility(View.GONE);
        v.post(() -> {
            L.d(TAG, "------全屏后的宽高------ " + v.getWidth() + "  " + v.getHeight());
        });
    }

    @Override
    public boolean exitFullScreen() {
        if (isFullScreen) {
            isFullScreen = false;

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPlayerRootView.getLayoutParams();
            layoutParams.width = AutoUtils.getPercentWidthSize(SMALL_PLAYER_WIDTH);
            layoutParams.height = AutoUtils.getPercentHeightSize(SMALL_PLAYER_HEIGHT);
            layoutParams.leftMargin = AutoUtils.getPercentWidthSize(SMALL_PLAYER_MARGIN_LEFT);
            layoutParams.topMargin = AutoUtils.getPercentWidthSize(SMALL_PLAYER_MARGIN_RIGHT);
            mPlayerRootView.setLayoutParams(layoutParams);
            mPlayerFrame.setLayoutParams(layoutParams);

            mPlayerFrame.setAlpha(1f);
            // Focus goes to the small player so the D-pad starts there.
            mPlayerRootView.requestFocus();
            mProgressbar.setVisibility(View.VISIBLE);

            // VR hints are hidden in small-screen mode, and the hint that tells the user to press
            // for full screen is shown.
            mVrImageView.setVisibility(View.GONE);
            mVrControllerView.setVisibility(View.GONE);
            mFullHint.setVisibility(View.VISIBLE);

            mDialogManager.notifyScreenChange(false, layoutParams);
        }
        return true;
    }

    /**
     * 渲染播放器底部的广告轮播图
     *
     * @param adEntities 广告轮播图数据
     */
    @Override
    public void renderAdCorner(List<AdEntity> adEntities) {
        if (adEntities != null && !adEntities.isEmpty()) {
            mAdEntitieList.clear();
            mAdEntitieList.addAll(adEntities);
            mAdParentView.setVisibility(View.VISIBLE);
            mPlayerRootView.setNextFocusUpId(R.id.lunbo_player_root_view);
            mPlayerRootView.setNextFocusDownId(0);
            int adCount = adEntities.size();
            List<View> views = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Old dots are removed one by one rather than clearing dotParent, so other children
            // such as the white indicator stay.
            for (View oldDot : mDotViews) {
                dotParent.removeView(oldDot);
            }
            mDotViews.clear();
            for (int i = 0; i < adCount; i++) {
                //黑色背景的小点
                AdEntity adEntity = adEntities.get(i);
                // Inflated with a null parent and then added, so the dot uses the container's
                // default layout params.
                View dot = inflater.inflate(R.layout.ad_player_dot, null);
                dotParent.addView(dot);
                mDotViews.add(dot);

                FrameLayout frameLayout = new FrameLayout(getContext());
                ImageView tempImage = new ImageView(getContext());
                tempImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams tempLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                tempImage.setLayoutParams(tempLayoutParams);

                // Each page image is loaded as a bitmap with rounded corners, the radius being 5
                // design units.
                Glide.with(getActivity()).load(adEntities.get(i).getContentOrUrl()).asBitmap()
                        .transform(new GlideRoundTransform(getContext(), AutoUtils.getPercentWidthSize(5)))
                        .into(tempImage);
                frameLayout.addView(tempImage);
                // A corner flag sized 67 by 38 design units is drawn top-end only when the
                // entity's custom map has "is_ad" equal to "1".
                if ("1".equals(adEntity.getCustomMap().get("is_ad"))) {
                    ImageView rightCorner = new ImageView(getContext());
                    rightCorner.setImageResource(R.drawable.ad_corner_flag);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AutoUtils.getPercentWidthSize
                            (67), AutoUtils.getPercentHeightSize(38));
                    layoutParams.gravity = Gravity.END | Gravity.TOP;
                    rightCorner.setLayoutParams(layoutParams);
                    frameLayout.addView(rightCorner);
                }
                views.add(frameLayout);
            }
            // The first page is counted here because onPageSelected is not called for the page
            // shown when the adapter is set.
            AdEntity adEntity = adEntities.get(0);
            HouyiCountEngine.countAdDisplaySuccess(adEntity.getAdId(), "YOUR_AD_APP_CODE");
            countThird(adEntity.getPv());
            AdPlayerPollingAdapter adPlayerPollingAdapter = new AdPlayerPollingAdapter(views);
            mAdViewPager.setAdapter(adPlayerPollingAdapter);
            // Old listeners are cleared so repeated renders do not stack up listeners or
            // double-count displays.
            mAdViewPager.clearOnPageChangeListeners();
            mAdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The white dot's right margin slides as pages scroll: with mDotWhiteWhidth =
                    // 6 and adCount = 3, page 0 gives 16*3-6 = 42, page 1 gives 26 and page 2
                    // gives 10, so each page moves it left by the width plus 10 pixels.
                    float whiteDot = (mDotWhiteWhidth + 10) * (adCount - position - positionOffset) - mDotWhiteWhidth;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dotWhite
                            .getLayoutParams();
                    layoutParams.rightMargin = (int) whiteDot;
                    dotWhite.setLayoutParams(layoutParams);
                }

                @Override
                public void onPageSelected(int position) {
                    // Every page selection, manual or from the timer, counts a display again,
                    // including pages that were already seen.
                    AdEntity adEntity = adEntities.get(position);
                    HouyiCountEngine.countAdDisplaySuccess(adEntity.getAdId(), "YOUR_AD_APP_CODE");
                    countThird(adEntity.getPv());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            startCountDownAdBanner();
        } else {
            mAdParentView.setVisibility(View.GONE);
            mAdEntitieList.clear();
            L.d(TAG, "-----------无广告数据---隐藏广告banner");
            mPlayerRootView.setNextFocusUpId(R.id.lunbo_player_root_view);
            mPlayerRootView.setNextFocusDownId(R.id.lunbo_player_root_view);
        }
    }

    private void startCountDownAdBanner() {
        // The old timer is cancelled first so only one interval drives the pager; emissions are
        // observed on the main thread because they change the ViewPager.
        mIntervalSubscribe.unsubscribe();
        mIntervalSubscribe = Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // wrap back to the first page after the last one
                        boolean b = mAdViewPager.getAdapter() == null
                                || mAdViewPager.getCurrentItem() + 1 >= mAdViewPager.getAdapter().getCount();
                        if (b) {
                            mAdViewPager.setCurrentItem(0);
                        } else {
                            mAdViewPager.setCurrentItem(mAdViewPager.getCurrentItem() + 1);
                        }
                    }
                });
    }

    @Override
    public void updateProgress(long current, long duration) {
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max; both values are narrowed from long to int.
        mProgressbar.setMax((int) duration);
        mProgressbar.setProgress((int) current);
    }

    @Override
    public void showAdPauseDialog(List<AdEntity> list) {
        mDialogManager.showAdPauseDialog(list);
    }

    @Override
    public void dismissAdPause() {
        mDialogManager.dismissAdPause();
    }

    /**
     * 轮播通知广告展示统计
     */
    private void countThird(List<PvEntity> pvList) {
        // Reports every display URL for the shown entity, in list order.
        for (PvEntity pvEntity : pvList) {
            L.e(TAG, "-countThird pv:" + pvEntity.getPvUrl());
            HouyiCountEngine.countThird(pvEntity.getPvUrl());
        }
    }

    /**
     * Implemented by a host activity that wants to hear of each change of the playing video;
     * onCreate picks it up by instanceof.
     */
    public interface OnPlayerChangeListener {

        void onPlayerChange(ChannelBean channelBean, ChannelVideoBean videoBean);

    }

    /**
     * Static access to the shared full-screen flag, used by showVrIfNeed without an instance.
     */
    public static boolean isFull() {
        return isFullScreen;
    }

}
