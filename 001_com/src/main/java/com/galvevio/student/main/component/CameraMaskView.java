/*
 * Draws a dimmed overlay over a camera preview and leaves a clear rectangular window whose shape
 * follows heightWidthRatio. Over that window it lays out a child container that holds a scan line,
 * four small corner squares and a hint label. onMeasure works out the window size from the
 * measured size, rebuilds the four mask rectangles that onDraw paints around the window, and
 * resizes the container and its child margins before the children are measured. startScanAnimation
 * repeatedly sweeps the scan line down through the window. getViewPortRect and getRatio give the
 * window geometry to callers.
 */
package com.galvevio.student.main.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

/**
 * 相机预览时，窗口外的显示
 */
public class CameraMaskView extends FrameLayout {
    private static final String TAG = CameraMaskView.class.getSimpleName();
    //裁剪矩形四周的留白
    public static final float PADDING_DP = 15f;
    private static final int SCAN_DURATION_MS = 2000;
    private Paint maskPaint;
    private ImageView cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;
    private ImageView scanLine;
    private TextView hintText;
    private FrameLayout container;
    /**
     * Window size in pixels, set in onMeasure; zero until the first measure pass.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * The four masks tile the view outside viewPortRect. Top and bottom span the full width, while
     * left and right cover only the window's height, so no area is painted twice.
     */
    private RectF topMask;
    private RectF bottomMask;
    private RectF leftMask;
    private RectF rightMask;
    /**
     * The window in this view's coordinates. A new instance is made on every measure, so a
     * reference returned earlier by getViewPortRect does not follow later layouts.
     */
    private RectF viewPortRect;
    private ObjectAnimator scanAnimator;
    /**
     * Window height divided by window width; 1 gives a square. It is read only in onMeasure, so
     * setHeightWidthRatio takes effect on the next measure.
     */
    private double heightWidthRatio = 1;

    public CameraMaskView(Context context) {
        super(context);
        initPaint();
        initViews();
    }

    private void initPaint() {
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(ResourcesManager.instance().getColor(R.color.colorCameraMask));
    }

    /**
     * Fractions of the view's width and height produced by getRatio; getRatio writes the
     * package-visible fields directly.
     */
    public static class RatioBean {
        double wRadio;
        double hRadio;

        public double gethRadio() {
            return hRadio;
        }

        public double getwRadio() {
            return wRadio;
        }

        public void sethRadio(double hRadio) {
            this.hRadio = hRadio;
        }

        public void setwRadio(double wRadio) {
            this.wRadio = wRadio;
        }
    }

