/*
 * Callback for an asynchronous result: onSuccess carries the typed value and onFailure carries a
 * message.
 */
package com.Vellavio.mobile.homework.library;

public interface MiddleApiResListener<T> {
    void onSuccess(T t);

    void onFailure(String message);
}
