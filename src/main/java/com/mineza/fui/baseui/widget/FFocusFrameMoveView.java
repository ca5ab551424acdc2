/*
 * Hosts a focus-frame list together with a frame image and an optional shadow image, stacked in
 * one frame layout. Size, offset, duration, shake and item-limit values come from styled
 * attributes, and `initAttributes` hands them to the list. The list then moves and fades the two
 * images itself. This view creates them, owns them and keeps the child order shadow, list, frame,
 * so the frame draws above the list and the shadow below it. `setFocusFrameRecycler` swaps in
 * another list and rebuilds that same order.
 */
package com.mineza.fui.baseui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;

public class FFocusFrameMoveView extends FFrameLayout {

    private Drawable focusFrame;
    private Drawable focusFrameShadow;
    private float itemHeight, itemWidth;
    /**
     * `leftFrame` and `topFrame` start at 0 but are always overwritten from attributes, where 0 is
     * also the default.
     */
    private float leftOffset, topOffset,leftFrame = 0 ,topFrame = 0;
    /**
     * Created by `initAttributes` and reused as the list's layout params on every add, so
     * `initAttributes` must run before the list is added.
     */
    private FrameLayout.LayoutParams layoutParams;
    private int frameMoveDuration;
    private boolean shakeEnd;
    private int totalLayoutItems;
    private FFocusFrameRecyclerView recyclerView;

    private FFrameLayout fFrameLayout;
    private ImageView itemFocusFrame,itemFocusFrameShadow;

    public FFocusFrameMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before `initView`, which reads the drawables and dimensions they
        // set.
        onInitializeFromAttributes(attrs);
        initView(context);
    }

    public FFocusFrameMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
        initView(context);
    }

    public FFocusFrameMoveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
        initView(context);
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FFocusFrameMoveView);
        itemHeight = ConvertUtil.convertPixel(array, R.styleable.FFocusFrameMoveView_focus_frame_item_height, 0);
        itemWidth = ConvertUtil.convertPixel(array, R.styleable.FFocusFrameMoveView_focus_frame_item_width, 0);
        leftOffset = ConvertUtil.convertPixel(array, R.styleable.FFocusFrameMoveView_focus_frame_left_offset, 0);
        leftFrame = ConvertUtil.convertPixel(array, R.styleable.FFocusFrameMoveView_focus_frame_left, 0);
        topFrame = ConvertUtil.convertPixel(array, R.styleable.FFocusFrameMoveView_focus_frame_top, 0);
        topOffset = ConvertUtil.convertPixel(array, R.styleable.FFocusFrameMoveView_focus_frame_top_offset, 0);
        focusFrame = array.getDrawable(R.styleable.FFocusFrameMoveView_focus_frame_pic);
        focusFrameShadow = array.getDrawable(R.styleable.FFocusFrameMoveView_focus_frame_shadow);
        // The 300 ms default matches the list's own default move duration.
        frameMoveDuration = array.getInteger(R.styleable.FFocusFrameMoveView_focus_frame_move_duration, 300);
        shakeEnd = array.getBoolean(R.styleable.FFocusFrameMoveView_focus_frame_shake_end, true);
        // -1 means no item limit; the list only toggles its full-screen flag when this is not -1.
        totalLayoutItems = array.getInteger(R.styleable.FFocusFrameMoveView_focus_frame_contain_items,-1);
        // The typed array is recycled once every value has been copied into fields.
        array.recycle();
    }

    private void initView(Context context) {
        // Turning clipping off lets the frame and shadow images draw past child bounds when the
        // list places them at negative offsets or shakes them.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        this.setFocusable(false);

        // The frame view is created even without a drawable, so the list always receives a
        // non-null frame.
        itemFocusFrame = new ImageView(getContext());
        if(focusFrame != null)
            itemFocusFrame.setImageDrawable(focusFrame);
        itemFocusFrame.setFocusable(false);

        itemFocusFrameShadow = new ImageView(getContext());
        // The shadow view always exists, but it is only added as a child when a shadow drawable is
        // set; adding it first puts it beneath the list and frame.
        if(focusFrameShadow != null) {
            itemFocusFrameShadow.setImageDrawable(focusFrameShadow);
            itemFocusFrameShadow.setFocusable(false);

            FrameLayout.LayoutParams focusParamsShadow = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            focusParamsShadow.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            super.addView(itemFocusFrameShadow, focusParamsShadow);
        }
        recyclerView = new FFocusFrameRecyclerView(context);
        // Must come before `addView`, because it builds the `layoutParams` used there.
        initAttributes();
        super.addView(recyclerView, layoutParams);

        FrameLayout.LayoutParams focusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        focusParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Added last so the frame draws on top of the list items.
        super.addView(itemFocusFrame, focusParams);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    /**
     * Pushes the configuration into the current list. Float dimensions are truncated by the int
     * casts, so 12.7 px becomes 12. Setting the frame and shadow on the list also resets their
     * alpha to 0.
     */
    public void initAttributes(){
        recyclerView.setItemFocusFrame(itemFocusFrame);
        if(itemFocusFrameShadow!=null)
        recyclerView.setItemFocusFrameShadow(itemFocusFrameShadow);
        recyclerView.setItemHeight((int)itemHeight);
        recyclerView.setItemWidth((int)itemWidth);
        recyclerView.setFocusable(false);
        recyclerView.setLeftOffset((int)leftOffset);
        recyclerView.setTopFrame((int) topFrame);
        recyclerView.setLeftFrame((int)leftFrame);
        recyclerView.setTopOffset((int)topOffset);
        recyclerView.setFrameDuration(frameMoveDuration);
        recyclerView.setTotalLayoutItem(totalLayoutItems);
        recyclerView.setShakeEndEnable(shakeEnd);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left padding shifts items right by `leftOffset`; the list subtracts the same
        // `leftOffset` when it positions the frame.
        recyclerView.setPadding((int)leftOffset,0,0,0);
    }

    /**
     * Each view is removed and appended in turn, so the final order is shadow, new list, frame
     * whatever the order was before.
     */
    public void setFocusFrameRecycler(FFocusFrameRecyclerView fRecycleView) {
        if(itemFocusFrameShadow!=null) {
            super.removeView(itemFocusFrameShadow);
            FrameLayout.LayoutParams focusParamsShadow = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            focusParamsShadow.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            super.addView(itemFocusFrameShadow, focusParamsShadow);
        }

        if(recyclerView != null)
        super.removeView(recyclerView);

        recyclerView = fRecycleView;
        // Configures the new list and rebuilds `layoutParams` before it is added.
        initAttributes();
        super.addView(recyclerView, layoutParams);

        // re-add the focus frame so it stays above the list
        if(itemFocusFrame != null)
        super.removeView(itemFocusFrame);
        FrameLayout.LayoutParams focusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        focusParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        super.addView(itemFocusFrame, focusParams);
    }

    public FFocusFrameRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
