package com.mineza.fui.baseui;

/**
 * Switches shared by the baseui widgets and layout managers.
 */
public class FConfig {

    /**
     * Verbose focus and layout logging. Every F* view reads it through IFView.DEBUG.
     */
    public static final boolean DEBUG = false;
}
