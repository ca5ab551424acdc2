/*
 * Base for full-screen dialogs that can close themselves after a delay. Every constructor runs
 * init, which pins the window to the top-left at match-parent size and turns off
 * cancel-on-outside-touch. When auto-dismiss is enabled, show starts a one-shot RxJava timer that
 * calls the subclass's autoDismiss on the main thread. dismiss cancels any pending timer before
 * closing.
 */
package com.mineza.fui.video.player.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mineza.fui.video.player.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * baseDialog
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    /**
     * Read each time the timer is built, so a subclass can change it before show or
     * subscribeAutoDismiss.
     */
    protected long mDelayForDismiss = 5000;

    /**
     * Stays false for the constructors that do not set it (themeResId-only and cancelable), so
     * those dialogs never auto-dismiss.
     */
    private boolean isAutoDismiss;
    //自动隐藏计时
    private Subscription mSubscriptionAutoDismiss;

    public BaseDialog(Context context) {
        super(context, R.style.player_dialog);
        isAutoDismiss = true;
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BaseDialog(Context context, boolean isAutoDismiss) {
        this(context, isAutoDismiss, R.style.player_dialog);
    }

    public BaseDialog(Context context, boolean isAutoDismiss, int themeResId) {
        super(context, themeResId);
        this.isAutoDismiss = isAutoDismiss;
        init(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        setCanceledOnTouchOutside(false);
        // Attributes are read back, edited and set again, so only gravity, width and height
        // change.
        initWindow();
    }

    /**
     * 初始化window
     */
    public void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // The countdown starts only after the dialog is actually shown.
        if (isAutoDismiss)
            subscribeAutoDismiss();
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss stops a pending timer from calling autoDismiss on a
        // closed dialog.
        unSubscribe();
        super.dismiss();
    }

    /**
     * 开启倒计时隐藏
     */
    public void subscribeAutoDismiss() {
        if (isAutoDismiss) {
            // Replaces any running timer, so calling again restarts the full delay: a call 3000 ms
            // after show with the default 5000 ms fires at 8000 ms.
            unSubscribeAutoDismiss();
            mSubscriptionAutoDismiss = Observable.timer(mDelayForDismiss, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            // Runs on the main thread because of observeOn above.
                            autoDismiss();
                        }
                    });
        }
    }

    /**
     * 取消隐藏计时监听
     */
    public void unSubscribeAutoDismiss() {
        if (mSubscriptionAutoDismiss != null && !mSubscriptionAutoDismiss.isUnsubscribed()) {
            mSubscriptionAutoDismiss.unsubscribe();
        }
        mSubscriptionAutoDismiss = null;
    }

    /**
     * dismiss goes through this method, so a subclass that overrides it can add cleanup; it must
     * call super to keep the timer cancelled.
     */
    public void unSubscribe() {
        unSubscribeAutoDismiss();
    }

    protected abstract void autoDismiss();
}
