/*
 * Declares what a RecyclerView layout manager supplies for float focus: moving float focus to the
 * next item, a scroll point for showing a child rectangle, its orientation, its item count and a
 * list-end check.
 */
package com.mineza.fui.baseui.widget;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;

public interface IFLayoutManager {

    void requestMoveFloatFocus(IFViewGroup parent, IFView child, IFView nextFocus);
    Point handleRequestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate);
    IFView.FOrientation getFOrientation();

    int getItemTotalCount();
    boolean isReachListEnd(RecyclerView parent, View child, View focused, int direction, int wrapMode);
}
