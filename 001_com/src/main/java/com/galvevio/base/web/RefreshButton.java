/*
 * Builds a white "点击刷新" text button with the refresh icon to its left, drawn over a BgDrawable
 * background; dp and sp sizes go through ResourcesManager so spacing and text scale with screen
 * density.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class RefreshButton extends TextView {

    public RefreshButton(Context context) {
        super(context);
        setPadding(ResourcesManager.instance().dipToPx(20), 0, ResourcesManager.instance().dipToPx(10), 0);
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(new BgDrawable());
        setTextColor(Color.WHITE);
        // spToPx already returns pixels, so the size is set in PX units; passing the sp unit here
        // would scale it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        setText("点击刷新");
        setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(6.5f));
        setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.instance().getDrawable(R.mipmap.icon_refresh), null, null, null);
    }

    /**
     * 左端半圆、右侧矩形的半透明黑色背景
     */
    private class BgDrawable extends Drawable {

        private Paint paint = new Paint();

        BgDrawable() {
            paint.setColor(0x99000000);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            int width = canvas.getWidth();
            float height = canvas.getHeight();
            // The oval is a height-by-height square, and sweeping 180 degrees from 90 (bottom)
            // through 180 to 270 (top) with useCenter true fills its left half: a half disc of
            // radius height/2.
            canvas.drawArc(new RectF(0, 0, height, height), 90f, 180, true, paint);
            // The rectangle starts at the half disc's flat side, e.g. height 40 and width 120 put
            // the arc on x 0–20 and the rectangle on x 20–120.
            canvas.drawRect(new RectF(height / 2f, 0, width, height), paint);
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
