/*
 * Builds a focusable list item that shows a normal view and an overlaid focus view, both located
 * among its children by tags read from XML attributes. onInitializeFromAttributes stores the tags
 * and sizes, and onFinishInflate then resolves each tag to a child and makes that child
 * non-focusable. The item always measures to the normal size, and the focus view is laid out
 * centred over it at the larger focus size. On each focus change, the enabled effects (scale,
 * fade, title colour, operator badge) add animators to one shared list, which is then played
 * together. A click can also play a short shrink on the focus view.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;

import java.util.ArrayList;

/**
 * 描	述：带Focus状态的Item视图 包含Normal状态下和Focus状态的view
 */
public class FFocusItemChangeView extends FFrameLayout {
    public static final String TAG = "FFocusItemChangeView";
    View focusView;
    View normalView;

    int focus_width;
    int focus_height;
    int normal_width;
    int normal_height;
    ImageView picView;
    TextView titleView;
    TextView contentView;
    TextView authorView;
    public ImageView operatorView;
    /**
     * Any value other than 1, 2 or 3 adds no scale animator at all.
     */
    public int scaleType = 1;//1 x 2 y 3 xy
    private boolean isScale = false;
    private boolean isShick = false;
    private boolean isTextChange = false;//标题字体颜色变化
    private String startTextColor;
    private String endTextColor;
    private boolean isAlpha = false;
    private CancelAnimatorListener focusAnimListener;

    private boolean isFocus = true;
    /**
     * True by default, so the operator badge fades along with the focus view whenever that view
     * exists.
     */
    private boolean isOperator = true;//推荐

    /**
     * Tags come from XML attributes and stay null when an attribute is absent; a null tag skips
     * the matching child lookup in onFinishInflate.
     */
    String focusTag = null;
    String normalTag = null;
    String contentTextTag = null;
    String operatorTag = null;
    String itemPicTag = null;
    String itemTitleTag = null;
    String itemAuthorTag = null;
    /**
     * Used only by the Y-scale animator; the X-scale animator has a fixed 500 ms.
     */
    int duration = 100;
    /**
     * Duration of both the focus-view fade and the operator-badge fade.
     */
    int focusAlphaDuration = 200;
    /**
     * Filled by the scale and alpha helpers during animDisplayFocus and played as one set by
     * animatorDisplayFocus; it is cleared at the start of each focus change.
     */
    private ArrayList<Animator> mPlayingSet = new ArrayList<>();

    public FFocusItemChangeView(Context context) {
        super(context);
    }

