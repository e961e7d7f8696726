/*
 * Renders one user's video through the Agora texture view and copies its byte-buffer frames.
 * Byte-buffer frames are drawn with rotation zero. The first such frame posts a render event
 * carrying userId. While the attached capture asks for frames, each buffer is copied into a byte
 * array and passed on with its original rotation. Array and texture frames go straight to the
 * parent class.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora;

import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import io.agora.rtc.mediaio.AgoraTextureView;

import java.nio.ByteBuffer;

public class LiveAgoraTextureView extends AgoraTextureView {
    public LiveAgoraTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Stays null when the view is built through the XML constructor, so no frames are copied then.
     */
    public AgoraRtcTextureCapture capture = null;
    /**
     * Sent as the payload of the first-frame render event.
     */
    public String userId = "";

    public LiveAgoraTextureView(Context context, AgoraRtcTextureCapture textureCapture, String userId) {
        super(context);
        capture = textureCapture;
        this.userId = userId;
    }

    @Override
    public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long ts) {
        super.consumeByteArrayFrame(data, format, width, height, rotation, ts);
    }

    /**
     * Set once per instance and never cleared, so the render event fires only once for each view.
     */
    private boolean firstFrame = false;

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timeStamp) {
        // rendered without rotation; the original rotation is handed to the capture
        super.consumeByteBufferFrame(buffer, format, width, height, 0, timeStamp);
        if (!firstFrame) {
            firstFrame = true;
            CourseMessageDispatch.withEventIfNotNull().sendAsyncMessage(CourseMessageEvent.RTC_USER_RENDER_VIDEO, userId);
        }

        if (capture != null && capture.getNeedCapture()) {
            try {
                // Rewinding makes the copy start at the buffer's beginning; the get then leaves
                // the position at the limit.
                buffer.position(0);
                byte[] buf = new byte[buffer.remaining()];
                buffer.get(buf, 0, buf.length);
                // Passes width as the first stride and width/2 for the other two. For example,
                // width 640 gives 640, 320 and 320.
                capture.onCaptureVideoFrame(buf, width, height, buf.length, width, width / 2, width / 2, rotation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void consumeTextureFrame(int texId, int format, int width, int height, int rotation, long ts, float[] matrix) {
        super.consumeTextureFrame(texId, format, width, height, rotation, ts, matrix);
    }
}
