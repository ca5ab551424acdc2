package com.mineza.fui.baseui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Plays a looping GIF through Fresco over a background that follows the focus or selection of
 * the item holding it. Fresco must be initialised before the first controller is set.
 */
public class FGifAnimUtilView extends FrameLayout {

    GifDraweeView mGifView;
    FGifController mController;

    public FGifAnimUtilView(Context context) {
        super(context);
        init();
    }

    public FGifAnimUtilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FGifAnimUtilView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // The background shows the state of the item this view sits in.
        setDuplicateParentStateEnabled(true);
    }

    public void setController(FGifController controller) {
        mController = controller;
        setBackground(createBackground(controller));

        if (mGifView == null) {
            mGifView = new GifDraweeView(getContext());
            addView(mGifView);
        }
        int width = controller.mGifWidth > 0 ? AutoUtils.getPercentWidthSize(controller.mGifWidth) : LayoutParams.MATCH_PARENT;
        int height = controller.mGifHeight > 0 ? AutoUtils.getPercentHeightSize(controller.mGifHeight) : LayoutParams.MATCH_PARENT;
        mGifView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        mGifView.setAlpha(controller.mAlpha);
        if (controller.mGifUrl != null) {
            mGifView.play(Uri.parse(controller.mGifUrl));
        }
    }

    public FGifController getController() {
        return mController;
    }

    Drawable createBackground(FGifController controller) {
        StateListDrawable background = new StateListDrawable();
        if (controller.mFocusBg != 0) {
            Drawable focus = getResources().getDrawable(controller.mFocusBg);
            background.addState(new int[]{android.R.attr.state_focused}, focus);
            background.addState(new int[]{android.R.attr.state_selected}, focus);
        }
        if (controller.mNormalBg != 0) {
            background.addState(new int[]{}, getResources().getDrawable(controller.mNormalBg));
        }
        return background;
    }

    /**
     * SimpleDraweeView that plays animated images as soon as they are loaded.
     */
    static final class GifDraweeView extends SimpleDraweeView {

        GifDraweeView(Context context) {
            super(context);
        }

        void play(Uri uri) {
            AbstractDraweeControllerBuilder builder = getControllerBuilder();
            builder.setUri(uri);
            builder.setAutoPlayAnimations(true);
            builder.setOldController(getController());
            setController(builder.build());
        }
    }
}
