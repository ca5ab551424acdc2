/*
 * Shows a loading overlay while a channel switches. showSwitchChannelLoading makes it visible,
 * picks a spinner on a poster background or a text indicator based on the is338 flag, and starts
 * polling network speed into speedText. dissmiss hides the overlay and stops polling, and
 * detaching the view from its window also stops it. The polling subscription is the state these
 * calls share. Each start cancels the previous subscription first, so only one poll is active at a
 * time.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.NetWorkSpeedUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class FChannelLoadingLayout extends FFrameLayout {

    private FrameLayout playerLoadingRoot;
    private TextView speedText;

    private NetWorkSpeedUtil mCurrentNetSpeedUtil;

    /**
     * Starts as an empty subscription, so unSubscribe can run before any polling has started
     * without a null check.
     */
    private Subscription mSubscription = Subscriptions.empty();

    private View mRoundLoading;
    private View mTextViewLoading;
    //获取当前版本号
    private TextView mVersionText;

    /**
     * Set through setIs338. It decides which indicator and background showSwitchChannelLoading
     * uses, and whether dissmiss clears the background.
     */
    private boolean is338 = false;

    public FChannelLoadingLayout(Context context) {
        this(context, null);
    }

    public static final String TAG = "FLunboLoadingLayout";

    public FChannelLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_player_loading, this, true);

        playerLoadingRoot = (FrameLayout) view.findViewById(R.id.playerLoadingRoot);
        speedText = (TextView) view.findViewById(R.id.loading_speed_text);
        mRoundLoading = view.findViewById(R.id.player_loading);
        mTextViewLoading = view.findViewById(R.id.player_loadingTV);
        mVersionText = (TextView) view.findViewById(R.id.loading_version);
        mCurrentNetSpeedUtil = new NetWorkSpeedUtil();
        // The version label is filled from the package's versionName only if the inflated layout
        // left it empty. If the package lookup throws NameNotFoundException, the trace is printed
        // and the label stays blank.
        try{
            if(TextUtils.isEmpty(mVersionText.getText())){
                String mVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                mVersionText.setText(mVersion);
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }

    public void setIs338(boolean is338) {
        this.is338 = is338;
        // The version label is hidden only when the flag turns on. Setting the flag back to false
        // does not make the label visible again.
        if (is338 && mVersionText != null) {
            mVersionText.setVisibility(View.GONE);
        }
    }

    public void showSwitchChannelLoading(){
        L.d(TAG, "loading问题 showSwitchChannelLoading");
        setVisibility(View.VISIBLE);
        if (!is338) {
            L.d(TAG, "----loading问题---showSwitchChannelLoading---不是338");
            // Only non-338 mode sets the poster background, and dissmiss removes it again by
            // setting background resource 0.
            playerLoadingRoot.setBackgroundResource(R.drawable.ic_bg_live_loading_poster);
            mRoundLoading.setVisibility(View.VISIBLE);
            mTextViewLoading.setVisibility(View.GONE);
        } else {
            L.d(TAG, "----loading问题---showSwitchChannelLoading---是338");
            mRoundLoading.setVisibility(View.GONE);
            mTextViewLoading.setVisibility(View.VISIBLE);
        }
        // Restarts speed polling on every call, so calling this several times does not stack
        // subscriptions.
        getCurrentSpeed();
    }

    public void dissmiss(){
        L.d(TAG, "dissmiss");
        if (!is338) {
            playerLoadingRoot.setBackgroundResource(0);
        }
        unSubscribe();
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling when the view leaves its window, even if dissmiss was never called, so the
        // interval stops writing to a detached view.
        unSubscribe();
    }

    private void getCurrentSpeed(){
        unSubscribe();
        // interval(0, 2000 ms) emits at once and then every two seconds. Each tick reads the speed
        // string on the interval's scheduler, and observeOn delivers the result to the main thread
        // for the TextView update.
        mSubscription = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(Long aLong) {
                        return Observable.just(mCurrentNetSpeedUtil.getSpeedData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speedString -> {
                    // Ticks that arrive while this view or one of its ancestors is hidden are
                    // dropped instead of written to the label.
                    if(isShown()){
                        speedText.setText(speedString);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    public void unSubscribe(){
        mSubscription.unsubscribe();
    }

}
