/*
 * FAbsFocusFrame is an abstract frame layout that shows a focus effect built from up to five
 * optional parts: a bottom focus bar, a highlight, a cover, a shadow and a frame border.
 * Subclasses supply these through the find hooks that onFinishInflate calls, and the highlight,
 * shadow and frame start invisible. onFocusChanged shows the focus effect after a short delay when
 * focus is gained and hides it at once when focus is lost. Every path goes through
 * animateDisplayFocus or initFocusStatus, which pass the state to each part that is present.
 * Fade-outs hide their view when they end through CancelAableAnimatorListener, unless a later call
 * has cancelled that listener.
 */
package com.mineza.fui.baseui.widget.ext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.animation.AnimationStore;
import com.mineza.fui.baseui.widget.FFrameLayout;

public abstract class FAbsFocusFrame extends FFrameLayout {

    View mShadow , mHighlight , mFrame , mCover;
    View mShadowDefault;

    IBottomFocusBar mFocusBarView;

    /**
     * Fixed at 4 and only exposed through getFrameStrokeWidth.
     */
    private int mStrokeWidth = 4;

    /**
     * 默认动画时长
     */
    int duration = 400;
    /**
     * 焦点是否出现
     */
    boolean isFocused = false;
    public FAbsFocusFrame(Context context) {
        super(context);
    }

    public FAbsFocusFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FAbsFocusFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FAbsFocusFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getFrameStrokeWidth(){
        return mStrokeWidth;
    }

    protected abstract IBottomFocusBar findBottomBar() ;
    protected abstract View findHighlight();
    protected abstract View findCover();
    protected abstract View findShadow();
    protected abstract View findFrame();
    protected abstract View findShadowDefault();


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Gathers the parts from the subclass hooks and hides the highlight, shadow and frame, so that
     * nothing shows until a focus state is applied.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(DEBUG) Log.i("FFocusFrameView" , "onAttachedToWindow ");
        mHighlight = findHighlight();
        if(mHighlight != null){
            mHighlight.setVisibility(View.INVISIBLE);
        }
        mFocusBarView = findBottomBar();
        mCover = findCover();
        mShadow = findShadow();
        if(mShadow != null){
            mShadow.setVisibility(View.INVISIBLE);
        }
        mFrame = findFrame();
        if(mFrame != null){
            mFrame.setVisibility(View.INVISIBLE);
        }
        if(mFocusBarView != null){
            mFocusBarView.setDuration(duration);
        }
        mShadowDefault = findShadowDefault();

