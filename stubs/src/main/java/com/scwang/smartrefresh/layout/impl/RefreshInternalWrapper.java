// Stand-in for SmartRefreshLayout 1.1.x (jcenter only, not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Lets a plain view stand as a header or footer, handing each call on to it when it is itself a
 * RefreshInternal. The wrapped view is the field {@code a} (the name the app's subclass uses).
 */
public class RefreshInternalWrapper implements RefreshInternal {

    protected View a;
    protected SpinnerStyle b;

    public RefreshInternalWrapper(View wrapper) {
        this.a = wrapper;
    }

    @Override
    public View getView() {
        return a;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        if (b != null) {
            return b;
        }
        if (a instanceof RefreshInternal) {
            return ((RefreshInternal) a).getSpinnerStyle();
        }
        ViewGroup.LayoutParams params = a.getLayoutParams();
        if (params instanceof SmartRefreshLayout.LayoutParams) {
            b = ((SmartRefreshLayout.LayoutParams) params).spinnerStyle;
            if (b != null) {
                return b;
            }
        }
        if (params != null && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return b = SpinnerStyle.Scale;
        }
        return b = SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (a instanceof RefreshInternal) {
            ((RefreshInternal) a).setPrimaryColors(colors);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        if (a instanceof RefreshInternal) {
            ((RefreshInternal) a).onInitialized(kernel, height, maxDragHeight);
        } else {
            ViewGroup.LayoutParams params = a.getLayoutParams();
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundForHeader(((SmartRefreshLayout.LayoutParams) params).backgroundColor);
            }
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (a instanceof RefreshInternal) {
            ((RefreshInternal) a).onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (a instanceof RefreshInternal) {
            ((RefreshInternal) a).onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (a instanceof RefreshInternal) {
            ((RefreshInternal) a).onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (a instanceof RefreshInternal) {
            return ((RefreshInternal) a).onFinish(refreshLayout, success);
        }
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (a instanceof RefreshInternal) {
            ((RefreshInternal) a).onHorizontalDrag(percentX, offsetX, offsetMax);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return a instanceof RefreshInternal && ((RefreshInternal) a).isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (a instanceof RefreshInternal) {
            ((RefreshInternal) a).onStateChanged(refreshLayout, oldState, newState);
        }
    }
}
