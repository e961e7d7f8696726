/*
 * A single callback for list refresh requests. type is one of the three TYPE_ constants, and
 * operateMode is a number chosen by the caller.
 */
package com.sybelio.library.papercalculaterecognition.view;

public interface PullToRefreshListener {
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 2;
    public static final int TYPE_AUTO_LOAD = 3;
    void onRefresh(int type,int operateMode);
}
