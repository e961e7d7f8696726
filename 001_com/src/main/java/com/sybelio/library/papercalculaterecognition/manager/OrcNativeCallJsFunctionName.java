package com.sybelio.library.papercalculaterecognition.manager;

import com.sybelio.webkit.NativeCallJsFunctionName;

/**
 * 描述: 客户端调用拍照识别 H5 页面的方法名
 */
public class OrcNativeCallJsFunctionName {

    /**
     * 自定义事件经 window.document 派发给页面
     */
    public static NativeCallJsFunctionName dispatchEventFunction = new NativeCallJsFunctionName(
            "dispatchEvent", "window.document");
}
