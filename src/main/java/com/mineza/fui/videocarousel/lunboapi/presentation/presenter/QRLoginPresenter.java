/*
 * Stores a Context and an IQRLoginDialogView set through setView, and makes no requests and no
 * calls on either.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IQRLoginDialogView;

public class QRLoginPresenter {
    private Context context;
    public static final String TAG = "QRLoginPresenter";

    private IQRLoginDialogView iimDialogView;

    public QRLoginPresenter(Context context) {
        this.context = context;
    }

    public void setView(IQRLoginDialogView iQRLoginDialogView) {
        this.iimDialogView = iQRLoginDialogView;
    }
}
