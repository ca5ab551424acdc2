/*
 * Header layout that routes focus entering from above to its setting child. The child is looked up
 * once inflation finishes. Other focus calls are logged and passed to the framework unchanged.
 */
package com.mineza.fui.videocarousel.lunboapi.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.zhy.autolayout.AutoFrameLayout;

public class MenuListHeadView extends AutoFrameLayout {
    private static final String TAG = "MenuListHeadView";
    /**
     * Stays null if there is no child with the setting id, or if requestFocus arrives before
     * onFinishInflate.
     */
    private View mSetting;

    public MenuListHeadView(Context context) {
        super(context);
    }

    public MenuListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View user = findViewById(R.id.user);
        mSetting = findViewById(R.id.setting);

    }


    @Override
    public View focusSearch(View focused, int direction) {
        L.d(TAG, "---------focusSearch-----" + "direction = " + direction);
        return super.focusSearch(focused, direction);
    }

    @Override
    public View findFocus() {
        L.d(TAG, "---------findFocus" + " findFocus");
        return super.findFocus();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        L.d(TAG, "---------requestFocus " + "----direction =  " + direction);
        // Focus moving down into this header goes straight to the setting child, skipping the
        // framework's own choice of child. Every other direction, or a missing child, uses the
        // default search.
        if (direction == FOCUS_DOWN && mSetting != null) {
            return mSetting.requestFocus();
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }
}
