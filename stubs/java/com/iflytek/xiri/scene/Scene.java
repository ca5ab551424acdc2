// Stand-in for the iFlytek Xiri voice SDK's Scene (vendor jar, not served by any registry): keeps the initialised listener; execute(Intent) hands it a voice command the way the voice assistant would.
package com.iflytek.xiri.scene;

import android.content.Context;
import android.content.Intent;

public class Scene {

    private static Scene active;

    private final Context context;
    private ISceneListener listener;

    public Scene(Context context) {
        this.context = context;
    }

    public void init(ISceneListener listener) {
        synchronized (Scene.class) {
            this.listener = listener;
            active = this;
        }
    }

    public void release() {
        synchronized (Scene.class) {
            listener = null;
            if (active == this) {
                active = null;
            }
        }
    }

    /**
     * Hands a command intent (with "_command" and the other extras) to the listener of the most
     * recently initialised scene. Returns false when no scene is initialised.
     */
    public static boolean execute(Intent command) {
        ISceneListener target;
        synchronized (Scene.class) {
            target = active == null ? null : active.listener;
        }
        if (target == null) {
            return false;
        }
        target.onExecute(command);
        return true;
    }
}
