package com.mineza.fui.baseui.autolayout.utils;

import android.content.res.TypedArray;
import android.util.TypedValue;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * Reads sizes of the F* styleables. A value given in px is a size on the 1920x1080 design and is
 * scaled to the screen; dp, sp and other units are converted by the framework as usual.
 */
public class ConvertUtil {

    public static int convertPixel(TypedArray a, int index, int defValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            int px = a.getDimensionPixelOffset(index, defValue);
            if (((value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK) == TypedValue.COMPLEX_UNIT_PX) {
                return AutoUtils.getPercentWidthSize(px);
            }
            return px;
        }
        if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return AutoUtils.getPercentWidthSize(value.data);
        }
        return defValue;
    }
}
