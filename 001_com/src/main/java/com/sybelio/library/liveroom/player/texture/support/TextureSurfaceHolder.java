/*
 * Tracks the video size, the render-window size and an optional clip rectangle, and turns their
 * changes into Callback events. updateVideoSize and displayInClipBounds recompute texture
 * coordinates through resetTextureRect. updateVideoSize then replays the stored window size. No
 * size or clip event reaches the callback until a valid video size has arrived, but a valid window
 * size received earlier is kept and replayed later. destroy only drops the callback, so each
 * method still updates state afterwards but notifies nobody.
 */
package com.sybelio.library.liveroom.player.texture.support;

import android.graphics.Rect;

import com.sybelio.library.liveroom.player.texture.TextureLog;

public class TextureSurfaceHolder {
    private Callback callback;
    private GlesSize videoSize = new GlesSize();
    private GlesSize textureSize = new GlesSize();
    /**
     * Coordinates are in video pixels. The rect stays empty until displayInClipBounds sets it, and
     * an empty clip means the whole frame is shown.
     */
    protected Rect clipRect = new Rect();
    private String token = "";

    public TextureSurfaceHolder(Callback cb, String token) {
        this.callback = cb;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the window size. Once a video size exists, it reports a full-window rect at (0,0),
     * for example 0,0 to 1080,1920, and requests a redraw with no frame data.
     */
    private void updateInnerTextureSize(GlesSize glesSize) {
        if (GlesSize.invalidate(glesSize)) {
            return;
        }

        if (TextureLog.isEnableLog()) {
            TextureLog.d(getToken(), "渲染窗口大小变化 sw:" + textureSize.width + " sh:" + textureSize.height +
                    " ==> w:" + glesSize.width + " h:" + glesSize.height);
        }

        textureSize = new GlesSize(glesSize.width, glesSize.height);
        if (GlesSize.invalidate(videoSize)) {
            if (TextureLog.isEnableLog()) {
                TextureLog.d(getToken(), "视频未加载，等待....");
            }
            return;
        } else {
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = textureSize.width;
            rect.bottom = textureSize.height;

            if (callback != null) {
                callback.onTextureAvailable(rect);
            }

            sendFrameAvailable(null);
        }
    }

    public void updateTextureSize(GlesSize glesSize) {
        if (GlesSize.invalidate(glesSize)) {
            return;
        }

        // Equal sizes are dropped here, so a repeated layout pass causes no redraw.
        if (GlesSize.equal(glesSize, textureSize)) {
            if (TextureLog.isEnableLog()) {
                TextureLog.d(getToken(), "渲染窗口大小无变化，忽略....");
            }
            return;
        }

        updateInnerTextureSize(glesSize);
    }

    public void updateVideoSize(GlesSize glesSize) {
        if (GlesSize.invalidate(glesSize)) {
            return;
        }

        if (GlesSize.equal(glesSize, videoSize)) {
            if (TextureLog.isEnableLog()) {
                TextureLog.d(getToken(), "视频大小无变化，忽略....");
            }
            return;
        }

        videoSize = new GlesSize(glesSize.width, glesSize.height);
        if (TextureLog.isEnableLog()) {
            TextureLog.d(getToken(), "接收到视频大小状态 w:" + videoSize.width + " h:" + videoSize.height);
        }

        // Texture coordinates depend on the video size, so they are recomputed before the window
        // size is replayed. The replay also sends a redraw, unless no valid window size is stored
        // yet.
        resetTextureRect(videoSize.width, videoSize.height, clipRect);
        updateInnerTextureSize(textureSize);
    }

    /**
     * Stores the clip in video pixels; for example, (10, 20, 100, 50) gives the rect 10,20 to
     * 110,70. Before the video size is known the clip is only kept, and updateVideoSize applies it
     * later.
     */
    public void displayInClipBounds(int posX, int posY, int w, int h) {
        if (TextureLog.isEnableLog()) {
            TextureLog.d(getToken(), "裁剪视频，入参....");
        }
        clipRect.left = posX;
        clipRect.top = posY;
        clipRect.right = posX + w;
        clipRect.bottom = posY + h;

        if (GlesSize.invalidate(videoSize)) {
            if (TextureLog.isEnableLog()) {
                TextureLog.d(getToken(), "视频未加载，等待....");
            }
            return;
        }

        resetTextureRect(videoSize.width, videoSize.height, clipRect);
        sendFrameAvailable(null);
    }

    /**
     * Sends the callback four texture-coordinate vertices as x,y pairs, plus an output size. An
     * empty clip yields the whole video at its full size; otherwise the clip area is used at the
     * clip's pixel size.
     */
    private void resetTextureRect(int videoWidthSize, int videoHeightSize, Rect clipRect) {
        if (videoWidthSize != 0 && videoHeightSize != 0) {

            if (GlesSize.invalidate(videoSize)) {
                if (TextureLog.isEnableLog()) {
                    TextureLog.d(getToken(), "视频未加载，等待....");
                }
                return;
            }

            if (clipRect.isEmpty()) {
                if (TextureLog.isEnableLog()) {
                    TextureLog.d(getToken(), "视频渲染重置裁剪计算：w:" + videoSize.width + " h:" + videoSize.height);
                }
                // Whole-frame coordinates with y flipped: the vertices map to (0,1), (1,1), (0,0)
                // and (1,0).
                float[] textureVertices = {
                        0.0f, 1.0f,
                        1.0f, 1.0f,
                        0.0f, 0.0f,
                        1.0f, 0.0f,
                };

                if (callback != null) {
                    callback.onTextureMarixChange(textureVertices, videoSize.width, videoSize.height);
                }

                return;
            }

            if (TextureLog.isEnableLog()) {
                TextureLog.d(getToken(), "视频裁剪计算：x:" + clipRect.left + " y:" + clipRect.top + " w:" + clipRect.width() + " h:" + clipRect.height());
            }

            // Map the clip rectangle to normalized texture coordinates, with y flipped
            float videoStartX = clipRect.left * 1.0f / (videoSize.width * 1.0f);
            float videoStartY = clipRect.top * 1.0f / (videoSize.height * 1.0f);
            float videoWidth = clipRect.width() * 1.0f / (videoSize.width * 1.0f);
            float videoHeight = clipRect.height() * 1.0f / (videoSize.height * 1.0f);

            // Example: for a 1280x720 video and a 640x360 clip at (320,180), the start is
            // 0.25,0.25 and the extent is 0.5,0.5. So x runs from 0.25 to 0.75, and y runs from
            // 0.75 down to 0.25.
            float[] textureVertices = new float[8];
            textureVertices[0] = videoStartX + 0.0f;
            textureVertices[1] = 1.0f - videoStartY;
            // This reduces to videoStartX + videoWidth, the clip's right edge.
            textureVertices[2] = 1.0f - (1.0f - videoStartX - videoWidth);
            textureVertices[3] = 1.0f - videoStartY;
            textureVertices[4] = videoStartX + 0.0f;
            textureVertices[5] = (1.0f - videoStartY) - videoHeight + 0.0f;
            textureVertices[6] = 1.0f - (1.0f - videoStartX - videoWidth);
            textureVertices[7] = (1.0f - videoStartY) - videoHeight + 0.0f;

            if (callback != null) {
                callback.onTextureMarixChange(textureVertices, clipRect.width(), clipRect.height());
            }
        }


    }

    /**
     * A null frame asks for a redraw with the current data. The dimensions always come from the
     * stored video size, which stays 0x0 until one arrives.
     */
    public void sendFrameAvailable(byte[] bytes) {
        if (callback != null) {
            callback.onFrameAvailable(bytes, videoSize.width, videoSize.height);
        }
    }

    public void destroy() {
        callback = null;
    }

    public interface Callback {
        void onTextureAvailable(Rect texturePadding);

        void onFrameAvailable(byte[] frameImage, int videoWidth, int videoHeight);

        void onTextureMarixChange(float[] marix, int clipWidth, int clipHeight);
    }
}
