/*
 * Lists the allowed pull directions and derives from each one whether a drag may start a refresh
 * and which loading layouts are shown.
 */
package com.sybelio.library.pulltorefresh.internal;

/**
 * 允许的拉动方向
 */
public enum Mode {
    /**
     * 不允许拉动刷新
     */
    DISABLED,
    /**
     * 从顶部(左侧)下拉
     */
    PULL_FROM_START,
    /**
     * 从底部(右侧)上拉
     */
    PULL_FROM_END,
    /**
     * 两个方向都可以
     */
    BOTH,
    /**
     * 只能代码触发刷新
     */
    MANUAL_REFRESH_ONLY;

    public boolean permitsPullToRefresh() {
        // Only DISABLED and MANUAL_REFRESH_ONLY forbid dragging.
        return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
    }

    public boolean showHeaderLoadingLayout() {
        return this == PULL_FROM_START || this == BOTH;
    }

    public boolean showFooterLoadingLayout() {
        // MANUAL_REFRESH_ONLY still shows the footer even though permitsPullToRefresh is false for
        // it.
        return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
    }
}
