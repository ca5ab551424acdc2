package com.mineza.fui.videocarousel.jobs;

import android.view.View;
import android.view.ViewGroup;

/** Finds the views the jobs look at in a window, as a person would look at the screen. */
final class Views {
    private Views() {
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
