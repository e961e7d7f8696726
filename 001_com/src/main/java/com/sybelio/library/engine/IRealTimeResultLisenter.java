/*
 * Single-method callback carrying each intermediate scoring result as a string.
 */
package com.sybelio.library.engine;

/**
 * 评分的中间结果
 */
public interface IRealTimeResultLisenter {
    void onRealTimeResult(String result);
}
