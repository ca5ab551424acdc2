/*
 * Turns a highlight view, a normal view and a content label into one focusable button, with all
 * three children found by tags named in XML. After inflation the tagged children are looked up and
 * made non-focusable. Focus gain scales and fades the highlight from 0 to 1 and switches the label
 * to the focus color, and focus loss reverses both. Measuring sizes the button to the highlight,
 * layout stretches the highlight by half the size difference, and clicks replay a short scale
 * pulse on it.
 */
package com.mineza.fui.baseui.widget.ext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;
import com.mineza.fui.baseui.widget.FFrameLayout;

import java.util.ArrayList;

public class SystemDialogBtnView extends FFrameLayout {
    public static final String TAG = "PiandanDialogFrameView";
    private AnimatorSet clickAnimation;
    private CancelAbleAnimatorListener focusAnimListener;
    private Animator.AnimatorListener focusAnimatorListener;
    View focusView;
    int focus_height;
    int focus_width;
    int id;
    StringBuffer inputContent;
    String keyContent;
    TextView keyContentView;
    int measureHeight;
    int measureWidth;
    View normalView;
    int normal_height;
    int normal_width;
    String focusTag = null;
    String normalTag = null;
    String keyContentTag = null;
    /**
     * Scale duration in milliseconds for focus changes; the fade uses focusAlphaDuration, so the
     * two can be tuned apart.
     */
    int duration = 200;
    int focusAlphaDuration = 200;
    int unFocusContentColor = 0xFFFFFFFF;
    int focusContentColor = 0xFF000000;
    private boolean hasScaleAnimator = true;
    private boolean hasClickAnimator = true;
    private boolean hideNormalViewWhenFocus = false;
    /**
     * Cleared on the first attach, so the highlight is hidden only once and keeps its current
     * alpha if the view is detached and reattached.
     */
    private boolean isFirstShow = true;
    /**
     * Scratch list shared by the focus animation helpers: it is cleared, filled with two scale
     * animators and one alpha animator, then handed to a new set.
     */
    private ArrayList<Animator> mPlayingSet = new ArrayList<>();


    /**
     * Reads no attributes, so no tags or sizes are set and the button measures 0 by 0 while no
     * highlight view is resolved.
     */
    public SystemDialogBtnView(Context context) {
        super(context);
    }

