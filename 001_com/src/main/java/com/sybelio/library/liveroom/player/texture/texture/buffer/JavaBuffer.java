package com.sybelio.library.liveroom.player.texture.texture.buffer;

import com.sybelio.library.liveroom.player.texture.support.TextureType;

import java.nio.ByteBuffer;

/**
 * A video frame handed over as bytes, split into the planes the renderer uploads. YUV frames are
 * I420 (Y plane, then U, then V at quarter size). OES frames come through the SurfaceTexture, so
 * there are no bytes to hand over.
 */
public class JavaBuffer {

    private final ByteBuffer[] buffers;

    private JavaBuffer(ByteBuffer[] buffers) {
        this.buffers = buffers;
    }

    /**
     * @return null for OES, for a missing frame, or when data is shorter than one I420 frame
     */
    public static JavaBuffer create(TextureType type, byte[] data, int width, int height) {
        if (!TextureType.YUV.equals(type) || data == null || width <= 0 || height <= 0) {
            return null;
        }
        int ySize = width * height;
        int uvWidth = (width + 1) / 2;
        int uvHeight = (height + 1) / 2;
        int uvSize = uvWidth * uvHeight;
        if (data.length < ySize + uvSize * 2) {
            return null;
        }
        ByteBuffer y = ByteBuffer.allocateDirect(ySize);
        y.put(data, 0, ySize).position(0);
        ByteBuffer u = ByteBuffer.allocateDirect(uvSize);
        u.put(data, ySize, uvSize).position(0);
        ByteBuffer v = ByteBuffer.allocateDirect(uvSize);
        v.put(data, ySize + uvSize, uvSize).position(0);
        return new JavaBuffer(new ByteBuffer[]{y, u, v});
    }

    /**
     * The planes Y, U, V.
     */
    public ByteBuffer[] toBuffers() {
        return buffers;
    }
}
