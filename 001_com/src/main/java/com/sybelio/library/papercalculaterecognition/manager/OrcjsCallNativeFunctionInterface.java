package com.sybelio.library.papercalculaterecognition.manager;

/**
 * 描述: 拍照识别 H5 页面调用客户端的功能，由持有 webview 的一方实现
 */
public interface OrcjsCallNativeFunctionInterface {

    /**
     * H5 页面加载完成或要客户端处理的动作，msg 为 json 字符串，字段 type 区分动作
     */
    void jsLoadSucceed(String msg);
}
