/*
 * Forwards each candidate point the zxing decoder reports to the viewfinder view, which buffers it
 * and draws it on its next frame; with a null view the points are dropped.
 */
package com.Vellavio.mobile.homework.middle.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 把解码时找到的候选点交给取景框画出来。
 */
public final class MiddleViewfinderResultPointCallback implements ResultPointCallback {

    private final MiddleViewfinderView viewfinderView;

    public MiddleViewfinderResultPointCallback(MiddleViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (viewfinderView != null) {
            viewfinderView.addPossibleResultPoint(point);
        }
    }
}
