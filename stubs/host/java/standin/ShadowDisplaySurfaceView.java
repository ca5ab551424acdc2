// Stand-in for the display system around the p2p player's SurfaceView (part of the host): a Robolectric shadow whose
// holder gets a Surface when the view is attached to a window and tells the holder's callbacks, as the window manager
// does when it shows the view. Robolectric's own SurfaceView shadow never has a Surface. Use with @Config(shadows = ...).
package standin;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(className = "com.cyveto.player.main.videoview.VideoSurfaceView")
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {

    private final DisplayHolder holder = new DisplayHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** The window shows the view: its surface exists from now on. */
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        holder.create();
    }

    /** A holder whose surface is made by the display once the view is shown. */
    public static class DisplayHolder extends FakeSurfaceHolder {
        private Surface surface;

        @Override
        public Surface getSurface() {
            return surface;
        }

        void create() {
            if (surface != null) {
                return;
            }
            surface = new Surface(new SurfaceTexture(0));
            for (Callback callback : new ArrayList<>(getCallbacks())) {
                callback.surfaceCreated(this);
            }
        }
    }
}
