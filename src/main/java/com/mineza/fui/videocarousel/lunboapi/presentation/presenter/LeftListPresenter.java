package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.MenuListContract;

/**
 * Presenter of the small-screen left list. The list shows the same classify, channel and
 * programme levels as the channel menu, so it works as MenuListPresenter does.
 */
public class LeftListPresenter extends MenuListPresenter {

    public LeftListPresenter(@NonNull MenuListContract.View leftListView, Context context) {
        super(leftListView, context);
    }
}
