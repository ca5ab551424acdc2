/*
 * A vertical grid that handles keys just like its parent class, and in debug builds it logs
 * whether each key event was handled.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import com.mineza.fui.baseui.FConfig;

public class InnerRowListView extends FVerticalGridView {
    public InnerRowListView(Context context) {
        super(context);
    }

    public InnerRowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The parent's result is returned unchanged, so true still means the event was consumed.
        boolean handle = super.dispatchKeyEvent(event);
        if (FConfig.DEBUG) {
            Log.v("InnerRowListView", "dispatchKeyEvent handle is " + handle);
        }
        return handle;
    }
}
