/*
 * Moves a shared focus-frame image, and an optional shadow, to follow whichever child of the list
 * gains focus. `requestChildFocus` records counts and hands off to a vertical or horizontal
 * handler. The handler reads the child's screen position and clamps it between a floor (0 plus
 * `topFrame`/`leftFrame`) and a limit (`bottomLimit`/`rightLimit` minus the item size). It then
 * animates the images' y or x to that value minus the offsets. `currentFocusX`/`currentFocusY`
 * keep the last clamped target for relative moves and shakes. The first focus fades the frame in,
 * and `focusSearch` fades it out when focus heads to a view that isn't item-sized. Before focus
 * arrives, an adapter, a `LinearLayoutManager` and a frame image must be set.
 */
package com.mineza.fui.baseui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.mineza.fui.base.misc.FSoundEffect;
import com.mineza.fui.baseui.animation.AnimationStore;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.ext.FLInearLayoutManager;
import com.mineza.fui.utils.logging.L;

public class FFocusFrameRecyclerView extends FRecycleView{

    protected Animator mShakeEndAnimator;
    /**
     * Screen-pixel limits used in clamping, defaulting to 1920×1080 and changeable through the
     * setters.
     */
    private int bottomLimit = 1080;
    private int rightLimit = 1920;
    private int itemHeight = 0;
    private int itemWidth = 0;
    /**
     * Overwritten by `requestChildFocus`: 0 on the first focus and 300 afterwards, so values given
     * to `setDuration`/`setFrameDuration` are replaced there.
     */
    private int duration = 300;
    private int leftOffset = 0,topOffset = 0,leftFrame = 0 ,topFrame = 0;
    /**
     * -1 marks a count that is not known yet; for `totalLayoutItem` it disables the full-screen
     * toggling.
     */
    private int totalItem = -1 , currentItem = -1,totalLayoutItem = -1,itemCount = -1;
    /**
     * The last clamped screen target, stored before the offsets are subtracted.
     */
    private float currentFocusY = 0.0f,currentFocusX = 0.0f;
    private RecyclerView.LayoutManager layoutManager;

    private ImageView itemFocusFrame,itemFocusFrameShadow;
    /**
     * True while the frame is shown; it gates the fade-in on the first focus and the fade-out in
     * `focusSearch`.
     */
    public boolean getFocus = false;
    private ObjectAnimator animatorX, animatorY,animatorShadowX,animatorShadowY;

    public FFocusFrameRecyclerView(Context context) {
        super(context);
        initOperator();
    }

