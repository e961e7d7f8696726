/*
 * Draws a learning-progress chart: five filled concentric rings as a scale, with a shape on top
 * sized by the values of a MasteryBean. With no children the shape is a circle. With two children
 * it is a four-point diamond, and with more it is a polygon with one vertex per child. Each vertex
 * lies further out the larger the child's getNewX value. setMasteryBean and onSizeChanged both
 * rebuild the cached dataPath, and onDraw paints the rings, then the shape, filled in a color
 * chosen from the overall getNewX value and then outlined.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.MasteryBean;

import java.util.List;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

/**
 * 学习情况
 */
public class ConditionView extends View {

    /**
     * One color per ring; index 0 is the innermost ring and the array length sets how many rings
     * are drawn.
     */
    public static final int[] LEVEL_COLORS = {0xffdcdfdf, 0xffe4e7e8, 0xffe9eced, 0xfff2f3f3, 0xfffafbfb};
    public static final int LEVEL_COUNT = LEVEL_COLORS.length;

	private Paint			fillPaint;
    private Paint           strokePaint;

	private float			maxRadius;
	private float			centerX;
	private float			centerY;
	private float			ringStep;
	private float			emptyRadius;
    private float           defaultRadius;

    private MasteryBean      masteryBean;

    /**
     * Cached shape of the data, rebuilt by updateDataPath and drawn in onDraw.
     */
    private Path            dataPath;


    public ConditionView(Context context) {
		super(context);
		initPaints();

        // defaultRadius is the circle shown when there is no usable data. emptyRadius is the inner
        // base from which child radii grow, and the radius used for the padding points in the
        // two-child diamond.
        defaultRadius = ResourcesManager.instance().dipToPx(6);
        emptyRadius = ResourcesManager.instance().dipToPx(6);

	}

    private void initPaints()
    {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xff46454d);
        strokePaint.setStrokeWidth(ResourcesManager.instance().dipToPx(1));
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart fits the smaller side: a 300x200 view gives maxRadius 100 and, with five
		// levels, ringStep 20.
		maxRadius = Math.min(w, h) / 2.f;
		ringStep = maxRadius / LEVEL_COUNT;

        centerX = w / 2.f;
        centerY = h / 2.f;

        // The path depends on the center and maxRadius, so a bean set before the first layout,
        // when these are still 0, is rebuilt here with the real size.
        updateDataPath();

	}

    public void setMasteryBean(MasteryBean masteryBean)
    {
        this.masteryBean = masteryBean;
        updateDataPath();
        invalidate();
    }

    /**
     * Resets the shared path and rebuilds it; the path object is created only once, the first time
     * this runs.
     */
    private void updateDataPath()
    {
        if (dataPath == null)
        {
            dataPath = new Path();
        }
        dataPath.reset();

        // A missing bean or a getNewX value of zero or less shows only the small default dot.
        if (masteryBean == null || masteryBean.getNewX() <= 0)
        {
            dataPath.addCircle(centerX, centerY, defaultRadius, Path.Direction.CW);
        }
        else
        {
            // A null child list counts as zero children; zero or one child draws a circle sized by
            // the parent's own value.
            final int count = masteryBean.getChildren() == null ? 0 : masteryBean.getChildren().size();
            if (count <= 1)
            {
                dataPath.addCircle(centerX, centerY, radiusFor(masteryBean), Path.Direction.CW);
            }
            else
            {
                List<MasteryBean> children = masteryBean.getChildren();
                // Two points alone would make a line, so points at emptyRadius are added at 3 and
                // 9 o'clock. This gives a diamond with child 0 at the top and child 1 at the
                // bottom.
                if (count == 2)
                {
                    PointF point;
                    point = polarToPoint(0, radiusFor(children.get(0)));
                    dataPath.moveTo(point.x, point.y);
                    point = polarToPoint((float) (PI / 2), radiusFor(null));
                    dataPath.lineTo(point.x, point.y);
                    point = polarToPoint((float) PI, radiusFor(children.get(1)));
                    dataPath.lineTo(point.x, point.y);
                    point = polarToPoint((float) (PI * 3 / 2), radiusFor(null));
                    dataPath.lineTo(point.x, point.y);
                }
                else
                {
                    // Spreads the vertices evenly from 12 o'clock clockwise: with 3 children the
                    // step is 120 degrees, giving top, lower right and lower left.
                    float angleStep = (float) (2 * PI / count);
                    for (int i = 0; i < count; i++)
                    {
                        PointF point = polarToPoint(angleStep * i, radiusFor(children.get(i)));
                        if (i == 0) dataPath.moveTo(point.x, point.y);
                        else dataPath.lineTo(point.x, point.y);
                    }
                }

                // Closing joins the last vertex back to the first so the fill covers the whole
                // polygon.
                dataPath.close();
            }
        }
    }

    /**
     * A null bean means a padding point and gets the bare emptyRadius.
     */
    private float radiusFor(MasteryBean masteryBean)
    {
        if (masteryBean == null)
        {
            return emptyRadius;
        }
        else
        {
            // The radius grows from emptyRadius toward maxRadius with getNewX / 100; a value of
            // 100 reaches the outer ring exactly.
            return emptyRadius + (maxRadius - emptyRadius) * (masteryBean.getNewX() / 100);
        }
    }

    /**
     * Converts an angle in radians and a radius into view coordinates around the current center.
     */
    private PointF polarToPoint(double angle, double radius)
    {
        // Subtracting a quarter turn moves angle 0 from 3 o'clock to 12 o'clock; because screen y
        // grows downward, larger angles go clockwise.
        angle -= PI / 2;
        float x = centerX + (float) (radius * cos(angle));
        float y = centerY + (float) (radius * sin(angle));
        return new PointF(x, y);
    }

    /**
     * Picks a color band from the overall value: 85 and above, 75 up to 85, 60 up to 75, 0 up to
     * 60, and a separate color for negative values. For example, 80 falls in the second band. A
     * null bean counts as 0.
     */
    private int getConditionColor()
    {
        float percent = (masteryBean != null) ? masteryBean.getNewX() : 0;
        if (percent >= 85)
        {
            return ResourcesManager.instance().getColor(R.color.condition_good);
        }
        else if (percent >= 75)
        {
            return ResourcesManager.instance().getColor(R.color.condition_well);
        }
        else if (percent >= 60)
        {
            return ResourcesManager.instance().getColor(R.color.condition_normal);
        }
        else if (percent >= 0)
        {
            return ResourcesManager.instance().getColor(R.color.condition_weak);
        }
        else
        {
            return ResourcesManager.instance().getColor(R.color.condition_none);
        }
    }

	@Override
	protected void onDraw(Canvas canvas)
	{
        drawRings(canvas);
        drawData(canvas);
	}

    private void drawRings(Canvas canvas)
    {
        // Drawn from the outermost ring inward, so each smaller circle paints over the middle of
        // the larger one and leaves a visible band of each color.
        for (int i = LEVEL_COUNT - 1; i >= 0; i--)
        {
            fillPaint.setColor(LEVEL_COLORS[i]);
            float radius = ringStep * (i + 1);
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
        }
    }

    private void drawData(Canvas canvas)
    {
        // The fill uses the band color and the outline is drawn on top in the stroke paint's fixed
        // color.
        fillPaint.setColor(getConditionColor());

        canvas.drawPath(dataPath, fillPaint);
        canvas.drawPath(dataPath, strokePaint);
    }

}
