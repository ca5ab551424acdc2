// Stand-in for AutoLayout's AutoLayoutConifg (not served by any registry here): the 1920x1080 design size and the screen size that AutoUtils scales to.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class AutoLayoutConifg {

    private static final int DESIGN_WIDTH = 1920;
    private static final int DESIGN_HEIGHT = 1080;

    private static final AutoLayoutConifg sInstance = new AutoLayoutConifg();

    private boolean mUseDeviceSize;
    private int mScreenWidth;
    private int mScreenHeight;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return sInstance;
    }

    /** Scale to the whole display, system bars included, instead of the area left to apps. */
    public AutoLayoutConifg useDeviceSize() {
        mUseDeviceSize = true;
        mScreenWidth = 0;
        mScreenHeight = 0;
        return this;
    }

    /** Reads the screen size from the window manager of this context. */
    public void init(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (mUseDeviceSize) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    private void ensureScreenSize() {
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            // Not initialised from a context yet: take the display metrics of the system.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    public int getScreenWidth() {
        ensureScreenSize();
        return mScreenWidth;
    }

    public int getScreenHeight() {
        ensureScreenSize();
        return mScreenHeight;
    }

    public int getDesignWidth() {
        return DESIGN_WIDTH;
    }

    public int getDesignHeight() {
        return DESIGN_HEIGHT;
    }
}
