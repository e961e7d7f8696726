/*
 * Callback for a pull-to-refresh action that receives a mode constant and a position.
 */
package com.Vellavio.mobile.homework.middle.view;

/**
 * 下拉刷新
 */
public interface MiddlePullToRefreshListener {


    int MODE_ONE = 1;

    int MODE_TWO = 2;

    int MODE_THREE = 3;


    void onRefresh(int mode,int position);
}
