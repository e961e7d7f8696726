/*
 * Redeclares both callbacks as abstract, so subclasses must handle errors and not only success.
 */
package com.sybelio.library.net.observer;

import com.sybelio.library.net.BaseObserver;

/**
 * 通用观察者，成功和失败都要由调用方处理
 */
public abstract class CommonObserver<T> extends BaseObserver<T> {

    @Override
    protected abstract void onError(String errorMsg);

    @Override
    protected abstract void onSuccess(T t);
}