    public FFocusFrameRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOperator();
    }

    public FFocusFrameRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOperator();
    }

    private void initOperator() {
    }
    /**
     * Shared by both axes, so only the very first move on either axis runs with zero duration and
     * jumps into place.
     */
    private boolean fristAnim = true;

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // The first focus fades the frame in over 200 ms and also makes this same move instant
        // (duration 0).
        if (getFocus == false) {
            getFocus = true;
            alphaAnimator(0.0f, 1.0f);
            duration = 0;
        } else {
            duration = 300;
        }
        // Requires an adapter; these counts feed the near-bottom rule in the vertical handler.
        totalItem = this.getAdapter().getItemCount();
        currentItem = getChildAdapterPosition(focused);
        if(isVertical())
            handleFocusVerticalChange(child, focused);
        else handleFocusHorizontalChange(child, focused);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        itemCount = this.getAdapter().getItemCount();
        int itemVisiableCount = this.getChildCount();
        Log.e("FRecycleView", "-----itemCount : " + itemCount + "  itemVisiableCount : " + totalLayoutItem);
        // With a limit of 5, attaching a child while the adapter holds 6 items sets
        // `isFullScreen`; detaching with 5 or fewer clears it.
        if(totalLayoutItem != -1)
            if(itemCount > totalLayoutItem) {
                isFullScreen = true;
            }
    }
    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        itemCount = this.getAdapter().getItemCount();
        int itemVisiableCount = this.getChildCount();
        Log.e("FRecycleView", "-----itemCount : " + itemCount + "  itemVisiableCount : " + totalLayoutItem);
        if(totalLayoutItem != -1)
            if(itemCount <= totalLayoutItem) {
                isFullScreen = false;
            }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        // The frame is hidden only when both the target's height and width differ from the item
        // size. With items 200×300, a 200×500 target keeps the frame shown because its height
        // matches.
        if (getFocus == true && v != null) {
            if (v.getHeight() != itemHeight && v.getWidth() != itemWidth) {
                getFocus = false;
                alphaAnimator(1.0f, 0.0f);
            }
        }
        return v;
    }

    private void handleFocusHorizontalChange(View oldFocus, View newFocus){

        int[] pos = new int[2];
        int currentPos = getChildAdapterPosition(newFocus);
        newFocus.getLocationOnScreen(pos);
        Log.e("currentItemPos ------> ", "X : " + pos[0] + " Y : " + pos[1]);
        // Example with `rightLimit` 1920 and `itemWidth` 300: screen x 1700 is above 1620, so the
        // frame moves to 1620. With `leftFrame` 40, x 10 moves to 40.
        if (pos[0] > (rightLimit - itemWidth))
            excuteHorizontalAnim(rightLimit - itemWidth, duration);
        else if (pos[0] < (LEFTLIMT + leftFrame))
            excuteHorizontalAnim(LEFTLIMT + leftFrame, duration);
        else
            excuteHorizontalAnim(pos[0], duration);
    }

    private void handleFocusVerticalChange(View oldFocus, View newFocus) {
        int[] pos = new int[2];
        int currentPos = getChildAdapterPosition(newFocus);
        newFocus.getLocationInWindow(pos);
        Log.e("currentItemPos ------> ", "X : " + pos[0] + " Y : " + pos[1]);
        // The second lookup overwrites `pos`; only the screen location is used for placement.
        newFocus.getLocationOnScreen(pos);
        Log.e("currentItemPos1 -----> ", "X : " + pos[0] + " Y : " + pos[1]);
        if (pos[1] > (bottomLimit - itemHeight))
            excuteVerticalAnim(bottomLimit - itemHeight, duration);
        else if (pos[1] < (TOPLIMIT + topFrame))
            excuteVerticalAnim(TOPLIMIT + topFrame, duration);
        else {
            // Near the bottom: if the gap to the last slot is strictly between one and two item
            // heights, fewer than 3 items remain past focus and there are more than 3 in total,
            // the frame snaps one slot higher. With bottom 1080 and height 200, the last slot is
            // 880. At pos 600 the gap is 280, and with 10 items and focus at 8 the target becomes
            // 680.
            if ((bottomLimit - itemHeight - pos[1]) > itemHeight && (bottomLimit - itemHeight - pos[1]) < itemHeight * 2 && (totalItem - currentItem) < 3 && totalItem > 3)
                excuteVerticalAnim(bottomLimit - itemHeight * 2, duration);
            else
                excuteVerticalAnim(pos[1], duration);
        }
    }
    /**
     * A relative move: the argument is added to `currentFocusY`, then the same clamps and snap
     * apply without the remaining-item check. From 400, +100 gives 500; the gap to 880 is 380, so
     * the target becomes 680. The current `duration` is used.
     */
    public void excuteVerticalAnim(float tranY){
        tranY = tranY + currentFocusY;
        if (tranY > (bottomLimit - itemHeight))
            excuteVerticalAnim(bottomLimit - itemHeight, duration);
        else if (tranY < (TOPLIMIT + topFrame))
            excuteVerticalAnim(TOPLIMIT + topFrame, duration);
        else {
            if ((bottomLimit - itemHeight - tranY) > itemHeight && (bottomLimit - itemHeight - tranY) < itemHeight * 2)
                excuteVerticalAnim(bottomLimit - itemHeight * 2, duration);
            else
                excuteVerticalAnim(tranY, duration);
        }
    }
    private void excuteHorizontalAnim(float tranX,int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Only the frame's running x animator is cancelled before a new one starts.
        if (animatorX != null)
            animatorX.cancel();
        // Stored before the offsets are subtracted so that shakes and relative moves work from the
        // screen target.
        currentFocusX = tranX;
        // The image's x is the target minus `leftOffset` and `leftFrame`: target 400, offset 20
        // and `leftFrame` 40 give x 340.
        animatorX = ObjectAnimator.ofFloat(itemFocusFrame, "x", tranX-leftOffset - leftFrame);
        if(itemFocusFrameShadow!=null)
            animatorShadowX = ObjectAnimator.ofFloat(itemFocusFrameShadow, "x",tranX-leftOffset - leftFrame);
        if(itemFocusFrameShadow!=null)
            animatorSet.playTogether(animatorShadowX,animatorX);
        else animatorSet.playTogether(animatorX);
        animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));
        if(fristAnim){
            fristAnim = false;
            animatorSet.setDuration(0);
        }else animatorSet.setDuration(duration);
        animatorSet.start();
    }

    private void excuteVerticalAnim(float tranY,int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (animatorY != null)
            animatorY.cancel();
        // Same scheme as the horizontal move: y is set to target minus `topOffset` and `topFrame`,
        // and the unadjusted target is kept.
        currentFocusY = tranY;
        animatorY = ObjectAnimator.ofFloat(itemFocusFrame, "y", tranY-topOffset - topFrame);
        if(itemFocusFrameShadow!=null)
            animatorShadowY = ObjectAnimator.ofFloat(itemFocusFrameShadow, "y",tranY-topOffset - topFrame);
        if(itemFocusFrameShadow!=null)
            animatorSet.playTogether(animatorShadowY,animatorY);
        else animatorSet.playTogether(animatorY);
        animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));
        if(fristAnim){
            fristAnim = false;
            animatorSet.setDuration(0);
        }else animatorSet.setDuration(duration);
        animatorSet.start();
    }

    protected boolean isVertical() {
        // The cast requires a `LinearLayoutManager` (or subclass) to be set.
        return ((LinearLayoutManager)getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void shakeRecycleView() {
        // A shake already running is tracked here, so repeated calls are ignored until
        // `onAnimationEnd` clears it.
        if(mShakeEndAnimator == null) {
            AnimatorSet shakeCon = new AnimatorSet();
            Animator shakeList = null;
            Animator shakeFocusFrame = null;
            Animator shakeFocusFrameShadow = null;
            if (isVertical()) {
                shakeList = AnimationStore.defaultShakeEndAnimator(this, IFView.FOrientation.VERTICAL);
                // The list shake and the frame bounce play together, so the frame stays over the
                // item while the list moves.
                shakeFocusFrame = defaultShakeEndVerticalAnimator(itemFocusFrame);
                if(itemFocusFrameShadow!=null)
                    shakeFocusFrameShadow = defaultShakeEndVerticalAnimator(itemFocusFrameShadow);
            } else {
                shakeList = AnimationStore.defaultShakeEndAnimator(this, IFView.FOrientation.HORIZONTAL);
                shakeFocusFrame = defaultShakeEndHorizontalAnimator(itemFocusFrame);
                if(itemFocusFrameShadow!=null)
                    shakeFocusFrameShadow = defaultShakeEndHorizontalAnimator(itemFocusFrameShadow);
            }

            if(shakeFocusFrameShadow!=null)
                shakeCon.playTogether(shakeList, shakeFocusFrame,shakeFocusFrameShadow);
            else shakeCon.playTogether(shakeList, shakeFocusFrame);

            shakeCon.start();
            mShakeEndAnimator = shakeCon;
            shakeCon.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    L.e("onScrollStateChanged ----------------------------------> ", "start!!!");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    L.e("onScrollStateChanged ----------------------------------> ", "end!!!");
                    mShakeEndAnimator = null;
                }
            });
            // Plays the can't-move sound once for each shake that actually starts.
            FSoundEffect.playCantMove();
        }
    }


    /**
     * Bounces 50 px toward a smaller y from the current rest position over 200 ms, then returns
     * over 170 ms, for 370 ms in total.
     */
    public Animator defaultShakeEndVerticalAnimator(final View v) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator toLeft = ObjectAnimator.ofFloat(v, "y", currentFocusY-50-topOffset - topFrame);
        toLeft.setDuration(200);
        toLeft.setInterpolator(defaultDecelerationInterpolator());
        ObjectAnimator toRight = ObjectAnimator.ofFloat(v, "y", currentFocusY-topOffset - topFrame);
        toRight.setInterpolator(defaultStandInterpolator());
        toRight.setDuration(170);

        set.playSequentially(toLeft, toRight);
        return set;
    }

    /**
     * Horizontal version of the bounce: 50 px toward a smaller x from `currentFocusX`, then back.
     */
    public Animator defaultShakeEndHorizontalAnimator(final View v) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator toLeft = ObjectAnimator.ofFloat(v, "x", currentFocusX-50-leftOffset - leftFrame);
        toLeft.setDuration(200);
        toLeft.setInterpolator(defaultDecelerationInterpolator());
        ObjectAnimator toRight = ObjectAnimator.ofFloat(v, "x", currentFocusX-leftOffset - leftFrame);
        toRight.setInterpolator(defaultStandInterpolator());
        toRight.setDuration(170);

        set.playSequentially(toLeft, toRight);
        return set;
    }

    /**
     * Fades frame and shadow from `startAlpha` to `endAlpha` together; only the frame's fade has
     * an explicit 200 ms duration.
     */
    public void alphaAnimator(float startAlpha, float endAlpha) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(itemFocusFrame, "alpha", startAlpha, endAlpha);
        ObjectAnimator animatorshadow_alpha = null;
        if(itemFocusFrameShadow!=null)
            animatorshadow_alpha = ObjectAnimator.ofFloat(itemFocusFrameShadow, "alpha", startAlpha, endAlpha);

        animator_alpha.setDuration(200);
        if(itemFocusFrameShadow!=null)
            animatorSet.playTogether(animator_alpha, animatorshadow_alpha);
        else animatorSet.playTogether(animator_alpha);
        animatorSet.start();
    }

    /**
     * Returns a new interpolator instance on every call.
     */
    public static Interpolator defaultDecelerationInterpolator() {
        return new LinearOutSlowInInterpolator();
    }

    public static Interpolator defaultStandInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }


    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Starts hidden so that the first focus can fade it in from 0.
     */
    public void setItemFocusFrame(ImageView itemFocusFrame) {
        this.itemFocusFrame = itemFocusFrame;
        this.itemFocusFrame.setAlpha(0.0f);
    }

    /**
     * Sets both alphas at once without animation; a shadow image must have been set.
     */
    public void setFocusFrameAlpha(float alpha) {
        itemFocusFrame.setAlpha(alpha);
        itemFocusFrameShadow.setAlpha(alpha);
    }

    public void setItemFocusFrameShadow(ImageView itemFocusFrameShadow) {
        this.itemFocusFrameShadow = itemFocusFrameShadow;
        this.itemFocusFrameShadow.setAlpha(0.0f);
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Writes the same field as `setDuration`.
     */
    public void setFrameDuration(int frameDuration) {
        this.duration = frameDuration;
    }

    public void setTopFrame(int topFrame) {
        this.topFrame = topFrame;
    }

    public void setLeftFrame(int leftFrame) {
        this.leftFrame = leftFrame;
    }

    public void setBottomLimit(int bottomLimit) {
        this.bottomLimit = bottomLimit;
    }

    public void setRightLimit(int rightLimit) {
        this.rightLimit = rightLimit;
    }

    public void setTotalLayoutItem(int totalLayoutItem) {
        this.totalLayoutItem = totalLayoutItem;
    }

    /**
     * Forwards every adapter change callback to the superclass and logs its arguments.
     */
    public static class FrameLayoutManager extends FLInearLayoutManager {

        public FrameLayoutManager(Context context) {
            super(context);
        }

        public FrameLayoutManager(Context context, IFView.FOrientation orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public FrameLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
            super.onItemsRemoved(recyclerView, positionStart, itemCount);
            Log.e("onItemsRemoved ------------------------> ", "positionStart : " + positionStart + " itemCount : " + itemCount);
        }

        @Override
        public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
            super.onItemsUpdated(recyclerView, positionStart, itemCount);
            Log.e("onItemsUpdated ------------------------> ", "positionStart : " + positionStart + " itemCount : " + itemCount);
        }

        @Override
        public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
            super.onItemsAdded(recyclerView, positionStart, itemCount);
            Log.e("onItemsAdded ------------------------> ", "positionStart : " + positionStart + " itemCount : " + itemCount);
        }

        @Override
        public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
            super.onItemsUpdated(recyclerView, positionStart, itemCount, payload);
            Log.e("onItemsUpdated ------------------------> ", "positionStart : " + positionStart + " itemCount : " + itemCount + " payload : " + payload);
        }

        @Override
        public void onItemsChanged(RecyclerView recyclerView) {
            super.onItemsChanged(recyclerView);
            Log.e("onItemsChanged ------------------------> ", "");
        }

        @Override
        public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
            super.onItemsMoved(recyclerView, from, to, itemCount);
            Log.e("onItemsMoved ------------------------> ", "from : " + from + "to : " + to + " itemCount : " + itemCount);
        }

    }

    /**
     * Floors for clamping, to which `leftFrame`/`topFrame` are added.
     */
    private static final int LEFTLIMT = 0,TOPLIMIT = 0;

    /**
     * Empty implementations of both attach callbacks, so a subclass overrides only the one it
     * needs; being an inner class, it requires an enclosing list instance.
     */
    public abstract class OnFocusChildAttachStateChangeListener implements RecyclerView.OnChildAttachStateChangeListener {

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
        }
    }
}
