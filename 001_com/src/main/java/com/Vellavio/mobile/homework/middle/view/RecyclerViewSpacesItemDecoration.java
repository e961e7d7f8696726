/*
 * Gives every RecyclerView item the same fixed offsets on each side, chosen through one of three
 * constructors and applied in getItemOffsets.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.StringDef;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    //列表上下左右偏移量
    private int right = 0;
    private int top = 0;
    private int left = 0;
    private int bottom = 0;

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    @StringDef({TOP_DECORATION, BOTTOM_DECORATION, LEFT_DECORATION, RIGHT_DECORATION})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Decoration {
    }

    /**
     * 设置列表底部的偏移量
     */
    public RecyclerViewSpacesItemDecoration(int space) {
        // Only the bottom offset is set; the other three stay 0.
        this.bottom = space;
    }

    /**
     * 设置列表一个方向的偏移量
     *
     * @param decoration 方向
     * @param space      偏移量
     */
    public RecyclerViewSpacesItemDecoration(@Decoration String decoration, int space) {
        // A string matching no case leaves all offsets at 0; a null decoration throws
        // NullPointerException, because switch on a String dereferences it.
        switch (decoration) {
            case TOP_DECORATION:
                this.top = space;
                break;
            case BOTTOM_DECORATION:
                this.bottom = space;
                break;
            case LEFT_DECORATION:
                this.left = space;
                break;
            case RIGHT_DECORATION:
                this.right = space;
                break;
        }

    }

    /**
     * 设置列表上下左右的偏移量
     */
    public RecyclerViewSpacesItemDecoration(int right, int top, int left, int bottom) {
        // Parameter order is right, top, left, bottom: for example (8, 0, 4, 0) gives 8 on the
        // right and 4 on the left.
        this.right = right;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, then the four fields overwrite it in pixels, for every
        // item including the first and last.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
