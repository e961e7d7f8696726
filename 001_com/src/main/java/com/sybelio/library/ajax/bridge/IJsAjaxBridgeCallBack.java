package com.sybelio.library.ajax.bridge;

/**
 * 代发请求的结果: functionName 为 H5 给出的成功/失败回调函数名
 */
public interface IJsAjaxBridgeCallBack {
    void ajaxCallBack(String functionName, Object[] result);
}
