/*
 * Draws extra lines, solid or dashed, under chosen character ranges of a TextView. setLines turns
 * each DefineTextOption's start and end offsets into a list of points taken in pairs, one pair for
 * each text line the range covers, and appends the option to lineOptions. onDraw then draws every
 * pair after the normal text, along the bottom edge of the text line. clear empties the list and
 * redraws. Because options are appended, calling setLines again adds to earlier lines instead of
 * replacing them.
 */
package com.sybelio.middle.student.dubbing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: DefineTextLineView.java
 * @Description: 自定义线段的TextView
 */
public class DefineTextLineView extends AppCompatTextView {
    private final List<DefineTextOption> lineOptions = new ArrayList<>();
    /**
     * Dash pattern of 5 on and 5 off with phase 1, applied only to options in the dotted style.
     */
    private final DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
    private final Paint paint = new Paint();
    /**
     * A single path reused for every segment, reset after each one is drawn.
     */
    private final Path path;


    public DefineTextLineView(Context context) {
        this(context, null);
    }

    public DefineTextLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefineTextLineView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stroke width is 6 px; onDraw replaces the colour set below with each option's own colour
        // before drawing.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        // 这里是指定了画笔的颜色
        paint.setColor(0xffff0000);
        path = new Path();
    }

    public void clear() {
        lineOptions.clear();
        invalidate();
    }

    /**
     * Returns {x before the offset, line top, secondary x, line bottom} in view coordinates,
     * because padding is added to the layout values; all four are 0 when there is no layout yet.
     */
    private float[] measureXY(int offset) {
        float[] xys = new float[4];

        final Layout layout = getLayout();

        if (layout == null) return xys;

        int line = layout.getLineForOffset(offset);

        Rect rect = new Rect();
        layout.getLineBounds(line, rect);

        xys[0] = layout.getPrimaryHorizontal(offset) + getPaddingLeft();
        xys[1] = rect.top + getPaddingTop();
        xys[2] = layout.getSecondaryHorizontal(offset) + getPaddingLeft();
        xys[3] = rect.bottom + getPaddingTop();
        return xys;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            for (DefineTextOption option : lineOptions) {

                // Options whose points were never computed are skipped.
                if (option.getList() == null) {
                    continue;
                }
                // Only the value LINE_STYPE_DOT draws dashed; any other style clears the effect
                // and draws solid.
                if (option.getLineStyle() == DefineTextOption.LINE_STYPE_DOT) {
                    paint.setPathEffect(effects);
                } else {

                    paint.setPathEffect(null);
                }

                int lineColor = option.getLineColor();

                paint.setColor(lineColor);
                // Entries are read in pairs: an even index starts a segment and the next odd index
                // ends it, using x from [0] and the line bottom from [3]. A trailing entry with no
                // partner is moved to but never drawn.
                for (int i = 0; i < option.getList().size(); i++) {
                    if (i % 2 == 0) {

                        path.moveTo(option.getList().get(i)[0], option.getList().get(i)[3]);
                    } else {
                        path.lineTo(option.getList().get(i)[0], option.getList().get(i)[3]);
                        canvas.drawPath(path, paint);
                        path.reset();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLines(final List<DefineTextOption> lines) {

        // Posted to run later on the UI thread, when the layout may exist. If getLayout is still
        // null, the run returns before adding the remaining options and without invalidating.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (DefineTextOption option : lines) {
                        int start = option.getLineStart();
                        int end = option.getLineEnd();

                        // Uses break, not continue, so the first out-of-range option ends
                        // processing for it and every later option. Offsets just past the ends are
                        // clamped below, for example start -3 becomes 0.
                        if (start > getText().toString().length() || end < 0) {
                            break;
                        }

                        if (start < 0) {
                            start = 0;
                        }

                        if (end > getText().toString().length()) {
                            end = getText().toString().length();
                        }

                        float[] pointStart = measureXY(start);
                        float[] pointEnd = measureXY(end);

                        if(getLayout()==null) {
                            return;
                        }

                        List<float[]> list = new ArrayList<>();

                        // Equal tops mean both offsets sit on one text line, so a single segment
                        // is enough.
                        if (pointStart[1] == pointEnd[1]) {
                            list.add(pointStart);
                            list.add(pointEnd);
                            option.setList(list);
                        } else {

                            int lineStart = getLayout().getLineForOffset(start);
                            int lineEnd = getLayout().getLineForOffset(end);

                            for (int i = lineStart; i <= lineEnd; i++) {
                                Rect rect = new Rect();
                                getLayout().getLineBounds(i,rect);
                                System.out.println(rect);
                                System.out.println(getLayout().getLineMax(i));
                                if (i == lineStart) {
                                    // Right edge of a line is getLineMax plus the x of its first
                                    // character. Only indices 0 and 3 are read when drawing, so
                                    // the middle values do not affect the result.
                                    float[] ends = new float[]{
                                            getLayout().getLineMax(i) + measureXY(getLayout().getLineStart(i))[0],
                                            pointStart[0],
                                            getLayout().getLineMax(i) + measureXY(getLayout().getLineStart(i))[0],
                                            pointStart[3]
                                    };
                                    list.add(pointStart);
                                    list.add(ends);
                                } else if (i == lineEnd) {
                                    float[] starts = new float[]{
                                            measureXY(getLayout().getLineStart(i))[0],
                                            pointEnd[0],
                                            measureXY(getLayout().getLineStart(i))[0],
                                            pointEnd[3]
                                    };
                                    list.add(starts);
                                    list.add(pointEnd);
                                } else {
                                    Rect rect1 = new Rect();
                                    getLayout().getLineBounds(i, rect1);
                                    float[] starts = new float[]{
                                            measureXY(getLayout().getLineStart(i))[0],
                                            rect1.top + getPaddingTop(),
                                            measureXY(getLayout().getLineStart(i))[0],
                                            rect1.bottom + getPaddingTop()
                                    };
                                    float[] ends = new float[]{
                                            getLayout().getLineMax(i) + measureXY(getLayout().getLineStart(i))[0],
                                            rect1.top + getPaddingTop(),
                                            getLayout().getLineMax(i) + measureXY(getLayout().getLineStart(i))[0],
                                            rect1.bottom + getPaddingTop()
                                    };
                                    list.add(starts);
                                    list.add(ends);
                                }
                            }
                            option.setList(list);
                        }

                        // Stores the caller's own option object, with the computed point list now
                        // attached to it.
                        lineOptions.add(option);

                    }

                    invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
