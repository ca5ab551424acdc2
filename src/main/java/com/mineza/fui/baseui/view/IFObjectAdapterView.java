package com.mineza.fui.baseui.view;

import android.support.v17.leanback.widget.ObjectAdapter;

/**
 * A view whose items come from a leanback ObjectAdapter.
 */
public interface IFObjectAdapterView {

    void setObjectAdatper(ObjectAdapter adatper);
}
