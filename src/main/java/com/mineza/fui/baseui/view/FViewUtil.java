package com.mineza.fui.baseui.view;

import android.view.View;

/**
 * Maps focus directions to list movements.
 */
public class FViewUtil {

    /**
     * As seen from a horizontal list: left and right move by item, up and down by row.
     */
    public static IFView.FMovement getMovement(int focusDirection) {
        return getMovement(focusDirection, IFView.FOrientation.HORIZONTAL, false);
    }

    public static IFView.FMovement getMovement(int focusDirection, IFView.FOrientation orientation) {
        return getMovement(focusDirection, orientation, false);
    }

    /**
     * Keys along the orientation move by item, keys across it by row; FOCUS_FORWARD and
     * FOCUS_BACKWARD move by item. A reversed layout swaps NEXT_ITEM and PREV_ITEM. Other directions give
     * null.
     */
    public static IFView.FMovement getMovement(int focusDirection, IFView.FOrientation orientation, boolean reverseLayout) {
        final boolean vertical = orientation == IFView.FOrientation.VERTICAL;
        IFView.FMovement movement;
        switch (focusDirection) {
            case View.FOCUS_FORWARD:
                movement = IFView.FMovement.NEXT_ITEM;
                break;
            case View.FOCUS_BACKWARD:
                movement = IFView.FMovement.PREV_ITEM;
                break;
            case View.FOCUS_RIGHT:
                movement = vertical ? IFView.FMovement.NEXT_ROW : IFView.FMovement.NEXT_ITEM;
                break;
            case View.FOCUS_LEFT:
                movement = vertical ? IFView.FMovement.PREV_ROW : IFView.FMovement.PREV_ITEM;
                break;
            case View.FOCUS_DOWN:
                movement = vertical ? IFView.FMovement.NEXT_ITEM : IFView.FMovement.NEXT_ROW;
                break;
            case View.FOCUS_UP:
                movement = vertical ? IFView.FMovement.PREV_ITEM : IFView.FMovement.PREV_ROW;
                break;
            default:
                return null;
        }
        if (reverseLayout && movement == IFView.FMovement.NEXT_ITEM) {
            return IFView.FMovement.PREV_ITEM;
        }
        if (reverseLayout && movement == IFView.FMovement.PREV_ITEM) {
            return IFView.FMovement.NEXT_ITEM;
        }
        return movement;
    }
}
