package com.cyveto.player.vr;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * VideoRenderer for a TextureView: its own thread holds an EGL context whose window is the view's
 * SurfaceTexture. The player decodes into the renderer's input SurfaceTexture; every new frame is
 * drawn and swapped to the view. start() returns once the input SurfaceTexture exists.
 */
public class TextureVideoRenderer extends VideoRenderer {
    private static final String TAG = TextureVideoRenderer.class.getSimpleName();

    private final SurfaceTexture mOutputSurfaceTexture;

    private final Object mLock = new Object();
    private boolean mFrameAvailable = false;
    private boolean mRunning = false;
    private Thread mRenderThread;

    private EGLDisplay mEglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;

    public TextureVideoRenderer(SurfaceTexture outputSurfaceTexture, int width, int height) {
        super();
        mOutputSurfaceTexture = outputSurfaceTexture;
        resetSize(width, height);
    }

    public void start() {
        final CountDownLatch ready = new CountDownLatch(1);
        synchronized (mLock) {
            mRunning = true;
        }
        mRenderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                renderLoop(ready);
            }
        }, TAG);
        mRenderThread.start();
        try {
            ready.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void renderLoop(CountDownLatch ready) {
        try {
            if (!initEgl()) {
                releaseEgl();
                synchronized (mLock) {
                    mRunning = false;
                }
                return;
            }
            initGLComponents();
            if (mSurfaceTexture != null) {
                mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        synchronized (mLock) {
                            mFrameAvailable = true;
                            mLock.notifyAll();
                        }
                    }
                });
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "renderer setup failed", e);
            synchronized (mLock) {
                mRunning = false;
            }
        } finally {
            ready.countDown();
        }

        while (true) {
            synchronized (mLock) {
                while (mRunning && !mFrameAvailable) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        mRunning = false;
                    }
                }
                if (!mRunning) {
                    break;
                }
                mFrameAvailable = false;
            }
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            if (mSurfaceTexture != null && mWidth > 0 && mHeight > 0) {
                draw();
                EGL14.eglSwapBuffers(mEglDisplay, mEglSurface);
            }
        }

        deinitGLComponents();
        releaseSurfaceTexture();
        releaseEgl();
    }

    private boolean initEgl() {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (mEglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)) {
            Log.e(TAG, "eglInitialize failed");
            return false;
        }
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(mEglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            Log.e(TAG, "eglChooseConfig failed");
            return false;
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mEglContext = EGL14.eglCreateContext(mEglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, configs[0], mOutputSurfaceTexture, surfaceAttribs, 0);
        if (mEglContext == EGL14.EGL_NO_CONTEXT || mEglSurface == EGL14.EGL_NO_SURFACE
                || !EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            Log.e(TAG, "egl context/surface setup failed");
            return false;
        }
        return true;
    }

    private void releaseEgl() {
        if (mEglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (mEglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
            }
            if (mEglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(mEglDisplay, mEglContext);
            }
            EGL14.eglTerminate(mEglDisplay);
        }
        mEglDisplay = EGL14.EGL_NO_DISPLAY;
        mEglContext = EGL14.EGL_NO_CONTEXT;
        mEglSurface = EGL14.EGL_NO_SURFACE;
    }

    /**
     * Stops the render thread, which frees the GL objects, the input SurfaceTexture and the EGL
     * context on its way out.
     */
    @Override
    public void release() {
        synchronized (mLock) {
            mRunning = false;
            mLock.notifyAll();
        }
        Thread thread = mRenderThread;
        mRenderThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else if (thread == null) {
            super.release();
        }
    }
}
