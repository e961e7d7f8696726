package com.sybelio.library.ajax.bridge;

/**
 * H5 通过 native 代发请求
 */
public interface IJsAjaxBridgeInterface {
    void requestProxy(String requestJson);
}
