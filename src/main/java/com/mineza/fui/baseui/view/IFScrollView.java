package com.mineza.fui.baseui.view;

import android.graphics.Point;
import android.view.View;

/**
 * A scrolling container told how far the float focus moves when focus passes between two of its
 * descendants.
 */
public interface IFScrollView {

    void onFLoatFocusMoveOffsetCaculated(View next, View previouslyFocus, Point offset);
}
