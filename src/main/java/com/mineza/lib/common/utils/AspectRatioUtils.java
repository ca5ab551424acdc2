/*
 * Computes a width and height in pixels for showing a video under a chosen aspect-ratio mode and
 * returns them as a two-element int array {width, height}. getScaleSize measures against a given
 * parent area, while computeFitSize measures against the screen's display metrics. Both switch on
 * the mode: origin clamps the video size to the area, paved puts the longer side first, 4:3 and
 * 16:9 fit the largest box of that shape inside the area, and fit-parent scales the video
 * uniformly by its smaller ratio.
 */
package com.mineza.lib.common.utils;

import android.content.Context;

import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.L;

public class AspectRatioUtils {

    /**
     * Works from the parent size; the screen size is read up front but used only by the default
     * branch. Inputs are logged through L before any computation.
     */
    public static int[] getScaleSize(Context context, AspectRatio aspectRatio, int parentWidth, int parentHeight, int videoWidth, int videoHeight) {
        L.e("-------getScaleSize---AspectRatio->>>>>" + aspectRatio + "----parentWidth-->>>>>" + parentWidth +
                "---parentHeight--->>>" + parentHeight + "----videoWidth-->>>" + videoWidth + "----videoHeight-->>>" + videoHeight);
        float widthPx = context.getResources().getDisplayMetrics().widthPixels;
        float heightPx = context.getResources().getDisplayMetrics().heightPixels;

        float bestWidth = parentWidth;
        float bestHeight = parentHeight;

        switch (aspectRatio) {
            case ASPECT_RATIO_ORIGIN:
                // Each side is clamped on its own, so the shape can change: parent 1080x1920 with
                // video 1280x720 gives 1080x720.
                bestWidth = (int) bestWidth > videoWidth ? videoWidth : (int) bestWidth;
                bestHeight = (int) bestHeight > videoHeight ? videoHeight : (int) bestHeight;
                break;
            case ASPECT_RATIO_PAVED_PARENT:
                // Makes width the longer side and height the shorter, so 1080x1920 becomes
                // 1920x1080; equal sides stay as they are.
                int width = (int) (bestWidth > bestHeight ? bestWidth : bestHeight);
                int height = (int) (bestHeight > bestWidth ? bestWidth : bestHeight);
                bestWidth = width;
                bestHeight = height;
                break;
            case ASPECT_RATIO_4_3:
                // Cross-multiplying compares width/height with 4/3 without dividing: for
                // 1920x1080, 5760 > 4320, so the height is kept and the width becomes 4*1080/3 =
                // 1440, giving 1440x1080.
                if (bestWidth * 3 > 4 * bestHeight) {
                    bestHeight = (int) bestHeight;
                    bestWidth = (int) (4 * bestHeight / 3);
                } else {
                    bestWidth = (int) bestWidth;
                    bestHeight = (int) (3 * bestWidth / 4);
                }
                break;
            case ASPECT_RATIO_16_9:
                // A portrait parent of 1080x1920 fails the test (9720 < 30720), so the width is
                // kept and the height becomes 9*1080/16 = 607.5, which truncates to 607 on return.
                if (bestWidth * 9 > 16 * bestHeight) {
                    bestHeight = (int) bestHeight;
                    bestWidth = (int) (16 * bestHeight / 9);
                } else {
                    bestWidth = (int) bestWidth;
                    bestHeight = (int) (9 * bestWidth / 16);
                }
                break;
            case ASPECT_RATIO_FIT_PARENT:
                float visibleWidth = (int) (bestWidth);
                float visibleHeight = (int) (bestHeight);
                // Only the video width is checked; if it is zero or less, the parent size is
                // returned unchanged.
                if (videoWidth > 0) {
                    float vWidth = visibleWidth / videoWidth;
                    float vHeight = visibleHeight / videoHeight;
                    //获取最小比例
                    if (vWidth > vHeight) {
                        // With parent 1920x1080 and video 640x480, the ratios are 3 and 2.25, so
                        // the height fills 1080 and the width becomes 640*1080/480 = 1440.
                        bestWidth = videoWidth * visibleHeight / videoHeight;
                        bestHeight = visibleHeight;
                    } else {
                        bestWidth = visibleWidth;
                        bestHeight = videoHeight * visibleWidth / videoWidth;
                    }
                }
                break;
            default:
                // Other ratios fall back to the screen size
                bestWidth = widthPx;
                bestHeight = heightPx;
                break;
        }
        // Fractional sizes from the fit-parent branch are truncated toward zero here.
        return new int[]{(int) bestWidth, (int) bestHeight};
    }

    /**
     * 自适应宽高比例,适用于屏幕横屏
     */
    public static int[] computeFitSize(Context context, AspectRatio aspectRatio, int videoWidth, int videoHeight) {
        // These starting values are what is returned when the mode matches no case, since this
        // switch has no default branch.
        float bestWidth = videoWidth;
        float bestHeight = videoHeight;

        float widthPx = context.getResources().getDisplayMetrics().widthPixels;
        float heightPx = context.getResources().getDisplayMetrics().heightPixels;

        switch (aspectRatio) {
            case ASPECT_RATIO_ORIGIN:
                // As in getScaleSize, but each video side is clamped to the screen's side instead
                // of a parent's.
                bestWidth = (int) widthPx > videoWidth ? videoWidth : (int) widthPx;
                bestHeight = (int) heightPx > videoHeight ? videoHeight : (int) heightPx;
                break;
            case ASPECT_RATIO_PAVED_PARENT:
                int width = (int) (widthPx > heightPx ? widthPx : heightPx);
                int height = (int) (heightPx > widthPx ? widthPx : heightPx);
                bestWidth = width;
                bestHeight = height;
                break;
            case ASPECT_RATIO_4_3:
                if (widthPx * 3 > 4 * heightPx) {
                    bestHeight = (int) heightPx;
                    bestWidth = (int) (4 * bestHeight / 3);
                } else {
                    bestWidth = (int) widthPx;
                    bestHeight = (int) (3 * bestWidth / 4);
                }
                break;
            case ASPECT_RATIO_16_9:
                if (widthPx * 9 > 16 * heightPx) {
                    bestHeight = (int) heightPx;
                    bestWidth = (int) (16 * bestHeight / 9);
                } else {
                    bestWidth = (int) widthPx;
                    bestHeight = (int) (9 * bestWidth / 16);
                }
                break;
            case ASPECT_RATIO_FIT_PARENT:
                float visibleWidth = (int) (widthPx);
                float visibleHeight = (int) (heightPx);
                if (videoWidth > 0) {
                    float vWidth = visibleWidth / videoWidth;
                    float vHeight = visibleHeight / videoHeight;
                    //获取最小比例
                    if (vWidth > vHeight) {
                        bestWidth = videoWidth * visibleHeight / videoHeight;
                        bestHeight = visibleHeight;
                    } else {
                        bestWidth = visibleWidth;
                        bestHeight = videoHeight * visibleWidth / videoWidth;
                    }
                } else {
                    // With no usable video width, the result is simply the full screen size.
                    bestWidth = visibleWidth;
                    bestHeight = visibleHeight;
                }
                break;

        }
        return new int[]{(int) bestWidth, (int) bestHeight};
    }
}
