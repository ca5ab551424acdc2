// Stand-in for the window system around the cloud player's SurfaceView (com.mineza.lib.player.VideoView, part of the
// host): a Robolectric shadow whose holder has a surface frame, as a shown SurfaceView's has: the size fixed by
// setFixedSize, else the view's own size. Robolectric's own holder has no frame (null). The surface itself is created
// by AppHost. Registered in src/test/resources/robolectric.properties.
package standin;

import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(className = "com.mineza.lib.player.VideoView")
public class ShadowFramedSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;
    private final FramedHolder holder = new FramedHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** A holder whose surface is as large as the size fixed for it, else as the view. */
    public class FramedHolder extends FakeSurfaceHolder {
        private int fixedWidth;
        private int fixedHeight;

        @Override
        public void setFixedSize(int width, int height) {
            fixedWidth = width;
            fixedHeight = height;
        }

        @Override
        public void setSizeFromLayout() {
            fixedWidth = 0;
            fixedHeight = 0;
        }

        @Override
        public Rect getSurfaceFrame() {
            return fixedWidth > 0 && fixedHeight > 0 ? new Rect(0, 0, fixedWidth, fixedHeight)
                    : new Rect(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
