/*
 * Builds a focusable card whose children are found by tags named in XML attributes. The focus
 * image fades and/or scales in on focus, an optional text switches between normal and focus
 * colors, and the other tagged children are made non-focusable. onInitializeFromAttributes reads
 * tags, sizes, durations and animation switches. onFinishInflate turns the tags into views,
 * onMeasure forces the normal size, and onLayout enlarges the focus view to the focus size,
 * centred. onFocusChanged routes to animateDisplayFocus, which fills the shared mPlayingSet list
 * and plays its animators together.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.videocarousel.lunboapi.R;

import java.util.ArrayList;

public class FocusChangeView extends FFrameLayout {

    public static final String TAG = "FocusChangeView";

    public FocusChangeView(Context context) {
        super(context);
    }

    public FocusChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
    }

    public FocusChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
    }

    public FocusChangeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
    }

//----------------------标签数据-----------------------------
    private String focusTag = null;//标签 Tag
    private String normalTag = null;
    /**
     * The view with this tag is hidden and made non-focusable in onFinishInflate and is not kept
     * in a field.
     */
    private String lastFocusTag = null;
    private String keyContentTag = null;
    private String coverTag = null;
    private String operatorTag = null;


//----------------------数据-----------------------------
    private TextView keyContent;
    private View focusView;


    /**
     * The normal size is the exact size onMeasure imposes. The focus size sets how far focusView
     * extends past it in onLayout. Each value is 0 when its attribute is absent.
     */
    private int normal_height;
    private int normal_width;
    private int focus_height;
    private int focus_width;

    private int normalTextColor;
    private int focusTextColor;

    private int focusChangeScaleDuration;//焦点移动动画持续时间
    private int focusChangeAlphaDuration;//焦点移动动画持续时间

    private boolean hasScaleAnimator = false;


    private boolean hasClickAnimator = false;



    private boolean hasAlphaAnimator = false;

    /**
     * Scratch list reused for every focus change: cleared, filled by scaleAnimator and
     * alphaAnimator, then passed to playTogether.
     */
    private ArrayList<Animator> mPlayingSet = new ArrayList<Animator>();

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
        // getString returns null for an unset attribute, which is what onFinishInflate tests. The
        // TypedArray is released by recycle at the end.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FocusChangeView);
        //根据标签 Key，获取存放View的Tag
        focusTag = attributes.getString(R.styleable.FocusChangeView_focus_view);
        normalTag = attributes.getString(R.styleable.FocusChangeView_normal_view);
        lastFocusTag = attributes.getString(R.styleable.FocusChangeView_last_focus_view);
        //获取View的尺寸
        focus_width = attributes.getDimensionPixelSize(R.styleable.FocusChangeView_focus_width_view, 0);
        focus_height = attributes.getDimensionPixelSize(R.styleable.FocusChangeView_focus_height_view, 0);
        normal_width = attributes.getDimensionPixelSize(R.styleable.FocusChangeView_normal_width_view, 0);
        normal_height = attributes.getDimensionPixelSize(R.styleable.FocusChangeView_normal_height_view, 0);
        //根据标签 key，获取存放View的Tag
        keyContentTag = attributes.getString(R.styleable.FocusChangeView_context_view);
        coverTag = attributes.getString(R.styleable.FocusChangeView_cover_view);
        operatorTag = attributes.getString(R.styleable.FocusChangeView_operator_view);


        // Defaults are 300 ms for alpha and 200 ms for scale.
        focusChangeAlphaDuration = attributes.getInt(R.styleable.FocusChangeView_focus_alpha_duration, 300);
        focusChangeScaleDuration = attributes.getInt(R.styleable.FocusChangeView_focus_scale_duration, 200);

        //获取关键字，是否要做焦点放大缩小
        hasScaleAnimator = attributes.getBoolean(R.styleable.FocusChangeView_isscale_anim, false);
        //获取关键字，是否要做焦点透明度变化
        hasAlphaAnimator = attributes.getBoolean(R.styleable.FocusChangeView_isalpha_anim, false);

        hasClickAnimator = attributes.getBoolean(R.styleable.FocusChangeView_isclick_anim, false);
        //获取标签，焦点字体颜色值
        this.normalTextColor = attributes.getColor(R.styleable.FocusChangeView_normal_text_color, 0xFFFFFFFF);//默然为白色

        this.focusTextColor = attributes.getColor(R.styleable.FocusChangeView_focus_text_color, 0xFFFFFFFF);//默认为白色

        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //根据标签,去查找TAG
        if (null != focusTag) {
            // Each non-null tag must match a descendant, because the result is used with no null
            // check.
            this.focusView = findViewWithTag(focusTag);
            // Tagged children are made non-focusable so focus lands on this container, whose
            // onFocusChanged drives the animations.
            this.focusView.setFocusable(false);
        }
        if (null != normalTag) {
            View normalView = findViewWithTag(normalTag);
            normalView.setFocusable(false);
        }
        if (null != lastFocusTag) {
            View lastFocusView = findViewWithTag(lastFocusTag);
            lastFocusView.setFocusable(false);
            lastFocusView.setVisibility(GONE);
        }
        if (null != keyContentTag) {
            keyContent = (TextView) findViewWithTag(keyContentTag);
            keyContent.setFocusable(false);
            // Both colors still white means the attributes were unset or explicitly white, which
            // cannot be told apart. In that case the text's own color is used for both, so focus
            // changes leave it unchanged.
            if(normalTextColor == 0xFFFFFFFF && focusTextColor == 0xFFFFFFFF){
                normalTextColor = keyContent.getCurrentTextColor();
                focusTextColor = keyContent.getCurrentTextColor();
            }

        }
        if (null != coverTag) {
            ImageView coverImg = (ImageView) findViewWithTag(coverTag);
            coverImg.setFocusable(false);
        }

        if (null != operatorTag) {
            View operator = findViewWithTag(operatorTag);
            operator.setFocusable(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are discarded, so this view always measures exactly normal_width by
        // normal_height.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(normal_width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(normal_height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: focus_width 240 and normal_width 200 give 120 - 100 = 20, so focusView spans
        // from -20 to width+20, 240 px wide and centred over the card. Each half is rounded down
        // separately.
        final int xPosOffsetTmp = focus_width /2 - normal_width /2;
        final int yPosOffsetTmp = focus_height /2 - normal_height /2;
        // super places the children first. focusView is then laid out again, overriding the
        // position its layout params gave it.
        super.onLayout(changed, left, top, right, bottom);
        if (null != focusView) {
            focusView.layout(-xPosOffsetTmp,
                    -yPosOffsetTmp,
                    right - left + xPosOffsetTmp,
                    bottom - top + yPosOffsetTmp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag is a local set to true, so focusView is reset to alpha 0 on every attach. In
        // this class the focus animations raise it again.
        boolean isFirstAttach = true;
        if (isFirstAttach ) {
            if (null != focusView) {
                focusView.setAlpha(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    @Override
    public boolean performClick() {
        // The shrink starts before super.performClick, so the click listener runs while it plays.
        if (hasClickAnimator) {
            shrinkClickAnimator();
        }
        return super.performClick();
    }


    public void shrinkClickAnimator() {
        AnimatorSet clickAnimation = new AnimatorSet();
        // Scales from 1.04 back to 1.00 over 200 ms. focusView is used without a check, so the
        // click animation needs a focus tag.
        ObjectAnimator item_scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1.04f, 1.00f);
        ObjectAnimator item_scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1.04f, 1.00f);
        item_scaleX.setInterpolator(new DecelerateInterpolator(2));
        item_scaleY.setInterpolator(new DecelerateInterpolator(2));
        item_scaleX.setDuration(200);
        item_scaleY.setDuration(200);
        clickAnimation.playTogether(item_scaleX, item_scaleY);
        clickAnimation.start();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Animations run only while this view is focusable.
        if (isFocusable()) {
            animateDisplayFocus(gainFocus);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocus = super.focusSearch(focused, direction);
        return nextFocus;
    }

    /**
     * 内部提供动画，焦点图和文字
     * */
    public void animateDisplayFocus(boolean hasFocus) {
        // Each part is checked separately, so a card with only a text tag or only a focus tag
        // still responds.
        if (null != focusView) {
            animDisplayFocus(hasFocus);
        }
        if (null != keyContent) {
            animDisplayContent(hasFocus);
        }
    }

    /**
     * 焦点放大缩小，透明度
     * */
    private void animDisplayFocus(boolean hasFocus) {

        AnimatorSet animatorSet = new AnimatorSet();
        int start, end;
        // The same 0/1 pair serves as scale factor and alpha: on focus the image grows from
        // nothing and fades in, and on blur it does the reverse.
        if (hasFocus) {
            start = 0;
            end = 1;
        } else {
            start = 1;
            end = 0;
        }
        // Clearing first keeps the previous change's animators out of this set.
        mPlayingSet.clear();

        if (hasScaleAnimator) {
            scaleAnimator(start, end);
        }
        // With scale on and alpha off, alpha is forced to 1, because attaching to a window set it
        // to 0 and the scaled image would otherwise stay invisible. With neither flag set, the
        // list is empty and nothing changes.
        if (hasAlphaAnimator){
            alphaAnimator(start,end);
        } else if (hasScaleAnimator) {
            focusView.setAlpha(1);
        }

        //开始改变焦点图s
        animatorSet.playTogether(mPlayingSet);
        animatorSet.start();
    }
    /**
     * 缩放动画
     */
    private void scaleAnimator(float start, float end) {
        ObjectAnimator animator_scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", start, end);
        ObjectAnimator animator_scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", start, end);
        animator_scaleX.setInterpolator(new DecelerateInterpolator(2));
        animator_scaleY.setInterpolator(new DecelerateInterpolator(2));
        animator_scaleX.setDuration(focusChangeScaleDuration);
        animator_scaleY.setDuration(focusChangeScaleDuration);
        mPlayingSet.add(animator_scaleX);
        mPlayingSet.add(animator_scaleY);
    }

    /**
     * 透明度动画
     */
    private void alphaAnimator(float start, float end) {
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(focusView, "alpha", start, end);
        animator_alpha.setInterpolator(new DecelerateInterpolator(2));
        animator_alpha.setDuration(focusChangeAlphaDuration);
        mPlayingSet.add(animator_alpha);
    }

    /**
     * 修改文本关键字的颜色
     * */
    private void animDisplayContent(boolean hasFocus) {
        // The color switches at once, with no animator.
        if (hasFocus) {
            keyContent.setTextColor(focusTextColor);
        } else {
            keyContent.setTextColor(normalTextColor);
        }
    }
}
