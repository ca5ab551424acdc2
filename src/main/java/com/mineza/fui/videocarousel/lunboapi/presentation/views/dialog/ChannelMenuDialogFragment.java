/*
 * Shows a bottom-anchored, non-focusable banner over the player with the channel number and name
 * and the current and next programme titles, and closes it after DELAYED seconds. setShowParam and
 * the setChannelBean overloads store state. The two-argument setChannelBean also fills the views
 * when they exist and restarts the timer, while initView applies the stored state when the view is
 * created. The is338 flag turns off marquee on the current title and hides the playing GIF.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.MarqueText2;
import com.mineza.fui.videocarousel.lunboapi.widget.SpaceTextView;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * 全屏模式下点击确认键后频道菜单
 */
public class ChannelMenuDialogFragment extends BaseDialogFragment {

    /**
     * Set through setShowParam. When true, initView disables marquee on the current title and
     * hides the GIF.
     */
    private boolean is338 = false;

    public static final String TAG = "ChannelMenuDialogFragment";

    private List<ChannelVideoBean> mChannelVideoBeanList;


    MarqueText2 mShowName;
    MarqueText2 mNextName;
    LinearLayout mNextPlayingArea;
    ImageView mGifView;

    TextView mChannelText;
    /**
     * Seconds before the banner dismisses itself, used by startCountDown.
     */
    public static final int DELAYED = 7;
    private SpaceTextView mSpaceView;
    /**
     * Starts as an empty subscription so stopCountDown can run before any timer has started.
     */
    private Subscription mSubscribe = Subscriptions.empty();
    private ChannelBean mChannelBean;


    public ChannelMenuDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The return value of super is discarded, and this layout is used instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_lunbostatus_fragment,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 恢复时 不需要保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    /**
     * 初始化dialog
     *
     * @param dialog 本地dialog
     * @param style  dialog样式
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //获取dialog的Window
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        // Assigning the field replaces every existing flag with FLAG_NOT_FOCUSABLE. The banner
        // does not take key focus, so keys reach the activity beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.windowAnimations = R.style.dialogAnim;

        // Width is the default display width in pixels. Height is 248 scaled by AutoUtils to the
        // screen's height.
        int defaultDisplay = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        layoutParams.width = defaultDisplay;
        layoutParams.height = AutoUtils.getPercentHeightSize(248);
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setDimAmount(0.0f);
        L.d(TAG, "-------setupDialog-----");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("频道菜单Dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("频道菜单Dialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are nulled so that a setChannelBean call after the view is gone takes the null
        // branch and only restarts the timer.
        mShowName = null;
        mNextName = null;
        mChannelText = null;
        mNextPlayingArea = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it cannot call dismiss after the fragment is destroyed.
        stopCountDown();
    }

    /**
     * 设置 一些参数 供内部使用
     *
     * @param fragmentManager
     * @param tag
     * @return
     */
    public ChannelMenuDialogFragment setShowParam(FragmentManager fragmentManager, String tag, boolean is338) {
        // mFragmentManager and mTag are inherited fields. The method returns this so calls can be
        // chained.
        mFragmentManager = fragmentManager;
        mTag = tag;
        this.is338 = is338;
        return this;
    }

    /**
     * Each call stores the bean and list, clears the titles, fills the views when they exist, and
     * restarts the 7-second timer, which pushes the auto-dismiss back.
     */
    public void setChannelBean(final ChannelBean channelBean, List<ChannelVideoBean> channelVideoBeanList) {
        mChannelBean = channelBean;
        mChannelVideoBeanList = channelVideoBeanList;
        // 赋值前情况
        resetInitView();

        L.d(TAG, "------------------channelVideoBeanList------" + channelVideoBeanList);

        if (mShowName != null) {
            L.d(TAG, "---setChannelBean-------showname 非 null");
            if (channelVideoBeanList == null || channelVideoBeanList.isEmpty()) {
                L.d(TAG, "-----setChannelBean-------channelVideoBeanList is null");
                // Switching marquee off and then on again restarts scrolling for the new text.
                mShowName.setMarqueAble(false);
                mShowName.setMarqueAble(true);
                mShowName.setText("暂无节目");
                mNextName.setMarqueAble(false);
                mNextName.setMarqueAble(true);
                mNextName.setText("暂无节目");
                mChannelText.setText(channelBean.name);
                mSpaceView.setText(channelBean.index);
            } else {
                L.d(TAG, "-----setChannelBean-------channelVideoBeanList 非 null");
                mShowName.setMarqueAble(false);
                mShowName.setMarqueAble(true);
                // The first list item is the programme now playing and the second is the next one.
                // Html.fromHtml renders any markup in showname.
                mShowName.setText(Html.fromHtml(channelVideoBeanList.get(0).showname));
                mNextName.setMarqueAble(false);
                mNextName.setMarqueAble(true);
                mNextName.setText(Html.fromHtml(channelVideoBeanList.get(1).showname));
                mChannelText.setText(channelBean.name);
                mSpaceView.setText(channelBean.index);
            }


        } else {
            L.d(TAG, "---setChannelBean-------showname is null");

        }

        //开始倒计时
        startCountDown();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);

