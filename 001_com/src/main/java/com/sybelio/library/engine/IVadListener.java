/*
 * Single-method callback with no arguments; the event carries no data.
 */
package com.sybelio.library.engine;

/**
 * 静音检测: 有效语音之后静默超过设定时长
 */
public interface IVadListener {
    void onVadStop();
}
