package com.mineza.fui.baseui.view;

/**
 * Keeps the one float focus of an FRootView on the focused IFView.
 */
public interface IFloatFocusManager {

    /**
     * Moves the float focus to the view; null hides it.
     */
    void moveFloatFocusTo(IFView view);

    IFView getFloatFocusedView();
}
