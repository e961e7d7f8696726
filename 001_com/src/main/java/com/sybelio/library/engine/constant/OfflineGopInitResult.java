package com.sybelio.library.engine.constant;

/**
 * 离线评测会话初始化的结果(由 native 层创建并填写): 错误码与会话句柄
 */
public class OfflineGopInitResult {

    public int error;

    public long handler;
}
