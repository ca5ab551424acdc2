/*
 * A RecyclerView that, when built from XML with attributes, installs a vertical, non-reversed
 * ChatLinnerLayoutManager. The nested manager only passes its three constructors through to
 * FLInearLayoutManager.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.ext.FLInearLayoutManager;

public class ChatRecyclerView extends RecyclerView {
    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor, which XML inflation calls, sets a layout manager.
        // Views created through the other two constructors have none until the caller sets one.
        setLayoutManager(new ChatLinnerLayoutManager(getContext(), IFView.FOrientation.VERTICAL, false));
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds no behaviour of its own to FLInearLayoutManager.
     */
    public static final class ChatLinnerLayoutManager extends FLInearLayoutManager{

        public ChatLinnerLayoutManager(Context context) {
            super(context);
        }

        public ChatLinnerLayoutManager(Context context, IFView.FOrientation orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public ChatLinnerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }
    }
}
