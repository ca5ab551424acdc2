package com.cyveto.player.vr;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * VideoRenderer driven by a GLSurfaceView's render thread. Each new GL surface gets fresh GL
 * objects and a new input SurfaceTexture, which is handed to the registered SurfaceEventListener
 * so the player can draw into it.
 */
public class GLSurfaceVideoRenderer extends VideoRenderer implements GLSurfaceView.Renderer {

    public GLSurfaceVideoRenderer() {
        super();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new EGL context invalidates every handle of the previous one.
        deinitGLComponents();
        initGLComponents();
        if (mSurfaceEventListener != null && mSurfaceTexture != null) {
            mSurfaceEventListener.onSurfaceTextureAvailable(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        resetSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (mSurfaceTexture != null && mWidth > 0 && mHeight > 0) {
            draw();
        }
    }
}
