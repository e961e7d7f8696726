package com.sybelio.library.liveroom.player.widget;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.sybelio.library.liveroom.player.media.IMediaPlayer;

/**
 * A view that shows video: it sizes itself to the video by the aspect-ratio mode and reports its
 * surface through IRenderCallback.
 */
public interface IRenderView {

    int AR_ASPECT_FIT_PARENT = 0; // without clip
    int AR_ASPECT_FILL_PARENT = 1; // may clip
    int AR_ASPECT_WRAP_CONTENT = 2;
    int AR_MATCH_PARENT = 3;
    int AR_16_9_FIT_PARENT = 4;
    int AR_4_3_FIT_PARENT = 5;

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    interface ISurfaceHolder {

        /**
         * Hands this holder's surface to the player.
         */
        void bindToMediaPlayer(IMediaPlayer mp);

        IRenderView getRenderView();

        /**
         * Null for a texture-backed view.
         */
        SurfaceHolder getSurfaceHolder();

        Surface openSurface();

        /**
         * Null for a SurfaceView-backed view.
         */
        SurfaceTexture getSurfaceTexture();
    }

    interface IRenderCallback {
        /**
         * @param width  could be 0
         * @param height could be 0
         */
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
