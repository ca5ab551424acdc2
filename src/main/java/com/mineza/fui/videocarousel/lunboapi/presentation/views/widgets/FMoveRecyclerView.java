/*
 * Vertical list that moves a separate highlight image (itemBg) with translationY so it follows the
 * focused row. focusSearch records the movement, requestChildFocus records the position and list
 * height, and the inner layout manager's requestChildRectangleOnScreen then moves the highlight,
 * clamped to the list. Moving past the last item shakes the list and the highlight together.
 * setItemBg must be called before focus enters the list.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.FRecycleView;
import com.zhy.autolayout.utils.AutoUtils;

public class FMoveRecyclerView extends FRecycleView {

    public static final String TAG = "FMoveRecyclerView";
    /**
     * Shaking requires the item count to be at least this value; at the default of 0, any count
     * qualifies.
     */
    private int screenShowItemNum;
    private IFView.FMovement movement;
    /**
     * Adapter position of the child that last took focus, read by the shake check.
     */
    private int mSelectPosition = 1;
    private ImageView itemBg;
    public static final int ANIM_DURATION = 200;

    /**
     * The running highlight animator; it is cancelled before a new one starts so that two
     * animators never drive the same property.
     */
    private ObjectAnimator transY;
    /**
     * Set in requestChildFocus and 0 until the first focus; both the highlight clamp and the shake
     * start position use it.
     */
    private int listHeight;
    private int recyclerTopMargin;
    public FMoveRecyclerView(Context context) {
        super(context);
        init();
    }

    public FMoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FMoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setItemBg(ImageView itemBg) {
        this.itemBg = itemBg;
    }

    public void setScreenShowItemNum(int screenShowItemNum) {
        this.screenShowItemNum = screenShowItemNum;
    }

    /**
     * isShakeWhenReachListEnd casts getLayoutManager() to LunboLayoutManager, so installing a
     * different layout manager would make that cast throw.
     */
    public void init() {
        LunboLayoutManager lunboLayoutManager = new LunboLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        setLayoutManager(lunboLayoutManager);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Stored so that requestChildRectangleOnScreen can choose between an animated and an
        // instant highlight move.
        movement = FViewUtil.getMovement(direction);
        if (isShakeWhenReachListEnd(direction)) {
            shakeRecycleView();
        } else if (DEBUG) {
            Log.v(TAG, "no shake mShakeEndEnable is " + mShakeEndEnable
                    + " findIFLayoutManager() is " + findIFLayoutManager());
        }
        Log.d(TAG,movement+"");
        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Runs before the base class handles the focus, so mSelectPosition and listHeight are
        // current for the next focusSearch.
        mSelectPosition = this.getChildAdapterPosition(child);
        listHeight = this.getHeight();
        Log.d(TAG, "列表高度----"+listHeight+"px");
        super.requestChildFocus(child, focused);
    }

    protected boolean isShakeWhenReachListEnd(int direction) {
        LunboLayoutManager assignFocusLayoutManager = (LunboLayoutManager) getLayoutManager();
        return assignFocusLayoutManager != null && assignFocusLayoutManager.isReachListEnd(mSelectPosition, direction);
    }

    protected Animator mShakeEndAnimator;

    @Override
    public void shakeRecycleView() {
        // Allows only one shake at a time; the end listener clears the reference so the next shake
        // can start.
        if (mShakeEndAnimator == null) {
            Animator shake = defaultShakeEndVerticalAnimator(this,itemBg);
            mShakeEndAnimator = shake;
            shake.start();
            shake.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mShakeEndAnimator = null;
                }
            });
        }
    }

    /**
     * The list moves up 50 px from its current translationY over 200 ms, then returns over 170 ms.
     * The highlight does the same from its clamped bottom position. Example: listHeight 600,
     * highlight height 200 and a converted 138 of 138 give 538, then 488, then back to 538.
     */
    public Animator defaultShakeEndVerticalAnimator(View v,View itemBg) {
        AnimatorSet set = new AnimatorSet();

        AnimatorSet setView = new AnimatorSet();
        ObjectAnimator toLeft = ObjectAnimator.ofFloat(v, "translationY", new float[]{v.getTranslationY(), v.getTranslationY()
                -50});
        toLeft.setDuration(200);
        toLeft.setInterpolator(defaultDecelerationInterpolator());
        // A single value animates from the property's value at start time, which here is the
        // raised position, back to the original.
        ObjectAnimator toRight = ObjectAnimator.ofFloat(v, "translationY", new float[]{v.getTranslationY()});
        toRight.setInterpolator(defaultStandInterpolator());
        toRight.setDuration(170);
        setView.playSequentially(toLeft, toRight);

        AnimatorSet setItemBgView = new AnimatorSet();
        ObjectAnimator toLeftItemBg = ObjectAnimator.ofFloat(itemBg, "translationY", new float[]{listHeight-(itemBg.getHeight()-getConvertSize(138)),listHeight-(itemBg.getHeight()-getConvertSize(138))
                -50});
        toLeftItemBg.setDuration(200);
        toLeftItemBg.setInterpolator(defaultDecelerationInterpolator());
        ObjectAnimator toRightItemBg = ObjectAnimator.ofFloat(itemBg, "translationY", new float[]{listHeight-(itemBg.getHeight()-getConvertSize(138))});
        toRightItemBg.setInterpolator(defaultStandInterpolator());
        toRightItemBg.setDuration(170);
        setItemBgView.playSequentially(toLeftItemBg, toRightItemBg);

        set.playTogether(setView,setItemBgView);
        return set;
    }
    /**
     * Scales a design-size value to the screen height through AutoUtils.
     */
    private int getConvertSize(int size) {
        return AutoUtils.getPercentHeightSize(size);
    }

    public static Interpolator defaultDecelerationInterpolator() {
        return new LinearOutSlowInInterpolator();
    }

    public static Interpolator defaultStandInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }

    /**
     * Clamps curPosY into 0 to listHeight minus (highlight height minus converted 138), then
     * animates from the current translation. Example: with a bound of 538, a top of 560 gives 538,
     * -20 gives 0, and 300 gives 300. A duration of 0 jumps at once.
     */
    private void excuteAnim(ImageView itemBg,int curPosY, int duration) {

        Log.d(TAG, "item距离顶部的距离---" + itemBg.getTop());
        int transDistance = 0;
        if(curPosY>=(listHeight-(itemBg.getHeight()-getConvertSize(138)))) {
            transDistance = listHeight - (itemBg.getHeight()-getConvertSize(138));
        } else if(curPosY<0){
            transDistance = 0;
        } else {
            transDistance = curPosY;
        }
        if (transY != null) {
            transY.cancel();
        }

        transY = ObjectAnimator.ofFloat(itemBg,"translationY",new float[]{itemBg.getTranslationY(),transDistance});
        transY.setDuration(duration);
        transY.start();

    }

    /**
     * Non-static inner class, so it reads the outer list's movement, itemBg and screenShowItemNum.
     */
    public class LunboLayoutManager extends LinearLayoutManager {

        public LunboLayoutManager(Context context) {
            super(context);
        }

        public LunboLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public LunboLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            Log.d(TAG, "focused.getTop()" + child.getTop());
            if (movement != null && (movement == IFView.FMovement.NEXT_ROW||movement == IFView.FMovement.PREV_ROW)) {
                excuteAnim(itemBg, child.getTop(), ANIM_DURATION);
            } else {
                excuteAnim(itemBg, child.getTop(), 0);
            }

            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }


        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            /* 焦点位于列表首尾并继续向外移动时拦截，焦点留在当前view；其余情况不拦截
             */
            int itemCount = getItemCount();
            boolean isVertical = isVertical();
            IFView.FMovement movement = FViewUtil.getMovement(direction,
                    isVertical ? IFView.FOrientation.VERTICAL : IFView.FOrientation.HORIZONTAL);
            // Views whose layout params are not RecyclerView params always keep focus. Example:
            // with 5 items, position 4 moving NEXT_ITEM keeps focus, while position 2 returns null
            // and the normal search runs.
            if (focused.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                int selection = getPosition(focused);
                if ((selection + 1 >= itemCount && movement == IFView.FMovement.NEXT_ITEM)
                        || (selection == 0 && movement == IFView.FMovement.PREV_ITEM)) {
                    return focused;
                } else {
                    return null;
                }
            } else {
                return focused;
            }
        }

        public boolean isVertical() {
            return getOrientation() == LinearLayoutManager.VERTICAL;
        }

        /**
         * Example: with 10 items, selection 9, FOCUS_DOWN and screenShowItemNum 6, this returns
         * true; with only 4 items, it returns false.
         */
        public boolean isReachListEnd(int selection, int direction) {
            int targetDirection;
            if (isVertical()) {
                targetDirection = View.FOCUS_DOWN;
            } else {
                targetDirection = View.FOCUS_RIGHT;
            }
            return selection == getItemCount() - 1 && direction == targetDirection && getItemCount() >= screenShowItemNum;
        }
    }

    /**
     * Changes a recorded movement to NEXT_ITEM, which is not a row move, so the next highlight
     * move is instant; it does nothing if no movement has been recorded yet.
     */
    public void setMovement(){
        if(movement != null){
            this.movement = IFView.FMovement.NEXT_ITEM;
        }
    }
}
