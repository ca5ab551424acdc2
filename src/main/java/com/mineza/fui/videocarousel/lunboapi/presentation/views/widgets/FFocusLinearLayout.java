/*
 * Linear layout container that changes the direction code of its own single-argument focus search,
 * passing direction minus one to the superclass. The two-argument search, which receives focus
 * moves from children, is logged and passed through unchanged.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mineza.fui.baseui.widget.FLinearLayout;
import com.mineza.fui.utils.logging.L;

/** 
 * 使该容器的内部views的focusSearch方向与应用内的方向不同。
 */  
public class FFocusLinearLayout extends FLinearLayout{ 
	
	public final static String TAG="FFocus";
	public FFocusLinearLayout(Context context) {
		super(context);
	}

	public FFocusLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FFocusLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View focusSearch(int direction) {
		// Example with the platform constants: FOCUS_FORWARD (2) becomes 1, which is
		// FOCUS_BACKWARD.
		int shiftedDirection = direction - 1;
		L.d(TAG, "FFocusLinearLayout----focusSearch"+direction);
		return super.focusSearch(shiftedDirection);
	}

	@Override
	public View focusSearch(View focused, int direction) {
		// focused must be non-null, because its toString is built into the log message.
		L.d(TAG, "FFocusLinearLayout-----focusSearch"+focused.toString() + direction);
		return super.focusSearch(focused, direction);
	}
}
