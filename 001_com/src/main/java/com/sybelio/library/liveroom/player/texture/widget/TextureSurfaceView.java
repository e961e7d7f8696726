/*
 * Base frame for one video display. It owns an EGLTexture, a dedicated HandlerThread whose looper
 * drives an EGLTextureHandler for GL work, and a TextureSurfaceHolder that takes frames and sizes.
 * Subclasses supply the render view through texture() and the surface callback through
 * buildRenderCallback. The holder callback methods onFrameAvailable, onTextureAvailable and
 * onTextureMarixChange post messages to the render thread, and the last one also resizes the view
 * on the UI thread. stop() tears down the handler, texture and holder, while release() only
 * removes child views and the first-frame listener.
 */
package com.sybelio.library.liveroom.player.texture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.widget.FrameLayout;

import com.sybelio.library.liveroom.player.texture.TextureLog;
import com.sybelio.library.liveroom.player.texture.support.GlesSize;
import com.sybelio.library.liveroom.player.texture.support.OnFirstFrameListener;
import com.sybelio.library.liveroom.player.texture.support.TextureShareContext;
import com.sybelio.library.liveroom.player.texture.support.TextureSurfaceHolder;
import com.sybelio.library.liveroom.player.texture.texture.EGLTexture;
import com.sybelio.library.liveroom.player.texture.texture.EGLTextureHandler;
import com.sybelio.library.liveroom.player.texture.utils.ActivityUtils;
import com.sybelio.library.liveroom.player.texture.utils.ThreadUtils;
import com.sybelio.library.liveroom.player.widget.IRenderView;

public abstract class TextureSurfaceView extends FrameLayout implements EGLTexture.OnFirstFrameListener, TextureSurfaceHolder.Callback {
    /**
     * Scaling modes stored in gravity and turned into render-view aspect ratios by updateGravity.
     */
    public static final int VIDEO_SCALING_MODE_NOSCALE_TO_FIT = 0;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;
    protected IRenderView textureView; // 显示的Surface Container

    protected EGLTexture mEGLTexture; // OpenGL的主要逻辑，解码，缩放，裁剪，计算
    protected EGLTextureHandler mHandler = null; // 把经过openGL处理的纹理，设置到Surface上

    protected IRenderView.IRenderCallback mSHCallback;
    protected IRenderView.ISurfaceHolder mSurfaceHolder = null; // 承载Surface的类，可以获取View上的一些数据
    protected TextureSurfaceHolder holder; // 外界操作View的类
    protected int gravity = VIDEO_SCALING_MODE_SCALE_TO_FIT;
    /**
     * When false, sendFrameAvailable drops incoming frames instead of passing them to the holder;
     * rendering starts enabled.
     */
    protected boolean surfaceAvailable = true;
    private HandlerThread handlerThread;
    private OnFirstFrameListener onFirstFrameListener;
    private String token = "";
    private boolean master;

    /**
     * buildRenderCallback runs before the holder, EGL texture and handler exist, so a subclass
     * callback must not use them while it is being built. The holder is built from the token
     * parameter before the token field is assigned.
     */
    public TextureSurfaceView(Context context, TextureShareContext shareContext, String token, boolean master) {
        super(context);
        this.master = master;
        setBackgroundColor(Color.parseColor("#FF3C3C3C"));
        buildRenderCallback();
        holder = new TextureSurfaceHolder(this, token);
        this.token = token;
        mEGLTexture = new EGLTexture(shareContext, master);
        mEGLTexture.setToken(token);

        if (TextureLog.isEnableLog()) TextureLog.d(mEGLTexture.getToken() ,"创建渲染线程");
        // Each instance starts its own render thread, and mHandler is bound to that thread's
        // looper, so GL messages run off the UI thread.
        handlerThread = new HandlerThread("EGLTextureHandlerThread");
        handlerThread.start();
        mHandler = new EGLTextureHandler(handlerThread.getLooper(), mEGLTexture);
        // The first-frame listener is registered last, after mHandler and the thread are ready.
        mEGLTexture.setOnFirstFrameListener(this);
    }

    /**
     * Does nothing after stop() has cleared holder.
     */
    public void displayInClipBounds(int width, int height, int x, int y) {
        if (holder != null) {
            holder.displayInClipBounds(width, height, x , y);
        }
    }

    public abstract void buildRenderCallback();

    public String getToken() { return token;}

    public boolean isMaster() {return master;}

    @Override
    public void onFirstFrame() {
        if (onFirstFrameListener != null) {
            // The listener is checked again on the UI thread because release() may clear it
            // between posting and running.
            ThreadUtils.runOnUiThread(ActivityUtils.getActivity(getContext()), new Runnable() {
                @Override
                public void run() {
                    if (onFirstFrameListener != null) {
                        onFirstFrameListener.onFirstFrame(TextureSurfaceView.this);
                    }
                }
            });
        }
    }

