/*
 * An Observable for selected positions. handleUpdate turns an update's argument into
 * onOtherPpdateSelectPosition, passing the Integer value or NO_POSITION (-1) for anything else,
 * null included.
 */
package com.mineza.fui.baseui.widget.ext;

import java.util.Observable;
import java.util.Observer;

/**
 * Dummy FPositionLinker Observable
 */

public class FPositionLinker extends Observable {
    public final static int NO_POSITION = -1;

    public interface IFSelectPositionObserver extends Observer {
        void onOtherPpdateSelectPosition(int pos);
    }


    public static void handleUpdate(Observable observable, IFSelectPositionObserver observer, Object data) {
        if (observer != null) {
            if (data instanceof Integer) {
                observer.onOtherPpdateSelectPosition((int) data);
            } else {
                observer.onOtherPpdateSelectPosition(NO_POSITION);
            }
        }
    }
}
