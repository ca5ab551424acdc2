/*
 * A loading overlay with a round spinner and a network speed text that refreshes every 2 seconds
 * while shown. showSwitchChannelLoading makes it opaque and starts an RxJava interval that reads
 * NetWorkSpeedUtil off the main thread and writes the text on the main thread. dissmiss makes it
 * fully transparent and stops the polling. Alpha, not visibility, switches it, so it stays in the
 * layout while hidden. Only the two-argument constructor inflates the children and creates the
 * speed util.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.baseui.widget.ext.FRoundLoadingView;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.NetWorkSpeedUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *  Loading动画
 */
public class FLunboLoadingLayout extends FFrameLayout {

    public static final String TAG = "FLunboLoadingLayout";

    private FRoundLoadingView fLoading;

    private NetWorkSpeedUtil mCurrentNetSpeedUtil;

    /**
     * The single active speed poll, or null when none is running.
     */
    private Subscription mSubscription;

    private TextView speedText;

    /**
     * Constructor
     * @param context
     */
    public FLunboLoadingLayout(Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public FLunboLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_lunbo_loading, this, true);
        fLoading = (FRoundLoadingView) rootView.findViewById(R.id.loading);
        speedText = (TextView) rootView.findViewById(R.id.loading_speed_text);

        mCurrentNetSpeedUtil = new NetWorkSpeedUtil();
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public FLunboLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showSwitchChannelLoading(){
        // 文本显示网速
        setAlpha(1);
        getCurrentSpeed();
    }

    public void dissmiss(){
        setAlpha(0);
        // Without this the interval would keep writing to the text after the overlay is hidden.
        unSubscribe();
    }

    // 每两秒查询当前网速，在view上显示
    private void getCurrentSpeed() {

        // Cancels any earlier poll first, so repeated show calls never stack two pollers on the
        // same text.
        unSubscribe();

        // Emits at once and then every 2000 ms, so the first reading appears at 0 ms and the next
        // ones at 2000, 4000 and so on.
        mSubscription = Observable
                .interval(0, 2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(Long aLong) {
                        String speedData = mCurrentNetSpeedUtil.getSpeedData();
                        return Observable.just(speedData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        speedText.setText(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the stream, and polling stays stopped until the next
                        // showSwitchChannelLoading.
                        throwable.printStackTrace();
                    }
                });
    }

    public void unSubscribe(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // Reset to null so unSubscribe can run again at no cost and the next start builds a new
        // subscription.
        mSubscription = null;
    }
}
