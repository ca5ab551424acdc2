package com.mineza.lib.common;

/**
 * Lifecycle callbacks a component follows from its host screen, in the order the host calls them:
 * onCreate, onStart, onResume, then onPause, onStop and finally onDestroy.
 */
public interface AppState {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
