/*
 * Draws a filled dot with a radius of half the canvas width, centered vertically on the view; its
 * color comes from a resource at first and can be changed with setColor.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class DotGuideView extends View {

    private int color;
    private Paint paint;

    public DotGuideView(Context context) {
        super(context);

        // 绘制红点
        color = ResourcesManager.instance().getColor(R.color.red_dot_color);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    public int getColor()
    {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = canvas.getWidth() / 2;
        canvas.drawCircle(radius, getHeight() / 2, radius, paint);
    }

    /**
     * Both the stored value and the paint are updated, and the view is redrawn, so getColor always
     * matches what is drawn.
     */
    public void setColor(int color)
    {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

}
