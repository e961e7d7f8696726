/*
 * Single-method listener that receives each intermediate scoring result as one string.
 */
package com.sybelio.library.recordengine;

/**
 * 评分中间结果(实时结果)回调
 */
public interface IRealTimeResultCallBack {

    void onRealTimeResult(String result);
}
