package com.mineza.voice.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity in front, by simple class name, so VoiceManager can tell text pages
 * (search, login) from the others. Cleared when that activity is destroyed.
 */
class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    volatile String mCurrentName;

    private volatile Activity mCurrentActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
        mCurrentName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
            mCurrentName = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
