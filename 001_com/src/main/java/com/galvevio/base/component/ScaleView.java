/*
 * Shows one drawable aspect-fitted and centred in the view. The user can drag it with one finger,
 * pinch-zoom it with two and rotate it in 90-degree steps, and a single tap is reported to a
 * listener. Touch gestures rebuild touchMatrix from a snapshot held in startMatrix, and each touch
 * event then copies touchMatrix into displayMatrix, which onDraw applies to the whole canvas.
 * rotate() writes displayMatrix directly; the next ACTION_DOWN copies it into touchMatrix, so
 * later gestures build on the rotation.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ScaleView extends View {

    /**
     * 板定位属性设置
     */
    Matrix touchMatrix = new Matrix();
    Matrix startMatrix = new Matrix();
    PointF downPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Holds MODE_NONE, MODE_DRAG or MODE_ZOOM and decides how ACTION_MOVE reshapes touchMatrix.
     */
    int mode = 0;
    /**
     * Finger distance when zoom began; the zoom factor is the current distance divided by this
     * value.
     */
    float spacing = 1;
    float rotation = 0;
    final static int MODE_NONE = 0;
    final static int MODE_DRAG = 1;
    final static int MODE_ZOOM = 2;
    private static final int ROTATION_STEP = -90;

    Matrix displayMatrix;
    private Drawable scaleDrawable;
    private Rect drawBounds = new Rect();
    private Rect viewBounds = new Rect();
    private Paint paint;
    private int touchSlop = 10;
    private OnSingleTapUpListener tapListener;

    public ScaleView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        displayMatrix = new Matrix();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * If the view is relatively wider than the drawable, the height fills the view and the width
     * is centred; otherwise the width fills and the height is centred. A 400x200 view with a
     * 100x100 drawable has ratio 2 > 1, so the bounds become 100,0,300,200.
     */
    private void layoutDrawable() {
        if (scaleDrawable != null) {
            int vw = getWidth();
            int vh = getHeight();
            int dw = scaleDrawable.getIntrinsicWidth();
            int dh = scaleDrawable.getIntrinsicHeight();
            float drawableRatio = (float) dw / dh;
            int right;
            int bottom;
            int top;
            int left;
            if ((float) vw / (float) vh > drawableRatio) {
                int scaledWidth = (int) ((float) vh * drawableRatio);
                left = vw / 2 - scaledWidth / 2;
                top = 0;
                right = scaledWidth + left;
                bottom = vh;
            } else {
                int scaledHeight = (int) ((float) vw / drawableRatio);
                left = 0;
                top = vh / 2 - scaledHeight / 2;
                right = vw;
                bottom = scaledHeight + top;
            }

            drawBounds.set(left, top, right, bottom);
            viewBounds.set(0, 0, vw, vh);
            scaleDrawable.setBounds(drawBounds);
        }
    }

    private float getPointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) (x * x + y * y));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Restoring to the count taken before save() undoes the concat, so any later drawing is
        // untransformed.
        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.concat(displayMatrix);
        canvas.drawColor(Color.WHITE);
        // Layout runs on every draw, so size changes and a newly set drawable are picked up
        // without a separate layout hook.
        layoutDrawable();
        if (scaleDrawable != null) {
            scaleDrawable.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event) || super.onTouchEvent(event);
    }

    public void reset() {
        displayMatrix.reset();
        touchMatrix.reset();
        startMatrix.reset();
        drawBounds.setEmpty();
        spacing = 1;
        rotation = 0;
        invalidate();
    }

    public void rotate() {
        rotation = rotation + ROTATION_STEP;
        displayMatrix.postRotate(ROTATION_STEP, getWidth() / 2, getHeight() / 2);
        invalidate();
    }

    public void setOnSingleTapUpListener(OnSingleTapUpListener listener) {
        this.tapListener = listener;
    }

    public void setScaleDrawable(Drawable drawable) {
        this.scaleDrawable = drawable;
        reset();
        invalidate();
    }

    private boolean handleTouch(MotionEvent event) {
        boolean consume = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshotting displayMatrix here carries any rotation into the gesture; drag
                // offsets are then reapplied to startMatrix each move, not accumulated.
                touchMatrix.set(displayMatrix);
                startMatrix.set(touchMatrix);
                downPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                consume = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                spacing = getPointerSpacing(event);
                // Fingers closer than 10 px are ignored for zoom, so the previous mode stays and a
                // tiny divisor is never used.
                if (spacing > 10f) {
                    startMatrix.set(touchMatrix);
                    calculateMidPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                consume = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    touchMatrix.set(startMatrix);
                    touchMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                } else if (mode == MODE_ZOOM) {
                    float newDist = getPointerSpacing(event);
                    if (newDist > 10f) {
                        touchMatrix.set(startMatrix);
                        // Fingers that started 100 px apart and are now 150 px apart give scale
                        // 1.5 about the midpoint recorded at ACTION_POINTER_DOWN.
                        float scale = (newDist / spacing);
                        touchMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                consume = true;
                break;
            case MotionEvent.ACTION_UP:
                mode = MODE_NONE;
                float upX = event.getX();
                float upY = event.getY();
                float distance = getDistance(downPoint.x - upX, downPoint.y - upY);
                // A tap is an up within touchSlop pixels of where the first finger went down,
                // checked even after a drag or zoom.
                if (distance < touchSlop && tapListener != null) {
                    tapListener.onSingleTapUp();
                }
                consume = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                consume = true;
                break;
        }

        // Runs for every event, including ones no case matches, so displayMatrix mirrors
        // touchMatrix after any touch.
        displayMatrix.set(touchMatrix);
        invalidate();
        return consume;
    }

    private float getDistance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    private void calculateMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public interface OnSingleTapUpListener {
        void onSingleTapUp();
    }
}