    @Override
    public void onFrameAvailable(byte[] data, int width, int height) {
        // Frames are posted only while the handler exists and its thread is alive; after stop()
        // sets mHandler to null, incoming frames are dropped.
        if (mHandler != null && handlerThread != null && handlerThread.isAlive()) {
            mHandler.sendFrameAvailable(data, width, height);
        }
    }

    @Override
    public void onTextureAvailable(Rect rect) {
        if (mHandler != null && handlerThread != null && handlerThread.isAlive()) {
            mHandler.sendScaleChange(rect);
        }
    }

    @Override
    public void onTextureMarixChange(float[] mtx, final int width, final int height) {
        if (mHandler != null && handlerThread != null && handlerThread.isAlive()) {
            // The matrix goes to the render thread, but setVideoSize touches the view, so it is
            // posted to the UI thread, where textureView is checked again because release() may
            // have cleared it.
            mHandler.sendTextureChange(mtx);

            ThreadUtils.runOnUiThread(ActivityUtils.getActivity(getContext()), new Runnable() {
                @Override
                public void run() {
                    if (textureView != null) {
                        textureView.setVideoSize(width, height);
                    }
                }
            });
        }
    }

    public void release() {
        // Detaches the render view but leaves the EGL thread, texture and holder in place; stop()
        // tears those down.
        removeAllViews();
        if (onFirstFrameListener != null) {
            onFirstFrameListener = null;
        }
    }

    public void sendFrameAvailable(byte[] data) {
        // After stop() clears holder, or while rendering is paused, frames are dropped here.
        if (holder != null && surfaceAvailable) {
            holder.sendFrameAvailable(data);
        }
    }

    public void setOnFirstFrameListener(OnFirstFrameListener listener){
        onFirstFrameListener = listener;
    }

    public void setSurfaceAvailable(boolean surfaceAvailable) {
        this.surfaceAvailable = surfaceAvailable;
        if (TextureLog.isEnableLog()) TextureLog.d(mEGLTexture.getToken() ,(surfaceAvailable ? "继续" : "暂停") +"渲染!!!!!!");
    }

    /**
     * The subclasses' surface callbacks pass the view's surface size here, while setVideoSize
     * carries the source video size; both go to the holder wrapped in GlesSize.
     */
    public void setTextureSize(int width, int height) {
        if (holder != null) {
            holder.updateTextureSize(new GlesSize(width, height));
        }
    }

    public void setVideoScalingMode(int mode) {
        gravity = mode;
        // Before texture() has created the view, only the mode is stored; texture() applies it
        // later through updateGravity.
        if (textureView != null) {
            updateGravity();
        }
    }

    public void setVideoSize(int width, int height) {
        if (holder != null) {
            holder.updateVideoSize(new GlesSize(width, height));
        }
    }

    public abstract Bitmap getSnapShot();

    public abstract void texture();

    /**
     * The first-frame listener is detached first so no late callback arrives. Pending messages are
     * removed before the surface-destroyed and shutdown messages are queued, so teardown is the
     * last work the render thread sees. Setting mHandler and holder to null turns later frame,
     * size and clip calls into no-ops.
     */
    public void stop() {
        if (mEGLTexture != null) {
            mEGLTexture.setOnFirstFrameListener(null);
            mEGLTexture = null;
        }

        if (mHandler != null) {
            mHandler.removeAllMessage();
            mHandler.sendSurfaceDestroyed();
            mHandler.sendShutdown();
            mHandler = null;
        }
        if (handlerThread != null) {
            handlerThread = null;
        }
        if (holder != null) {
            holder.destroy();
            holder = null;
        }

        if (TextureLog.isEnableLog()) TextureLog.d(getToken() , getClass().getSimpleName() + " stop!");
    }

    public void updateGravity() {
        // Requires textureView to be non-null. SCALE_TO_FIT maps to AR_ASPECT_FIT_PARENT,
        // SCALE_TO_FIT_WITH_CROPPING to AR_ASPECT_FILL_PARENT, and any other value, including
        // NOSCALE_TO_FIT, to AR_MATCH_PARENT.
        switch (gravity) {
            case VIDEO_SCALING_MODE_SCALE_TO_FIT:
                textureView.setAspectRatio(IRenderView.AR_ASPECT_FIT_PARENT);
                break;
            case VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING:
                textureView.setAspectRatio(IRenderView.AR_ASPECT_FILL_PARENT);
                break;
            default:
                textureView.setAspectRatio(IRenderView.AR_MATCH_PARENT);
                break;
        }

        // The null frame passes through the same surfaceAvailable and holder checks as real
        // frames, so nothing is redrawn while paused or after stop().
        sendFrameAvailable(null); // 刷新一帧纹理显示
    }
}
