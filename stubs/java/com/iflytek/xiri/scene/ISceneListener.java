// Stand-in for the iFlytek Xiri voice SDK's ISceneListener (vendor jar, not served by any registry): the app's scene, asked for its commands and told to run one.
package com.iflytek.xiri.scene;

import android.content.Intent;

public interface ISceneListener {

    /** The scene's command JSON. */
    String onQuery();

    void onExecute(Intent intent);
}
