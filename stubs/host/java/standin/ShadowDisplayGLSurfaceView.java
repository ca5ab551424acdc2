// Stand-in for the display and GL system around the p2p player's GLSurfaceView (part of the host): a Robolectric shadow
// whose holder gets a Surface when the view is attached to a window, as ShadowDisplaySurfaceView does, and which makes the
// renderer calls of the view's GL thread on the thread that tells the holder of its surface: onSurfaceCreated when the
// surface is created (a new GL context), onSurfaceChanged with its size. Robolectric makes no EGL context, so the view's
// own GL thread never runs, and GLES20 calls do nothing. Use with @Config(shadows = ...).
package standin;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(className = "com.cyveto.player.main.videoview.VideoGLSurfaceView")
public class ShadowDisplayGLSurfaceView extends ShadowGLSurfaceView {

    @RealObject
    private GLSurfaceView view;

    private final ShadowDisplaySurfaceView.DisplayHolder holder = new ShadowDisplaySurfaceView.DisplayHolder();

    /** What the GL thread does with the surface: a context for each new surface, a viewport for each size. */
    private final SurfaceHolder.Callback glThread = new SurfaceHolder.Callback() {
        private boolean hasContext;
        private int width;
        private int height;

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            GLSurfaceView.Renderer renderer = renderer();
            if (!hasContext && renderer != null) {
                hasContext = true;
                width = 0;
                height = 0;
                renderer.onSurfaceCreated(null, null);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            GLSurfaceView.Renderer renderer = renderer();
            if (hasContext && renderer != null && (w != width || h != height)) {
                width = w;
                height = h;
                renderer.onSurfaceChanged(null, w, h);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            hasContext = false;
        }
    };

    {
        holder.addCallback(glThread);
    }

    private GLSurfaceView.Renderer renderer() {
        return reflector(GLSurfaceViewReflector.class, view).getRenderer();
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** The window shows the view: its surface exists from now on, at the view's size once it has one. */
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        holder.create();
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
    }

    @ForType(GLSurfaceView.class)
    interface GLSurfaceViewReflector {
        @Accessor("mRenderer")
        GLSurfaceView.Renderer getRenderer();
    }
}
