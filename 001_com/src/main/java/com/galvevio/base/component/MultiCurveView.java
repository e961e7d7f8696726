/*
 * Draws a line chart: Y-axis labels on the left with a horizontal grid line per label, X-axis
 * labels along the bottom, one smoothed curve per CurveLine (optionally dashed and with a gradient
 * fill below it), and an optional flag bitmap pinned to one point of a curve. setModel stores a
 * Model and invalidates; onDraw then measures the labels to size the plot area and draws labels,
 * grid, curves and flags in that order. drawCurveLine records each flag's position in
 * flagPositions and drawFlags reads it afterwards, so flags are painted over every curve.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiCurveView extends View{

    /**
     * Fraction of the neighbouring-point span used to offset each Bezier control point; larger
     * values bend the curve more between points.
     */
    private static final float SMOOTHING_FACTOR = 0.16f;

    /**
     * Gap in pixels between the widest Y-axis label and the plot's left edge.
     */
    private int axisLeftPadding = 8;
    /**
     * Extra pixels added below the plot on top of twice the tallest X-axis label height.
     */
    private int axisBottomPadding = 12;
    private Paint linePaint;
    private Paint fillPaint;
    private TextPaint textPaint;
    private Paint gridPaint;
    @Nullable
    private Model model;
    /**
     * Flag anchor per curve, rebuilt on every onDraw; only curves with both a flag index and a
     * bitmap get an entry.
     */
    private Map<CurveLine, PointF> flagPositions = new HashMap<>();

    public MultiCurveView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * All four paints are shared and reconfigured per label or curve, so colour, size, stroke and
     * path effect carry over until the next set call.
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
    }

    /**
     * Labels are laid out from start.y upward, index 0 at the bottom and the last label at end.y,
     * all at the same x.
     */
    private void drawYAxisLabels(Canvas canvas, @Nullable List<Label> labels, PointF start, PointF end) {
        if (labels == null)return;

        float labelMarginHeight = computeLabelStep(labels, start.y, end.y);

        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);

            textPaint.setColor(label.color);
            textPaint.setTextSize(label.textSize);
            canvas.drawText(label.label, start.x , start.y - i * labelMarginHeight, textPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no model nothing is drawn, not even the axes.
        if (model == null)return;

        // Cleared first so a curve removed from the model or losing its flag leaves no stale
        // bitmap behind.
        flagPositions.clear();

        int labelsWidthYAxis = 0;
        int labelsHeightYAxis = 0;

        // The first pass only measures: the widest Y label sets the left margin, and the tallest
        // sets the top inset used as the grid's and curves' top edge.
        List<Label> labelsYAxis = model.getyAxisLabels();
        if (labelsYAxis != null) {
            for (Label label : labelsYAxis) {
                textPaint.setTextSize(label.textSize);
                Rect rect = new Rect();
                textPaint.getTextBounds(label.label, 0, label.label.length(), rect);
                if (labelsWidthYAxis < rect.width()) {
                    labelsWidthYAxis = rect.width();
                }
                if (labelsHeightYAxis < rect.height()) {
                    labelsHeightYAxis = rect.height();
                }
            }
        }

        List<Label> labelsXAxis = model.getxAxisLabels();
        int labelsHeightXAxis = 0;
        if (labelsXAxis != null) {
            for (Label label : labelsXAxis) {
                textPaint.setTextSize(label.textSize);
                Rect rect = new Rect();
                textPaint.getTextBounds(label.label, 0, label.label.length(), rect);
                if (labelsHeightXAxis < rect.height() ) {
                    labelsHeightXAxis = rect.height();
                }
            }
        }

        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();

        // For example, a widest Y label of 30 px gives axisLeft 38, and a tallest X label of 14 px
        // gives axisBottom 14*2+12 = 40.
        int axisLeft = labelsWidthYAxis + axisLeftPadding;
        int axisBottom = labelsHeightXAxis * 2 + axisBottomPadding;

        // Y labels start at x 0, to the left of axisLeft, and run from the plot bottom up to the
        // tallest Y label height.
        drawYAxisLabels(canvas, labelsYAxis, new PointF(0 , viewHeight - axisBottom), new PointF(0, labelsHeightYAxis));

        Label lastLabelXAxis = null;
        if (labelsXAxis != null && !labelsXAxis.isEmpty()) {
            lastLabelXAxis = labelsXAxis.get(labelsXAxis.size() - 1);
        }
        // The last X label is started at viewWidth minus its own width so its right end meets the
        // view edge; the others are spread evenly from axisLeft.
        drawXAxisLabels(canvas, labelsXAxis, new PointF(axisLeft, viewHeight - labelsHeightXAxis * 2), new PointF(viewWidth - measureLabelWidth(lastLabelXAxis), viewHeight - labelsHeightXAxis * 2));
        drawGridLines(canvas, labelsYAxis, new PointF(axisLeft, viewHeight - axisBottom), new PointF(axisLeft, labelsHeightYAxis), viewWidth - axisLeft);
        // The plot height excludes both the bottom axis band and the top inset, so a value equal
        // to the maximum lands on the top grid line.
        drawCurveLines(canvas, model.getCurveLines(), axisLeft , viewHeight - axisBottom, viewWidth - axisLeft, viewHeight - axisBottom - labelsHeightYAxis);
        drawFlags(canvas, model.getCurveLines());
    }

    public void setModel(Model model) {
        this.model = model;
        invalidate();
    }

    /**
     * Returns 0 for a null label, which lets onDraw pass the last X label even when the list is
     * empty.
     */
    private int measureLabelWidth(Label label) {
        if (label != null) {
            Rect rect = new Rect();
            String text = label.label;
            textPaint.setTextSize(label.textSize);
            textPaint.getTextBounds(text, 0, text.length(), rect);
            return rect.width();
        }
        else {
            return 0;
        }
    }

    /**
     * Distance between consecutive labels, going upward when start is below end; for 4 labels from
     * 200 to 20 it is (200-20)/3 = 60, putting them at 200, 140, 80, 20. With zero or one label it
     * is 0.
     */
    private float computeLabelStep(@Nullable List<Label> labels, float start, float end) {
        if (labels == null || labels.size() <= 1) return 0;
        int length = labels.size() - 1;
        return (start - end) / length;
    }

    /**
     * Uses the same step as drawYAxisLabels, so each grid line sits on its label's baseline and
     * takes that label's colour.
     */
    private void drawGridLines(Canvas canvas, @Nullable List<Label> labels, PointF start, PointF end, int width) {
        if (labels == null)return;
        float step = computeLabelStep(labels, start.y, end.y);
        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);

            gridPaint.setColor(label.color);
            float y = start.y - i * step;
            canvas.drawLine(start.x, y, start.x + width, y, gridPaint);
        }
    }

    /**
     * start.y is the top of the text: subtracting the negative ascent moves the baseline down so
     * the glyphs hang below it.
     */
    private void drawXAxisLabels(Canvas canvas, @Nullable List<Label> labels, PointF start, PointF end) {
        if (labels == null)return;
        float step = 0;
        if (labels.size() > 1) {
            step = (end.x - start.x) / (labels.size() - 1);
        }
        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);
            textPaint.setColor(label.color);
            textPaint.setTextSize(label.textSize);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            canvas.drawText(label.label, start.x + i * step, start.y - fontMetrics.ascent, textPaint);
        }
    }

    /**
     * Curves are drawn in list order, so later curves, and their fills, paint over earlier ones.
     */
    private void drawCurveLines(Canvas canvas, @Nullable List<CurveLine> curveLines, int start, int bottom, int width, int height) {
        if (curveLines == null) return;
        for (CurveLine curveLine : curveLines) {
            drawCurveLine(canvas, curveLine, start, bottom, width, height);
        }
    }

    private void drawCurveLine(Canvas canvas, @Nullable CurveLine curveLine, int start, int bottom, int width, int height) {
        if (curveLine == null)return;
        List<Float> percentList = curveLine.getPercentList();
        if (percentList == null || percentList.isEmpty()) return;

        // Points are spread evenly over the width; 4 points over 300 px are 100 px apart, and a
        // single point sits at start.
        int count = percentList.size();
        float xStep = 0;
        if (count > 1) {
            xStep = (float) width / (count - 1);
        }

        List<PointF> pointList = new ArrayList<>();

        // A flag is placed only when both an index and a bitmap are set.
        boolean isContainsFlag = curveLine.getFlagScore() != null && curveLine.getFlagBitmap() != null;
        PointF flagPosition = new PointF();

        // Without a Y-axis top value, the largest value of this curve is used as the plot top.
        float maxPercent = model.getMaxPercent();
        if (maxPercent == 0) {
            for (Float value : percentList) {
                maxPercent = Math.max(maxPercent, value);
            }
        }

        for (int i = 0; i < count; i++) {
            Float percent = percentList.get(i);
            float x = start + i * xStep;
            // Percent is scaled against maxPercent; with bottom 160, height 140, max 100 and
            // percent 50, y = 160 - 70 = 90. If every value is 0 the curve lies on the bottom line
            // instead of dividing by zero.
            float y = maxPercent == 0 ? bottom : bottom - (percent * height) / maxPercent;

            PointF pointF = new PointF(x, y);
            pointList.add(pointF);

            // The flag index is a point index into percentList, matched against i; an index
            // outside the list leaves flagPosition at (0,0) while the flag is still drawn.
            if (isContainsFlag && i == curveLine.getFlagScore()) {
                flagPosition.x = x - 10;
                flagPosition.y = y -curveLine.getFlagBitmap().getHeight() + 7;
            }
        }

        // Builds a cubic Bezier through every point: control point 1 leaves prev in the direction
        // prevPrev to cur, control point 2 enters cur against the direction prev to next, each
        // scaled by SMOOTHING_FACTOR.
        Path path = new Path();
        int pointCount = pointList.size();
        // NaN marks a value not yet loaded; after the first iteration the shift at the loop end
        // keeps prev, prevPrev and cur filled, so the list is only read again for next.
        float prevX = Float.NaN, prevY = Float.NaN,
                curX = Float.NaN, curY = Float.NaN,
                nextX, nextY,
                prevPrevX = Float.NaN, prevPrevY = Float.NaN;
        for (int i = 0; i < pointCount; i++) {
            if (Float.isNaN(curX)) {
                PointF currentPoint = pointList.get(i);
                curX = currentPoint.x;
                curY = currentPoint.y;
            }
            if (Float.isNaN(prevX)) {
                if (i > 0) {
                    PointF prevPoint = pointList.get(i - 1);
                    prevX = prevPoint.x;
                    prevY = prevPoint.y;
                } else {
                    prevX = curX;
                    prevY = curY;
                }
            }
            if (Float.isNaN(prevPrevX)) {
                if (i > 1) {
                    PointF point = pointList.get(i - 2);
                    prevPrevX = point.x;
                    prevPrevY = point.y;
                } else {
                    prevPrevX = prevX;
                    prevPrevY = prevY;
                }
            }
            // At the last point next repeats cur, and at the start prev and prevPrev repeat the
            // first point, which shortens the end tangents.
            if (i < pointCount - 1) {
                PointF point = pointList.get(i + 1);
                nextX = point.x;
                nextY = point.y;
            } else {
                nextX = curX;
                nextY = curY;
            }
            if (i == 0) {
                // 将Path移动到开始点
                path.moveTo(curX, curY);
            } else {
                // 求出控制点
                float ctrlX1 = prevX + (curX - prevPrevX) * SMOOTHING_FACTOR;
                // For points (0,100), (100,50), (200,80) at i = 1: ctrl1 = (0+100*0.16,
                // 100-50*0.16) = (16, 92) and ctrl2 = (100-200*0.16, 50+20*0.16) = (68, 53.2).
                float ctrlY1 = prevY + (curY - prevPrevY) * SMOOTHING_FACTOR;
                float ctrlX2 = curX - (nextX - prevX) * SMOOTHING_FACTOR;
                float ctrlY2 = curY - (nextY - prevY) * SMOOTHING_FACTOR;
                // 生成贝塞尔曲线
                path.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, curX, curY);
            }
            // 左移
            prevPrevX = prevX;
            prevPrevY = prevY;
            prevX = curX;
            prevY = curY;
            curX = nextX;
            curY = nextY;
        }

        linePaint.setColor(curveLine.getLineColor());
        linePaint.setStrokeWidth(curveLine.getLineWidth());
        // Any other line type keeps whatever path effect the shared paint last had.
        if (curveLine.getLineType() == LINE_TYPE_SOLID) {
            linePaint.setPathEffect(null);
        } else if (curveLine.getLineType() == LINE_TYPE_DASHED){
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 0);
            linePaint.setPathEffect(dashPathEffect);
        }
        canvas.drawPath(path, linePaint);

        if (curveLine.isShowRegion()) {
            float x = start;
            float y = bottom;
            // The stroked path is reused: it is closed along the plot bottom to form the fill
            // area, after the line is already drawn.
            path.lineTo(start + width, bottom);
            path.lineTo(start, bottom);
            path.close();
            // Gradient runs from white at the plot bottom to the line colour at the plot top; the
            // fill is painted over the stroke just drawn.
            LinearGradient shader = new LinearGradient(x, y, x, bottom - height, Color.parseColor("#ffffff"), curveLine.getLineColor(), Shader.TileMode.REPEAT);
            fillPaint.setShader(shader);
            canvas.drawPath(path, fillPaint);
        }
        if (isContainsFlag) {
            flagPositions.put(curveLine, flagPosition);
        }
    }

    /**
     * Runs after drawCurveLines so every flag is painted above all curves and fills.
     */
    private void drawFlags(Canvas canvas, @Nullable List<CurveLine> curveLines) {
        if (curveLines == null) return;
        for (CurveLine curveLine : curveLines) {
            drawFlag(canvas, curveLine);
        }
    }

    private void drawFlag(Canvas canvas, @Nullable CurveLine curveLine) {
        if (curveLine == null) return;
        // No entry means the curve had no flag or was skipped for empty data.
        PointF position = flagPositions.get(curveLine);
        if (position == null) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(curveLine.getFlagBitmap(), position.x, position.y, paint);
    }

    public static final int LINE_TYPE_SOLID = 1;
    public static final int LINE_TYPE_DASHED= 2;

    /**
     * Restricts lineType values to the two constants for lint checks.
     */
    @IntDef(value = {LINE_TYPE_SOLID, LINE_TYPE_DASHED})
    public @interface LineType {}

    public static class Label {
        private String label;
        private float textSize;
        @ColorInt
        private int color;
        /**
         * Only read from the last Y-axis label, where it sets the value drawn at the top of the
         * plot.
         */
        private float percent;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }

    /**
     * One plotted series: values in percentList, stroke style, legend text, and an optional flag
     * drawn at point index flagScore.
     */
    public static class CurveLine {
        private int lineWidth;
        @ColorInt
        private int lineColor;
        private List<Float> percentList;
        private float maxPercent;
        private Integer flagScore;
        private Bitmap flagBitmap;
        private boolean showRegion;
        @LineType
        private int lineType;
        private String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Bitmap getFlagBitmap() {
            return flagBitmap;
        }

        public void setFlagBitmap(Bitmap flagBitmap) {
            this.flagBitmap = flagBitmap;
        }

        public Integer getFlagScore() {
            return flagScore;
        }

        public void setFlagScore(Integer flagScore) {
            this.flagScore = flagScore;
        }

        public int getLineColor() {
            return lineColor;
        }

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public int getLineWidth() {
            return lineWidth;
        }

        public void setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
        }

        public float getMaxPercent() {
            return maxPercent;
        }

        public void setMaxPercent(float maxPercent) {
            this.maxPercent = maxPercent;
        }

        public List<Float> getPercentList() {
            return percentList;
        }

        public void setPercentList(List<Float> percentList) {
            this.percentList = percentList;
        }

        public boolean isShowRegion() {
            return showRegion;
        }

        public void setShowRegion(boolean showRegion) {
            this.showRegion = showRegion;
        }
    }

    public static class Model {
        private List<Label> yAxisLabels;
        private List<Label> xAxisLabels;
        private List<CurveLine> curveLines;

        public List<Label> getxAxisLabels() {
            return xAxisLabels;
        }

        public List<Label> getyAxisLabels() {
            return yAxisLabels;
        }

        public void setyAxisLabels(List<Label> yAxisLabels) {
            this.yAxisLabels = yAxisLabels;
        }

        public void setxAxisLabels(List<Label> xAxisLabels) {
            this.xAxisLabels = xAxisLabels;
        }

        public List<CurveLine> getCurveLines() {
            return curveLines;
        }

        public void setCurveLines(List<CurveLine> curveLines) {
            this.curveLines = curveLines;
        }

        /**
         * Value mapped to the plot's top edge, taken from the last (topmost) Y label; 0 when there
         * are no Y labels, which makes each curve scale to its own largest value.
         */
        public float getMaxPercent() {
            float maxPercent = 0;
            if (yAxisLabels != null && !yAxisLabels.isEmpty()) {
                maxPercent = yAxisLabels.get(yAxisLabels.size() - 1).percent;
            }
            return maxPercent;
        }
    }
}
