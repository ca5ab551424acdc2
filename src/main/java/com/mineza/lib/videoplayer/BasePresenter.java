package com.mineza.lib.videoplayer;

import com.mineza.lib.common.AppState;

/**
 * Base of the player presenters: the host screen forwards its lifecycle here. The base has nothing
 * to set up or free at any stage; subclasses override the stages they act on and call super.
 */
public abstract class BasePresenter implements AppState {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
