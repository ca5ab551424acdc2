/*
 * Supplies the Android main-thread scheduler through the PostExecutionThread interface, so
 * observed results are delivered on the UI thread.
 */
package com.mineza.fui.videocarousel.lunboapi.model.executor;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.PostExecutionThread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 为 UI 线程（观察）执行器实现类
 *  描述：
 *  获取观察的线程，从Rxjava空间取出AndroidSchedulers的主线程
 */
public class UIThread implements PostExecutionThread {

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final UIThread uiThread = new UIThread();

    private UIThread() {
    }

    public static UIThread getInstance() {
        return uiThread;
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
