/*
 * Owns the texture ids, the EGL share context and, for OES, the SurfaceTexture that several
 * renderers share. A renderer calls createEglCoreContext first, so the first EglCore's context is
 * stored and handed to every later core. It then calls createTextureIds with a GL context current,
 * which generates ids once and passes them to the Callback. stop frees everything only when the
 * callback reports no remaining users. LOCK is a static monitor that renderers hold to serialize
 * surface setup and drawing.
 */
package com.sybelio.library.liveroom.player.texture.support;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.sybelio.library.liveroom.player.texture.TextureLog;
import com.sybelio.library.liveroom.player.texture.gles.EglCore;
import com.sybelio.library.liveroom.player.texture.gles.OpenGlUtils;

public class TextureShareContext {

    public static final Object LOCK = new Object();

    private TextureType textureType = TextureType.OES;

    private EGLContext sharedContext;

    /**
     * A value of -1 in slot 0 means no textures exist yet. Both createTextureIds and stop test
     * only slot 0.
     */
    private int[] shareTextureIds = new int[]{-1, -1, -1};

    private SurfaceTexture surfaceTexture;

    /**
     * False when the caller supplied both ids and context, in which case stop leaves those
     * textures undeleted.
     */
    private boolean innerTexture = true;

    private Callback callback;

    /**
     * True from construction for OES. For YUV it turns true once a master EGLTexture has drawn,
     * and only then may non-master renderers draw.
     */
    private boolean masterRender = false;

    /**
     * External ids are adopted only when both the ids and the context are non-null; otherwise this
     * context generates its own.
     */
    public TextureShareContext(Callback cb, TextureType type, int[] textureIds, EGLContext context) {
        this(cb, type);
        if (textureIds != null && context != null) {

            if (TextureLog.isEnableLog()) {
                TextureLog.d("使用外部共享纹理!!!");
            }

            shareTextureIds = textureIds;
            sharedContext = context;
            innerTexture = false;
        }
    }

    public TextureShareContext(Callback cb) {
        this.callback = cb;
    }

    public TextureShareContext(Callback cb, TextureType type) {
        this(cb);
        textureType = type;
        if (TextureType.OES.equals(textureType)) {
            masterRender = true;
        }
    }

    /**
     * The first call has no shared context, so it stores the new core's context, and every later
     * call passes that context to its EglCore.
     */
    public EglCore createEglCoreContext() {
        synchronized (this) {
            EglCore eglCore = new EglCore(sharedContext,0);
            if (sharedContext == null) {
                sharedContext = eglCore.getSharedContext();
            }
            return eglCore;
        }
    }

    /**
     * YUV generates three texture names, and any other type gets one external OES texture wrapped
     * in a new SurfaceTexture. Both branches run only while no ids exist, so repeat calls reuse
     * the first ids. This method calls glGenTextures, so a GL context must be current.
     */
    public void createTextureIds() {
        synchronized (this) {
            if (TextureType.YUV.equals(textureType)) {
                if (shareTextureIds == null || shareTextureIds[0] == -1) {

                    if (TextureLog.isEnableLog()) {
                        TextureLog.d("创建共享纹理!!!");
                    }
                    shareTextureIds = new int[3];
                    GLES20.glGenTextures(3, shareTextureIds, 0);

                    if (callback != null && innerTexture) {
                        callback.shareTexture(shareTextureIds, sharedContext);
                    }
                }
            } else {
                if (shareTextureIds == null || shareTextureIds[0] == -1) {
                    if (TextureLog.isEnableLog()) {
                        TextureLog.d("创建共享纹理!!!");
                    }
                    shareTextureIds = new int[]{
                            OpenGlUtils.getExternalOESTextureID()
                    };

                    if (TextureLog.isEnableLog()) {
                        TextureLog.d("创建共享画布!!!");
                    }
                    surfaceTexture = new SurfaceTexture(shareTextureIds[0]);


                    if (callback != null) {
                        callback.shareSurfaceTexture(surfaceTexture);
                    }
                }
            }

        }
    }

    public int[] getShareTextureIds() {
        return shareTextureIds;
    }

    public TextureType getTextureType() {
        return textureType;
    }

    public boolean isMasterRender() {
        return masterRender;
    }

    public void masterActive() {
        masterRender = true;
    }


    public void release() {
        stop();
    }

    /**
     * Teardown runs only when availableCount is below one, or when there is no callback, so the
     * last user frees the shared resources. Clearing the callback means any later stop skips the
     * count and repeats the teardown over fields already nulled.
     */
    public final void stop() {
        synchronized (this) {
            int currentsize = 0;
            if (callback != null) {
                currentsize = callback.availableCount();
            }
            if (currentsize < 1) {

                if (callback != null) {
                    callback.shareSurfaceTexture(null);
                    callback = null;
                }

                if (shareTextureIds != null && shareTextureIds[0] != -1
                        && innerTexture) {

                    if (TextureLog.isEnableLog()) {
                        TextureLog.d("销毁共享纹理!!!");
                    }

                    // Deleting textures needs a current GL context; EGLTexture.releaseSurface
                    // makes its surface current before calling stop.
                    GLES20.glDeleteTextures(shareTextureIds.length, shareTextureIds, 0);
                    // A null array makes a later createTextureIds generate fresh ids.
                    shareTextureIds = null;
                }

                if (surfaceTexture != null) {

                    if (TextureLog.isEnableLog()) {
                        TextureLog.d("销毁共享画布!!!");
                    }

                    surfaceTexture.setOnFrameAvailableListener(null);
                    surfaceTexture.release();
                    surfaceTexture = null;
                }

                // Clearing this lets the next createEglCoreContext store a new shared context.
                sharedContext = null;
            }
        }
    }

    public void textureError(Exception e) {
        if (callback != null) {
            callback.textureError(e);
        }
    }

    public interface Callback {
        int availableCount();

        void textureError(Exception e);

        void shareSurfaceTexture(SurfaceTexture surfaceTexture);

        void shareTexture(int[] textureIds, EGLContext context);
    }
}
