/*
 * A custom ImageView that loads an image from a URL or a local path, decodes it on a background
 * thread and shows it. It can optionally crop the image to a circle or rounded rectangle with a
 * border, draw a blurred backdrop, and keep a fixed width-to-height ratio. setUrl either reuses a
 * drawable from the static caches or starts a load. Remote URLs go through CacheResource, which
 * calls back onResourcesCompleted or onResourcesError. decodeLocalImage decodes into the shared
 * urlBitmap holder and posts to loadHandler, which shows the result, fills the caches and notifies
 * the listeners. In round mode every image change goes through refreshShader, which rebuilds the
 * shaders, geometry and matrix used by onDraw.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import net.robinx.lib.blur.StackBlur;

public class AutoDownloadImgView extends ImageView implements GetResourcesObserver {

    /**
     * Upper bound for the maximum decode size read from XML attributes. Any attribute value above
     * it, or below zero, is replaced by this limit.
     */
    private final static int MAX_HEIGHT_LIMIT = 500;
    private final static int MAX_WIDTH_LIMIT = 500;

    private static final int MSG_LOAD_DONE = 1;
    private final static int FLAG_ON = 1;
    private final static int FLAG_OFF = 0;
    private final static int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * Static caches shared by every instance, keyed by URL or resource id. They hold soft
     * references, so entries can be cleared by the garbage collector and each lookup checks get()
     * for null as well as the map entry.
     */
    private static Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
    private static SparseArray<SoftReference<Drawable>> resIdDrawableCache = new SparseArray<SoftReference<Drawable>>();
    private static Map<String, SoftReference<Bitmap>> blurBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * In round mode the shader matrix always does a centre crop, so this is the only scale type
     * reported and accepted then.
     */
    private static final ScaleType FORCED_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Longest side allowed when decoding, used to pick inSampleSize. Zero, as left by the
     * one-argument constructor, disables downsampling.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    /**
     * Holds the URL currently assigned to the view and the bitmaps decoded for it. The instance is
     * also the lock shared by the decode thread and the UI thread.
     */
    private class UrlBitmap {
        private String url = null;
        private Bitmap bitmap = null;
        private Bitmap blurBitmap = null;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Bitmap getBlurBitmap() {
            return blurBitmap;
        }

        public String getUrl() {
            return url;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setBlurBitmap(Bitmap blurBitmap) {
            this.blurBitmap = blurBitmap;
        }

        /**
         * Assigning a new URL always clears the old bitmap, so the previous image is not reused
         * for the new URL.
         */
        public void setUrlBitmap(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }
    }

    public interface OnDownLoadListener {
        public void onDownLoadFinish(String url, Drawable drawable);
    }

    /**
     * Called with succeed true and a null message when an image is shown, and with false and the
     * loader's StatusMessage when a download fails.
     */
    public interface OnDownStatusListener {
        public void OnDownStatusListener(boolean succeed, String url, StatusMessage message);
    }

    /**
     * Its url field decides which load results are accepted; results for any other URL are
     * dropped.
     */
    private UrlBitmap urlBitmap = new UrlBitmap();

    private OnDownLoadListener downLoadListener = null;

    private OnDownStatusListener downStatusListener = null;

    private float circleRadius;// 小圆半径
    private float borderCircleRadius;// 大圆半径
    private RectF borderRect;// 内容区域矩形
    private RectF imageRect;// 控件区域矩形
    /**
     * Width divided by height, applied in onMeasure when greater than zero. isRelativeX picks
     * which side is measured and which is derived.
     */
    private float xyScale;
    private boolean isRelativeX;
    private boolean isCircle = false;// 是否是圆形
    private boolean isAutoRotate;
    private BitmapShader bitmapShader;// 内容
    private BitmapShader blurShader;
    private Matrix shaderMatrix;
    private Paint imagePaint;
    private Paint borderPaint;
    private Paint blurPaint;
    private int borderColor;
    private int borderWidth;
    private int roundSize = 0;
    private int blurRoundSize = 0;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * isSizeDirty must be true before refreshShader does any work. Until then a request only sets
     * isRefreshPending.
     */
    private boolean isSizeDirty;
    private boolean isRefreshPending;
    private boolean isAdjustView = true;
    /**
     * Blur radius passed to StackBlur; the blurred copy and blur shader are built only when it is
     * above 1.
     */
    private int blurRadius = 1;

    /**
     * Without attributes the view is not in round mode and maxWidth and maxHeight stay 0, so
     * decoded images are never downsampled.
     */
    public AutoDownloadImgView(Context context) {
        super(context);
        borderRect = new RectF();
        imageRect = new RectF();
        shaderMatrix = new Matrix();
        imagePaint = new Paint();
        borderPaint = new Paint();
        blurPaint = new Paint();
        borderColor = DEFAULT_BORDER_COLOR;
        borderWidth = 0;

    }

    public AutoDownloadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderRect = new RectF();
        imageRect = new RectF();
        shaderMatrix = new Matrix();
        imagePaint = new Paint();
        borderPaint = new Paint();
        blurPaint = new Paint();

        borderColor = DEFAULT_BORDER_COLOR;
        borderWidth = 0;

        // The TypedArray must be recycled once all attributes are read, which happens below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_auto_download_view);

        int height = typedArray.getInteger(R.styleable.base_auto_download_view_base_auto_download_view_max_img_height,
                MAX_HEIGHT_LIMIT);
        int width = typedArray.getInteger(R.styleable.base_auto_download_view_base_auto_download_view_max_img_width,
                MAX_WIDTH_LIMIT);
        xyScale = typedArray.getFloat(R.styleable.base_auto_download_view_base_auto_download_view_xyscale, 0.0f);
        isRelativeX = typedArray.getBoolean(R.styleable.base_auto_download_view_base_auto_download_view_is_relative_x,
                true);
        // Clamps to 0..500, for example 800 becomes 500 and -1 becomes 500, while 0 is kept and
        // means no downsampling.
        maxWidth = ((width < 0) || (width > MAX_WIDTH_LIMIT)) ? MAX_WIDTH_LIMIT : width;
        maxHeight = ((height < 0) || (height > MAX_HEIGHT_LIMIT)) ? MAX_HEIGHT_LIMIT : height;

        isCircle = typedArray.getBoolean(R.styleable.base_auto_download_view_base_auto_download_view_is_circle, false);
        isAutoRotate = typedArray
                .getBoolean(R.styleable.base_auto_download_view_base_auto_download_view_is_adjust, false);
        roundSize = typedArray.getDimensionPixelSize(R.styleable.base_auto_download_view_base_auto_download_view_circle_size,
                0);
        blurRoundSize = typedArray.getDimensionPixelSize(
                R.styleable.base_auto_download_view_base_auto_download_view_blur_circle_size, 0);
        blurRadius = typedArray.getInt(R.styleable.base_auto_download_view_base_auto_download_view_blur, 1);

        // Border attributes are read only when a circle, round corner or blur corner is
        // configured. isSizeDirty is set so later shader refreshes are not deferred.
        if (isRoundMode()) {
            borderWidth = typedArray.getDimensionPixelSize(
                    R.styleable.base_auto_download_view_base_auto_download_view_circle_width, 0);
            borderColor = typedArray.getColor(R.styleable.base_auto_download_view_base_auto_download_view_circle_color,
                    DEFAULT_BORDER_COLOR);
            isSizeDirty = true;
            if (isRefreshPending) {
                refreshShader();
                isRefreshPending = false;
            }
        }

        typedArray.recycle();

        YrLogger.d("autodownload", "max_height:" + maxHeight + "  max_width:" + maxWidth);
    }

    /**
     * White placeholder the size of the current bitmap, used as the blur shader source until a
     * blurred copy exists.
     */
    private Bitmap getEmptyBitmap() {
        Bitmap emptyBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        emptyBitmap.eraseColor(Color.parseColor("#FFFFFF"));
        return emptyBitmap;
    }

    /**
     * Shows a drawable already in the cache and reports success right away, as if a download had
     * finished.
     */
    private void setDrawable(String url) {
        setImageDrawable(drawableCache.get(url).get());
        if (downLoadListener != null) {
            downLoadListener.onDownLoadFinish(url, drawableCache.get(url).get());
        }
        if (downStatusListener != null) {
            downStatusListener.OnDownStatusListener(true, url, null);
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        // Reports CENTER_CROP in round mode whatever the superclass holds, matching what
        // updateShaderMatrix draws.
        if (isRoundMode()) {
            return FORCED_SCALE_TYPE;
        } else {
            return super.getScaleType();
        }
    }

    public String getUrl() {
        return urlBitmap.getUrl();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isRoundMode()) {
            super.onDraw(canvas);
            return;
        }

        // The shaders are built from the drawable's bitmap, so there is nothing to paint without
        // one.
        if (getDrawable() == null) {
            return;
        }

        // The blurred backdrop is drawn first so the border and image paint over it.
        if (blurRoundSize > 0) {
            canvas.drawRoundRect(borderRect, blurRoundSize, blurRoundSize, blurPaint);
        }

        // The border circle is a stroke, because refreshShader sets STROKE style in circle mode,
        // and the image circle is drawn on top.
        if (isCircle) {
            if (borderWidth != 0) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderCircleRadius, borderPaint);
            }
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        } else {
            // The border is a filled rounded rect over the whole view; the image is drawn over the
            // inset borderRect, so only a ring of border colour stays visible.
            if (roundSize > 0) {
                if (borderWidth != 0) {
                    canvas.drawRoundRect(imageRect, roundSize + borderWidth, roundSize + borderWidth, borderPaint);
                }
                canvas.drawRoundRect(borderRect, roundSize, roundSize, imagePaint);
            } else {
                super.onDraw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Derives one side from the other and rounds to nearest. With xyScale 1.5 and a measured
        // width of 100, the height becomes (int)(66.67 + 0.5) = 67.
        if (xyScale > 0) {
            int width = 0;
            int height = 0;
            if (isRelativeX) {// 高度依赖于宽度
                width = getMeasuredWidth();
                height = (int) (width / xyScale + 0.5f);
            } else {
                height = getMeasuredHeight();
                width = (int) (height / xyScale + 0.5f);
            }

            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onProgress(int num, String url) {

    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource completeResource) {
        // Callbacks can arrive for a URL the view has since replaced, so only the current URL is
        // decoded.
        if (urlBitmap.getUrl() == null || !urlBitmap.getUrl().equals(url)) {
            return;
        }
        if (completeResource != null) {
            // The downloaded file is decoded the same way as a local path.
            decodeLocalImage(completeResource.getCompleteFile().getAbsolutePath(), url);
        }
    }

    @Override
    public void onResourcesError(String url, StatusMessage msg) {
        // Failures are passed on without checking whether the URL is still the current one.
        if (downStatusListener != null) {
            downStatusListener.OnDownStatusListener(false, url, msg);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle radius and border rect depend on the view size, so they must be recomputed
        // here.
        if (isRoundMode()) {
            refreshShader();
        }
    }

    /**
     * 设置解码时是否按最大尺寸缩小图片
     * 
     * @param isAdjustView 是否缩小
     */
    public void setAdjustView(boolean isAdjustView) {
        this.isAdjustView = isAdjustView;
    }

    public void setBorderColor(int color) {
        if (color == borderColor) {
            return;
        }
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        if (width == borderWidth) {
            return;
        }
        // Marks the geometry as changed so refreshShader runs now rather than only recording a
        // pending request.
        isSizeDirty = true;
        borderWidth = width;
        refreshShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // In round mode the new bitmap must be stored and the shader rebuilt, or onDraw would keep
        // painting the old shader.
        super.setImageBitmap(bm);
        if (isRoundMode()) {
            urlBitmap.setBitmap(bm);
            refreshShader();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (isRoundMode()) {
            urlBitmap.setBitmap(drawableToBitmap(drawable));
            refreshShader();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (isRoundMode()) {
            urlBitmap.setBitmap(drawableToBitmap(getDrawable()));
            refreshShader();
        }
    }

    public void setImageRoundSize(int radius) {
        if (roundSize == radius) {
            return;
        }
        isSizeDirty = true;
        roundSize = radius;
        refreshShader();
    }

    public void setOnDownLoadListener(OnDownLoadListener listener) {
        downLoadListener = listener;
    }

    public void setOnDownStatusListener(OnDownStatusListener listener) {
        downStatusListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (isRoundMode()) {
            if (scaleType != FORCED_SCALE_TYPE) {
                // Only the forced centre crop is accepted in round mode; any other type throws and
                // is never passed to the superclass.
                throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
            }
        } else {
            super.setScaleType(scaleType);
        }
    }

    /**
     * Sets the listener first, so a cache hit inside setUrl already reports to it.
     */
    @Deprecated
    public void setUrl(String url, OnDownLoadListener listener) {
        setOnDownLoadListener(listener);
        setUrl(url);
    }

    /**
     * 获得模糊图缓存
     * 
     * @return Map
     */
    static Map getBlurCache() {
        return blurBitmapCache;
    }

    /**
     * 是否使用圆形或圆角绘制
     * 
     * @return boolean
     */
    private boolean isRoundMode() {
        // True when any circle, round-corner or blur-corner drawing is configured. This switches
        // drawing from ImageView's own onDraw to the shader path.
        return isCircle || roundSize > 0 || blurRoundSize > 0;
    }

    /**
     * 刷新绘制用的着色器和区域
     */
    private void refreshShader() {

        // Before the size is marked dirty the refresh is only recorded, and nothing is rebuilt.
        if (!isSizeDirty) {
            isRefreshPending = true;
            return;
        }

        // Locks against the decode thread, which writes the same bitmaps.
        synchronized (urlBitmap) {
            if (urlBitmap.getBitmap() == null) {
                // Falls back to the current drawable, for example a placeholder from
                // setImageResource; without any bitmap there is nothing to shade.
                urlBitmap.setBitmap(drawableToBitmap(getDrawable()));

                if (urlBitmap.getBitmap() == null) {
                    return;
                }
            }

            bitmapShader = new BitmapShader(urlBitmap.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapHeight = urlBitmap.getBitmap().getHeight();
            bitmapWidth = urlBitmap.getBitmap().getWidth();
            // Uses the white placeholder until a blurred copy has been decoded.
            if (blurRadius > 1) {
                blurShader = new BitmapShader(urlBitmap.getBlurBitmap() != null ? urlBitmap.getBlurBitmap()
                        : getEmptyBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                blurPaint.setAntiAlias(true);
                blurPaint.setShader(blurShader);
            }
        }

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        // Only circle mode strokes the border; in rounded-rect mode the border paint fills.
        if (isCircle) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }

        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);

        imageRect.set(0, 0, getWidth(), getHeight());

        // For a 100x100 view with borderWidth 4, borderCircleRadius is 48 and borderRect is
        // (4,4,96,96), so circleRadius is 46. The 4px stroke centred on 48 then spans 46 to 50.
        borderCircleRadius = Math.min((imageRect.height() - borderWidth) / 2.0f,
                (imageRect.width() - borderWidth) / 2.0f);

        borderRect.set(borderWidth, borderWidth, imageRect.width() - borderWidth, imageRect.height() - borderWidth);

        circleRadius = Math.min(borderRect.height() / 2.0f, borderRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * 计算居中裁剪的着色器矩阵
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Scales by the side that needs more, which is a centre crop. A 200x100 bitmap in a
        // 100x100 rect gives scale 1 and dx = -50; (int)(-49.5) truncates to -49, and borderWidth
        // is then added.
        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / (float) bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = borderRect.width() / (float) bitmapWidth;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offset by borderWidth lines the image up with borderRect rather than the view's
        // edge.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    /**
     * 解码本地图片
     * 
     * @param imagePath 本地图片路径
     * @param imageUrl 图片对应的地址
     */
    private void decodeLocalImage(final String imagePath, final String imageUrl) {
        // Nothing is decoded, and no listener is told, when the path is empty or the file is
        // missing.
        if (Utils.isStringEmpty(imagePath) || !(new File(imagePath).exists())) {
            return;
        }

        try {
            // Decoding runs off the UI thread; the result goes back through loadHandler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    int degree = 0;
                    if (isAutoRotate) {
                        degree = BitmapUtils.getBitmapDegree(imagePath);
                    }
                    // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
                    BitmapFactory.decodeFile(imagePath, options);
                    try {
                        int imageWidth = options.outWidth;
                        int imageHeight = options.outHeight;
                        options.inSampleSize = 1;
                        // Only the longer side is checked. A 1200x800 image with maxWidth 500
                        // gives scale 2.4, so inSampleSize is Math.round(2.4) = 2.
                        if (isAdjustView) {
                            if (imageWidth > imageHeight) {
                                if ((imageWidth > maxWidth) && (maxWidth != 0)) {
                                    float scale = (float) imageWidth / (float) maxWidth;
                                    options.inSampleSize = Math.round(scale);
                                }
                            } else {
                                if ((imageHeight > maxHeight) && (maxHeight != 0)) {
                                    float scale = (float) imageHeight / (float) maxHeight;
                                    options.inSampleSize = Math.round(scale);
                                }
                            }
                        }
                        options.inJustDecodeBounds = false;
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // Checks the URL again under the lock, so a load that setUrl replaced
                        // during decoding does not write its bitmap.
                        synchronized (urlBitmap) {
                            if (!Utils.isStringEquals(imageUrl, urlBitmap.getUrl())) {
                                return;
                            }
                            Bitmap destBitmap = null;
                            destBitmap = BitmapFactory.decodeFile(imagePath, options);
                            if (isAutoRotate && degree != 0 && destBitmap != null) {
                                destBitmap = BitmapUtils.rotateBitmapByDegree(destBitmap, degree);
                            }
                            if (destBitmap != null) {
                                urlBitmap.setBitmap(destBitmap);
                            }
                            if (blurRadius > 1 && destBitmap != null) {
                                // The blur is made from the decoded, rotated bitmap, and it is
                                // made while the lock is still held.
                                Bitmap blurBitmap = StackBlur.blurNativelyPixels(destBitmap, blurRadius, false);
                                urlBitmap.setBlurBitmap(blurBitmap);
                            }
                        }
                    } catch (OutOfMemoryError exception) {
                        // On out of memory the bitmap stays null, yet the done message below is
                        // still sent, so listeners still receive a callback.
                        YrLogger.d("AutoDownloadImgView", "out of memory");
                    }
                    // Carries the URL, so the handler can drop results for a URL that has since
                    // been replaced.
                    loadHandler.sendMessage(Message.obtain(loadHandler, MSG_LOAD_DONE, imageUrl));
                    return;
                }
            }).start();
        } catch (OutOfMemoryError msg) {
            msg.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setUrl(String url, int resId) {
        // Shows a placeholder resource, from the shared cache when possible, before starting the
        // load for url.
        SoftReference<Drawable> drawable = resIdDrawableCache.get(resId);
        if (drawable != null && drawable.get() != null) {
            setImageDrawable(drawable.get());
        } else {
            setImageResource(resId);
            resIdDrawableCache.put(resId, new SoftReference<Drawable>(getDrawable()));
        }
        // setUrl clears urlBitmap's bitmap, so the placeholder stays on screen only until the load
        // completes.
        setUrl(url);
    }

    /**
     * Returns the BitmapDrawable's own bitmap. A ColorDrawable becomes a 1x1 bitmap that the
     * shader stretches. Other drawables are rendered at their intrinsic size, and null is
     * returned when they have none.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setUrl(String url) {
        // Sets the new URL before any load starts, so pending decodes and callbacks for older URLs
        // are dropped.
        synchronized (urlBitmap) {
            urlBitmap.setUrlBitmap(url, null);
        }
        if (Utils.isStringEmpty(url)) {
            return;
        }

        // A map entry whose soft reference has been cleared counts as a cache miss and triggers a
        // new load.
        if (drawableCache.get(url) == null || drawableCache.get(url).get() == null) {
            loadResource(url);
        } else {
            // The cached blurred copy is restored before setDrawable, because setImageDrawable in
            // round mode rebuilds the blur shader from urlBitmap.
            if (blurRadius > 1 && blurBitmapCache.get(url) != null && blurBitmapCache.get(url).get() != null) {
                urlBitmap.setBlurBitmap(blurBitmapCache.get(url).get());
                setDrawable(url);
            } else {
                setDrawable(url);
            }
        }
    }

    private void loadResource(String url) {
        // Anything that isn't a valid URL is treated as a local file path and decoded directly.
        if (Utils.isValidUrl(url)) {
            CacheResource.getInstance().getCacheResource(this, url);
        } else {
            decodeLocalImage(url, url);
        }
    }

    /**
     * A Handler built without a Looper is tied to the thread that creates the view, so
     * setImageBitmap and the listeners run there and not on the decode thread.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof String) {
                if (msg.what == MSG_LOAD_DONE) {
                    String url = (String) msg.obj;
                    // Drops results for a URL that has been replaced since the decode started.
                    if (!(Utils.isStringEquals(urlBitmap.getUrl(), url))) {
                        return;
                    }
                    if (urlBitmap.getBitmap() != null) {
                        setImageBitmap(urlBitmap.getBitmap());
                        if (blurRadius > 1) {
                            blurBitmapCache.put(url, new SoftReference<Bitmap>(urlBitmap.getBlurBitmap()));
                        }
                        // Caches the drawable that setImageBitmap just created, so later setUrl
                        // calls for this URL skip loading.
                        drawableCache.put(url, new SoftReference<Drawable>(getDrawable()));
                    }

                    if (downLoadListener != null) {
                        // A failed decode still reports success, with a null drawable, to both
                        // listeners.
                        downLoadListener.onDownLoadFinish(url, urlBitmap.getBitmap() == null ? null : getDrawable());
                    }
                    if (downStatusListener != null) {
                        downStatusListener.OnDownStatusListener(true, url, null);
                    }
                }
            }
        }
    };

}
