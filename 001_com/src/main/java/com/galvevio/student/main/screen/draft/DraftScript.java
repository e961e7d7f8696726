/*
 * Provides a freehand sketch surface: one finger records a stroke of points in content
 * coordinates, and a second finger switches to panning. Panning shifts the whole drawing by the
 * movement of the midpoint of the first two pointers. Finished strokes are kept in an ordered list
 * that onDraw replays after the live stroke, translated by the committed offset plus the pending
 * drag delta. Undo moves the newest stroke onto a stack and redo moves it back, while clearAll
 * empties both. The pan offset is bounded to one and a half screen widths horizontally and one
 * screen height vertically in each direction.
 */
package com.galvevio.student.main.screen.draft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class DraftScript extends View {

    /**
     * PAINT while one finger draws; DRAG from the moment a second pointer goes down until the last
     * finger lifts.
     */
    private TouchMode touchMode;
    private PointF dragAnchor;
    private PointF dragCurrent;
    /**
     * Committed pan offset, subtracted from touch positions so stored points stay in content
     * coordinates; for example, a touch at screen x 300 with offset x 100 is stored at x 200.
     */
    private PointF contentOffset;

    private float maxOffsetX;
    private float minOffsetX;
    private float maxOffsetY;
    private float minOffsetY;

    /**
     * Half the platform's scaled touch slop, using integer division; during a pan the view redraws
     * only once either delta exceeds it.
     */
    private int touchSlop;
    /**
     * Pan movement not yet folded into contentOffset; applyDrag recomputes it from the anchor, and
     * it is zeroed when folded in or when an axis hits its bound.
     */
    private float deltaX;
    private float deltaY;

    private static final int pointRadius = ResourcesManager.instance().dipToPx(2);
    private Paint paint;
    /**
     * Strokes removed by revokeLast, newest on top, waiting for restoreLast to re-append them.
     */
    private Stack<Line> undoneLines;
    private LinkedList<Line> lines;
    private Line currentLine;

    public DraftScript(Context context) {
        this(context, null);
    }

    public DraftScript(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        lines = new LinkedList<>();
        undoneLines = new Stack<>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(ResourcesManager.instance().dipToPx(1.5f));

        touchMode = TouchMode.PAINT;
        dragAnchor = new PointF();
        dragCurrent = new PointF();
        contentOffset = new PointF(0, 0);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2;

        int[] screenSize = getScreenSize(getContext());
        // The width is halved with integer division, so a 1080 px wide screen allows x offsets
        // from -1620 to 1620, and a 1920 px tall one allows y offsets from -1920 to 1920.
        maxOffsetX = screenSize[0] + screenSize[0] / 2;
        minOffsetX = -maxOffsetX;
        maxOffsetY = screenSize[1];
        minOffsetY = -maxOffsetY;
    }

    /**
     * Drops the committed strokes, the redo stack and any stroke in progress, so nothing can be
     * restored afterwards.
     */
    public void clearAll() {
        lines.clear();
        undoneLines.clear();
        currentLine = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        canvas.save();
        // The canvas shifts by the committed offset plus the pending drag delta, so panning
        // previews live while contentOffset changes only on release, on a new finger, or when clamped.
        canvas.translate(contentOffset.x + deltaX, contentOffset.y + deltaY);

        // The live stroke is drawn first, so committed strokes paint over it where they overlap.
        drawLine(canvas, currentLine);
        drawLines(canvas);

        // Restoring to the count read before save keeps the translation from affecting later
        // drawing on this canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Integer content coordinates. Only the committed offset is subtracted, not the pending
        // delta, because that delta is zero in PAINT mode: it is folded in and cleared whenever a
        // pan ends or a pointer is added.
        int x = (int) (event.getX() - contentOffset.x);
        int y = (int) (event.getY() - contentOffset.y);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts a stroke, even one that turns into a pan; the DRAG branch
                // of ACTION_MOVE then discards it.
                currentLine = new Line(new Point(x, y));
                consumed = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = TouchMode.DRAG;
                // Folding the pending delta in before re-anchoring keeps the canvas in place when
                // another finger joins an ongoing pan.
                contentOffset.offset(deltaX, deltaY);
                deltaX = deltaY = 0;
                setMidpoint(dragAnchor, event);
                consumed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.PAINT) {
                    if (currentLine != null) {
                        currentLine.addPoint(new Point(x, y));
                    }
                    invalidate();
                } else if (touchMode == TouchMode.DRAG) {
                    currentLine = null;
                    // Moves reported with only one pointer are ignored, since setMidpoint reads
                    // pointers 0 and 1.
                    if (event.getPointerCount() > 1) {
                        setMidpoint(dragCurrent, event);
                        applyDrag(dragAnchor, dragCurrent);
                        if (Math.abs(deltaY) > touchSlop || Math.abs(deltaX) > touchSlop) {
                            invalidate();
                        }
                    }
                }
                consumed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == TouchMode.PAINT) {
                    // isLine holds for any stroke with at least one point, so a single tap is kept
                    // and later drawn as a dot.
                    if (currentLine != null && currentLine.isLine()) {
                        lines.add(currentLine);
                    }
                    currentLine = null;
                    invalidate();
                } else if (touchMode == TouchMode.DRAG) {
                    touchMode = TouchMode.PAINT;
                    // The drag delta is folded into contentOffset when the last finger lifts,
                    // then cleared so painting uses the new offset.
                    contentOffset.offset(deltaX, deltaY);
                    deltaX = deltaY = 0;
                }
                consumed = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Re-anchoring at the current two-pointer midpoint resets where the next move is
                // measured from; the pending delta is not folded in here.
                if (touchMode == TouchMode.DRAG) {
                    setMidpoint(dragAnchor, event);
                }
                // Pointer-up, cancel and other unhandled actions return false here, so View's own
                // onTouchEvent also processes them.
                consumed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                consumed = false;
                break;
            default:
                consumed = false;
                break;
        }

        return consumed || super.onTouchEvent(event);
    }

    /**
     * Redo re-appends the most recently undone stroke, and does nothing when the stack is empty.
     */
    public void restoreLast() {
        if (undoneLines.size() > 0) {
            Line lastUndone = undoneLines.pop();
            lines.add(lastUndone);
            invalidate();
        }
    }

    /**
     * Undo: pollLast returns null on an empty list, so the method is then a no-op.
     */
    public void revokeLast() {
        Line lastLine = lines.pollLast();
        if (lastLine != null) {
            undoneLines.add(lastLine);
            invalidate();
        }
    }

    private void drawLines(Canvas canvas) {
        if (lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                Line line = lines.get(i);
                drawLine(canvas, line);
            }
        }
    }

    /**
     * A stroke with two or more points becomes connected segments, a single point becomes a dot of
     * pointRadius, and an empty stroke draws nothing.
     */
    private void drawLine(Canvas canvas, Line line) {
        if (line != null) {
            List<Point> pointSet = line.getPointSet();
            if (pointSet.size() > 1) {
                Point p1 = pointSet.get(0);
                for (int i = 1; i < pointSet.size(); i++) {
                    Point p2 = pointSet.get(i);
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
                    p1 = p2;
                }
            } else {
                for (int i = 0; i < pointSet.size(); i++) {
                    canvas.drawCircle(pointSet.get(i).x, pointSet.get(i).y, pointRadius, paint);
                }
            }
        }
    }

    private void applyDrag(PointF anchor, PointF current) {
        // The delta is measured from the fixed anchor, not from the previous move, and amplified
        // by 1.2, so a 100 px midpoint shift pans 120 px.
        float normalDeltaX = (current.x - anchor.x) * 1.2f;
        float normalDeltaY = (current.y - anchor.y) * 1.2f;

        float newX = contentOffset.x + normalDeltaX;
        float newY = contentOffset.y + normalDeltaY;

        deltaX = normalDeltaX;
        deltaY = normalDeltaY;
        // When an axis would pass its bound, the offset is pinned to the bound and that axis's
        // delta is zeroed; offset 1500, bound 1620 and a 144 px delta give offset 1620 and delta
        // 0.
        if (newX > maxOffsetX) {
            deltaX = 0;
            contentOffset.x = maxOffsetX;
        } else if (newX < minOffsetX) {
            deltaX = 0;
            contentOffset.x = minOffsetX;
        }

        if (newY > maxOffsetY) {
            deltaY = 0;
            contentOffset.y = maxOffsetY;
        } else if (newY < minOffsetY) {
            deltaY = 0;
            contentOffset.y = minOffsetY;
        }
    }

    private void setMidpoint(PointF point, MotionEvent event) {
        // Uses pointer indices 0 and 1, so with three or more fingers down only the first two
        // count.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    private int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    private enum TouchMode {
        PAINT,
        DRAG
    }


    /**
     * One stroke: its points in content coordinates, in the order they were touched.
     */
    private class Line {

        private List<Point> points;

        public Line(Point point) {
            points = new ArrayList<>();
            if (point != null) {
                points.add(point);
            }
        }

        /**
         * Skips a point equal to any earlier point of the stroke, not only the last one, by a
         * linear scan. With points (0,0) and (5,0), adding (0,0) again is ignored, so the next new
         * point joins straight from (5,0).
         */
        public void addPoint(Point point) {
            if (point == null) {
                return;
            }

            boolean exist = false;
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                if (p.x == point.x && p.y == point.y) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                points.add(point);
            }
        }


        public List<Point> getPointSet() {
            return points;
        }

        public boolean isLine() {
            return points.size() > 0;
        }


    }


}
