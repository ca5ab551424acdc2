package com.mineza.lib.player.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container PlayerManager hands out as its player view. It holds the view of the active inner
 * player, centred and filling the container.
 */
public class PlayerView extends FrameLayout {

    public PlayerView(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
