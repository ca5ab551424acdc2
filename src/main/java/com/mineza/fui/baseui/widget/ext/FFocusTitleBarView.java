/*
 * A title bar that slides into view when it gains focus and hides when it loses focus.
 * onFinishInflate looks up the title and the optional subtitle by id and puts them in mViewList.
 * It then lays them out according to the subtitle_visible attribute and starts the bar INVISIBLE.
 * animateDisplay slides the bar itself up on focus gain, or runs a zero-length slide down whose
 * end listener hides the bar; a later gain flags that listener so it no longer hides it.
 * animateContent then cancels each child's tagged alpha animator and resets the child's alpha to
 * 1.
 */
package com.mineza.fui.baseui.widget.ext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.animation.AnimationStore;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.FFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FFocusTitleBarView extends FFrameLayout implements IBottomFocusBar{

    private static final String tag_alpha="alphaAnim";
    TextView mTitle;
    TextView mSubTitle;
    ViewGroup mContent;
    /**
     * Holds the title first, then the subtitle only if one was found; animateContent walks this
     * list in that order.
     */
    List<View> mViewList = new ArrayList<>();
    Animator mContentAlphaAnim;
    /**
     * Animation length in milliseconds, 500 by default; the one-argument animateDisplay uses it
     * and setDuration replaces it.
     */
    int duration = 500;
    /**
     * Read from the subtitle_visible attribute (true when absent) and applied once in
     * onFinishInflate.
     */
    boolean hasSubTitleBar = true;
    /**
     * Last layout applied by displaySubTitleInner, so displaySubTitle can ignore a request that
     * changes nothing.
     */
    private boolean mSubTitleDisplayed = false;
    public FFocusTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitialize(attrs);
    }

    public FFocusTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitialize(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FFocusTitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitialize(attrs);
    }
    /**
     * Listener of the pending hide animation; it is set on focus loss and cleared, after being
     * flagged as cancelled, on the next focus gain.
     */
    CancelAableAnimatorListener mCurentListener;
    /**
     * 初始化
     * @param attrs
     */
    void onInitialize(AttributeSet attrs){
        // Runs from the constructors, before any children are inflated, so it only stores the flag
        // for onFinishInflate to apply.
        TypedArray ta= getContext().obtainStyledAttributes(attrs, R.styleable.FFocusTitleBarView);

        hasSubTitleBar = ta.getBoolean(R.styleable.FFocusTitleBarView_subtitle_visible,true);

        // The TypedArray must be recycled once the attribute has been read.
        ta.recycle();

    }

    /**
     * 子类如果需要 重写找到title的方法
     */
    void setupTitles(){
        // Children are found through the overridable find methods, so subclasses with other ids
        // can supply their own views; the slide animations target the bar itself via mContent.
        mTitle = findTitle();
        mSubTitle = findSubTitle();
        mContent = this;
        if (mContent == null){
            throw new IllegalArgumentException("FFocusTitleBarView 必须拥有一个以R.id.focus_titles_parent为id的viewGroup");
        }

        // The title is added without a null check; animateDisplay and displaySubTitleInner
        // dereference it, so a layout needs a focus_title view.
        mViewList.add(mTitle);
        if (mSubTitle != null){
            mViewList.add(mSubTitle);
        }

        if (IFView.DEBUG){
            Log.v("FFocusTitleBarView","mTitle is " +mTitle+" mSubTitle is  "+mSubTitle);
        }

    }

    /**
     * 动画Duration
     * @param duration
     */
    @Override
    public void setDuration(int duration){
        this.duration = duration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected  TextView findTitle(){
       return (TextView)findViewById(R.id.focus_title);
    }

    protected TextView findSubTitle(){
        return (TextView)findViewById(R.id.focus_subtitle);
    }

    protected ViewGroup findTitleParent(){
        return (ViewGroup)findViewById(R.id.focus_titles_parent);
    }

    /**
     * Two borders of getExtraBorderWidth each, so 4 * 2 = 8 px by default; getExtraHeight works
     * the same way.
     */
    protected  int getExtraWidth(){
        return getExtraBorderWidth()*2;
    }

    protected  int getExtraHeight(){
        return getExtraBorderWidth()*2;
    }


    protected  int getExtraBorderWidth(){
        return 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setupTitles must run before displaySubTitleInner because that method reads mTitle.
        // Children exist only after inflation, which is why this happens here and not in the
        // constructor.
        setupTitles();
        displaySubTitleInner(hasSubTitleBar);
        // The bar stays hidden until the first animateDisplay(true).
        setVisibility(View.INVISIBLE);
    }




    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }



    /**
     *gainFocus是否获得焦点，duration 是触发动画的时长
     * @param gainFocus
     * @param duration
     */
    @Override
    public void animateDisplay(boolean gainFocus, int duration){
        if (IFView.DEBUG){
            Log.i("FFocusFrameView","animateDisplay gainFocus is  "+gainFocus +" duration is " + duration);
        }
        // The title's selected state follows focus, so state-list colors or drawables on it can
        // react.
        mTitle.setSelected(gainFocus);
        if (gainFocus){
            // Flags the pending hide listener so its onAnimationEnd, which may still arrive, does
            // not turn the now visible bar INVISIBLE.
            if (mCurentListener!= null){
                mCurentListener.setIsCancel(true);
                mCurentListener = null;
            }
            setVisibility(View.VISIBLE);
            // Starts half the bar's height below its place and eases to 0; for example, with a
            // height of 80 the bar starts 40 px lower.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mContent,"translationY",getHeight()*0.5f,0f);
            objectAnimator.setDuration(duration);
            objectAnimator.setInterpolator(AnimationStore.defaultDecelerationInterpolator());
            objectAnimator.start();
        }else{
            // Zero duration jumps the bar a full height down. The INVISIBLE state is applied only
            // in the end callback, and only if no focus gain has flagged the listener first.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mContent,"translationY",0f,getHeight());
            objectAnimator.setDuration(0);
            mCurentListener = new CancelAableAnimatorListener(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!isCancel()) {
                        setVisibility(View.INVISIBLE);
                    }
                }
            };
            objectAnimator.addListener(mCurentListener);
            objectAnimator.start();
        }
        // Runs for both gain and loss, after the slide has started.
        animateContent(gainFocus);

    }

    /**
     * 按是否显示副标题调整标题的布局
     * @param display
     */
    void displaySubTitleInner(boolean display){
        mSubTitleDisplayed = display;
        // With a subtitle shown, the title pins to the top and the subtitle to the bottom.
        // Otherwise the title centers vertically and the subtitle goes INVISIBLE, which still
        // keeps its space. WRAP_CONTENT params are created when a view has none; existing params
        // are cast to FrameLayout.LayoutParams.
        if (mSubTitle != null && display){
            FrameLayout.LayoutParams subTitleParams = mSubTitle.getLayoutParams() == null?
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT):
                    (FrameLayout.LayoutParams)mSubTitle.getLayoutParams();
            subTitleParams.gravity = Gravity.BOTTOM;
            mSubTitle.setLayoutParams(subTitleParams);
            mSubTitle.setVisibility(VISIBLE);
            FrameLayout.LayoutParams titleParams = mTitle.getLayoutParams() == null?
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT):
                    (FrameLayout.LayoutParams)mTitle.getLayoutParams();
            titleParams.gravity = Gravity.TOP;
            mTitle.setLayoutParams(titleParams);
        }else{

            FrameLayout.LayoutParams layoutParams = mTitle.getLayoutParams() == null?
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT):
                    (FrameLayout.LayoutParams)mTitle.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mTitle.setLayoutParams(layoutParams);
            if (mSubTitle != null){
                mSubTitle.setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * 是否显示 副标题
     * @param display
     */
    public void displaySubTitle(boolean display){
        // mSubTitleDisplayed starts false, and onFinishInflate sets it to the attribute value
        // through displaySubTitleInner.
        if (mSubTitleDisplayed == display){
            if (DEBUG)
                Log.v("FFocusTitleBarView","displaySubTitle mSubTitleDisplayed == b return ");

            return;
        }

        displaySubTitleInner(display);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getSubTitle() {
        return mSubTitle;
    }

    public void animateDisplay(boolean gainFocus) {
        animateDisplay(gainFocus,duration);
    }

    protected void animateContent(boolean gainFocus){
        // This view-tag key stores each child's current alpha animator so the next call can find
        // and cancel it.
        int t = R.id.key_tag_alpha_anim;
        for (int i=0; i < mViewList.size();i++){
            View itemView = mViewList.get(i);
            Animator objectAnimator = findBindAlphaAnim(t,itemView);
            if (objectAnimator != null){
                objectAnimator.cancel();
            }
            if (gainFocus){
                // On focus gain, a zero-length animator holds alpha at 1; it is stored on the
                // child's tag, and mContentAlphaAnim ends up with the last child's animator.
                ObjectAnimator itemAnimator = ObjectAnimator.ofFloat(itemView,"alpha",1.0f,1.0f);
                itemAnimator.setDuration(0);
                mContentAlphaAnim =  itemAnimator;
                itemView.setTag(t,mContentAlphaAnim);
                mContentAlphaAnim.start();
            }else{
                // On focus loss, the tag is cleared and alpha is set to 1 directly.
                itemView.setTag(t,null);
                itemView.setAlpha(1f);
            }
        }
    }

    /**
     * Returns the tag only when it is an Animator; a missing tag or any other object gives null.
     */
    Animator findBindAlphaAnim(int t,View itemView){
        Object object = itemView.getTag(t);
        return (Animator) ((object  instanceof  Animator)? object :null);
    }

    /**
     * Carries a cancel flag that animateDisplay sets on focus gain and that the anonymous subclass
     * reads in onAnimationEnd.
     */
    private class  CancelAableAnimatorListener extends AnimatorListenerAdapter {

        boolean isCancel = false;

        public boolean isCancel() {
            return isCancel;
        }

        public void setIsCancel(boolean isCancel) {
            this.isCancel = isCancel;
        }
    }



}
