/*
 * Shows a player loading overlay: either a round spinner or a text loading view, chosen by the
 * is338 flag, plus a speed label refreshed every two seconds from NetWorkSpeedUtil. Attaching to a
 * window calls showPlayerLoading, which starts the polling. Detaching or dissmiss stops it through
 * unSubscribe. The single mSubscription field is shared, and getCurrentSpeed cancels any earlier
 * subscription before starting a new one, so repeated show calls keep only one timer running.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.baseui.widget.FTextView;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.NetWorkSpeedUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FPlayerLoadingLayout extends FFrameLayout {
    public FPlayerLoadingLayout(Context context) {
        // Delegates to the two-argument constructor, which inflates the layout and looks up the
        // child views.
        this(context, null);
    }

    public FPlayerLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static final String TAG = "FLunboLoadingLayout";
    private Subscription mSubscription;
    private FTextView speedText;
    private View mRoundLoading,mTextViewLoading ;
    /**
     * Read only in showPlayerLoading, so a new value from setIs338 takes effect on the next show
     * call.
     */
    private boolean is338;
    private NetWorkSpeedUtil mCurrentNetSpeedUtil;

    public FPlayerLoadingLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        // With attachToRoot true, inflate adds the layout's views to this layout and returns this
        // layout, so the findViewById calls below search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_player_loading, this, true);
        speedText = (FTextView) rootView.findViewById(R.id.loading_speed_text);
        mRoundLoading = rootView.findViewById(R.id.player_loading);
        mTextViewLoading = rootView.findViewById(R.id.player_loadingTV);
        mCurrentNetSpeedUtil = new NetWorkSpeedUtil();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showPlayerLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unSubscribe();
    }
    public void showPlayerLoading() {
        L.d(TAG,"----loading问题---showPlayerLoading = "+is338);
        setVisibility(VISIBLE);
        // The two loading views are exclusive: exactly one is VISIBLE and the other GONE.
        if(is338){
            mRoundLoading.setVisibility(GONE);
            mTextViewLoading.setVisibility(VISIBLE);
        }else{
            mRoundLoading.setVisibility(VISIBLE);
            mTextViewLoading.setVisibility(GONE);
        }
        speedText.setVisibility(VISIBLE);
        getCurrentSpeed();
    }

    public void dissmiss(){
        setVisibility(GONE);
        unSubscribe();
    }

    private void getCurrentSpeed(){

        // Cancels any running timer first, so calling show twice never leaves two intervals
        // updating the same label.
        unSubscribe();

        // interval(0, 2000 ms) emits at once and then every two seconds. observeOn moves each
        // speed string to the main thread before setText touches the view.
        mSubscription = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(Long aLong) {
                        return  Observable.just(mCurrentNetSpeedUtil.getSpeedData());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(speed -> {
                    // isShown is false when this view or any ancestor is not visible, so ticks are
                    // dropped while hidden, but the timer keeps running until unSubscribe.
                    if (this.isShown()) {
                        speedText.setText(speed);
                    }
                },error -> error.printStackTrace());
    }

    public void unSubscribe(){
        if(null != mSubscription && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // Cleared even when already unsubscribed, so a second call only repeats the null check.
        mSubscription = null;
    }

    public void setIs338(boolean is338) {
        this.is338 = is338;
    }
}
