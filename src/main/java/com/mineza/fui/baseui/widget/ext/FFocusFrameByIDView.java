/*
 * A focus frame that finds its highlight, frame, shadow, cover, bottom bar and default shadow by
 * fixed resource IDs. Each lookup uses findViewById, which searches this view and its descendants
 * and returns null when nothing has that ID. findBottomBar casts its result, so a view with that
 * ID that does not implement IBottomFocusBar throws ClassCastException.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mineza.fui.baseui.R;

public class FFocusFrameByIDView extends FAbsFocusFrame {
    public FFocusFrameByIDView(Context context) {
        super(context);
    }

    public FFocusFrameByIDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFocusFrameByIDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FFocusFrameByIDView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected View findHighlight() {
        return findViewById(R.id.focus_frame_higilight);
    }

    @Override protected View findFrame() {
        return findViewById(R.id.focus_frame_frame);
    }

    @Override protected View findShadow() {
        return findViewById(R.id.focus_frame_shadow);
    }

    @Override protected View findCover() {
        return findViewById(R.id.focus_frame_cover);
    }

    @Override protected IBottomFocusBar findBottomBar() {
        return (IBottomFocusBar) findViewById(R.id.focus_frame_bottombar);
    }

    @Override
    protected View findShadowDefault() {
        return findViewById(R.id.focus_frame_shadowdefault);
    }
}
