/*
 * Receives events from VoiceSocketManager; the voice callbacks come from its socket reader thread,
 * not the main thread.
 */
package com.sybelio.library.engine.socket;

/**
 * 评分长连接的回调
 */
public interface OnVoiceSocketLisenter {
    /**
     * 连接成功
     */
    void onTcpSuccess();

    /**
     * Called only after the connection has already been closed.
     */
    void onTcpError(int errorCode, String msg);

    /**
     * 开始请求被服务器接受，可以发送音频
     */
    void onVoiceHeaderSuccess();

    /**
     * 中间结果
     */
    void onVoiceInterResult(String intermediateResults);

    /**
     * 最终评分结果
     */
    void onVoiceResult(String response);

    void onVoiceError(int errorCode, String msg);
}
