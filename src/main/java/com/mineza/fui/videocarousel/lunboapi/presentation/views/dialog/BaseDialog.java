/*
 * Base dialog that can pass key events on to the Activity it was created with, and that records
 * the player's screen mode. When isThroughKey is set, dispatchKeyEvent gives the stored key
 * listener the first chance and forwards unhandled events to that Activity. Otherwise the normal
 * dialog dispatch runs. onScreenChange stores the full-screen flag and player layout for
 * subclasses.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;

/**
 * Dialog page
 */
public class BaseDialog extends Dialog implements IPlayerScreenSizeChange {
    private static final String TAG = "BaseDialog";
    protected Context mContext;
    private DialogInterface.OnKeyListener mOnKeyListener;
    /**
     * Package-private switch; it is false by default, which keeps the ordinary dialog key
     * handling.
     */
    boolean isThroughKey = false;//是否转发事件
    protected boolean isFull;
    protected ViewGroup.MarginLayoutParams mLayoutParame;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialog);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (isThroughKey) {
            boolean result;
            if (mOnKeyListener != null) {
                boolean b = mOnKeyListener.onKey(this, event.getKeyCode(), event);
                // A listener returning true stops the event here. Forwarding casts mContext to
                // Activity, so pass-through needs a dialog built on an Activity context.
                result = b ? true : ((Activity) mContext).dispatchKeyEvent(event);
            } else {
                result = ((Activity) mContext).dispatchKeyEvent(event);
            }
            return result;
        } else {
            L.d(TAG, "------dispatchKeyEvent---super---");
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void setOnKeyListener(@Nullable OnKeyListener onKeyListener) {
        // Kept in a field because Dialog has no getter for it, and dispatchKeyEvent calls the
        // listener itself.
        mOnKeyListener = onKeyListener;
        super.setOnKeyListener(onKeyListener);
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams) {
        this.isFull = isFull;
        this.mLayoutParame = playerLayoutParams;
    }
}
