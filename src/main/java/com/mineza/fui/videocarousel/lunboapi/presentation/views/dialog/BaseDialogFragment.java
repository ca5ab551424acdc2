/*
 * Base dialog fragment that builds a BaseDialog and remembers where to show itself. setShowParam
 * stores the FragmentManager and tag that show() uses and dismiss() checks, so it must be called
 * before show(). show skips adding the fragment when it is already added. The last screen change
 * is stored and replayed on resume.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Dialog page
 */
public class BaseDialogFragment extends DialogFragment implements IPlayerScreenSizeChange {
    private static final String TAG = "BaseDialogFragment";
    protected String mTag;
    protected FragmentManager mFragmentManager;
    ViewGroup.MarginLayoutParams mLayoutParams;
    boolean isFull;

    @CallSuper
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getDialog casts to BaseDialog, so subclasses overriding this must keep returning one.
        return new BaseDialog(getActivity(), getTheme());
    }

    public void show() {
        show(mFragmentManager, mTag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Runs queued transactions first so isAdded reflects a show committed just before, which
        // keeps two calls from adding the fragment twice.
        manager.executePendingTransactions();
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        // Closes while allowing state loss. It does nothing unless setShowParam set a manager and
        // the fragment is attached.
        if (mFragmentManager != null && getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public BaseDialog getDialog() {
        return (BaseDialog) super.getDialog();
    }

    /**
     * 设置弹出页面参数
     */
    public <T extends BaseDialogFragment> T setShowParam(FragmentManager fragmentManager, String tag) {
        mFragmentManager = fragmentManager;
        mTag = tag;
        return (T) this;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mLayoutParams) {
            // Calls through the overridable method, so subclasses that override onScreenChange
            // reapply the last layout after resume.
            onScreenChange(isFull, mLayoutParams);
        }
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams) {
        this.isFull = isFull;
        this.mLayoutParams = playerLayoutParams;
    }
}
