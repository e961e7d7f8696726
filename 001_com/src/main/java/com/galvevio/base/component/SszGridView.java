/*
 * A grid view that draws divider lines between its visible cells and can set its height to fit
 * every row at a fixed row height. After the children draw, dispatchDraw walks them in chunks of
 * getNumColumns and treats each chunk as one row. The divider width sets both the line stroke and
 * the cell spacing, so the lines fall in the gaps between cells.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class SszGridView extends GridView {
    private Paint dividerPaint;

    /**
     * Must run before any divider setter is used; the only constructor calls it.
     */
    private void initPaint(){
        dividerPaint = new Paint();
        dividerPaint.setColor(0xffececec);
        dividerPaint.setStrokeWidth(1);
    }

    /**
     * Pixel height per row used by onMeasure; at -1, normal GridView measuring is kept.
     */
    private int rowHeight = -1;

    public void setDividerWidth(int width){
        dividerPaint.setStrokeWidth(width);
        setHorizontalSpacing(width);
        setVerticalSpacing(width);
    }

    public void setDividerColor(int color){
        dividerPaint.setColor(color);
    }

    public void setRowHeight(int height){
        this.rowHeight = height;
    }

    public SszGridView(Context context) {
        super(context);
        initPaint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int childCount = getChildCount();
        int columnCount = getNumColumns();

        List<View> sequentialViews = new ArrayList<>();
        // Each pass takes up to columnCount children as one row and moves childIndex past them, so
        // a short last row simply has fewer cells.
        for(int childIndex = 0; childIndex < childCount; ){
            sequentialViews.clear();

            int minTop = Integer.MAX_VALUE;
            int maxBottom = Integer.MIN_VALUE;
            for(int i = 0; i < columnCount && childIndex < childCount; ++i,++childIndex){
                View child = getChildAt(childIndex);
                sequentialViews.add(child);
                minTop = Math.min(minTop, child.getTop());
                maxBottom = Math.max(maxBottom,child.getBottom());
            }
            for(int i  = 0; i < sequentialViews.size(); ++i){
                View child = sequentialViews.get(i);
                int left = child.getLeft();
                int right = child.getRight();
                // Each cell gets a line at the row's lowest bottom, so a row with cells of
                // different heights still gets one straight line.
                canvas.drawLine(left, maxBottom, right, maxBottom, dividerPaint);
                // Right edges get a vertical line except in the last column, so the grid has no
                // outer right border.
                if(i != (columnCount - 1)){
                    canvas.drawLine(right, minTop, right, maxBottom, dividerPaint);
                }
            }
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // rowHeight -1 means unset. Rows are computed as count/getNumColumns rounded up. For
        // example, 5 items at 100 px in two columns give exactly 300 px. With no
        // items, the incoming size is used but forced to EXACTLY.
        if(getAdapter() != null && rowHeight != -1){
            // This first pass lets GridView settle its column count for this width before
            // getNumColumns is read.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int columns = getNumColumns();
            int count = getAdapter().getCount();
            int heightSpecSize = 0;
            if(count > 0){
                double rows = Math.ceil(count * 1.f / columns);
                heightSpecSize = (int)rows * rowHeight;
            }else{
                heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            }

            int heightSpecMode = MeasureSpec.EXACTLY;
            Log.e("SszGridView",String.format("count:%d row:%f height:%d", count, Math.ceil(count * 1.f / columns), heightSpecSize));
            super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(heightSpecSize,heightSpecMode));
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
