/*
 * A focus bar that starts collapsed and grows upward from its bottom edge when focus is gained,
 * then snaps back to hidden when focus is lost. After inflation it collects the children whose tag
 * matches the tag_content attribute, and fades them in or out together with the bar. A pending
 * hide is tracked in mCurentListener, so a later gain can stop it from turning the bar invisible.
 * The measure is widened by a border of getExtraBorderWidth() on every side.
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

public class FFocusBarView extends FFrameLayout implements IBottomFocusBar {
    /**
     * Filled once in onFinishInflate; stays empty when tag_content is null.
     */
    List<View> mViewList =  new ArrayList<>();

    /**
     * Milliseconds used by the one-argument animateDisplay, and doubled for content fades
     * whichever duration the bar itself uses.
     */
    int duration = 500;

    String tag_content;

    /**
     * This constructor skips onInitialize, so tag_content stays null and no child is faded.
     */
    public FFocusBarView(Context context) {
        super(context);
    }

    public FFocusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitialize(attrs);
    }

    public FFocusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitialize(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FFocusBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitialize(attrs);
    }

    void onInitialize(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FFocusBarView);

        // getString returns null when the attribute is not set.
        tag_content = a.getString(R.styleable.FFocusBarView_tag_content);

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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an offered 200x40 with the 4px border becomes an exact 208x48, whatever the
        // incoming spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        width += getExtraBorderWidth()*2;
        height += getExtraBorderWidth()*2;

        int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int unspecifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(unspecifiedMeasureSpec, unspecifiedHeightMeasureSpec);
    }

    /**
     * The border per side used by onMeasure; subclasses may override it.
     */
    protected int getExtraBorderWidth(){
        return 4;
    }

    /**
     * Only direct children are checked, and a child matches only when its tag is a String equal to
     * tag_content; children with a null tag never match.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        if (tag_content != null){
            for (int i = 0;i < getChildCount();i++){
                View v = getChildAt(i);
                if (tag_content.equals(v.getTag())){
                    mViewList.add(v);
                }
            }
        }
    }

    /**
     * Every layout pass collapses the bar to zero height. The pivot at the full height makes the
     * later scale-up grow from the bottom edge upward.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setScaleY(0f);
        setPivotY(getHeight());
    }

    /**
     * Listener of the most recent hide animation, or null once a gain has cancelled it.
     */
    CancelAableAnimatorListener mCurentListener;
    @Override
    public void animateDisplay(boolean gainFocus,int duration){
        if (IFView.DEBUG){
            Log.i("FFocusFrameView", "animateDisplay gainFocus is  "+gainFocus +" duration is "+ duration);
        }
        if (gainFocus){
            // If a hide's end callback fires after this gain, the cancel flag stops it from hiding
            // the bar again.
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
            // Zero duration makes the collapse end on the next animation frame, so the
            // interpolator has no visible effect.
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
        // Content fades start together with the bar animation, with no delay.
        animateContent(gainFocus,0);
    }

    /**
     * Uses the stored duration, 500 ms unless setDuration changed it.
     */
    public void animateDisplay(boolean gainFocus){
        animateDisplay(gainFocus,duration);
    }

    /**
     * The fade length comes from the field, not from the duration passed to animateDisplay.
     * Example: with the default 500, each tagged child fades over 1000 ms starting after
     * delayTime.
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
     * Carries only a cancel flag; the anonymous subclass in animateDisplay reads it before hiding
     * the bar.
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
