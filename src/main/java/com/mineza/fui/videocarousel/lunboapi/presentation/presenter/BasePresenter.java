package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

/**
 * Lifecycle a presenter follows; the view calls each method from its own callback of the same
 * name. Every presenter has work on create and destroy; the other steps do nothing unless a
 * presenter needs them.
 */
public interface BasePresenter {

    void onCreate();

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onRestart() {
    }

    void onDestroy();
}
