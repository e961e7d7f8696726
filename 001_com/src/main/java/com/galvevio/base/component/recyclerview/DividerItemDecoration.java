/*
 * Draws a divider after each visible RecyclerView child and reserves space for it, for vertical or
 * horizontal lists. The divider drawable's intrinsic height sets the divider's thickness in two
 * places: the gap added in getItemOffsets and the band painted in onDraw. onDraw dispatches on the
 * orientation field, and the drawFirst and drawLast flags suppress dividers at the first or last
 * adapter position.
 */
package com.galvevio.base.component.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        // Reads the theme's listDivider attribute; index 0 matches its single slot in ATTRS, and
        // the array is recycled once read.
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
        setOrientation(orientation);
    }

    public void setDividerDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants pass, so onDraw and getItemOffsets can treat
        // anything other than VERTICAL as horizontal.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setDrawLast(boolean isDraw) {
        this.drawLast = isDraw;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts just past the child's bottom margin; for example, a bottom of 100, a
            // margin of 8 and a divider height of 1 give bounds from 108 to 109.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            // Adapter position, not child index, decides first and last, because only part of the
            // list is laid out at once.
            final int index = parent.getChildAdapterPosition(child);
            if (!drawLast && index == parent.getAdapter().getItemCount() - 1) {

            } else {
                if (!drawFirst && index == 0) {

                } else {
                    divider.draw(c);
                }
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // In horizontal mode the intrinsic height serves as the divider's width, placed right
            // of the child's right margin.
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            final int index = parent.getChildAdapterPosition(child);
            if (!drawLast && index == parent.getAdapter().getItemCount() - 1) {

            } else {
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (orientation == VERTICAL) {
            // Space is reserved under every item, including the last, whatever drawLast says.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicHeight(), 0);
        }
    }

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    private Drawable divider;
    private int orientation;
    /**
     * Both flags start true, so each child gets a divider until a setter turns one off.
     */
    private boolean drawLast = true;
    private boolean drawFirst = true;

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }
}
