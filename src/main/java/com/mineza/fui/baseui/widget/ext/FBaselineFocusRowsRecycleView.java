/*
 * FBaselineFocusRowsRecycleView is a deprecated row recycler view that also reads a baseline
 * margin from its own styleable attributes. It passes the margin to setBaseLineMargin while it is
 * initialized from attributes.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;

@Deprecated
public class FBaselineFocusRowsRecycleView extends FRecycleRowsView {

    Rect mTempRect = new Rect();

    public FBaselineFocusRowsRecycleView(Context context) {
        super(context);
    }

    public FBaselineFocusRowsRecycleView (Context context, AttributeSet attrs){
        super(context ,attrs);
    }

    public FBaselineFocusRowsRecycleView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FBaselineFocusRowsRecycleView);
        // Falls back to the inherited mBaseLineMargin when the attribute is absent, which leaves
        // the margin unchanged.
        int baseLineMargin = ConvertUtil.convertPixel(array, R.styleable.FBaselineFocusRowsRecycleView_baselineMargin, mBaseLineMargin);
        setBaseLineMargin(baseLineMargin);
        // Recycled only after the margin has been applied.
        array.recycle();
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }
}
