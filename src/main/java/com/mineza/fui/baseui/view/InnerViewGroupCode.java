package com.mineza.fui.baseui.view;

import android.util.Log;

/**
 * Float-focus steps shared by the F* view groups.
 */
public class InnerViewGroupCode {

    /**
     * Focus entered the group's child; the float focus follows the focused view's target. A
     * layout does not scroll, so the frame moves at once.
     */
    public static void handleChildMoveFloatFocusForLayout(IFViewGroup group, IFView child, IFView focused) {
        if (IFView.DEBUG) {
            Log.v("FloatFocus", "handleChildMoveFloatFocusForLayout group " + group + " child " + child + " focused " + focused);
        }
        IFView target = focused.getFloatFocusFocusableView();
        if (target == null) {
            return;
        }
        FRootView root = group.getFRootView();
        if (root == null) {
            root = FRootView.findRootView(child.getView());
        }
        if (root != null) {
            root.getFloatFocusManager().moveFloatFocusTo(target);
        }
    }
}
