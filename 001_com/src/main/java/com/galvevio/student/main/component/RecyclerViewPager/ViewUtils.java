package com.galvevio.student.main.component.RecyclerViewPager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the item that sits across the centre line of a RecyclerView. Both lookups return -1 when
 * no child covers the centre, for example while the list is empty or between two items.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Adapter position of the child whose left and right edges enclose the horizontal centre.
     */
    public static int getCenterXChildPosition(RecyclerView recyclerView) {
        int center = recyclerView.getWidth() / 2;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getLeft() <= center && child.getRight() >= center) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    /**
     * Adapter position of the child whose top and bottom edges enclose the vertical centre.
     */
    public static int getCenterYChildPosition(RecyclerView recyclerView) {
        int center = recyclerView.getHeight() / 2;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getTop() <= center && child.getBottom() >= center) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }
}
