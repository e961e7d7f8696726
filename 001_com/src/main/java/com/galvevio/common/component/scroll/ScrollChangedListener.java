/*
 * Callback that receives a scroll view's new horizontal and vertical scroll offsets.
 */
package com.galvevio.common.component.scroll;

public interface ScrollChangedListener {
    void onScroll(int x, int y);
}
