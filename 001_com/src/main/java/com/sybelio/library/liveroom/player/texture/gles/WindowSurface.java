package com.sybelio.library.liveroom.player.texture.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.sybelio.library.liveroom.player.texture.TextureLog;

/**
 * An EGL window surface over a Surface or SurfaceTexture, made with an EglCore. If creation fails
 * the object still exists but initFinished() is false.
 */
public class WindowSurface {

    private EglCore mEglCore;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private Object mSurface;
    private boolean mReleaseSurface;

    /**
     * @param releaseSurface whether release() also releases the given Surface
     */
    public WindowSurface(EglCore eglCore, Object surface, boolean releaseSurface) {
        mEglCore = eglCore;
        mSurface = surface;
        mReleaseSurface = releaseSurface;
        if (eglCore == null) {
            return;
        }
        try {
            mEGLSurface = eglCore.createWindowSurface(surface);
        } catch (Throwable e) {
            TextureLog.e("createWindowSurface failed: " + e);
            mEGLSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    public boolean initFinished() {
        return mEglCore != null && mEGLSurface != null && mEGLSurface != EGL14.EGL_NO_SURFACE;
    }

    public boolean makeCurrent() {
        if (!initFinished()) {
            return false;
        }
        return mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        if (!initFinished()) {
            return false;
        }
        return mEglCore.swapBuffers(mEGLSurface);
    }

    public int getWidth() {
        return initFinished() ? mEglCore.querySurface(mEGLSurface, EGL14.EGL_WIDTH) : 0;
    }

    public int getHeight() {
        return initFinished() ? mEglCore.querySurface(mEGLSurface, EGL14.EGL_HEIGHT) : 0;
    }

    public void releaseEglSurface() {
        if (mEglCore != null && mEGLSurface != null && mEGLSurface != EGL14.EGL_NO_SURFACE) {
            mEglCore.releaseSurface(mEGLSurface);
        }
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }

    /**
     * Releases the EGL surface and, when asked at construction, the Surface itself.
     */
    public void release() {
        releaseEglSurface();
        if (mSurface != null) {
            if (mReleaseSurface && mSurface instanceof Surface) {
                ((Surface) mSurface).release();
            }
            mSurface = null;
        }
        mEglCore = null;
    }
}
