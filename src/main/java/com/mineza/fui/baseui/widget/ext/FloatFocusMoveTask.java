/*
 * Wraps a pending focus move: the parent group, the child, the focused view and an accumulated
 * offset. start() posts the task to the parent view's handler, and when it runs it marks itself
 * done unless the cancel flag is set. isAvailable is true until the task is done or cancelled.
 */
package com.mineza.fui.baseui.widget.ext;

import android.graphics.Point;
import android.util.Log;

import com.mineza.fui.baseui.FConfig;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;

/**
 * 浮动焦点移动任务封装
 */
class FloatFocusMoveTask implements Runnable {

    IFView focused, child;
    IFViewGroup parent;
    /**
     * Offsets add up: (3,0) followed by (0,5) gives (3,5); a null point is ignored.
     */
    Point offset = new Point();
    boolean done = false;
    boolean immediate;

    boolean hasDone() {
        return done;
    }

    public FloatFocusMoveTask(IFViewGroup recycleView, IFView view, IFView focus) {
        focused = focus;
        child = view;
        parent = recycleView;
    }

    void offset(Point p) {
        if (p != null) {
            offset.offset(p.x, p.y);
        }
    }

    boolean cancel = false;

    void cancel() {
    }

    @Override
    public void run() {
        if (!cancel) {
            if (FConfig.DEBUG) {
                Log.i("FLInearLayoutManager", "FloatFocusMoveTask run  parentis " + parent + " p is " + offset + " cancel is " + cancel);
            }
            done();
        } else {
            if (FConfig.DEBUG) {
                Log.i("FLInearLayoutManager", "task cancel  parentis " + parent + " p is " + offset);
            }
        }
    }

    void done() {
        done = true;
    }

    @Override
    public String toString() {
        return "FloatFocusMoveTask{" +
                "focused=" + focused +
                ", child=" + child +
                ", parent=" + parent +
                ", offset=" + offset +
                ", done=" + done +
                ", immediate=" + immediate +
                ", cancel=" + cancel +
                '}';
    }

    public boolean isAvailable() {
        return !done && !cancel;
    }

    public void start() {
        // run is not called inside start; it executes later on the thread behind the view's
        // handler.
        parent.getView().getHandler().post(this);
    }
}