        // A page event is sent only when a non-empty list exists, and it uses the first item's id.
        if (mChannelVideoBeanList != null && !mChannelVideoBeanList.isEmpty()) {
            FPageAction.createWithID("", "频道菜单Dialog", mChannelBean.id, mChannelVideoBeanList.get(0).id, "").upload();
        }
    }

    /**
     * 重置控件内容
     */
    private void resetInitView() {
        if (mShowName != null)
            mShowName.setText("");
        if (mNextName != null)
            mNextName.setText("");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // When the timer fires, this also unsubscribes the subscription that is currently
        // delivering that emission.
        stopCountDown();
    }

    private void startCountDown() {
        stopCountDown();
        // Emits once after DELAYED seconds. No observeOn is applied, so onNext runs on the timer's
        // default scheduler.
        mSubscribe = Observable.timer(DELAYED, TimeUnit.SECONDS)
                .subscribe(new DefaultSubscriber<Long>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        L.fw(TAG, "--------startCountDown ------- error " + e.toString());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        dismiss();
                        L.fd(TAG, "--------startCountDown ------- onNext  dismiss");
                    }
                });

    }

    private void stopCountDown() {
        mSubscribe.unsubscribe();
    }

    /**
     * 初始化控件我信息
     *
     * @param view
     */
    public void initView(View view) {
        mSpaceView = (SpaceTextView) view.findViewById(R.id.channel_num_tv);
        // The bean may have been set before the view existed, through either setChannelBean
        // overload.
        if (mChannelBean != null) {
            mSpaceView.setText(mChannelBean.index);
        }
        mGifView = (ImageView) view.findViewById(R.id.channel_playing_gif);

        mNextPlayingArea = (LinearLayout) view.findViewById(R.id.next_playing_area);

        mShowName = (MarqueText2) view.findViewById(R.id.dialog_fragment_showing_film_name_time);
        // Marquee is switched off when is338 is set.
        mShowName.setMarqueAble(!is338);
        if (!(mChannelVideoBeanList == null || mChannelVideoBeanList.isEmpty())) {
            L.d(TAG, "-----------------initView------0  " + mChannelVideoBeanList.get(0).showname);
            mShowName.setText(Html.fromHtml(mChannelVideoBeanList.get(0).showname));
        }

        mNextName = (MarqueText2) view.findViewById(R.id.dialog_fragment_upcoming_film_name_time);

        if (!(mChannelVideoBeanList == null || mChannelVideoBeanList.isEmpty())) {
            L.d(TAG, "-----------------initView------1  " + mChannelVideoBeanList.get(1).showname);
            mNextName.setText(Html.fromHtml(mChannelVideoBeanList.get(1).showname));
        }

        mChannelText = (TextView) view.findViewById(R.id.fragmentdialog_channel_text);

        if (mChannelBean != null) {
            mChannelText.setText(mChannelBean.name);
        }

        // is338 hides the GIF. Otherwise Glide plays the animated resource and caches its source
        // data on disk.
        if (is338) {
            mGifView.setVisibility(View.GONE);
        } else {
            mGifView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.drawable.playing_gif_channel_menu)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mGifView);
        }
    }

    /**
     * Only stores the bean. It neither updates the views nor starts the dismiss timer.
     */
    public void setChannelBean(ChannelBean channelBean) {
        mChannelBean = channelBean;
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams) {
        super.onScreenChange(isFull, playerLayoutParams);
        // Shows the banner only in full-screen mode. Before the dialog is created there is nothing
        // to toggle.
        if (getDialog() != null) {
            if (isFull) {
                getDialog().show();
            } else {
                getDialog().hide();
            }
        }
    }
}
