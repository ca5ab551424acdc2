package com.mineza.fui.baseui.view;

import android.graphics.Rect;
import android.view.View;

import com.mineza.fui.baseui.FConfig;

/**
 * A view that scales on focus and can carry the float focus drawn by its FRootView.
 */
public interface IFView {

    boolean DEBUG = FConfig.DEBUG;

    /**
     * Scroll axis of a list.
     */
    enum FOrientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * A focus direction seen from a list: ITEM along its axis, ROW across it.
     */
    enum FMovement {
        NEXT_ITEM, PREV_ITEM, NEXT_ROW, PREV_ROW
    }

    void setFocusScale(float scale);

    void setFocusScaleX(float scale);

    void setFocusScaleY(float scale);

    float getFocusScaleX();

    float getFocusScaleY();

    void setFocusScaleDuration(int duration);

    void onHandleFocusScale(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    Rect getFloatFocusMarginRect();

    /**
     * The view the float focus is drawn around when this view takes focus, or null for none.
     */
    IFView getFloatFocusFocusableView();

    FRootView getFRootView();

    AttachInfo getAttachInfo();

    IFloatFocusManager getFloatFocusManager();

    void setFloatFocusFocusedAlpha(float alpha);

    View getView();
}