        if(DEBUG) Log.d("FFocusFrameView" ," onFinishInflate mHighlight is " + mHighlight + " mFocusBarView is " + mFocusBarView + " mCover is " + mCover + " mShadow is " + mShadow+" mFrame is " + mFrame);
        // A view that already has focus when inflation finishes animates in with the default
        // duration; otherwise the unfocused state is applied at once with duration 0.
        if(isFocused()){
            initFocusStatus(true , duration);
        }else {
            initFocusStatus(false , 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec , heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Same dispatch as animateDisplayFocus but without the duplicate-state check, so it always
     * applies the state; the order is bar, cover, highlight, shadow, frame.
     */
    protected void initFocusStatus(boolean state , int duration){
        isFocused = state;
        long startTime = System.currentTimeMillis();
        if(mFocusBarView != null){
            animDisplayFocusBar(mFocusBarView , state , duration);
        }
        if(mCover != null){
            animDisplayCover(mCover , state , duration);
        }
        if(mHighlight != null){
            animDisplayHighlight(mHighlight , state , duration);
        }

        if(mShadow != null){
            animDisplayShadow(mShadow,state , duration);
        }
        if(mFrame != null){
            animDisplayFrameBorder(mFrame , state , duration);
        }
        if(DEBUG) Log.v("performance" , "initFocusStatus duration is " + (System.currentTimeMillis() - startTime));
    }

    protected  void animDisplayFocusBar(IBottomFocusBar focusBarView , boolean state , int duration){
        focusBarView.animateDisplay(state , duration);
    }

    CancelAableAnimatorListener mHightLightListener;

    protected void animDisplayHighlight(View hightlight , boolean state , int duration){
        // Cancels the listener of any earlier fade-out, so its end does not hide the highlight
        // after this call has shown it again.
        if(mHightLightListener != null) mHightLightListener.setIsCancel(true);
        if(state) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(hightlight, "alpha", 0f, 1f);
            alpha.setDuration(duration);
            // Made visible before the fade-in starts, because the view may have been set invisible
            // by an earlier fade-out.
            hightlight.setVisibility(View.VISIBLE);
            alpha.start();
        }else{
            ObjectAnimator alpha = ObjectAnimator.ofFloat(hightlight, "alpha" , 1f,0f);
            alpha.setDuration(duration);
            // Only the fade-out gets a listener, which sets the view invisible when the alpha
            // reaches 0.
            mHightLightListener = new CancelAableAnimatorListener(hightlight);
            alpha.addListener(mHightLightListener);
            alpha.start();
        }
    }

    CancelAableAnimatorListener mShadowListener;
    protected void animDisplayShadow(View shadow , boolean state , int duration){
        if(mShadowListener != null) mShadowListener.setIsCancel(true);
        // On focus the default shadow fades out while the focus shadow fades in, so the two
        // cross-fade; the default shadow is left visible at alpha 0.
        if(state ){
            if(mShadowDefault != null) {
                mShadowDefault.setVisibility(View.VISIBLE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mShadowDefault, "alpha" , 1f, 0f);
                alpha.setDuration(duration);
                alpha.start();
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(shadow, "alpha", 0f , 1f);
            alpha.setDuration(duration);
            shadow.setVisibility(View.VISIBLE);
            alpha.start();
        }else{
            if(mShadowDefault != null) {
                mShadowDefault.setVisibility(View.VISIBLE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mShadowDefault, "alpha" , 0f, 1f);
                alpha.setDuration(duration);
                alpha.start();
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(shadow, "alpha" , 1f,0f);
            // The focus shadow drops to alpha 0 at once, with duration 0, and its listener then
            // hides it, while the default shadow fades back in over the full duration.
            alpha.setDuration(0);
            mShadowListener = new CancelAableAnimatorListener(shadow);
            alpha.addListener(mShadowListener);
            alpha.start();
        }
    }

    CancelAableAnimatorListener mFrameListener;
    /**
     * Fade-in time for the frame border in milliseconds; it replaces the duration argument, so the
     * border appears after 20 ms whatever duration is passed.
     */
    protected int getFrameBorderDuration(){
        return 20;
    }

    protected void animDisplayFrameBorder(View frame , boolean state , int duration){
        if(mFrameListener != null) mFrameListener.setIsCancel(true);
        if(frame != null) {
            if (state) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(frame, "alpha", 0f, 1f);
                alpha.setDuration(getFrameBorderDuration());
                frame.setVisibility(View.VISIBLE);
                alpha.start();
            } else {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(frame, "alpha", 1f, 0f);
                // The border disappears at once on loss of focus.
                alpha.setDuration(0);
                mFrameListener = new CancelAableAnimatorListener(frame);
                alpha.addListener(mFrameListener);
                alpha.start();
            }
        }
    }

    protected void animDisplayCover(View cover , boolean state , int duration){
        if(cover != null) {
            // Scales up to 1.05 when focused and back to 1 otherwise, starting from the current
            // scale, so an interrupted animation continues from where it stopped.
            float scale = state ? 1.05f : 1f;
            if(DEBUG) Log.v("FAbsFocusFrame","animDisplayCover scale is " + scale);
            ObjectAnimator  scaleXAnimator = ObjectAnimator.ofFloat(cover, "scaleX", cover.getScaleX() , scale);
            scaleXAnimator.setInterpolator(AnimationStore.defaultDecelerationInterpolator());
            scaleXAnimator.setDuration(duration);
            ObjectAnimator  scaleYAnimator = ObjectAnimator.ofFloat(cover, "scaleY", cover.getScaleY() , scale);
            scaleYAnimator.setDuration(duration);
            scaleYAnimator.setInterpolator(AnimationStore.defaultDecelerationInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleXAnimator , scaleYAnimator);
            set.start();
        }else{
            if(DEBUG) Log.v("FAbsFocusFrame","animDisplayCover cover is " + cover);
        }
    }

    public void animateDisplayFocus(boolean state , int duration , boolean force){
        // Repeated calls with the state already shown are ignored unless force is set; the field
        // is updated before any animation starts.
        if(!force && this.isFocused == state) {
            if (DEBUG)  Log.w("FFocusFrameView", " animateDisplayFocus state duplicated");
            return;
        }else {
            this.isFocused = state;
        }
        long startTime = System.currentTimeMillis();
        if(mFocusBarView != null){
            animDisplayFocusBar(mFocusBarView , state , duration);
        }
        if(mCover != null){
            animDisplayCover(mCover , state , duration);
        }
        if(mHighlight != null){
            animDisplayHighlight(mHighlight , state , duration);
        }

        if(mShadow != null){
            animDisplayShadow(mShadow,state , duration);
        }
        if(mFrame != null){
            animDisplayFrameBorder(mFrame , state , duration);
        }
        if(DEBUG) Log.v("performance" , "animateDisplayFocus duration is " + (System.currentTimeMillis() - startTime));
    }

    public void animateDisplayFocus(boolean state , int duration){
        animateDisplayFocus(state , duration , false);
    }

    public void displayFocus(boolean state){
        // Applies the state with duration 0, so the parts change at once while the fade-out
        // listeners still hide their views.
        animateDisplayFocus(state , 0);
    }

    public void forceDisplayFocus(boolean state){animateDisplayFocus(state , 0,true);}

    @Override
    protected void onFocusChanged(final boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(DEBUG) Log.i("FFocusFrameView","onFocusChanged gainFocus is  " + gainFocus + " previouslyFocusedRect is " + previouslyFocusedRect);

        // Does nothing while the view has no handler, for example before it is attached, or when
        // it cannot take focus.
        if(getHandler() != null && isFocusable()) {
            if(gainFocus){
                // A pending gain task is removed before a new one is posted, so at most one is
                // ever queued.
                if(mFocusTask != null) getHandler().removeCallbacks(mFocusTask);
                mFocusTask = new Runnable() {
                    @Override
                    public void run() {
                        animateDisplayFocus(gainFocus,duration );
                    }
                };
                // Delayed by getGainFocusAnimatorDelay, 100 ms by default; if focus leaves within
                // that time, the task is removed before it runs and the effect never appears.
                getHandler().postDelayed(mFocusTask , getGainFocusAnimatorDelay());
            }else{
                getHandler().removeCallbacks(mFocusTask);
                // If the delayed gain task never ran, the field is still false, so this call
                // returns early as a duplicate and nothing animates.
                animateDisplayFocus(gainFocus,duration );
                mFocusTask = null;
            }
        }

    }

    private Runnable mFocusTask;

    protected int getGainFocusAnimatorDelay(){
        return 100;
    }

    /**
     * Holds the view to hide when a fade-out ends; setIsCancel(true) stops the hiding once a newer
     * animation has taken over the same view.
     */
    class CancelAableAnimatorListener extends AnimatorListenerAdapter{
        boolean isCancel = false;
        final View view;

        private CancelAableAnimatorListener(View view) {
            this.view = view;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public void setIsCancel(boolean isCancel) {
            this.isCancel = isCancel;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if(!isCancel() && view != null){
                view.setVisibility(View.INVISIBLE);
            }
            super.onAnimationEnd(animation);
        }
    }

    /**
     * Also passes the new duration to the focus bar; the other parts read the field on each focus
     * change.
     */
    public void setDuration(int duration){
        this.duration = duration;
        if(mFocusBarView != null){
            mFocusBarView.setDuration(duration);
        }
    }

    /**
     * Setters only store the part; its visibility is not changed until the next focus state is
     * applied.
     */
    public void setFocusBarView(IBottomFocusBar focusBarView) {
        this.mFocusBarView = focusBarView;
    }

    public void setHighlight(View highlight) {
        this.mHighlight = highlight;
    }

    public void setCover(View cover) {
        mCover = cover;
    }

    public void setShadow(View shadow) {
        mShadow = shadow;
    }

    public View getHighlight() {
        return mHighlight;
    }

    public View getCover() {
        return mCover;
    }

    public View getShadow() {
        return mShadow;
    }

    public View getFrame() {
        return mFrame;
    }

    public IBottomFocusBar getFocusBarView() {
        return mFocusBarView;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }


}
