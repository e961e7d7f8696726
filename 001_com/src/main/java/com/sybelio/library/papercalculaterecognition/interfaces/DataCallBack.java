/*
 * Callbacks for a request's start, result object and error message.
 */
package com.sybelio.library.papercalculaterecognition.interfaces;

/**
 * 请求的开始、成功(返回数据)与失败
 */
public interface DataCallBack {
    void onBefore();

    void onComplete(Object object);

    void onError(String errorMessage);
}
