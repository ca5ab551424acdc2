// Stand-in for the TV ROM middleware's BFTVCommonManager (vendor, not served by any registry): the device name, from android.os.Build.
package com.baofengtv.middleware.tv;

import android.content.Context;
import android.os.Build;

public class BFTVCommonManager {

    private static BFTVCommonManager instance;

    private BFTVCommonManager() {
    }

    public static synchronized BFTVCommonManager getInstance(Context context) {
        if (instance == null) {
            instance = new BFTVCommonManager();
        }
        return instance;
    }

    /** Manufacturer and model, e.g. "Acme TV55"; the model alone when it already names the maker. */
    public String getDeviceName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (maker.length() == 0 || model.toLowerCase().startsWith(maker.toLowerCase())) {
            return model;
        }
        return maker + " " + model;
    }
}