    public SystemDialogBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
    }

    public SystemDialogBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
    }

    public SystemDialogBtnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);

        // Tag strings stay null when an attribute is absent, which later skips that lookup; each
        // size defaults to 0 pixels after conversion by ConvertUtil.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SystemDialogBtnView);
        keyContentTag = typedArray.getString(R.styleable.SystemDialogBtnView_fui_content);
        focusTag = typedArray.getString(R.styleable.SystemDialogBtnView_fui_focus);
        normalTag = typedArray.getString(R.styleable.SystemDialogBtnView_fui_normal);

        focus_width = ConvertUtil.convertPixel(typedArray, R.styleable.SystemDialogBtnView_fui_focus_width, 0);
        focus_height = ConvertUtil.convertPixel(typedArray, R.styleable.SystemDialogBtnView_fui_focus_height, 0);
        normal_width = ConvertUtil.convertPixel(typedArray, R.styleable.SystemDialogBtnView_fui_normal_width, 0);
        normal_height = ConvertUtil.convertPixel(typedArray, R.styleable.SystemDialogBtnView_fui_normal_height, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A tag set in XML must match a descendant, because findViewWithTag returns null otherwise
        // and the next line dereferences it. Making the children non-focusable keeps focus on this
        // container, so onFocusChanged drives the animation.
        if (focusTag != null) {
            focusView = findViewWithTag(focusTag);
            focusView.setFocusable(false);
        }

        if (normalTag != null) {
            normalView = findViewWithTag(normalTag);
            normalView.setFocusable(false);
        }

        if (keyContentTag != null) {
            keyContentView = (TextView) findViewWithTag(keyContentTag);
            keyContentView.setFocusable(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is forced to EXACTLY, ignoring the parent's specs. Until the focus child has
        // been laid out with a non-zero size, focus_width and focus_height are used instead.
        if (focusView != null && focusView.getWidth() > 0 && focusView.getHeight() > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(focusView.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(focusView.getHeight(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(focus_width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(focus_height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Integer halves of the size difference: a 240 by 120 focus size over a 200 by 100 normal
        // size gives offsetX = 120 - 100 = 20 and offsetY = 60 - 50 = 10, so the highlight extends
        // 20 px past each side and 10 px past top and bottom.
        int offsetX = focus_width / 2 - normal_width / 2;
        int offsetY = focus_height / 2 - normal_height / 2;

        if (focusView != null) {
            focusView.layout(left - offsetX, top - offsetY, right + offsetX, bottom + offsetY);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting the highlight at alpha 0 matches the state a focus loss leaves it in, so the
        // first focus gain fades it in from nothing.
        if (isFirstShow) {
            if (focusView != null) {
                focusView.setAlpha(0f);
            }
            isFirstShow = false;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public boolean performClick() {
        if (hasClickAnimator) {
            shrinkClickAnimator();
        }
        return super.performClick();
    }

    /**
     * 点击动画：放大后恢复原大小
     */
    private void shrinkClickAnimator() {
        // Jumps the highlight to 104% and decelerates back to 100% over 200 ms. The listener's
        // callbacks are empty, so nothing runs on end or cancel.
        clickAnimation = new AnimatorSet();
        ObjectAnimator animator_scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", new float[]{1.04f, 1.0f});
        ObjectAnimator animator_scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", new float[]{1.04f, 1.0f});
        animator_scaleX.setInterpolator(new DecelerateInterpolator(2.0f));
        animator_scaleY.setInterpolator(new DecelerateInterpolator(2.0f));
        animator_scaleX.setDuration(200);
        animator_scaleY.setDuration(200);
        clickAnimation.playTogether(animator_scaleX, animator_scaleY);
        clickAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        clickAnimation.start();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Only focusable instances animate; a button made non-focusable at runtime keeps its
        // current look.
        if (isFocusable()) {
            animateDisplayFocus(gainFocus, duration);
        }
    }

    /**
     * Public entry that applies the focused or unfocused look with a scale duration chosen by the
     * caller; onFocusChanged passes the duration field. The highlight and the label are each
     * handled only if their tag resolved.
     */
    public void animateDisplayFocus(boolean b, int duration) {
        if (focusAnimListener != null) {
            focusAnimListener.setIsCancel(true);
        }
        if (focusView != null) {
            animDisplayFocus(focusView, b, duration);
        }
        if (keyContentView != null) {
            animDisplayKeyContent(keyContentView, b, duration);
        }
    }


    private void animDisplayFocus(final View focusView, boolean onFocus, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        int animStart;
        int animEnd;
        // Scale and alpha always run from a fixed endpoint, 0 to 1 on gain or 1 to 0 on loss,
        // rather than from the current value, so a focus change in mid-animation makes the
        // highlight jump before it animates.
        if (onFocus) {
            animStart = 0;
            animEnd = 1;
        } else {
            animStart = 1;
            animEnd = 0;
        }

        // The clear must come before both helpers, or animators from the previous focus change
        // would be replayed in the new set.
        mPlayingSet.clear();
        scaleAnimator(animStart, animEnd, duration);
        alphaAnimator(animStart, animEnd);

        animatorSet.playTogether(mPlayingSet);
        animatorSet.start();
    }

    private void scaleAnimator(float startScale, float endScale, int duration) {
        ObjectAnimator animator_scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", new float[]{startScale, endScale});
        ObjectAnimator animator_scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", new float[]{startScale, endScale});
        animator_scaleX.setInterpolator(new DecelerateInterpolator(2.0f));
        animator_scaleY.setInterpolator(new DecelerateInterpolator(2.0f));
        animator_scaleX.setDuration(duration);
        animator_scaleY.setDuration(duration);

        mPlayingSet.add(animator_scaleX);
        mPlayingSet.add(animator_scaleY);
    }

    private void alphaAnimator(float startAlpha, float endAlpha) {
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(focusView, "alpha", new float[]{startAlpha, endAlpha});
        animator_alpha.setInterpolator(new DecelerateInterpolator(2.0f));
        animator_alpha.setDuration(focusAlphaDuration);

        mPlayingSet.add(animator_alpha);
    }

    private void animDisplayKeyContent(final TextView keyContentView, boolean onFocus, int duration) {
        if (onFocus) {
            keyContentView.setTextColor(focusContentColor);
        } else {
            keyContentView.setTextColor(unFocusContentColor);
        }
    }

    /**
     * Requires the content tag to have resolved a TextView; without a content tag keyContentView
     * is null.
     */
    public void setKeyContent(String text) {
        keyContentView.setText(text);
    }

    /**
     * New colors take effect at the next focus change; the current text color is not repainted.
     */
    public void setUnFocusContentColor(int color) {
        this.unFocusContentColor = color;
    }

    public void setFocusContentColor(int color) {
        this.focusContentColor = color;
    }


    /**
     * Sets the given view's alpha to 0 when an animation ends, unless setIsCancel(true) was called
     * first; animateDisplayFocus sets that flag on focusAnimListener before starting new focus
     * animations.
     */
    class CancelAbleAnimatorListener extends AnimatorListenerAdapter {
        boolean isCancel = false;
        final View view;

        private CancelAbleAnimatorListener(View view) {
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
            if (!isCancel() && view != null) {
                view.setAlpha(0f);
            }
            super.onAnimationEnd(animation);
        }
    }
}
