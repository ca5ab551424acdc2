/*
 * Shows a bottom-docked status bar for the carousel player: the channel name, with or without a
 * two-digit channel number, the titles now playing and up next, and a playing gif. Callers feed it
 * through the ILunboStatusBar methods, usually attachChannelList first, then attachChannelIndex or
 * attachChannelName, then attacheLiveChannleBean. Values attached before the view exists are
 * stored and replayed in onViewCreated. show() slides the view in from below, and MyHandler plays
 * the slide back at 6500 ms and dismisses at 7000 ms. Another show() in that window restarts the
 * countdown.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FGifAnimUtilView;
import com.mineza.fui.baseui.widget.FGifController;
import com.mineza.fui.baseui.widget.MarqueView;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.ILunboStatusBar;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public class LunboStatusDialogFragment extends BaseDialogFragment implements ILunboStatusBar {

    public static final String TAG = "LunboStatusDialog";

    /**
     * 延迟时间
     */
    private static final int DELAYED = 7000;

    /**
     * 显示时间
     */
    private static final int DURATION = 500;

    /**
     * 频道切换时区频道 名称的动画持续时间
     */
    public static final int DURATION_CHANNAL_NAME = 200;
    /**
     * Holds the latest slide animation made by flewAnimation. Message 0 reverses this animator, so
     * it stays null until the first slide-in and the reverse is then skipped.
     */
    private ObjectAnimator mObjectAnimator;
    private float density;


    //--------------------------------------------------------------

    LinearLayout nextPlayingArea;

    MarqueView dialogFragmentShowingFilmNameTime;

    MarqueView dialogFragmentUpcomingFilmNameTime;

    TextView fragmentdialogChannelText;

    TextView channelNumText;

    /**
     * Channel list from attachChannelList; setChannelIndexData indexes into it by position.
     */
    private List<TVRecommendChannel> channels;
    private int mCurrentChannel;
    /**
     * Picks what onViewCreated replays: true for the number-and-name mode, false for the name-only
     * mode. Whichever attach method ran last wins.
     */
    private boolean isShowNum;
    private String channelName;
    private Typeface mFontFace;
    LinearLayout channelInfoLl;
    FGifAnimUtilView fGifAnimUtilView;
    /**
     * Builds the gif address by joining a resource scheme prefix with the drawable's integer id.
     */
    String gifUrl = "res:///"+R.drawable.playing_gif_focus;

    /**
     * Holds the fragment only weakly, so delayed messages still queued do not keep a dismissed
     * fragment alive. Message 0 starts the slide-out and message 1 hides; other codes do nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LunboStatusDialogFragment> weakReference;

        public MyHandler(LunboStatusDialogFragment lunboStatusDialogFragment) {
            this.weakReference = new WeakReference<>(lunboStatusDialogFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LunboStatusDialogFragment statusDialogFragment = weakReference.get();
            // If the fragment has already been collected, the message is dropped.
            if (statusDialogFragment == null) return;
            switch (msg.what) {
                case 0:
                    // 反向播放弹出动画，使其消失
                    if (statusDialogFragment.mObjectAnimator != null) {
                        // Plays the slide from 0 back to the off-screen offset over DURATION,
                        // ending just as message 1 arrives.
                        statusDialogFragment.mObjectAnimator.reverse();
                    }
                    break;
                case 1:
                    // 影藏当前页面
                    statusDialogFragment.hide();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * fragment.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so its attributes are set here
        // rather than at creation.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Plain assignment replaces every existing window flag. Not focusable means key input
        // stays with the window behind, so the player keeps receiving keys while the bar is up.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;

        // The view fields are bound inside initView. Until then the attach methods find null
        // fields and only store their values.
        View view = inflater.inflate(R.layout.dialog_lunbostatus_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    public void initView(View view) {
        mFontFace = Typeface.createFromAsset(
                getActivity().getAssets(), "fonts/BebasNeue.otf");
        fGifAnimUtilView = (FGifAnimUtilView) view.findViewById(R.id.channel_playing_gif);
        nextPlayingArea = (LinearLayout) view.findViewById(R.id.next_playing_area);
        dialogFragmentShowingFilmNameTime = (MarqueView) view.findViewById(R.id.dialog_fragment_showing_film_name_time);
        dialogFragmentUpcomingFilmNameTime = (MarqueView) view.findViewById(R.id.dialog_fragment_upcoming_film_name_time);
        fragmentdialogChannelText = (TextView) view.findViewById(R.id.fragmentdialog_channel_text);
        channelNumText = (TextView) view.findViewById(R.id.channel_num_tv);
        // The number stays hidden until index mode fills it in.
        channelNumText.setVisibility(View.GONE);
        channelNumText.setTypeface(mFontFace);
        channelInfoLl = (LinearLayout) view.findViewById(R.id.status_channel_name_ll);

        fGifAnimUtilView.setController(new FGifController.Builder(getActivity())
                .setGifUrl(gifUrl)
                .setFocusBg(R.drawable.gif_focus_bg)
                .setNormalBg(R.drawable.gif_normal_bg)
                .setGifSize(30,30)
                .setAlpha(1f)
                .builder());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays data attached before the views existed, for example attachChannelIndex(3) called
        // before show() becomes "04" here.
        if (isShowNum) {
            setChannelIndexData(mCurrentChannel);
        } else {
            setChannelName(channelName);
        }
        // This runs before layout, so getHeight() is normally 0 and the slide starts 50 px below
        // its resting place.
        flewAnimation(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        int with = getActivity().getWindowManager().getDefaultDisplay().getWidth();//宽高代表显示页面的宽高
        getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Uses the full display width and a height AutoUtils scales from 248 design units; it is
        // reapplied on every resume.
        getDialog().getWindow().setLayout(with, AutoUtils.getPercentHeightSize(248));
        // Umeng page timing, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 显示弹出窗口
     *
     * @param fm
     * @param tag
     */
    public LunboStatusDialogFragment setShowParam(FragmentManager fm, String tag) {
        // Stores the manager and tag in inherited fields and returns this, so the call can be
        // chained before show().
        this.mFragmentManager = fm;
        this.mTag = tag;
        return this;
    }

    @Override
    public void attachChannelList(Collection<TVRecommendChannel> channels) {
        // The parameter type is Collection, but the value must actually be a List or this cast
        // throws ClassCastException.
        this.channels = (List<TVRecommendChannel>) channels;
    }

    /**
     * 传入播放栏对应的index
     *
     * @param index
     */
    @Override
    public void attachChannelIndex(int index) {
        // Applies the index now if the views exist, and records it so onViewCreated can apply it
        // later.
        isShowNum = true;
        mCurrentChannel = index;
        setChannelIndexData(mCurrentChannel);
    }

    /**
     * 传入播放频道名称
     *
     * @param name
     */
    @Override
    public void attachChannelName(String name) {
        isShowNum = false;
        channelName = name;
        setChannelName(channelName);
    }

    /**
     * 控制
     *
     * @param current
     */
    private void setChannelIndexData(int current) {
        // Clears the programme titles of the previous channel until attacheLiveChannleBean sends
        // new ones.
        resetInitView();
        if (channels != null) {
            // current must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
            TVRecommendChannel channel = channels.get(current);
            if (fragmentdialogChannelText != null) {
                fragmentdialogChannelText.setText(channel.name);
                channelNumText.setVisibility(View.VISIBLE);
                // Shows the 1-based number with at least two digits: index 0 shows "01", 8 shows
                // "09", 9 shows "10" and 41 shows "42".
                if ((current + 1) < 10) {
                    channelNumText.setText("0" + String.valueOf(current + 1));
                } else if ((current + 1) >= 10) {
                    channelNumText.setText(String.valueOf(current + 1));
                }
            }
        }
    }

    private void setChannelName(String channelName) {
        resetInitView();
        // The name does not come from the list, yet nothing is written until attachChannelList has
        // supplied a non-null list.
        if (channels != null) {
            if (fragmentdialogChannelText != null) {
                fragmentdialogChannelText.setText(channelName);
                channelNumText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 启动弹出动画
     */
    private void startFlewAnimation(View view) {
        // Runs only when a view exists and the dialog is not already showing, so a repeated show()
        // does not restart the slide.
        if (view != null && !isShow()) {
            flewAnimation(view);
        }
    }

    private void flewAnimation(final View view) {
        // Moves translationY from the view height plus 50 px to 0. A 200 px view starts 250 px low
        // and rises over 500 ms.
        mObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight() + (50), 0);
        mObjectAnimator.setDuration(DURATION);
        // onAnimationEnd fires after both the forward and the reversed run, and each time leaves
        // translationY at 0.
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationY(0);

            }
        });
        mObjectAnimator.start();
    }

    /**
     * 初始化控件状态
     */
    private void resetInitView() {
        if (dialogFragmentShowingFilmNameTime != null) {
            dialogFragmentShowingFilmNameTime.setMarqueText("");
        }
        if (dialogFragmentUpcomingFilmNameTime != null) {
            dialogFragmentUpcomingFilmNameTime.setMarqueText("");
        }
    }

    /**
     * 传入当前频道对应播放状态
     *
     * @param playingLiveVideo
     * @param nextLiveVideo
     */
    @Override
    public void attacheLiveChannleBean(ChannelVideoBean playingLiveVideo, ChannelVideoBean nextLiveVideo) {
        // Each bean is applied on its own; a null leaves its row as resetInitView left it, empty.
        if (playingLiveVideo != null) {
            String playingName = playingLiveVideo.showname;
            String showPlayTimeName = playingName;

            if (dialogFragmentShowingFilmNameTime != null) {
                dialogFragmentShowingFilmNameTime.setMarqueText(showPlayTimeName);
            }
            if (nextPlayingArea != null) {
                // Makes the next-playing area fully opaque once a current programme is known.
                nextPlayingArea.setAlpha(1);
            }
        }
        if (nextLiveVideo != null) {
            String nextName = nextLiveVideo.showname;
            String showNextTimeName = nextName;
            if (dialogFragmentUpcomingFilmNameTime != null) {
                dialogFragmentUpcomingFilmNameTime.setMarqueText(showNextTimeName);
            }
        }
    }

    @Override
    public void show() {
        // The slide starts before super.show(), while isShow() still reports the state from before
        // this call.
        startFlewAnimation(getView());
        super.show();
        // Drops any pending hide so that each show() gets a full 7000 ms: slide-out at 7000 - 500
        // = 6500 ms, and hide at 7000 ms, when the 500 ms reverse ends.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, DELAYED - DURATION);
        mHandler.sendEmptyMessageDelayed(1, DELAYED);
    }

    @Override
    public void hide() {
        // Hiding dismisses the dialog, so it needs show() again to reappear; message 1 ends here.
        dismiss();
    }

    @Override
    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public boolean isShown() {
        return isShow();
    }
}
