/*
 * Declares one callback that asks an item to show or hide a mask.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

public interface IIndexFocusItem {
    void displayMask(boolean show);
}
