// Stand-in for the native library loader (SoLoader) under Robolectric, which has no native library directory:
// init puts the loader in its test mode, so libraries are not unpacked and Fresco starts on the JVM.
package com.facebook.soloader;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