    public FFocusItemChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
    }

    public FFocusItemChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        setClipToPadding(false);
        super.onInitializeFromAttributes(attrs);
        // The TypedArray is recycled once all values are copied into fields.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.FFocusItemChangeView);
        focusTag = typedArray.getString(R.styleable.FFocusItemChangeView_item_focus);
        normalTag = typedArray.getString(R.styleable.FFocusItemChangeView_item_normal);
        contentTextTag = typedArray.getString(R.styleable.FFocusItemChangeView_item_content);
        focus_width = typedArray.getDimensionPixelOffset(
                R.styleable.FFocusItemChangeView_item_focus_width, 0);
        focus_height = typedArray.getDimensionPixelOffset(
                R.styleable.FFocusItemChangeView_item_focus_height, 0);
        normal_width = typedArray.getDimensionPixelOffset(
                R.styleable.FFocusItemChangeView_item_normal_width, 0);
        normal_height = typedArray.getDimensionPixelOffset(
                R.styleable.FFocusItemChangeView_item_normal_height, 0);

        operatorTag = typedArray.getString(R.styleable.FFocusItemChangeView_item_operators);
        itemPicTag = typedArray.getString(R.styleable.FFocusItemChangeView_item_pic);
        itemAuthorTag = typedArray.getString(R.styleable.FFocusItemChangeView_item_author);
        itemTitleTag = typedArray.getString(R.styleable.FFocusItemChangeView_item_title);

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (focusTag != null) {
            focusView = findViewWithTag(focusTag);
            focusView.setFocusable(false);
            focusView.setAlpha(0);
        }
        if (normalTag != null) {
            normalView = findViewWithTag(normalTag);
            normalView.setFocusable(false);
        }
        if (contentTextTag != null) {
            contentView = (TextView) findViewWithTag(contentTextTag);
            contentView.setFocusable(false);
        }
        if (itemTitleTag != null) {
            titleView = (TextView) findViewWithTag(itemTitleTag);
            titleView.setFocusable(false);
        }
        if (itemAuthorTag != null) {
            authorView = (TextView) findViewWithTag(itemAuthorTag);
            authorView.setFocusable(false);
        }

        if (itemPicTag != null) {
            picView = (ImageView) findViewWithTag(itemPicTag);
            picView.setFocusable(false);
        }

        if (operatorTag != null) {
            operatorView = (ImageView) findViewWithTag(operatorTag);
            operatorView.setFocusable(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's specs are ignored, and the item is always measured exactly at normal_width
        // by normal_height.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(normal_width,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(normal_height,
                        MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centres the focus view over the item. Example: a 220x140 focus size with a 200x120
        // normal size gives offsets of 10, so the focus view extends 10 px past each edge.
        // Without item_focus there is no focus view to lay out.
        int offsetX = (focus_width - normal_width) / 2;
        int offsetY = (focus_height - normal_height) / 2;
        // The frame layout places children first; the focus view is then laid out again so its
        // enlarged, centred bounds replace the ones super assigned.
        super.onLayout(changed, left, top, right, bottom);
        if (focusView != null) {
            focusView.layout(-offsetX, -offsetY, right - left + offsetX, bottom - top + offsetY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    //点击动画
    @Override
    public boolean performClick() {
        // The shrink animation runs next to the normal click handling, and the result of
        // super.performClick is returned unchanged.
        if (isShick) {
            shrinkClickAnimator();
        }
        return super.performClick();
    }

    /**
     * Scales the focus view from 1.04 back to 1.0 on both axes over 200 ms. The listener only logs
     * start and end.
     */
    private void shrinkClickAnimator() {
        AnimatorSet clickAnimator = new AnimatorSet();
        ObjectAnimator animator_scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", new float[]{1.04f, 1.00f});
        ObjectAnimator animator_scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", new float[]{1.04f, 1.00f});
        animator_scaleX.setInterpolator(new DecelerateInterpolator(2));
        animator_scaleY.setInterpolator(new DecelerateInterpolator(2));
        animator_scaleX.setDuration(200);
        animator_scaleY.setDuration(200);
        clickAnimator.playTogether(animator_scaleX, animator_scaleY);
        clickAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                L.e("PiandanDialogFrameViewAnim", "Start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                L.e("PiandanDialogFrameViewAnim", "End");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        clickAnimator.start();
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Items that are not focusable get no focus animation.
        if (isFocusable()) {
            animatorDisplayFocus(gainFocus);
        }

    }

    /**
     * Prepares a new animator set on every focus change. With no focus view, the list stays empty
     * and an empty set is started.
     */
    public void animatorDisplayFocus(boolean b) {
        if (focusAnimListener != null) {
            focusAnimListener.setCancel(true);
        }
        // Because the list is shared between calls, clearing it stops the previous change's
        // animators from being played again.
        mPlayingSet.clear();
        AnimatorSet animatorSet = new AnimatorSet();
        if (focusView != null) {
            animDisplayFocus(b);
        }
        animatorSet.playTogether(mPlayingSet);
        animatorSet.start();

    }

    /**
     * On gain, alpha goes 0 to 1 and scale grows to 1; on loss, alpha goes 1 to 0 while the scale
     * stays at 1. If isAlpha is off, the focus view keeps its current alpha, which is 0 after
     * onFinishInflate. The title colour is switched at once rather than animated. The operator
     * badge uses the same alpha pair as the focus view.
     */
    private void animDisplayFocus(boolean isFocus) {
        float start_alpha, end_alpha;//from to
        float start_sacle, end_scale;
        if (isFocus) {
            start_alpha = 0.0f;
            end_alpha = 1.0f;
            start_sacle = 0.899038462f;
            end_scale = 1.0f;
        } else {
            start_alpha = 1.0f;
            end_alpha = 0.0f;
            start_sacle = 1.0f;
            end_scale = 1.0f;
        }

        if (isScale) {
            scaleAnimator(start_sacle, end_scale);
        }
        if (isAlpha) {
            alphaAnimator(focusView, start_alpha, end_alpha, focusAlphaDuration);
        }
        if (isTextChange) {
            changeTextColor(isFocus);
        }
        if (isOperator) {
            if (operatorView != null) {
                alphaAnimatorOperator(operatorView, start_alpha, end_alpha, focusAlphaDuration);
            }
        }
    }

    /**
     * Needs titleView and both colour strings set beforehand, because Color.parseColor throws on a
     * missing or malformed string.
     */
    private void changeTextColor(boolean isFocus) {
        if (isFocus) {
            titleView.setTextColor(Color.parseColor(endTextColor));
        } else {
            titleView.setTextColor(Color.parseColor(startTextColor));
        }
    }
    //1 x 2 y

    private void scaleAnimator(float start_sacle, float end_scale) {
        // scaleType 3 meets both conditions and adds two animators: X over 500 ms and Y over
        // duration.
        if (scaleType == 1 || scaleType == 3) {//x or xy
            ObjectAnimator animator_scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", new float[]{start_sacle, end_scale});
            animator_scaleX.setDuration(500);
            animator_scaleX.setInterpolator(new FastOutSlowInInterpolator());
            mPlayingSet.add(animator_scaleX);
        }
        if (scaleType == 2 || scaleType == 3) {// y or xy
            ObjectAnimator animator_scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", new float[]{start_sacle, end_scale});
            animator_scaleY.setDuration(duration);
            animator_scaleY.setInterpolator(new FastOutSlowInInterpolator());
            mPlayingSet.add(animator_scaleY);
        }

    }

    /**
     * Only adds the animator to mPlayingSet; animatorDisplayFocus starts it.
     */
    private void alphaAnimator(View focusView, float start_alpha, float end_alpha, int duration) {
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(focusView,
                "alpha", new float[]{start_alpha, end_alpha});
        animator_alpha.setDuration(duration);
        mPlayingSet.add(animator_alpha);
    }

    private void alphaAnimatorOperator(View focusView, float start_alpha, float end_alpha, int duration) {
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(focusView,
                "alpha", new float[]{start_alpha, end_alpha});
        animator_alpha.setDuration(duration);
        mPlayingSet.add(animator_alpha);
    }

    public boolean isAlpha() {
        return isAlpha;
    }

    /**
     * This overload of View.setAlpha(float) takes a boolean and only toggles the focus fade
     * animation; it does not change this view's opacity.
     */
    public void setAlpha(boolean alpha) {
        isAlpha = alpha;
    }

    public boolean isScale() {
        return isScale;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    public boolean isShick() {
        return isShick;
    }

    public void setShick(boolean shick) {
        isShick = shick;
    }

    public boolean isTextChange() {
        return isTextChange;
    }

    public void setTextChange(boolean textChange) {
        isTextChange = textChange;
    }

    public void setStartTextColor(String color) {
        this.startTextColor = color;
    }

    public void setEndTextColor(String color) {
        this.endTextColor = color;
    }

    public void setScaleType(int type) {
        scaleType = type;
    }

    public ImageView getPicView() {
        return picView;
    }

    public void setPicView(ImageView picView) {
        this.picView = picView;
    }


    public TextView getAuthorView() {
        return authorView;
    }

    public void setAuthorView(TextView authorView) {
        this.authorView = authorView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getOperatorView() {
        return operatorView;
    }

    public void setOperator(boolean b) {
        isOperator = b;
    }

    /**
     * Equivalent to calling setStartTextColor and setEndTextColor; the start colour applies on
     * focus loss and the end colour on focus gain.
     */
    public void setTextColorChange(String startColor, String endColor) {
        startTextColor = startColor;
        endTextColor = endColor;
    }

    /**
     * When an animation it listens to ends, sets its view's alpha to 0, unless setCancel(true) was
     * called before then.
     */
    class CancelAnimatorListener extends AnimatorListenerAdapter {
        final View view;
        boolean isCancel = false;

        private CancelAnimatorListener(View view) {
            this.view = view;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public void setCancel(boolean cancel) {
            isCancel = cancel;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!isCancel() && view != null) {
                view.setAlpha(0);
            }
            super.onAnimationEnd(animation);
        }
    }
}
