/*
 * Base RxJava observer for requests. It keeps the subscription's Disposable so dispose() can
 * cancel it, and passes each value to onSuccess. Any error is turned into a user-facing message
 * for onError(String), which does nothing by default.
 */
package com.sybelio.library.net;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Rx 请求结果的观察者: 成功交给 onSuccess，失败时把异常转成可以提示给用户的文字交给 onError
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable disposable;

    protected abstract void onSuccess(T t);

    /**
     * 默认不处理错误，需要时子类覆盖
     */
    protected void onError(String errorMsg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(getErrorMessage(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * Does nothing before onSubscribe has run or once the subscription is already disposed.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected static String getErrorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "网络错误(" + ((HttpException) e).code() + ")";
        }
        // SocketTimeoutException and UnknownHostException are IOExceptions too, so they are
        // checked before the general IOException branch.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof UnknownHostException) {
            return "网络不可用，请检查网络";
        }
        if (e instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return e == null || e.getMessage() == null ? "数据异常，请稍后重试" : e.getMessage();
    }
}