    /**
     * Scales child margins by frameWidth over 630 using integer arithmetic. For example,
     * frameWidth 990 gives a corner margin of 9*990/630 = 14 and hint margins of 487 left and 435
     * top; the hint's top margin also scales with width. It must run after frameWidth is set and
     * before the children are measured, which onMeasure ensures.
     */
    private void updateCornerMargins() {
        int cornerMargin = 9 * frameWidth / 630;
        FrameLayout.LayoutParams layoutParams = (LayoutParams)cornerTopLeft.getLayoutParams();
        layoutParams.setMargins(cornerMargin, cornerMargin, 0, 0);
        layoutParams = (LayoutParams)cornerTopRight.getLayoutParams();
        layoutParams.setMargins(0, cornerMargin, cornerMargin, 0);
        layoutParams = (LayoutParams)cornerBottomLeft.getLayoutParams();
        layoutParams.setMargins(cornerMargin, 0, 0, cornerMargin);
        layoutParams = (LayoutParams)cornerBottomRight.getLayoutParams();
        layoutParams.setMargins(0, 0, cornerMargin, cornerMargin);
        layoutParams = (LayoutParams)hintText.getLayoutParams();
        layoutParams.leftMargin = 310 * frameWidth / 630;
        layoutParams.topMargin = 277 * frameWidth / 630;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    /**
     * Grows the window by one padding step in both directions at once while both sides still fit
     * in the view, then returns the grown size as fractions of the view size. Example: view
     * 1080x1920, window 990x990 and a 45 px step give 1035, then 1080; 1125 would exceed the
     * width, so it stops at 1080x1080 and returns 1.0 and 0.5625. It divides by getWidth() and
     * getHeight(), so it needs a completed layout.
     */
    public CameraMaskView.RatioBean getRatio() {
        PointF pointF = new PointF();
        pointF.x = frameWidth;
        pointF.y = frameHeight;

        int paddingDp = ResourcesManager.instance().dipToPx(PADDING_DP);
        int width = getWidth();
        int height = getHeight();

        // Both sides grow by the same amount, so the difference between width and height is kept,
        // not the aspect ratio.
        while (pointF.x + paddingDp <= width && pointF.y + paddingDp <= height) {
            pointF.x += paddingDp;
            pointF.y += paddingDp;
        }
        CameraMaskView.RatioBean ratioBean = new CameraMaskView.RatioBean();
        ratioBean.wRadio = pointF.x * 1f / width;
        ratioBean.hRadio = pointF.y * 1f / height;
        return ratioBean;
    }

    public RectF getViewPortRect() {
        return viewPortRect;
    }

    /**
     * Paints only outside the window, so the window stays transparent over the preview. It relies
     * on onMeasure having created the rectangles and on setWillNotDraw(false) in initViews.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        canvas.drawRect(topMask, maskPaint);
        canvas.drawRect(leftMask, maskPaint);
        canvas.drawRect(rightMask, maskPaint);
        canvas.drawRect(bottomMask, maskPaint);

        canvas.restore();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Picks the limiting side: if a window as wide as the view would be taller than the view,
        // height limits. Example: 1080x1920 with ratio 1 gives 1080, which is not above 1920, so
        // width limits; with 45 px padding the window is 990x990.
        if (width * heightWidthRatio > height) {
            frameHeight = height - 2 * ResourcesManager.instance().dipToPx(PADDING_DP);
            frameWidth = (int)(frameHeight / heightWidthRatio);
        } else {
            frameWidth = width - 2 * ResourcesManager.instance().dipToPx(PADDING_DP);
            frameHeight = (int)(frameWidth * heightWidthRatio);
        }
        // Centers the window. In that example the vertical padding is 465 and the horizontal
        // padding is 45, giving viewPortRect (45, 465, 1035, 1455).
        float padding = (height - frameHeight) / 2f;
        float paddingHorizontal = (width - frameWidth) / 2f;
        viewPortRect = new RectF(paddingHorizontal, padding, paddingHorizontal + frameWidth,
            height - padding);

        topMask = new RectF(0, 0, width, viewPortRect.top);
        bottomMask = new RectF(0, viewPortRect.bottom, width, height);
        leftMask = new RectF(0, viewPortRect.top, viewPortRect.left, viewPortRect.bottom);
        rightMask = new RectF(viewPortRect.right, viewPortRect.top, width, viewPortRect.bottom);

        // The container params are changed before super.onMeasure, so the children are measured at
        // the new window size in this same pass.
        FrameLayout.LayoutParams layoutParams = (LayoutParams)container.getLayoutParams();
        layoutParams.leftMargin = (int)viewPortRect.left;
        layoutParams.topMargin = (int)viewPortRect.top;
        layoutParams.width = frameWidth;
        layoutParams.height = frameHeight;
        updateCornerMargins();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeightWidthRatio(double ratio) {
        heightWidthRatio = ratio;
    }

    /**
     * The animator is built once and captures frameHeight at the first call, so call this only
     * after the first measure; later size changes do not change its range. Each cycle moves the
     * line from one window height above the container top to one below, then restarts from the top
     * with ease in and out.
     */
    public void startScanAnimation() {
        scanLine.setVisibility(VISIBLE);
        if (scanAnimator == null) {
            scanAnimator = ObjectAnimator.ofFloat(scanLine, "translationY", -frameHeight, frameHeight);
            scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scanAnimator.setDuration(SCAN_DURATION_MS);
            // Cancelling hides the line, which is how stopScanAnimation removes it; starting shows
            // it again.
            scanAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation) {
                    scanLine.setVisibility(VISIBLE);
                }

                @Override public void onAnimationCancel(Animator animation) {
                    scanLine.setVisibility(GONE);
                }
            });
        }
        scanAnimator.start();
    }

    /**
     * Does nothing if the animation was never started; cancelling fires the listener that hides
     * the line.
     */
    public void stopScanAnimation() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    /**
     * Builds the children: the scan line, corners and hint go inside the container, and the
     * container goes inside this view. onMeasure replaces the container's size and margins.
     */
    private void initViews() {
        scanLine = new ImageView(getContext());
        LayoutParams layoutParams =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        scanLine.setLayoutParams(layoutParams);
        scanLine.setScaleType(ImageView.ScaleType.CENTER_CROP);
        scanLine.setImageDrawable(
            ResourcesManager.instance().getDrawable(R.mipmap.ic_scan_anim));
        scanLine.setVisibility(VISIBLE);

        container = new FrameLayout(getContext());
        FrameLayout.LayoutParams containerLayoutParams =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerLayoutParams);

        int cornerLength = ResourcesManager.instance().dipToPx(12);
        // One drawable instance is shared by all four corner views, so a change to it shows on all
        // of them.
        GradientDrawable cornerShape = new GradientDrawable();
        cornerShape.setColor(Color.parseColor("#66000000"));
        cornerShape.setSize(cornerLength, cornerLength);

        cornerTopLeft = new ImageView(getContext());
        LayoutParams layoutParamsTL = new LayoutParams(cornerLength, cornerLength);
        layoutParamsTL.gravity = Gravity.TOP | Gravity.LEFT;
        cornerTopLeft.setLayoutParams(layoutParamsTL);
        cornerTopLeft.setImageDrawable(cornerShape);

        cornerTopRight = new ImageView(getContext());
        LayoutParams layoutParamsTR = new LayoutParams(cornerLength, cornerLength);
        layoutParamsTR.gravity = Gravity.TOP | Gravity.RIGHT;
        cornerTopRight.setLayoutParams(layoutParamsTR);
        cornerTopRight.setImageDrawable(cornerShape);

        cornerBottomLeft = new ImageView(getContext());
        LayoutParams layoutParamsBL = new LayoutParams(cornerLength, cornerLength);
        layoutParamsBL.gravity = Gravity.BOTTOM | Gravity.LEFT;
        cornerBottomLeft.setLayoutParams(layoutParamsBL);
        cornerBottomLeft.setImageDrawable(cornerShape);

        cornerBottomRight = new ImageView(getContext());
        LayoutParams layoutParamsBR = new LayoutParams(cornerLength, cornerLength);
        layoutParamsBR.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        cornerBottomRight.setLayoutParams(layoutParamsBR);
        cornerBottomRight.setImageDrawable(cornerShape);

        // A fixed 50dp square, placed by the margins set in updateCornerMargins.
        hintText = new TextView(getContext());
        LayoutParams layoutParamsHint =
            new LayoutParams(ResourcesManager.instance().dipToPx(50),
                ResourcesManager.instance().dipToPx(50));
        hintText.setLayoutParams(layoutParamsHint);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
        hintText.setTextColor(Color.WHITE);
        hintText.setGravity(Gravity.CENTER);
        hintText.setText("二维码");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#66000000"));
        hintText.setBackgroundDrawable(drawable);

        // The scan line is added first, so it is drawn beneath the corners and the hint.
        container.addView(scanLine);
        container.addView(cornerTopLeft);
        container.addView(cornerBottomLeft);
        container.addView(cornerTopRight);
        container.addView(cornerBottomRight);
        container.addView(hintText);
        addView(container);

        // A FrameLayout skips onDraw by default; this enables the mask drawing.
        setWillNotDraw(false);
    }
}
