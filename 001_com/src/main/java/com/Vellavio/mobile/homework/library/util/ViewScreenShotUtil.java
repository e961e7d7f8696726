package com.Vellavio.mobile.homework.library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

/**
 * 截取 View 的画面。
 */
public class ViewScreenShotUtil {

    /**
     * 截取网页的整页内容（系统 WebView 按内容高度截，其他内核按当前可见高度截）。
     * 宽或高为 0（还没布局）时返回 null。
     */
    public static Bitmap getWebViewContentShot(View webView) {
        if (webView == null) {
            return null;
        }
        int width = webView.getWidth();
        int height = webView.getHeight();
        if (webView instanceof WebView) {
            // getContentHeight is in CSS pixels; the density turns it into view pixels.
            float density = webView.getResources().getDisplayMetrics().density;
            int contentHeight = (int) (((WebView) webView).getContentHeight() * density);
            if (contentHeight > height) {
                height = contentHeight;
            }
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }
}
