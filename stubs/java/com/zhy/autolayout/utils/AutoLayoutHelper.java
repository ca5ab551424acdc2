// Stand-in for AutoLayout's AutoLayoutHelper (not served by any registry here): scales the px sizes a layout's children were given in XML from the 1920x1080 design to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoLayoutHelper {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int UNSET = Integer.MIN_VALUE;

    /** Layout params that carry the design sizes read from XML. */
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /** The design-pixel sizes of one view, as written in its XML attributes. */
    public static final class AutoLayoutInfo {
        int width = UNSET, height = UNSET;
        int marginLeft = UNSET, marginTop = UNSET, marginRight = UNSET, marginBottom = UNSET;
        int paddingLeft = UNSET, paddingTop = UNSET, paddingRight = UNSET, paddingBottom = UNSET;
        int textSize = UNSET;

        public static AutoLayoutInfo parse(Context context, AttributeSet attrs) {
            AutoLayoutInfo info = new AutoLayoutInfo();
            if (attrs == null) {
                return info;
            }
            info.width = px(attrs, "layout_width");
            info.height = px(attrs, "layout_height");
            int margin = px(attrs, "layout_margin");
            info.marginLeft = first(px(attrs, "layout_marginLeft"), margin);
            info.marginTop = first(px(attrs, "layout_marginTop"), margin);
            info.marginRight = first(px(attrs, "layout_marginRight"), margin);
            info.marginBottom = first(px(attrs, "layout_marginBottom"), margin);
            int padding = px(attrs, "padding");
            info.paddingLeft = first(px(attrs, "paddingLeft"), padding);
            info.paddingTop = first(px(attrs, "paddingTop"), padding);
            info.paddingRight = first(px(attrs, "paddingRight"), padding);
            info.paddingBottom = first(px(attrs, "paddingBottom"), padding);
            info.textSize = px(attrs, "textSize");
            return info;
        }

        private static int first(int value, int fallback) {
            return value != UNSET ? value : fallback;
        }

        /** The value of an android: attribute given in px, or UNSET for other units and references. */
        private static int px(AttributeSet attrs, String name) {
            String value = attrs.getAttributeValue(ANDROID_NS, name);
            if (value == null || !value.endsWith("px")) {
                return UNSET;
            }
            try {
                return (int) Float.parseFloat(value.substring(0, value.length() - 2));
            } catch (NumberFormatException e) {
                return UNSET;
            }
        }

        /** Writes the scaled sizes into the view and its layout params. */
        public void apply(View view, ViewGroup.LayoutParams lp) {
            if (width != UNSET && width > 0) {
                lp.width = AutoUtils.getPercentWidthSize(width);
            }
            if (height != UNSET && height > 0) {
                lp.height = AutoUtils.getPercentHeightSize(height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                if (marginLeft != UNSET) mlp.leftMargin = AutoUtils.getPercentWidthSize(marginLeft);
                if (marginTop != UNSET) mlp.topMargin = AutoUtils.getPercentHeightSize(marginTop);
                if (marginRight != UNSET) mlp.rightMargin = AutoUtils.getPercentWidthSize(marginRight);
                if (marginBottom != UNSET) mlp.bottomMargin = AutoUtils.getPercentHeightSize(marginBottom);
            }
            int left = paddingLeft != UNSET ? AutoUtils.getPercentWidthSize(paddingLeft) : view.getPaddingLeft();
            int top = paddingTop != UNSET ? AutoUtils.getPercentHeightSize(paddingTop) : view.getPaddingTop();
            int right = paddingRight != UNSET ? AutoUtils.getPercentWidthSize(paddingRight) : view.getPaddingRight();
            int bottom = paddingBottom != UNSET ? AutoUtils.getPercentHeightSize(paddingBottom) : view.getPaddingBottom();
            if (left != view.getPaddingLeft() || top != view.getPaddingTop()
                    || right != view.getPaddingRight() || bottom != view.getPaddingBottom()) {
                view.setPadding(left, top, right, bottom);
            }
            if (textSize != UNSET && view instanceof TextView) {
                int size = AutoUtils.getPercentHeightSize(textSize);
                if (((TextView) view).getTextSize() != size) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
        }
    }

    private final ViewGroup mHost;

    public AutoLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /** Scales every child whose layout params came from an auto layout; call before measuring. */
    public void adjustChildren() {
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            View child = mHost.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutParams) {
                ((AutoLayoutParams) lp).getAutoLayoutInfo().apply(child, lp);
            }
        }
    }
}
