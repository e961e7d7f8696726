/*
 * Paints a solid rectangle across the view, using a paint that starts as opaque white; setColor
 * swaps the colour and asks for a redraw.
 */
package com.galvevio.student.main.component.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.galvevio.base.util.ScreenUtil;

public class Divider extends View {

    private Paint paint;
    private RectF bounds;

    public Divider(Context context) {
        super(context);
        initPaintAndBounds();
    }

    private void initPaintAndBounds() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        // The rectangle is sized once from the screen, not from the view's layout, and is never
        // updated after construction.
        bounds = new RectF(0, 0, ScreenUtil.getScreenW(getContext()), ScreenUtil.getScreenH(getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(bounds, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        postInvalidate();
    }
}
