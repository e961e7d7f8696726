/*
 * Draws the scanning overlay over the camera preview, placed by the framing rectangle from
 * CameraManager. Each onDraw paints the dim mask, eight corner bars and a scan line that moves
 * down and wraps. It then posts a redraw after 16 ms, which keeps the overlay animating. Candidate
 * points arrive through addPossibleResultPoint, possibly from another thread, and each is drawn in
 * one frame.
 */
package com.Vellavio.mobile.homework.middle.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.Vellavio.mobile.homework.library.zxing.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码取景框：框外半透明遮罩，框的四角，中间一条上下移动的扫描线，以及解码时找到的候选点。
 */
public final class MiddleViewfinderView extends View {

    /**
     * 16 ms between redraws gives about 62 frames per second.
     */
    private static final long ANIMATION_DELAY = 16L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF2FC3FF;
    private static final int POINT_COLOR = 0xC0FFBD21;
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<ResultPoint> possibleResultPoints = new ArrayList<>(5);
    /**
     * -1 lies outside any frame, so the first draw puts the line at the frame top.
     */
    private int scanLineTop = -1;

    public MiddleViewfinderView(Context context) {
        this(context, null);
    }

    public MiddleViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // Returning early also skips the delayed redraw, so the animation stops until something
        // invalidates the view, such as drawViewfinder.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // corners
        paint.setColor(FRAME_COLOR);
        // Each corner is two bars, 20 dp long and 4 dp thick; at density 3 that is 60 and 12 px.
        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (4 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // scan line
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - cornerWidth) {
            scanLineTop = frame.top;
        }
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + 2 * density, paint);
        // Steps at least 1 px per frame; at density 2 it moves 6 px every 16 ms.
        scanLineTop += (int) Math.max(1, 3 * density);

        // possible result points, relative to the framing rectangle
        List<ResultPoint> currentPossible = possibleResultPoints;
        // A fresh list is swapped in, so points added while this frame draws go to the next one;
        // each point is drawn in one frame only.
        if (!currentPossible.isEmpty()) {
            possibleResultPoints = new ArrayList<>(5);
            paint.setColor(POINT_COLOR);
            Rect previewFrame = cameraManager.getFramingRectInPreview();
            // Points are in preview coordinates. The ratio of frame size to preview size maps them
            // onto the view, and the ratio falls back to 1 when the preview size is zero.
            float scaleX = previewFrame.width() == 0 ? 1f : frame.width() / (float) previewFrame.width();
            float scaleY = previewFrame.height() == 0 ? 1f : frame.height() / (float) previewFrame.height();
            // Locked because addPossibleResultPoint may still hold this old list.
            synchronized (currentPossible) {
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 3 * density, paint);
                }
            }
        }
        // Schedules the next frame, limited to the frame rectangle.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Redraws the finder, e.g. after the scan restarts.
     */
    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                // Above 20 points the oldest are dropped, leaving the newest 10: at 21 points, the
                // first 11 go.
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }
}
