/*
 * Displays an image file in a WebView by loading a small HTML page whose img points at the file,
 * and also sets a scaled Bitmap copy as the view's background. setImageFile decodes and downsizes
 * the image to the screen, resizes the view's layout params to match, and writes density-adjusted
 * dimensions into the page. Click and long-click listeners are stored, not registered with the
 * WebView. A GestureDetector delivers confirmed single taps and long presses to them. The
 * background bitmap is recycled when a new file is set and on detach.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.utils.Utils;

import java.io.File;

public class GifImageView extends WebView {
    
    private static final String FILE_PREFIX = "file://";

    private static final String MIME_TYPE = "text/html";

    private static final String ENCODING = "utf-8";

    /**
     * The placeholders are background (%s), width and height in px (%d) and src (%s). setImageFile
     * fills the background slot with 0.
     */
    private static final String HTML_TEMPLATE = "<html>"
        + "<body style=\"padding: 0px; margin: 0px;\""
        + "background=\"%s\">"
        + "<img width=\"%dpx\" height=\"%dpx\" src=\"%s\">"
        + "</body></html>";

    private OnClickListener clickListener;
    
    private OnLongClickListener longClickListener;
    
    private GestureDetector gestureDetector;

    private Bitmap bitmap;
    
    public GifImageView(Context context) {
        super(context);
        initGestureDetector();
    }

    /**
     * Clears the background before recycling so nothing draws a recycled bitmap.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (bitmap != null) {
            setBackgroundDrawable(null);
            bitmap.recycle();
            bitmap = null;
        }
        freeMemory();
        super.onDetachedFromWindow();
    }

    /**
     * For DOWN events the detector returns onDown's true, so the WebView's own handling never sees
     * them. Scrolls and flings report false and fall through to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The old bitmap is released first. If the new file fails to decode, the method returns with
     * no background set.
     */
    public void setImageFile(File file) {
        // recycle old bitmap first
        if (bitmap != null) {
            setBackgroundDrawable(null);
            bitmap.recycle();
            bitmap = null;
        }
        
        Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (src == null) {
            return;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float ratio = 1f;
        // Portrait images are fitted to the screen width; others are fitted to both width and
        // height. Example: on a 720-pixel-wide screen, 1440x2000 gives ratio 0.5 and becomes
        // 720x1000.
        if (width < height) {
            ratio = metrics.widthPixels / (float)width;
        } else {
            float widthRatio = metrics.widthPixels / (float)width;
            float heightRatio = metrics.heightPixels / (float)height;
            ratio = Math.min(widthRatio, heightRatio);
        }
        // Never upscales: 360x500 on that screen would give 2, which is capped to 1.
        ratio = Math.min(1.0f, ratio);
        int realWidth = (int) (width * ratio);
        int realHeight = (int) (height * ratio);
        bitmap = Bitmap.createScaledBitmap(src, realWidth, realHeight, false);
        // createScaledBitmap can hand back the source itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was made.
        if (bitmap != src) {
            src.recycle();
        }
        
        setBackgroundColor(Color.TRANSPARENT);
        BitmapDrawable background = new BitmapDrawable(bitmap);
        background.setTileModeY(Shader.TileMode.CLAMP);
        setBackgroundDrawable(background);
        
        // Needs layout params already present, i.e. the view must already sit in a layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = realWidth;
        params.height = realHeight;
        setLayoutParams(params);
        
        String imgUrl = FILE_PREFIX + file.getAbsolutePath();
        // Dividing by density makes the HTML sizes, which the WebView scales by density, land on
        // realWidth by realHeight device pixels.
        String data = String.format(HTML_TEMPLATE, 0, 
                (int) (realWidth / metrics.density),
                (int) (realHeight / metrics.density), 
                imgUrl);
        // 使用软件渲染模式
        Utils.adjustRenderMode(this, View.LAYER_TYPE_SOFTWARE);
        loadDataWithBaseURL(null, data, MIME_TYPE, ENCODING, null);
    }
    
    /**
     * Stored instead of passed to View, so clicks arrive only through the gesture detector.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.longClickListener = l;
    }
    
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(new TapGestureListener());
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * onDown returns true so the detector keeps tracking the gesture. Scroll and fling return
     * false so the WebView still handles them.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (longClickListener != null) {
                longClickListener.onLongClick(GifImageView.this);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once the double-tap timeout has ruled out a second tap. It consumes the
            // event only when a listener exists.
            if (clickListener != null) {
                clickListener.onClick(GifImageView.this);
                return true;
            }
            return false;
        }
        
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both XML constructors end here, so the gesture detector is always set up.
     */
    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }
}
