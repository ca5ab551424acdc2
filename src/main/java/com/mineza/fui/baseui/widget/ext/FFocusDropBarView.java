/*
 * A drop-down variant of the focus bar that grows downward from its top edge, because its pivot
 * sits at y = 0. On gain it becomes visible and scales its height from 0 to 1, and on loss it
 * collapses at once and then turns invisible. Children whose tag equals the tag_content attribute
 * are gathered after inflation and faded alongside the bar. It adds no border to its measurement.
 */
package com.mineza.fui.baseui.widget.ext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.FFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FFocusDropBarView extends FFrameLayout implements IBottomFocusBar {
    /**
     * Tagged direct children, filled in onFinishInflate; empty when tag_content is null.
     */
    List<View> mViewList =  new ArrayList<>();

    /**
     * Default animation length in ms; content fades run for twice this value.
     */
    int duration = 500;

    String tag_content;

    /**
     * The context-only constructor reads no attributes, so tag_content stays null.
     */
    public FFocusDropBarView(Context context) {
        super(context);
    }

    public FFocusDropBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitialize(attrs);
    }

    public FFocusDropBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitialize(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FFocusDropBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitialize(attrs);
    }

    FSimpleBlueFrame mFSimpleBlueFrame;
    void onInitialize(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FFocusDropBarView);

        // Null when the attribute is absent, which disables the collection of content views.
        tag_content = a.getString(R.styleable.FFocusDropBarView_tag_content);
        a.recycle();
    }

    @Override
    public void setDuration(int duration) {
        this.duration  = duration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // A child is kept only when its tag is a String equal to tag_content.
        if (tag_content != null){
            for (int i = 0;i < getChildCount();i++){
                View v = getChildAt(i);
                if (tag_content.equals(v.getTag())){
                    mViewList.add(v);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each layout resets the bar to zero height, anchored at the top, so it unfolds downward
        // when it is next shown.
        super.onLayout(changed, left, top, right, bottom);
        setScaleY(0f);
        setPivotY(0);
    }

    /**
     * Pending hide listener, cleared and flagged cancelled when focus returns.
     */
    CancelAableAnimatorListener mCurentListener;
    @Override
    public void animateDisplay(boolean gainFocus,int duration){
        if (IFView.DEBUG){
            Log.i("FFocusFrameView", "animateDisplay gainFocus is  "+gainFocus +" duration is "+ duration);
        }
        // Gain cancels any pending hide first, so a collapse that ends late cannot set INVISIBLE
        // over the new display.
        if (gainFocus){
            if (mCurentListener != null) {
                mCurentListener.setIsCancel(true);
                mCurentListener = null;
            }
            setVisibility(VISIBLE);
            ObjectAnimator animator =ObjectAnimator.ofFloat(this,"scaleY",new float[]{0.0f,1.0f});
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator(1.5f));
            animator.start();
        }else{
            ObjectAnimator animator =ObjectAnimator.ofFloat(this,"scaleY",new float[]{1.0f,0.0f});
            // The collapse has zero duration; the INVISIBLE change follows in the end callback
            // unless the listener was cancelled.
            animator.setDuration(0);
            animator.setInterpolator(new DecelerateInterpolator(1.5f));
            mCurentListener = new CancelAableAnimatorListener(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!isCancel()) {
                        setVisibility(INVISIBLE);
                    }
                }
            };
            animator.addListener(mCurentListener);
            animator.start();
        }
        // Fades the tagged children in step with the bar, with delay 0.
        animateContent(gainFocus,0);
    }

    public void animateDisplay(boolean gainFocus){
        animateDisplay(gainFocus,duration);
    }

    /**
     * The passed duration does not apply here: each fade lasts duration*2 from the field, e.g.
     * 1000 ms by default.
     */
    protected void animateContent(boolean gainFocus,int delayTime){
        for (int i = 0;i < mViewList.size();i++){
            View v = mViewList.get(i);
            if (gainFocus){
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator animator = ObjectAnimator.ofFloat(v,"alpha",new float[]{0.0f,1.0f});
                animator.setDuration(duration*2).setStartDelay(delayTime);
                animator.start();
            }else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v,"alpha",new float[]{1.0f,0.0f});
                animator.setDuration(duration*2).setStartDelay(delayTime);
                animator.start();
            }
        }
    }

    /**
     * Holds the cancel flag that the end callback checks before hiding.
     */
    private class CancelAableAnimatorListener extends AnimatorListenerAdapter {
        boolean isCancel =false;

        public boolean isCancel() {
            return isCancel;
        }

        public void setIsCancel(boolean isCancel) {
            this.isCancel = isCancel;
        }

    }
}
