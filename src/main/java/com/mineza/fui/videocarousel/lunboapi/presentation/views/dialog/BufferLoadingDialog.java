/*
 * Shows the buffering indicator as a transparent, non-focusable, undimmed dialog positioned for
 * the player's mode. Every constructor ends in the three-argument one, so initDialog always runs.
 * show inflates a fresh FPlayerLoadingLayout each time and hands it the is338 flag set beforehand.
 * onScreenChange moves the window between windowed and full-screen placement.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FPlayerLoadingLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 缓冲加载
 */
public class BufferLoadingDialog extends BaseDialog {

    private boolean is338;

    public BufferLoadingDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BufferLoadingDialog(@NonNull Context context, int themeResId) {
        // themeResId is not forwarded; the dialog is always created non-cancelable, with no cancel
        // listener.
        this(context, false, null);
    }

    protected BufferLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable final OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    /**
     * 初始化
     */
    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Zero dim keeps the video behind fully visible.
        window.setDimAmount(0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        attributes.gravity = Gravity.NO_GRAVITY;
        window.setAttributes(attributes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        FPlayerLoadingLayout loadingLayout = (FPlayerLoadingLayout) getLayoutInflater().inflate(R.layout.dialog_buffer_loading, null);
        // The flag is copied only when the view is inflated, so setIs338 takes effect at the next
        // show.
        loadingLayout.setIs338(is338);
        setContentView(loadingLayout);
        super.show();
    }

    public void setIs338(boolean is338) {
        this.is338 = is338;
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //仅仅两种 ，窗口显示还是全屏显示，没有大小屏幕
        if (!PlayerFragment.isFull()) {
            L.d("buffer", "----------小屏幕-----");
            params.x = AutoUtils.getPercentWidthSize(397);
            params.y = AutoUtils.getPercentHeightSize(-14);
            params.gravity = Gravity.NO_GRAVITY;
        } else {
            params.x = 0;
            params.y = 0;
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);
    }
}
