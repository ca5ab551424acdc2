/*
 * Shows gallery items at a separate idle width while unfocused, by scaling each child horizontally
 * from its left edge and shifting it by its index, and animates children between that idle look
 * and the focused look of FGallery. Idle scale is itemIdleSpan over getItemNormalSpan() and the
 * per-index shift is their difference, recomputed wherever the idle span is set. Every animation
 * request is forwarded to mScrollTypeCompat, a strategy built by setScrollType, which calls back
 * into the generate methods here. onLayout applies the idle state instantly, focus loss animates
 * back to it, and focus gain is left to the strategy.
 */
package com.mineza.fui.baseui.widget.ext;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.view.IFView;

public class FExtendGallery extends FGallery{

    /**
     * Length in milliseconds of every non-immediate animation here; it is also handed to
     * setFocusChangeDuration when the view is inflated.
     */
    public static final int DURATION = 300;
    /**
     * Stays null until setScrollType runs, so every delegating method below needs setScrollType to
     * have been called first.
     */
    protected ScrollTypeCompat mScrollTypeCompat;

    final String TAG = "FExtendGalleryLog";
    /**
     * Horizontal shift per child index in idle state, itemIdleSpan minus the normal span; negative
     * when the idle span is the smaller one.
     */
    protected int mTranslationIdle;
    /**
     * Idle scaleX, itemIdleSpan divided by the normal span; for example 150 and 200 give 0.75.
     */
    protected float mScaleIdle;
    /**
     * Item span in pixels while unfocused; the two derived fields above must be recomputed
     * whenever it changes, as setItemIdleSpan does.
     */
    protected int itemIdleSpan;

