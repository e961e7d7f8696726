/*
 * Enlarges the tappable area of a small view by giving its parent a TouchDelegate whose rectangle
 * is the view's bounds stretched by the given margins.
 */
package com.sybelio.middle.student.player.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {

    /**
     * 因为空间小了，用户点击不到按钮，可以设置这个方法，让边缘的地方也能被点击到
     *
     * @param view
     *            需要扩大点击区域的控件
     * @param top
     *            top
     * @param bottom
     *            bottom
     * @param left
     *            left
     * @param right
     *            right
     */
    public static void addDefaultScreenArea(final View view, final int top,
                                            final int bottom, final int left, final int right) {

        // The cast needs the view to be attached under a View parent before this is called.
        final View parent = (View) view.getParent();

        // Posting defers the work until after layout, so getHitRect returns laid-out bounds rather
        // than zeros.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect rect = new Rect();
                view.setEnabled(true);
                // The hit rect is in the parent's coordinates, which TouchDelegate on that parent
                // expects; e.g. top 10 moves the upper edge 10 pixels up.
                view.getHitRect(rect);

                // 上下左右各扩大的值
                rect.top -= top;
                rect.bottom += bottom;
                rect.left -= left;
                rect.right += right;
                TouchDelegate delegate = new TouchDelegate(rect, view);
                // A parent holds only one TouchDelegate, so calling this for a sibling replaces
                // the earlier delegate.
                if (view.getParent() instanceof View) {
                    ((View) view.getParent()).setTouchDelegate(delegate);
                }
            }
        });
    }


}
