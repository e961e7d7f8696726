/*
 * Fans one video source out to up to five TextureSurfaceView renderers. A TextureShareContext
 * reports a shared SurfaceTexture or EGL texture through its Callback, and this helper hands it to
 * the attached TexturePlayerAdapter. It also registers itself to hear about new frames. Each
 * frame, whether a SurfaceTexture update or raw YUV bytes, is passed to every view while LOCK is
 * held. First-frame, video-size and error events travel the same way. playerAdapter must be called
 * before the share callbacks arrive, because those callbacks ignore calls while no adapter is set.
 */
package com.sybelio.library.liveroom.player.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Build;

import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapter;
import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapterCallback;
import com.sybelio.library.liveroom.player.texture.support.OnFirstFrameListener;
import com.sybelio.library.liveroom.player.texture.support.TextureShareContext;
import com.sybelio.library.liveroom.player.texture.support.TextureSurfaceViewFactory;
import com.sybelio.library.liveroom.player.texture.support.TextureType;
import com.sybelio.library.liveroom.player.texture.texture.EGLRenderType;
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class TextureShareRenderHelper implements SurfaceTexture.OnFrameAvailableListener,
        TexturePlayerAdapterCallback, TextureShareContext.Callback, OnFirstFrameListener {

    /**
     * Becomes null in releaseAll or when a null SurfaceTexture is shared; both onFrameAvailable
     * methods then drop frames.
     */
    private TextureShareContext textureShareContext;
    private Context context;
    private EGLRenderType renderType;
    /**
     * The views that receive frames. Teardown replaces it with a new list rather than clearing it.
     */
    private List<TextureSurfaceView> surfaceViewArrayList = new ArrayList<>();
    private String tagName = "";
    private TexturePlayerAdapter adapter;

    /**
     * Guards the view list and textureShareContext, so frame delivery does not overlap adding,
     * removing or releasing views.
     */
    private final Object LOCK = new Object();
    private static final int MAX_RENDER_COUNT = 5;
    /**
     * Static, so it counts helpers built in the process; it is used only as the first part of
     * session names.
     */
    private static long index = 0;

    public TextureShareRenderHelper(Context context) {
        this(context, TextureType.OES);
    }

    @Override
    public int availableCount() {
        synchronized (LOCK) {
            return surfaceViewArrayList.size();
        }
    }

    public TextureShareRenderHelper(Context context, TextureType textureType) {
        this(context, textureType, null, null);
    }

    public TextureShareRenderHelper(Context context, TextureType textureType, int[] eglContext, EGLContext sharedContext) {
        this.context = context;
        // TEXTURE rendering is the default; below Lollipop it is replaced by SURFACE.
        renderType = EGLRenderType.TEXTURE;
        // Gives the session-name suffix, e.g. OES becomes "oes".
        tagName = textureType.name().toLowerCase();
        textureShareContext = new TextureShareContext(this, textureType, eglContext, sharedContext);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            renderType = EGLRenderType.SURFACE;
        }
        index++;
    }

    public TextureSurfaceView generateTextureView() {
        // Returns null once five views exist, so callers must check the result.
        if (surfaceViewArrayList.size() >= MAX_RENDER_COUNT) {
            return null;
        }

        // Example: with index 1 and two views already added, the name is "2-3 [oes]".
        String sessionName = (index + 1) + "-" + (surfaceViewArrayList.size() + 1) + " [" + tagName + "]";
        // Only a master view is handed the raw bytes in onFrameAvailable(byte[], int, int).
        boolean master = TextureType.YUV.equals(textureShareContext.getTextureType()) && surfaceViewArrayList.size() == 0;//yuv时候，只能有一个master
        TextureSurfaceView textureSurfaceView = TextureSurfaceViewFactory.loadTextureViewHolder(this.context, renderType, this.textureShareContext, sessionName, master);

        // The view's first frame is relayed through onFirstFrame to the adapter.
        textureSurfaceView.setOnFirstFrameListener(this);
        synchronized (LOCK) {
            surfaceViewArrayList.add(textureSurfaceView);
        }
        return textureSurfaceView;
    }

    @Override
    public void onFirstFrame(TextureSurfaceView textureSurfaceView) {
        if (adapter != null) {
            adapter.onFirstFrame(textureSurfaceView);
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (LOCK) {
            if (textureShareContext != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // isReleased exists only from O onward; on those versions a released
                        // texture is not updated.
                        if (!surfaceTexture.isReleased()) {
                            // Latches the newest decoded frame into the shared texture before the
                            // views are told to draw it.
                            surfaceTexture.updateTexImage();
                        }
                    } else {
                        surfaceTexture.updateTexImage();
                    }
                    //通知texture渲染view
                    for (TextureSurfaceView textureSurfaceHolder : surfaceViewArrayList) {
                        // No byte data is passed; each view draws from the shared texture.
                        textureSurfaceHolder.sendFrameAvailable(null);
                    }
                } catch (Throwable throwable) {
                    // Failures are printed and the frame is skipped, not thrown back into the
                    // frame callback.
                    throwable.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onFrameAvailable(byte[] data, int width, int height) {
        synchronized (LOCK) {
            if (textureShareContext != null) {
                try {
                    TextureSurfaceView textureSurfaceView;
                    for (int i = 0; i < surfaceViewArrayList.size(); i++) {
                        textureSurfaceView = surfaceViewArrayList.get(i);

                        // In YUV mode only the master gets the bytes; the other views get null and
                        // draw from what the master uploaded.
                        if (textureSurfaceView.isMaster()) {
                            textureSurfaceView.sendFrameAvailable(data);
                        } else {
                            textureSurfaceView.sendFrameAvailable(null);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }


    public final void playerAdapter(TexturePlayerAdapter playerAdapter) {
        // Detaching stops the old adapter from receiving callbacks. playerAdapter must be
        // non-null, since attch is called on it.
        if (adapter != null) {//先释放之前的
            adapter.detach();
            adapter = null;
        }

        adapter = playerAdapter;
        adapter.attch(this);
    }

    public final void textureAll() {
        for (TextureSurfaceView textureSurfaceHolder : surfaceViewArrayList) {
            // Starts rendering on every view created so far.
            textureSurfaceHolder.texture();
        }
    }

    public final void untextureView(TextureSurfaceView textureSurfaceHolder) {
        synchronized (LOCK) {
            if (textureSurfaceHolder != null) {
                // Clearing the listener before stop keeps a late first frame from reaching the
                // adapter.
                textureSurfaceHolder.setOnFirstFrameListener(null);
                textureSurfaceHolder.stop();
            }

            surfaceViewArrayList.remove(textureSurfaceHolder);
        }
    }

    public final void untextureAll() {
        for (TextureSurfaceView textureSurfaceHolder : surfaceViewArrayList) {
            textureSurfaceHolder.setOnFirstFrameListener(null);
            textureSurfaceHolder.stop();
        }

        // A fresh list is assigned, so the views just stopped no longer receive frames.
        surfaceViewArrayList = new ArrayList<>();
    }

    public final void releaseAll() {
        if (TextureLog.isEnableLog()) {
            TextureLog.d("停止所有渲染资源!!!");
        }

        synchronized (LOCK) {
            // Nulled first, under LOCK, so both frame callbacks stop delivering. The adapter is
            // told the shared surface is gone before it is detached.
            textureShareContext = null;
            if (adapter != null) {
                adapter.onShareSurfaceTexture(null);
            }

            for (TextureSurfaceView textureSurfaceHolder : surfaceViewArrayList) {
                textureSurfaceHolder.setOnFirstFrameListener(null);
                textureSurfaceHolder.stop();
            }

            surfaceViewArrayList = new ArrayList<>();
            if (adapter != null) {
                adapter.detach();
                adapter = null;
            }
        }
        context = null;
    }


    @Override
    public void shareSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Without an adapter the texture is ignored, so attach through playerAdapter first.
        if (adapter == null) {
            return;
        }

        // A null surface means sharing ended; clearing the context makes later frames be dropped.
        if (surfaceTexture == null) {
            synchronized (LOCK) {
                textureShareContext = null;
            }
            return;
        }

        // This helper's onFrameAvailable now runs for each frame the texture receives, and the
        // adapter is given the texture to feed.
        surfaceTexture.setOnFrameAvailableListener(this);
        adapter.onShareSurfaceTexture(surfaceTexture);
    }

    @Override
    public void shareTexture(int[] eglContext, EGLContext sharedContext) {
        if (adapter == null) {
            return;
        }

        // The shared EGL context is passed to the adapter unchanged.
        adapter.onShareTexture(eglContext, sharedContext);
    }

    @Override
    public void onVideoSizeChange(int videoWidth, int videoHeight) {
        synchronized (LOCK) {
            // Every view gets the same size, so each can fit the video to its own bounds.
            for (TextureSurfaceView textureSurfaceHolder : surfaceViewArrayList) {
                textureSurfaceHolder.setVideoSize(videoWidth, videoHeight);
            }
        }
    }

    @Override
    public void textureError(Exception exception) {
        // Errors reach only the adapter; with none attached they are dropped.
        if (adapter != null) {
            adapter.onTextureError(exception);
        }
    }
}
