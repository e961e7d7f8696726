/*
 * Renders the shared video textures onto one output surface. surfaceAvailable builds the EGL core
 * from the shared context, then the window surface, the helper, and a RenderFrame bound to the
 * shared texture ids. frameAvailable loads optional bytes into that frame and draws under the
 * global lock, and surfaceDestroyed tears it all down. For YUV, non-master renderers skip drawing
 * until a master has swapped once. scaleChange stores a viewport that the next draw applies, while
 * textureChange passes coordinates straight to the helper.
 */
package com.sybelio.library.liveroom.player.texture.texture;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Looper;

import com.sybelio.library.liveroom.player.texture.TextureLog;
import com.sybelio.library.liveroom.player.texture.gles.EglCore;
import com.sybelio.library.liveroom.player.texture.gles.OpenGlUtils;
import com.sybelio.library.liveroom.player.texture.gles.WindowSurface;
import com.sybelio.library.liveroom.player.texture.support.TextureShareContext;
import com.sybelio.library.liveroom.player.texture.support.TextureType;
import com.sybelio.library.liveroom.player.texture.texture.buffer.JavaBuffer;
import com.sybelio.library.liveroom.player.texture.texture.helper.EGLHelper;

public class EGLTexture {
    /**
     * Created in prepareSurface; draw and frameAvailable return early while it is null.
     */
    private EGLHelper.RenderFrame renderFrame;

    private TextureShareContext textureShareContext;

    private WindowSurface mWindowSurface;

    public EglCore mEglCore;

    private EGLHelper mEglHelper = null;

    private OnFirstFrameListener onFirstFrameListener;

    private TextureType textureType = TextureType.OES;

    private Rect viewRect = null;

    /**
     * Set by scaleChange and cleared by draw, so glViewport runs once per size change rather than
     * on every frame.
     */
    private boolean viewSizeChange = false;

    private String token = "";

    /**
     * A master YUV renderer draws as soon as it has frame data and, by drawing, unlocks the
     * non-master renderers.
     */
    private boolean master;

    public EGLTexture(TextureShareContext shareContext, boolean isMaster) {
        master = isMaster;
        textureShareContext = shareContext;
        textureType = shareContext.getTextureType();

        mEglHelper = EGLHelper.create(shareContext.getTextureType());
    }

    private void textureError(String errMsg) {
        if (textureShareContext != null) {
            textureShareContext.textureError(new Exception(errMsg));
        }
    }

