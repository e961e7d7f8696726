/*
 * Arranges its children in a grid of equal, fixed-size cells, and the number of columns depends on
 * the available width. onMeasure derives columnCount, rowCount and columnGap from the cell size
 * set through the setters and from the width it is given. It keeps them in fields that onLayout
 * then reads, so the setters must be called before measuring. Leftover width is spread evenly
 * between columns, while rows are spaced by the fixed rowMargin.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AutoFitGridLayout extends FrameLayout {
    private int columnCount;

    private int rowCount;

    private int columnGap;

    private int rowMargin;

    private int colMinMargin;

    private int itemWidth;

    private int itemHeight;

    public AutoFitGridLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed row by row in index order. Each one is forced into an itemWidth by
        // itemHeight box at its cell, whatever its own measured size. Placement stops once every
        // child has a cell.
        int childCount = getChildCount();
        int count = 0;
        for (int i = 0; i < rowCount;i++) {
            for (int j = 0; j < columnCount; j++) {
                if (count < childCount) {
                    View child = getChildAt(count);
                    int tmpL = getPaddingLeft() + j * (itemWidth + columnGap);
                    int tmpT = getPaddingTop() + i * (itemHeight + rowMargin);
                    child.layout(tmpL, tmpT, tmpL + itemWidth, tmpT + itemHeight);
                    count++;
                } else {
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        // With no children, the size from super.onMeasure stands and the grid fields keep their
        // earlier values.
        if (childCount == 0) {
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() -
                getPaddingRight();
        // Fits as many cells as the width allows when each extra column costs itemWidth plus the
        // minimum gap. For example, width 300, itemWidth 60 and colMinMargin 20 give 240 / 80 + 1
        // = 4 columns.
        columnCount = (width - itemWidth) / (itemWidth + colMinMargin) + 1;
        rowCount = (int) Math.ceil(childCount * 1f / columnCount);
        if (columnCount > 1) {
            // Widens the gaps so the last column ends at the right edge: in the example, (300 -
            // 240) / 3 = 20 per gap.
            columnGap = (width - itemWidth * columnCount) / (columnCount - 1);
        } else {
            columnGap = 0;
        }
        int height = rowCount * itemHeight + (rowCount - 1) * rowMargin;
        setMeasuredDimension(
                View.MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                        View.MeasureSpec.EXACTLY));
    }

    public void setColMinMargin(int colMinMargin) {
        this.colMinMargin = colMinMargin;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setRowMargin(int rowMargin) {
        this.rowMargin = rowMargin;
    }
}