    public FExtendGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray tyedA = getContext().obtainStyledAttributes(attrs, R.styleable.FExtendGallery);
        // Without the attribute the idle span falls back to the normal span, giving scale 1 and
        // translation 0, so the idle state matches the normal layout.
        itemIdleSpan = tyedA.getDimensionPixelSize(R.styleable.FExtendGallery_item_span_idle,getItemNormalSpan());
        tyedA.recycle();
        mScaleIdle = (float) itemIdleSpan / (float) getItemNormalSpan();
        mTranslationIdle = itemIdleSpan - getItemNormalSpan();
        if(DEBUG){
            Log.v(TAG, "init"
                    + " itemIdleSpan is " + itemIdleSpan
                    +" mScaleIdle is "+mScaleIdle
                    +" mTranslationIdle is "+mTranslationIdle);
        }
    }

    public FExtendGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray tyedA = getContext().obtainStyledAttributes(attrs, R.styleable.FExtendGallery);
        itemIdleSpan = tyedA.getDimensionPixelSize(R.styleable.FExtendGallery_item_span_idle,getItemNormalSpan());
        tyedA.recycle();
        mTranslationIdle = itemIdleSpan - getItemNormalSpan();
        mScaleIdle = (float) itemIdleSpan / (float) getItemNormalSpan();
        if(DEBUG){
            Log.v(TAG,"init"+" itemIdleSpan is "+itemIdleSpan
                    +" mScaleIdle is "+mScaleIdle
                    +" mTranslationIdle is "+mTranslationIdle);
        }

    }

    /**
     * This path reads no attributes and does not pass through onFinishInflate, so setScrollType
     * must be called before the gallery is laid out or focused.
     */
    public FExtendGallery(Context c, IFView.FOrientation orientation, int itemNormalSpan, int itemSelectedSpan,int itemIdleSpan) {
        super(c, orientation, itemNormalSpan, itemSelectedSpan);
        this.itemIdleSpan = itemIdleSpan;
        mScaleIdle = (float) itemIdleSpan / (float) getItemNormalSpan();
        mTranslationIdle = itemIdleSpan - getItemNormalSpan();

        if(DEBUG){
            Log.v(TAG,"init"+" itemIdleSpan is "+itemIdleSpan
                    +" mScaleIdle is "+mScaleIdle
                +" mTranslationIdle is "+mTranslationIdle);
        }
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
        if(DEBUG){
            Log.v(TAG,"onInitializeFromAttributes");
        }
    }

    @Override
    public void setScrollType(ScrollType scrollType) {
        super.setScrollType(scrollType);
        // Replaces the strategy on every call; children keep whatever scale and translation the
        // previous strategy left until the next animation runs.
        mScrollTypeCompat = newScrollTypeCompat(scrollType);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if(DEBUG){
            Log.v(TAG,"requestChildFocus child is "+child);
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated galleries always start with a DURATION focus change and the CENTER strategy;
        // call setScrollType afterwards to switch to NORMAL.
        setFocusChangeDuration(DURATION);
        setScrollType(ScrollType.CENTER);
    }

    /**
     * Used by onLayout to put every child into idle state; true means duration 0, so no visible
     * transition.
     */
    void animMagAll(boolean imediate){
        mScrollTypeCompat.animMagAll(imediate);
    }



    protected void animloseFocusAll(boolean imediate){
        mScrollTypeCompat.animloseFocusAll(imediate);
    }

    protected void animShrinkAll(boolean imediate){
        mScrollTypeCompat.animShrinkAll(imediate);
    }

    protected Animator generateIdleMagAnimator(View child,int duration,int index){
        return mScrollTypeCompat.generateIdleMagAnimator(child,duration,index);
    }

    protected Animator generateLoseAnimator(View child,int duration,int index){
        return mScrollTypeCompat.generateLoseAnimator(child,duration,index);
    }


    protected Animator generateIdleShrinkAnimator(View child,int duration,int index){
        return mScrollTypeCompat.generateIdleShrinkAnimator(child,duration,index);
    }

    /**
     * True once the idle state has been applied while at least one child existed; cleared by
     * invalideMagState.
     */
    boolean mInited = false;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(DEBUG){
            Log.v(TAG,"onLayout childCount is "+getChildCount()
                            +" hasFocus is "+hasFocus()
                            +" changed is "+changed
                            +" mInited is "+mInited
            );
        }
        /*
        * first time layout when not har focus
        * or when layout changed
        * should anim state
        * set shrink state and mag state
        * */
        if((!hasFocus() && !mInited) || changed){
            // Runs after super.onLayout so the children just positioned are the ones scaled and
            // shifted. A changed layout reapplies idle state even while the gallery has focus.
            animMagAll(true);
            // Only marked done when children exist, so layouts that happen before the adapter
            // fills the gallery keep retrying on later passes.
            if(getChildCount()>0){
                mInited = true;
            }
        }

    }

    /**
     * Makes the next unfocused layout reapply idle state, for example after the idle span changes;
     * it does not request a layout itself.
     */
    public void invalideMagState(){
        mInited = false;
    }

    public int getItemIdleSpan(){
        return itemIdleSpan;
    }

    @Override
    protected void handleGainFocusInternal(View slected) {
        if(DEBUG) Log.v(TAG,"handleGainFocusInternal");
        // Focus gain is left entirely to the strategy, which also decides whether FGallery's own
        // handling runs.
        mScrollTypeCompat.handleGainFocusInternal(slected);

    }

    @Override
    protected void handleLoseFocusInternal() {
        if(DEBUG){
            Log.v(TAG,"handleLoseFocusInternal");
        }
        // The idle animation runs only if the inherited mFocused is set, and clearing it
        // afterwards makes a repeated loss do nothing.
        if(mFocused!=null){
            animloseFocusAll(false);
            mFocused = null;
        }
    }

    @Override
    public void notifyLoseFocus() {
        super.notifyLoseFocus();
        if(DEBUG){
            Log.v(TAG,"notifyLoseFocus");
        }
    }

    /**
     * Strategy for NORMAL scrolling: on focus gain it grows the selected child in place while the
     * others return to scale 1 on a side-dependent pivot.
     */
    private final class NormalCompat extends ScrollTypeCompat{

        @Override
        void animMagAll(boolean imediate){
            // immediate maps to duration 0, otherwise DURATION; every all-children method in both
            // strategies uses this same mapping.
            int duration = imediate?0:DURATION;
            for(int i= 0,len = getChildCount();
                i<len;i++){
                View child = getChildAt(i);
                if(DEBUG){
                    Log.v(TAG,"animMagA mScaleIdle is "+mScaleIdle);
                }
                Animator a = FExtendGallery.this.generateIdleMagAnimator(child,duration,i);
                if(a!=null){
                    a.start();
                }

            }
        }

        protected void animloseFocusAll(boolean imediate){
            if(DEBUG){
                Log.v(TAG,"animloseFocusAll");
            }
            int duration = imediate?0:DURATION;
            for(int i= 0,len = getChildCount();
                i<len;i++){

                View child = getChildAt(i);
                if(DEBUG){
                    Log.v(TAG,"animloseFocusAll mScaleIdle is "+mScaleIdle
                    +" child translationX is "+child.getTranslationX()
                    +" child scaleX is "+child.getScaleX());
                }
                Animator a = FExtendGallery.this.generateLoseAnimator(child,duration,i);
                if(a != null){
                    a.start();
                }
            }
        }

        protected void animShrinkAll(boolean imediate){
            int duration = imediate?0:DURATION;
            for(int i= 0,len = getChildCount();
                i<len;i++){
                View child = getChildAt(i);
                if(DEBUG){
                    Log.v(TAG,"animMagA mScaleIdle is "+mScaleIdle);
                }
                Animator a = FExtendGallery.this.generateIdleShrinkAnimator(child,duration,i);
                // The selected position is excluded twice: the generator already returns null for
                // it, and this check skips it as well.
                if(getChildAdapterPosition(child) != mSelectedPosition && a!=null){
                    a.start();
                }
            }
        }

        protected Animator generateIdleMagAnimator(View child,int duration,int index){

            float scaleIdle = mScaleIdle;

            if(DEBUG){
                Log.v(TAG,"generateIdleMagAnimator"
                                +" scaleIdle is " +scaleIdle
                                + " itemIdleSpan is "+itemIdleSpan
                                +" normal is "+getItemNormalSpan()
                );
            }
            AnimatorSet set = new AnimatorSet();

            ObjectAnimator a;

            // Pivot at the left edge keeps each child's left side fixed while scaling, so only the
            // translation below moves it along the row.
            child.setPivotX(0);

            a = ObjectAnimator.ofFloat(child,"scaleX",
                    new float[]{child.getScaleX(),scaleIdle});

            a.setDuration(duration);

            // With idle span 150 and normal 200, child index 3 gets translationX -150 and scaleX
            // 0.75; the index is the child's place among attached views, not its adapter position.
            int translateX = index * mTranslationIdle;
            ObjectAnimator transA = ObjectAnimator.ofFloat(child,
                    "translationX",
                    new float[]{child.getTranslationX(),translateX});

            transA.setDuration(duration);
            set.playTogether(a,transA);

            return set;
        }

        protected Animator generateLoseAnimator(View child,int duration,int index){

            float scaleIdle = mScaleIdle;

            if(DEBUG){
                Log.v(TAG,"generateIdleMagAnimator"
                                +" scaleIdle is " +scaleIdle
                                + " itemIdleSpan is "+itemIdleSpan
                                +" normal is "+getItemNormalSpan()
                );
            }
            AnimatorSet set = new AnimatorSet();

            ObjectAnimator a;

            child.setPivotX(0);

            a = ObjectAnimator.ofFloat(child,"scaleX",
                    new float[]{child.getScaleX(),scaleIdle});

            a.setDuration(duration);

            int translateX = index * mTranslationIdle;
            ObjectAnimator transA = ObjectAnimator.ofFloat(child,
                    "translationX",
                    new float[]{child.getTranslationX(),translateX});

            transA.setDuration(duration);
            set.playTogether(a,transA);

            return set;
        }

        /**
         * Returns null for the child at mSelectedPosition, leaving its scale untouched; any other
         * child animates back to scaleX 1 from its left edge over zoom milliseconds.
         */
        protected Animator generateIdleShrinkAnimator(View child,int zoom,int index){

            ObjectAnimator a = null;
            if(mSelectedPosition != getChildAdapterPosition(child)){
                child.setPivotX(0);

                a = ObjectAnimator.ofFloat(child,"scaleX",
                        new float[]{child.getScaleX(),1.0f});
                a.setDuration(zoom);
            }

            return a;
        }

        @Override
        void handleGainFocusInternal(View slected) {

            // Translation and pivot are set before the stretch starts so the selected child scales
            // about the edge or centre chosen for its position.
            prepareTranslationAndPivotForSelectWhenGainFocus(slected,mSelectedPosition);
            // Starts from the idle ratio rather than the child's current scale, so the selected
            // child snaps to idle size before growing.
            Animator slectedStretch = generateStretchChildAnimatorForFirst(slected);
            slectedStretch.start();
            for(int i = 0,len = getChildCount();
                i<len;i++){
                View child = getChildAt(i);
                if(DEBUG){
                    Log.v(TAG,"animMagA mScaleIdle is "+mScaleIdle);
                }

                int pos = getChildAdapterPosition(child);
                // Children are compared by adapter position, so only the view bound to
                // mSelectedPosition is left out of the shrink.
                if(pos != mSelectedPosition){
                    prepareForShrink(child,mSelectedPosition,pos);
                    ObjectAnimator a = ObjectAnimator.ofFloat(
                            child,
                            "scaleX",
                            new float[]{child.getScaleX(),1});
                    a.setDuration(DURATION);
                    if(a!=null){
                        a.start();
                    }
                }
            }
        }

        int getItemCount(){
            return getAdapter().getItemCount();
        }

        /**
         * Sets translationX and pivotX of the selected child by its position
         */
        void prepareTranslationAndPivotForSelectWhenGainFocus(View slected,int position){
            // First item: no shift and left pivot. Last item: shift by getDeltaSpanLength() and
            // right pivot. Any other: half the shift and a centre pivot.
            if(position == 0){
                slected.setTranslationX(0);
                slected.setPivotX(0);
            }else if(position == getItemCount()-1 ){
                slected.setTranslationX(getDeltaSpanLength());
                slected.setPivotX(slected.getWidth());
            }else {
                slected.setTranslationX(getDeltaSpanLength() * 0.5f);
                slected.setPivotX(slected.getWidth() * 0.5f);
            }
        }

        void prepareForShrink(View child,int selectedPosition,int position){
            // Children after the selected one pivot on their right edge and those before on their
            // left, so each keeps the edge farther from the selected child fixed.
            if(position > selectedPosition){
                child.setPivotX(child.getWidth());
            }else {
                child.setPivotX(0);
            }

            // Only a first or last selection moves the other children, to getDeltaSpanLength() or
            // back to 0; a middle selection leaves translation as it is. These animators keep the
            // ValueAnimator default duration rather than DURATION.
            if(selectedPosition == 0){
                ObjectAnimator translateR = ObjectAnimator.ofFloat(child,
                        "translationX",
                        new float[]{child.getTranslationX(),getDeltaSpanLength()});
                translateR.start();
            }else if(selectedPosition == getItemCount() -1){
                ObjectAnimator translateL = ObjectAnimator.ofFloat(child,
                        "translationX",
                        new float[]{child.getTranslationX(),0});
                translateL.start();
            }

        }

        /**
         * Animates the scale property named by mOrientationCompat; with idle 150, selected 300 and
         * normal 200 it runs from 0.75 to 1.5 over DURATION. Returns null for a null view.
         */
        protected Animator generateStretchChildAnimatorForFirst(View c){
            ObjectAnimator selectedA;
            if(c != null){
                float initValue = (float)getItemIdleSpan() / (float)getItemNormalSpan();
                float selectedValue = (float)getItemSelectedSpan() / (float)getItemNormalSpan();
                selectedA = ObjectAnimator.ofFloat(c,mOrientationCompat.getScaleName(),
                        new float[]{initValue,selectedValue});
                selectedA.setDuration(DURATION);
            }else {
                selectedA = null;
            }
            return selectedA;
        }
    }


    /**
     * Strategy for CENTER scrolling: idle and lose animations match NORMAL, but focus gain uses
     * FGallery's handling and then resets every child, the selected one included, to scaleX 1.
     */
    private final class CenterCompat extends ScrollTypeCompat{

        @Override
        void animMagAll(boolean imediate){
            int duration = imediate?0:DURATION;
            for(int i= 0,len = getChildCount();
                i<len;i++){
                View child = getChildAt(i);
                if(DEBUG){
                    Log.v(TAG,"animMagA mScaleIdle is "+mScaleIdle);
                }
                Animator a = FExtendGallery.this.generateIdleMagAnimator(child,duration,i);
                if(a!=null){
                    a.start();
                }
            }
        }

        protected void animloseFocusAll(boolean imediate){
            if(DEBUG){
                Log.v(TAG,"animloseFocusAll");
            }
            int duration = imediate?0:DURATION;
            for(int i= 0,len = getChildCount();
                i<len;i++){

                View child = getChildAt(i);
                if(DEBUG){
                    Log.v(TAG,"animloseFocusAll mScaleIdle is "+mScaleIdle
                            +" child translationX is "+child.getTranslationX()
                            +" child scaleX is "+child.getScaleX());
                }
                Animator a = FExtendGallery.this.generateLoseAnimator(child,duration,i);
                if(a != null){
                    a.start();
                }
            }
        }

        protected void animShrinkAll(boolean imediate){
            int duration = imediate?0:DURATION;
            for(int i= 0,len = getChildCount();
                i<len;i++){
                View child = getChildAt(i);
                if(DEBUG){
                    Log.v(TAG,"animMagA mScaleIdle is "+mScaleIdle);
                }
                Animator a = FExtendGallery.this.generateIdleShrinkAnimator(child,duration,i);
                if(a!=null){
                    a.start();
                }
            }
        }

        Animator generateLoseAnimator(View child,int duration,int index){

            float scaleIdle = mScaleIdle;

            if(DEBUG){
                Log.v(TAG,"generateIdleMagAnimator"
                        +" scaleIdle is " +scaleIdle
                        + " itemIdleSpan is "+itemIdleSpan
                        +" normal is "+getItemNormalSpan()
                );
            }
            AnimatorSet set = new AnimatorSet();

            ObjectAnimator a;

            child.setPivotX(0);

            a = ObjectAnimator.ofFloat(child,"scaleX",
                    new float[]{child.getScaleX(),scaleIdle});

            a.setDuration(duration);

            int translateX = index * mTranslationIdle;
            ObjectAnimator transA = ObjectAnimator.ofFloat(child,
                    "translationX",
                    new float[]{child.getTranslationX(),translateX});

            transA.setDuration(duration);
            set.playTogether(a,transA);

            return set;
        }

        /**
         * Unlike the NORMAL version this never returns null, so the selected child is reset as
         * well.
         */
        Animator generateIdleShrinkAnimator(View child,int zoom,int index){

            ObjectAnimator a = null;

            child.setPivotX(0);

            a = ObjectAnimator.ofFloat(child,"scaleX",
                        new float[]{child.getScaleX(),1.0f});
            a.setDuration(zoom);
            return a;
        }

        @Override
        void handleGainFocusInternal(View slected) {
            // Calls FGallery's implementation directly; going through this class's override would
            // loop back into this strategy.
            FExtendGallery.super.handleGainFocusInternal(slected);
            // Started after the base handling, so each shrink animator reads the scaleX the base
            // class left as its start value; they run over DURATION.
            FExtendGallery.this.animShrinkAll(false);
        }

        Animator generateIdleMagAnimator(View child,int duration,int index){

            float scaleIdle = mScaleIdle;

            if(DEBUG){
                Log.v(TAG,"generateIdleMagAnimator"
                        +" scaleIdle is " +scaleIdle
                        + " itemIdleSpan is "+itemIdleSpan
                        +" normal is "+getItemNormalSpan()
                );
            }
            AnimatorSet set = new AnimatorSet();

            ObjectAnimator a;

            child.setPivotX(0);

            a = ObjectAnimator.ofFloat(child,"scaleX",
                    new float[]{child.getScaleX(),scaleIdle});

            a.setDuration(duration);

            int translateX = index * mTranslationIdle;
            ObjectAnimator transA = ObjectAnimator.ofFloat(child,
                    "translationX",
                    new float[]{child.getTranslationX(),translateX});

            transA.setDuration(duration);
            set.playTogether(a,transA);

            return set;
        }
    }

    /**
     * Returns null for any ScrollType other than NORMAL and CENTER, leaving the gallery without a
     * strategy.
     */
    ScrollTypeCompat newScrollTypeCompat(ScrollType scrollType){
        ScrollTypeCompat compat = null;
        switch (scrollType){
            case NORMAL:
                compat = new NormalCompat();
                break;
            case CENTER:
                compat = new CenterCompat();
                break;
        }
        return compat;
    }

    /**
     * Keeps the derived scale and shift in step with the span but touches no child;
     * invalideMagState plus a relayout, or the next focus loss, applies the new idle size.
     */
    public void setItemIdleSpan(int itemIdleSpan){
        this.itemIdleSpan = itemIdleSpan;
        mScaleIdle = (float) itemIdleSpan / (float) getItemNormalSpan();
        mTranslationIdle = itemIdleSpan - getItemNormalSpan();
    }


    /**
     * Contract for the strategies; FExtendGallery forwards each animation call here, and the
     * strategies call the generate methods through FExtendGallery.this so subclass overrides take
     * effect.
     */
    private abstract class ScrollTypeCompat{
        abstract void animMagAll(boolean imediate);
        abstract void animShrinkAll(boolean imediate);
        abstract void animloseFocusAll(boolean imediate);
        abstract void handleGainFocusInternal(View slected) ;
        abstract Animator generateIdleMagAnimator(View child,int duration,int index);
        abstract Animator generateIdleShrinkAnimator(View child,int duration,int index);
        abstract Animator generateLoseAnimator(View child,int duration,int index);
    }
}
