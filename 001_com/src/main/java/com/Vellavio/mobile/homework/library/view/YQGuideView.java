/*
 * A full-window overlay that dims the activity, cuts a transparent circle or rounded rectangle
 * around a target view, and places an image view and a text view relative to that target. show
 * adds the overlay to the activity's decor view and registers it as a global layout listener on
 * the target. On the first layout pass where the target has a positive size, onGlobalLayout
 * captures the target's size, screen center and radius, then adds the guide views with computed
 * margins. onDraw paints the shade and then clears the highlight shape with a CLEAR-mode paint.
 * dismiss unregisters the listener and removes the overlay and its children.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sybelio.utils.Utils;

public class YQGuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 目标view的中心
     */
    private Point targetCenter;

    /**
     * 目标view的宽度和高度
     */
    private int targetWidth;
    private int targetHeight;
    private int defaultShadeColor = 0x33000000;

    /**
     * ARGB color used both as the background set in show and as the shade painted in onDraw.
     */
    private int bgColor = 0x33000000;

    private Bitmap bitmap;
    /**
     * Paint with CLEAR transfer mode, so drawing with it erases the shade already painted instead
     * of adding color.
     */
    private Paint maskPaint;

    /**
     * 目标view
     */
    private View targetView;
    /**
     * 半径
     */
    private int radius;

    private Context context;

    private PorterDuffXfermode clearXfermode;

    /**
     * target view的宽高是否已经获取过
     */
    private boolean targetSizeMeasured;

    private Paint shadowPaint;

    /**
     * 全局定义如果 view 是长方形或者其他不规则的图形使用该变量
     */
    private RectF highlightRect;

    /**
     * 文字部分相对于目标view的位置
     */
    public static final int MODEL_LEFT = 101;
    public static final int MODEL_TOP = 102;
    public static final int MODEL_RIGHT = 103;
    public static final int MODEL_BOTTOM = 104;
    public static final int MODEL_CENTER = 105;
    public static final int MODEL_CUSTOM = 106;

    /**
     * 遮罩形状：圆角矩形
     */
    private static final int MODEL_RECT = 11;

    /**
     * 遮罩形状：圆形
     */
    private static final int MODEL_CIRCLE = 12;

    /**
     * 默认的模式
     */
    private int model = MODEL_CIRCLE;

    /**
     * 高亮圆半径的放大倍数
     */
    private float zoomValue = 1.0F;

    /**
     * Guards show against adding the overlay twice and dismiss against removing it when it was
     * never added.
     */
    private boolean shown = false;

    private boolean guideViewsAttached = false;

    /**
     * 图片的控件
     */
    private View imageGuideView;

    private View textGuideView;

    /**
     * 文字部分对应在圆心的位置
     */
    private int textPosition = MODEL_BOTTOM;

    /**
     * Pixel shifts added to the computed image and text margins in layoutGuideViews.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Caller-supplied text layout params; when set, their margins are overwritten from the
     * target's bottom edge during layout.
     */
    private RelativeLayout.LayoutParams textParams;

    private View.OnClickListener onBtnClickListener;

    public YQGuideView(Context context) {
        super(context);
        initView(context);
    }

    public YQGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YQGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        if (maskPaint == null) {
            maskPaint = new Paint();
        }
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint.setXfermode(clearXfermode);
        maskPaint.setAntiAlias(true);
        // Softens the highlight edge inward by a 10-pixel blur.
        maskPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
        // A software layer lets the blur mask filter and the CLEAR mode act on the overlay's own
        // pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //必须调用此方法，否则不会走onDraw方法
        setWillNotDraw(false);
    }

    class YQGuideBuilder{
        public YQGuideBuilder(Context context){

        }
    }

    /**
     * dissmiss runs while shown is still false, so it only resets the flag and does not use
     * context, which initView sets afterwards.
     */
    public YQGuideView(Context context, View target) {
        super(context);
        dissmiss();
        targetView = target;
        initView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShade(canvas);
        drawHighlight(canvas);
    }

    private void drawHighlight(Canvas canvas) {
        // Rect mode uses the target's on-screen bounds, captured on first draw and reused
        // after. Circle mode needs targetCenter, which only onGlobalLayout sets.
        if (MODEL_RECT == model) {
            if (highlightRect == null) {
                highlightRect = new RectF();
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                highlightRect.left = location[0];
                highlightRect.top = location[1];
                highlightRect.right = location[0] + targetView.getWidth();
                highlightRect.bottom = location[1] + targetView.getHeight();
            }
            RectF rectF = highlightRect;
            // The radius field serves as the corner radius here; zoomValue applies only to the
            // circle.
            canvas.drawRoundRect(rectF, radius, radius, maskPaint);
        } else if (targetCenter != null) {
            // Example: radius 250 with zoomValue 1.2 draws a hole of radius 300 around the center.
            canvas.drawCircle(targetCenter.x, targetCenter.y, (float) (radius * zoomValue), maskPaint);
        }
    }

    private void drawShade(Canvas canvas) {
        canvas.drawColor(bgColor);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the overlay itself, so views beneath the shade get
        // none; children such as the text guide view handle their own clicks first.
        return true;
    }

    /**
     * This can run on every layout pass. Size, center and radius are captured once, on the first
     * pass where both dimensions are positive; passes before that return early.
     */
    @Override
    public void onGlobalLayout() {
        // target view初始宽度和高度是0
        if (targetSizeMeasured) {
            return;
        }
        // A target not yet laid out reports zero size, so the method waits for a later pass.
        if (targetView.getHeight() > 0 && targetView.getWidth() > 0) {
            targetSizeMeasured = true;
            // 获取target的宽度和高度
            targetWidth = targetView.getWidth();
            targetHeight = targetView.getHeight();

        } else {
            return;
        }
        if (targetCenter == null) {
            // 获取target的中心坐标
            targetCenter = new Point();
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            // Example: a 300x400 target at screen (100,200) gives center (250,400); these screen
            // coordinates are used directly as margins inside the overlay.
            int x = location[0] + targetView.getWidth() / 2;
            int y = location[1] + targetView.getHeight() / 2;
            targetCenter.set(x, y);
        }
        // The target has a positive size here, so this yields a positive radius.
        if (radius == 0) {
            //设置半径
            radius = getTargetViewRadius();
        }
        // The image and text views are added on this single measured pass.
        layoutGuideViews();
    }

    private void layoutGuideViews() {
        RelativeLayout.LayoutParams params =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
        // Default placement just below the circle; position modes other than BOTTOM and CUSTOM
        // keep it.
        params.setMargins(0, targetCenter.y + radius + 10, 0, 0);
        // Without both guide views, nothing is added and the overlay shows only the shade and
        // hole.
        if (imageGuideView == null || textGuideView == null) {
            return;
        }
        // These are the target's left, top and bottom edges; with center (250,400) and size
        // 300x400 they are 100, 200 and 600.
        int leftToShadedCircle = targetCenter.x - targetWidth / 2;
        int rightToShadedCircle = targetWidth / 2;
        int topToShadedCircle = targetCenter.y - targetHeight / 2;
        int bottomToShadedCircle = targetCenter.y + targetHeight / 2;
        switch (textPosition) {
            // Aligns the image with the target's left edge, just under its bottom, shifted by the
            // offsets; right and bottom margins are the negated left and top shifts.
            case MODEL_BOTTOM: {
                //图片控件放在目标view的下方，再加上偏移量
                params.setMargins(leftToShadedCircle + offsetX, bottomToShadedCircle + offsetY + Utils.dip2px(10), -offsetX, -bottomToShadedCircle - offsetY);
                break;
            }
            case MODEL_CUSTOM: {
                // Custom mode positions the image from the target's top edge, where offsetY moves
                // it upward.
                params.setMargins(offsetX, topToShadedCircle - offsetY, -offsetX, -topToShadedCircle + offsetY);
                break;
            }
            default: {
                break;
            }
        }
        // Given params start the text at the target's bottom edge plus offsets; otherwise the text
        // sits centered 84dp above the overlay's bottom.
        if (textParams != null) {
            textParams.setMargins(offsetX, bottomToShadedCircle + offsetY, -offsetX, -bottomToShadedCircle - offsetY);
        } else if (textParams == null) {
            textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(ALIGN_PARENT_BOTTOM);
            textParams.addRule(CENTER_HORIZONTAL);
            textParams.setMargins(0, 0, 0, Utils.dip2px(84));
        }
        // Clearing first lets the same two views be re-added without an existing-parent conflict.
        removeAllViews();
        addView(imageGuideView, params);
        addView(textGuideView, textParams);
        if (textGuideView != null && onBtnClickListener != null) {
            textGuideView.setOnClickListener(onBtnClickListener);
        }
    }

    /**
     * 获取目标view半径
     */
    private int getTargetViewRadius() {
        // 获取view的长宽信息
        int[] size = getTargetViewSize();
        int width = size[0];
        int height = size[1];
        // Half the target's diagonal, so the circle reaches its corners: a 300x400 target gives
        // sqrt(90000+160000)/2 = 250.
        double r = Math.sqrt(width * width + height * height) / 2;
        return (int) r;
    }


    /**
     * 获取目标view的宽度和高度
     */
    private int[] getTargetViewSize() {
        int[] size = {-1, -1};
        size[0] = targetView.getWidth();
        size[1] = targetView.getHeight();
        return size;
    }

    public void setDeviation(int offsetX, int offsetY) {
    }


    public int getRadius() {
        return radius;
    }

    public RectF getRectF() {
        return highlightRect;
    }

    public RelativeLayout.LayoutParams getTextParams() {
        return textParams;
    }

    public float getZoomValue() {
        return zoomValue;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setImageGuideView(View imageGuideView) {
        this.imageGuideView = imageGuideView;
        if (!guideViewsAttached) {
            resetState();
        }
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOnBtnClickListener(OnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * A nonzero value set before the first measured layout survives it and also sets the
     * rounded-rectangle corner radius.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Supplying a rect before the first draw in rect mode skips capturing the target's screen
     * bounds.
     */
    public void setRectF(RectF highlightRect) {
        this.highlightRect = highlightRect;
    }

    private void resetState() {

    }

    public void setTargetView(View view, int channelId) {
        targetView = view;
    }


    public void setTargetView(View view) {
        targetView = view;
    }

    public void setTextGuideView(View textGuideView) {
        this.textGuideView = textGuideView;
        if (!guideViewsAttached) {
            resetState();
        }
    }

    public void setTextParams(RelativeLayout.LayoutParams textParams) {
        this.textParams = textParams;
    }

    public void setZoomValue(float zoomValue) {
        this.zoomValue = zoomValue;
    }

    /**
     * The context must be an Activity whose decor view is a FrameLayout, or the casts below throw
     * ClassCastException.
     */
    public void show() {
        if (shown) {
            return;
        }
        if (targetView != null) {
            // Without a target, no layout callback runs, so no center or radius is captured and no
            // guide views are added.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(YQGuideView.this);
        }
        this.setBackgroundColor(bgColor);
        bringToFront();
        ((FrameLayout) ((Activity) context).getWindow().getDecorView()).addView(this);
        shown = true;
    }

    /**
     * Removing the layout listener stops further onGlobalLayout calls for this overlay; shown is
     * cleared even when the overlay was never added.
     */
    public void dissmiss() {
        if (shown) {
            if (targetView != null) {
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            removeAllViews();
            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).removeView(this);
        }
        shown = false;
        resetState();
    }
}
