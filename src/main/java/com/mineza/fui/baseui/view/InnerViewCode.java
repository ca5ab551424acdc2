package com.mineza.fui.baseui.view;

import android.util.Log;

/**
 * Float-focus steps shared by the F* views.
 */
public class InnerViewCode {

    /**
     * Moves the float focus of the view's root to the view's float-focus target. Works before the
     * view has cached its root, and does nothing outside an FRootView or without a target.
     */
    public static void handleFloatFocusMove(IFView view) {
        IFView target = view.getFloatFocusFocusableView();
        if (target == null) {
            return;
        }
        FRootView root = view.getFRootView();
        if (root == null) {
            root = FRootView.findRootView(view.getView());
        }
        if (IFView.DEBUG) {
            Log.v("FloatFocus", "handleFloatFocusMove view " + view + " root " + root);
        }
        if (root != null) {
            root.getFloatFocusManager().moveFloatFocusTo(target);
        }
    }
}