    /**
     * Returns silently, or with a log, until the surface, helper, core, view rect and frame all
     * exist. Callers reach it holding TextureShareContext.LOCK.
     */
    public void draw() {
        if (mWindowSurface == null) {
            if (TextureLog.isEnableLog()) {
                TextureLog.e(getToken(), "错误的渲染调用：WindowSurface");
            }
            return;
        }

        if (mEglHelper == null) {
            if (TextureLog.isEnableLog()) {
                TextureLog.e(getToken(), "错误的渲染调用：TextureSurfaceFilter");
            }
            return;
        }

        if (mEglCore == null) {
            if (TextureLog.isEnableLog()) {
                TextureLog.e(getToken(), "错误的渲染调用：环境未初始化");
            }
            return;
        }

        if (viewRect == null) {
            return;
        }

        if (renderFrame == null) {
            return;
        }

        // The surface must be current before any GL call below. On failure, the error goes out
        // through the shared context's callback.
        if (!mWindowSurface.makeCurrent()) {
            textureError("eglMakeCurrent failed!!!");
            return;
        }

        // This check comes after makeCurrent, so a skipped renderer still leaves its context
        // current.
        if (TextureType.YUV.equals(textureType) && !master
                && textureShareContext != null && !textureShareContext.isMasterRender()) {
            return;
        }

        GLES20.glClearColor(0.23529412f, 0.23529412f, 0.23529412f, 1f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // Fires once, just before the first draw attempt, and is then dropped. It fires even if
        // onDraw later fails.
        if (onFirstFrameListener != null) {
            onFirstFrameListener.onFirstFrame();
            onFirstFrameListener = null;
        }

        if (viewSizeChange) {
            viewSizeChange = false;
            GLES20.glViewport(viewRect.left, viewRect.top, viewRect.width(), viewRect.height());
        }

        if (!mEglHelper.onDraw(renderFrame)) {
            textureError("onDraw err!!!");
            return;
        }
        mWindowSurface.swapBuffers();

        // Marks the shared context so non-master YUV renderers start drawing.
        if (TextureType.YUV.equals(textureType) && master) {
            if (textureShareContext != null) {
                textureShareContext.masterActive();
            }
        }

        if (OpenGlUtils.checkError("draw done")) {
            textureError("draw done err!!!");
        }
    }

    /**
     * Null data redraws with whatever buffers the frame already holds, and non-null data is
     * converted for the shared texture type. A master returns before drawing, and before storing
     * the new size, while the frame has no buffers yet.
     */
    public void frameAvailable(byte[] data, int videoWidth, int videoHeight) {
        if (mWindowSurface == null) {
            return;
        }

        if (mEglHelper == null) {
            return;
        }

        if (mEglCore == null) {
            return;
        }

        if (viewRect == null) {
            return;
        }

        if (renderFrame == null) {
            return;
        }

        if (data != null && textureShareContext != null) {
            JavaBuffer buffer = JavaBuffer.create(textureShareContext.getTextureType(), data, videoWidth, videoHeight);
            // If the data cannot be converted, the previous buffers stay in place.
            if (buffer != null) {
                renderFrame.buffers = buffer.toBuffers();
            }
        }

        if (master) {
            if (renderFrame.buffers == null) {
                return;
            }
        }

        renderFrame.width = videoWidth;
        renderFrame.height = videoHeight;

        synchronized (TextureShareContext.LOCK) {
            draw();
        }
    }

    /**
     * Only stores the rect; the viewport changes on the next draw.
     */
    public void scaleChange(Rect rect) {
        viewRect = rect;

        if (TextureLog.isEnableLog()) {
            TextureLog.d(getToken(), "视频显示大小通知 draw：x:" + rect.left + " y:" + rect.top + " w:" + rect.width() + " h:" + rect.height());
        }
        viewSizeChange = true;
    }

    public void textureChange(float[] textureCoordinate) {
        if (textureCoordinate == null) {
            return;
        }

        if (mEglHelper != null) {
            if (TextureLog.isEnableLog()) {
                TextureLog.d(getToken(), "纹理变化通知!");
            }

            mEglHelper.textureChange(textureCoordinate);
        }
    }

    /**
     * Does nothing while a window surface already exists. The EGL core comes first, and the
     * surface is made current before helper init and createTextureIds, which calls glGenTextures.
     * Texture or prepare failures are reported, but the surface stays set up.
     */
    public void prepareSurface(Object surface) {
        if (mWindowSurface == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later, a released SurfaceTexture is rejected before any EGL
                // work.
                if (surface != null && surface instanceof SurfaceTexture) {
                    if (((SurfaceTexture) surface).isReleased()) {
                        TextureLog.e(getToken(), "错误的渲染调用：isReleased");
                        return;
                    }
                }
            }

            if (textureShareContext != null) {
                mEglCore = textureShareContext.createEglCoreContext();
            }

            mWindowSurface = new WindowSurface(mEglCore, surface, false);
            if (!mWindowSurface.initFinished() || !mWindowSurface.makeCurrent()) {
                // Clearing the surface lets a later call retry the whole setup.
                mWindowSurface = null;
                textureError("WindowSurface err!!!");
                return;
            }

            if (mEglHelper == null || !mEglHelper.init()) {

                if (mEglHelper != null) {
                    mEglHelper.destroy();
                    mEglHelper = null;
                }

                textureError("mEglHelper init err!!!");
                return;
            }

            renderFrame = new EGLHelper.RenderFrame();

            if (textureShareContext != null) {
                textureShareContext.createTextureIds();
                renderFrame.textureIds = textureShareContext.getShareTextureIds();
            }

            if (renderFrame.textureIds == null || renderFrame.textureIds[0] == -1) {
                textureError("createTextureIds err!!!");
            }

            if (!mEglHelper.onDrawPrepare(renderFrame)) {
                textureError("prepareDraw err!!!");
            }
        }
    }

    /**
     * Makes the surface current first so the shared context's stop can delete GL textures. It then
     * releases in reverse order of creation: shared resources, helper, window surface, then the
     * EGL core.
     */
    public void releaseSurface() {

        if (TextureLog.isEnableLog()) {
            TextureLog.d(getToken(), "渲染线程释放!");
        }

        if (mWindowSurface != null) {
            mWindowSurface.makeCurrent();
        }

        if (this.textureShareContext != null) {
            // stop frees shared resources only when no other users remain. This renderer drops its
            // reference either way, so later errors are no longer reported.
            this.textureShareContext.stop();
            this.textureShareContext = null;
        }

        if (mEglHelper != null) {
            mEglHelper.destroy();
            mEglHelper = null;
        }

        if (mWindowSurface != null) {
            mWindowSurface.releaseEglSurface();
            mWindowSurface.release();
            mWindowSurface = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Quits the current thread's looper, if it has one, which ends that thread's message loop.
     */
    protected void shutdown() {
        if (TextureLog.isEnableLog()) {
            TextureLog.d(getToken(), "渲染线程 shutdown!");
        }
        if (Looper.myLooper() != null) {
            Looper.myLooper().quit();
        }
    }

    /**
     * Holds LOCK so setup never overlaps another renderer's draw or setup. Errors are printed and
     * swallowed.
     */
    public void surfaceAvailable(Object surface) {
        synchronized (TextureShareContext.LOCK) {
            try {
                prepareSurface(surface);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike setup, this does not take LOCK; errors are printed and swallowed.
     */
    public void surfaceDestroyed() {
        try {
            releaseSurface();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String mToken) {
        this.token = mToken;
    }

    public void setOnFirstFrameListener(OnFirstFrameListener listener) {
        onFirstFrameListener = listener;
    }

    public interface OnFirstFrameListener {
        void onFirstFrame();
    }
}
