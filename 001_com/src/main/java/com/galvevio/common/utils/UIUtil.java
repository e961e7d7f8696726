/*
 * Starts and stops the refresh spinner of a SwipeRefreshLayout from code, without a pull gesture.
 */
package com.galvevio.common.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 提供一些对view的实用方法
 */
public class UIUtil {

    public static void pullDownSwipeRefreshLoading(SwipeRefreshLayout swipeRefreshLayout) {
        // Does nothing while a refresh is already showing, so the offset is not reset in the
        // middle of it.
        if (!swipeRefreshLayout.isRefreshing()) {
            // Pixels, not dp; the spinner moves from offset 0 to 42 with no scaling.
            int distance = 42;
            swipeRefreshLayout.setProgressViewOffset(false, 0, distance);
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public static void resetSwipeRefreshLoading(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }
}
