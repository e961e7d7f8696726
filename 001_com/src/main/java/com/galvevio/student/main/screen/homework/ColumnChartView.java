/*
 * Draws a bar chart of percentages: a fixed axis on the left and a horizontally scrolling area
 * with one bar per ColumnModel, each with a wrapped label under it. The outer layout owns the
 * shared labels list and padding, which both inner views read while measuring. Both inner views
 * draw against the same 160dp chartHeight, so axis ticks line up with bar heights. setColumnModels
 * replaces the bar data and makes the column view measure again, so the scroll area grows when the
 * bars need more width than the screen leaves.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class ColumnChartView extends LinearLayout {
    private static final String TAG = ColumnChartView.class.getSimpleName();

    private AxisView axisView;
    private ColumnView columnView;

    private HorizontalScrollView scrollView;

    /**
     * Used for measuring: ColumnView reserves room for the widest entry, AxisView sizes its width
     * from them and takes its tick spacing from their count. The text the axis draws comes from
     * AxisView's own list.
     */
    private List<String> labels;

    private int leftMargin;
    private int padding;

    public ColumnChartView(Context context) {
        super(context);
        // initData runs first because initViews reads leftMargin.
        initData();
        initViews();
    }

    private void initViews() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = layoutParams.bottomMargin =
                ResourcesManager.instance().dipToPx(20);
        layoutParams.leftMargin = leftMargin;
        setLayoutParams(layoutParams);

        axisView = new AxisView(getContext());
        LayoutParams AxisViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        axisView.setLayoutParams(AxisViewParams);

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        columnView = new ColumnView(getContext());
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        columnView.setLayoutParams(viewParams);
        // ColumnView sits inside the scroll view, so any measured width beyond the visible area
        // can be scrolled.
        scrollView.addView(columnView);

        // Under LinearLayout's default horizontal orientation, this order puts the axis to the
        // left of the scrolling bars.
        addView(axisView);
        addView(scrollView);
    }

    private void initData() {
        padding = ResourcesManager.instance().dipToPx(10);

        labels = new ArrayList<>();
        leftMargin = ResourcesManager.instance().dipToPx(15);

        labels.add("0");
        labels.add("20%");
        labels.add("40%");
        labels.add("60%");
        labels.add("80%");
        labels.add("100%");
    }

    public void setColumnModels(List<ColumnModel> columnModelList) {
        // ColumnView keeps the given list itself and requests a new layout, because its width and
        // height depend on the model count and the wrapped label heights.
        columnView.setColumnModels(columnModelList);
        invalidate();
    }

    /**
     * One bar: percent is the fraction of chartHeight the bar fills, color its fill and label the
     * text wrapped beneath it.
     */
    public static class ColumnModel {
        private float percent;//0~1
        private int color;
        private String label;

        public ColumnModel() {

        }

        public int getColor() {
            return color;
        }

        public String getLabel() {
            return label;
        }

        public float getPercent() {
            return percent;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public ColumnModel(float percent, int color, String label) {
            this.percent = percent;
            this.color = color;
            this.label = label;
        }
    }

    /**
     * Draws the dashed reference lines, then the bars with their labels, then the baseline. The
     * first bar starts barWidth from the left edge and each next bar is columnSpacing further
     * right.
     */
    class ColumnView extends View {
        private List<ColumnModel> columnModels;
        private Paint barPaint;
        private TextPaint textPaint;
        private Paint linePaint;
        private Paint dashPaint;
        private Rect textBounds = new Rect();

        private int barWidth;
        private int columnSpacing;
        private int chartHeight;
        private int labelOffset;
        private int minBarHeight;
        private int labelWidth;//label宽度

        public ColumnView(Context context) {
            super(context);
            initData();
            initPaints();
        }

        private void initData() {
            // Starts with ten default models, each at 0.5 in colorPrimary, which stay until
            // setColumnModels replaces the list.
            columnModels = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                ColumnModel columnModel = new ColumnModel();
                columnModel.setPercent(0.5f);
                columnModel.setColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                columnModel.setLabel("二次函数");
                columnModels.add(columnModel);
            }
            barWidth = ResourcesManager.instance().dipToPx(20);
            chartHeight = ResourcesManager.instance().dipToPx(160);
            labelOffset = ResourcesManager.instance().dipToPx(10);
            minBarHeight = ResourcesManager.instance().dipToPx(2);
            // With barWidth 20dp, each column slot is 60dp and each label wraps within 50dp,
            // leaving 10dp between neighbouring labels.
            columnSpacing = barWidth * 3;
            labelWidth = columnSpacing - ResourcesManager.instance().dipToPx(10);
        }

        private void initPaints() {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(ResourcesManager.instance().spToPx(12));
            textPaint.setColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            textPaint.setTextAlign(Paint.Align.CENTER); //水平居中对齐

            barPaint = new Paint();
            barPaint.setAntiAlias(true);
            barPaint.setStyle(Paint.Style.FILL);

            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.parseColor("#E1E2E2"));

            dashPaint = new Paint();
            dashPaint.setAntiAlias(true);
            dashPaint.setStrokeWidth(2);
            dashPaint.setStyle(Paint.Style.STROKE);
            DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5}, 0);
            dashPaint.setPathEffect(pathEffect);
        }

        public List<ColumnModel> getColumnModels() {
            return columnModels;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawReferenceLines(canvas);//参照线
            drawColumns(canvas);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The height must fit the tallest wrapped label, so every label is laid out at
            // labelWidth only to read its height. The result is chartHeight + labelOffset + that
            // height.
            int columnSize = columnModels.size();
            int labelHeight = 0;
            for (int i = 0; i < columnSize; i++) {
                ColumnModel columnModel = columnModels.get(i);
                StaticLayout staticLayout = new StaticLayout(columnModel.getLabel(), textPaint,
                        labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                if (labelHeight < staticLayout.getHeight()) {
                    labelHeight = staticLayout.getHeight();
                }
            }
            int rightLabelWidth = 0;
            for (String label : labels) {
                textPaint.getTextBounds(label, 0, label.length(), textBounds); //获取字符的宽高
                if (rightLabelWidth < textBounds.width()) {
                    rightLabelWidth = textBounds.width();
                }
            }
            // The width is the larger of all column slots and the screen width left after the
            // margin, the widest axis label and padding. Ten models need 600dp, so on a narrower
            // screen the view scrolls. With few models the view still spans the visible width, so
            // the baseline and dashed lines reach across.
            int width = Math.max(columnSize * columnSpacing, ScreenUtil.getScreenW
                    (getContext()) - leftMargin - rightLabelWidth - padding);

            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(width,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(chartHeight + labelHeight + labelOffset, MeasureSpec.EXACTLY)
            );
        }

        public void setColumnModels(List<ColumnModel> columnModels) {
            this.columnModels = columnModels;
            // requestLayout is needed because a new count or new labels change the measured size;
            // invalidate alone would redraw at the old size.
            requestLayout();
            invalidate();
        }

        private void drawColumns(Canvas canvas) {
            int startX = barWidth;
            int columnSize = columnModels.size();
            for (int i = 0; i < columnSize; i++) {
                ColumnModel columnModel = columnModels.get(i);
                Rect oval = new Rect();
                oval.left = startX;
                oval.right = startX + barWidth;
                // Bars grow upward from the baseline at y = chartHeight, and minBarHeight keeps a
                // 0 percent bar visible as a 2dp sliver. For example, percent 0.5 with chartHeight
                // 160dp puts the top at 80dp.
                oval.top = (int) (chartHeight - Math.max(minBarHeight, (chartHeight *
                        columnModel.getPercent())));
                oval.bottom = chartHeight;
                barPaint.setColor(columnModel.color);//设置颜色
                canvas.drawRect(oval, barPaint);

                startX += columnSpacing;

                // The label is drawn on a canvas whose origin is moved to the bar's centre, just
                // below the baseline. textPaint's centre alignment then centres each line on that
                // origin. Restoring to the checkpoint stops the translations from adding up across
                // columns.
                int checkPoint = canvas.save();
                canvas.translate((oval.left + oval.right) / 2.0f, chartHeight + labelOffset);
                StaticLayout label = new StaticLayout(columnModel.getLabel(), textPaint,
                        labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                label.draw(canvas);
                canvas.restoreToCount(checkPoint);
            }
            canvas.drawLine(0, chartHeight, getMeasuredWidth(), chartHeight, linePaint);
        }

        /**
         * y is measured from the top, so 0.4 * chartHeight marks the 60% level and 0.2 *
         * chartHeight the 80% level, matching the axis ticks. These lines are drawn before the
         * bars so the bars cover them.
         */
        private void drawReferenceLines(Canvas canvas) {
            //基准参照线
            dashPaint.setColor(ResourcesManager.instance().getColor(R.color.condition_weak));
            Path weakHecking = new Path();
            weakHecking.moveTo(0, (float) (chartHeight * 0.4));
            weakHecking.lineTo(getMeasuredWidth(), (float) (chartHeight * 0.4));
            canvas.drawPath(weakHecking, dashPaint);

            dashPaint.setColor(ResourcesManager.instance().getColor(R.color.condition_good));
            Path goodHecking = new Path();
            goodHecking.moveTo(0, (float) (chartHeight * 0.2));
            goodHecking.lineTo(getMeasuredWidth(), (float) (chartHeight * 0.2));
            canvas.drawPath(goodHecking, dashPaint);
        }
    }

    /**
     * Draws the left-hand scale, with 0 at the baseline and 100% at the top, plus a vertical line
     * at its right edge.
     */
    class AxisView extends View {
        private List<String> labels;
        private Paint linePaint;
        private TextPaint textPaint;
        private Rect textBounds;
        private int maxTextHeight;
        private int chartHeight;

        public AxisView(Context context) {
            super(context);
            initPaints();
            initData();
        }

        private void initData() {
            chartHeight = ResourcesManager.instance().dipToPx(160);
            textBounds = new Rect();
            labels = new ArrayList<>();
            labels.add("0");
            labels.add("20%");
            labels.add("40%");
            labels.add("60% (及格)");
            labels.add("80% (优秀)");
            labels.add("100%");
        }

        private void initPaints() {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(ResourcesManager.instance().spToPx(12));
            textPaint.setColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.parseColor("#E1E2E2"));
            linePaint.setStrokeWidth(2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawAxis(canvas);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Width is the widest of the enclosing chart's labels plus padding. Height adds the
            // tallest glyph height to chartHeight, which gives the bottom label room below the
            // baseline.
            int w = 0;
            maxTextHeight = 0;
            for (String label : ColumnChartView.this.labels) {
                textPaint.getTextBounds(label, 0, label.length(), textBounds); //获取字符的宽高
                int width = textBounds.width() + padding;
                if (w < width) {
                    w = width;
                }
                if (maxTextHeight < textBounds.height()) {
                    maxTextHeight = textBounds.height();
                }
            }

            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(chartHeight + maxTextHeight, MeasureSpec.EXACTLY)
            );
        }

        private void drawAxis(Canvas canvas) {
            // Six outer labels give a spacing of chartHeight / 5, which is 32dp for 160dp. Label i
            // sits near y = chartHeight - i * spacing, so index 0 is at the baseline and index 5
            // at the top. The loop walks this view's own list, which also holds six entries.
            int spacing = chartHeight / (ColumnChartView.this.labels.size() - 1);
            for (int i = 0; i < labels.size(); i++) {
                String text = labels.get(i);
                StaticLayout label = new StaticLayout(text, 0, text.length(), textPaint,
                        getMeasuredWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                int checkPoint = canvas.save();
                // Moves each label up by half its own height so its middle sits on the tick, then
                // down by half the tallest glyph height.
                canvas.translate(0, chartHeight - i * spacing - label.getHeight() / 2 +
                        maxTextHeight / 2);
                label.draw(canvas);
                canvas.restoreToCount(checkPoint);
            }

            // The axis line runs along the right edge, next to the scroll area, and covers only
            // the chart height.
            canvas.drawLine(getMeasuredWidth(), 0, getMeasuredWidth(), chartHeight, linePaint);
        }
    }
}
