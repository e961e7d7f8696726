package com.sybelio.library.liveroom.player.texture.texture;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs an EGLTexture on its render thread: every call posts a message that the render thread
 * hands to the texture in order.
 */
public class EGLTextureHandler extends Handler {

    private static final int MSG_SURFACE_AVAILABLE = 1;
    private static final int MSG_SURFACE_DESTROYED = 2;
    private static final int MSG_SHUTDOWN = 3;
    private static final int MSG_FRAME_AVAILABLE = 4;
    private static final int MSG_SCALE_CHANGE = 5;
    private static final int MSG_TEXTURE_CHANGE = 6;

    private EGLTexture eglTexture;

    public EGLTextureHandler(Looper looper, EGLTexture eglTexture) {
        super(looper);
        this.eglTexture = eglTexture;
    }

    /**
     * @param surface a SurfaceTexture or a Surface to draw into
     */
    public void sendSurfaceAvailable(Object surface) {
        sendMessage(obtainMessage(MSG_SURFACE_AVAILABLE, surface));
    }

    public void sendSurfaceDestroyed() {
        sendMessage(obtainMessage(MSG_SURFACE_DESTROYED));
    }

    /**
     * Ends the render thread's looper after the messages already queued.
     */
    public void sendShutdown() {
        sendMessage(obtainMessage(MSG_SHUTDOWN));
    }

    public void sendFrameAvailable(byte[] data, int width, int height) {
        sendMessage(obtainMessage(MSG_FRAME_AVAILABLE, width, height, data));
    }

    public void sendScaleChange(Rect rect) {
        sendMessage(obtainMessage(MSG_SCALE_CHANGE, rect));
    }

    public void sendTextureChange(float[] mtx) {
        sendMessage(obtainMessage(MSG_TEXTURE_CHANGE, mtx));
    }

    public void removeAllMessage() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        EGLTexture texture = eglTexture;
        if (texture == null) {
            return;
        }
        switch (msg.what) {
            case MSG_SURFACE_AVAILABLE:
                texture.surfaceAvailable(msg.obj);
                break;
            case MSG_SURFACE_DESTROYED:
                texture.surfaceDestroyed();
                break;
            case MSG_SHUTDOWN:
                eglTexture = null;
                texture.shutdown();
                break;
            case MSG_FRAME_AVAILABLE:
                texture.frameAvailable((byte[]) msg.obj, msg.arg1, msg.arg2);
                break;
            case MSG_SCALE_CHANGE:
                if (msg.obj != null) {
                    texture.scaleChange((Rect) msg.obj);
                }
                break;
            case MSG_TEXTURE_CHANGE:
                texture.textureChange((float[]) msg.obj);
                break;
            default:
                break;
        }
    }
}
