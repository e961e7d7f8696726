package com.cloud.permission.library;

/**
 * Callback run with the result of a permission request: the granted permissions for onGranted, the
 * denied ones for onDenied.
 */
public interface Action<T> {

    void onAction(T data);
}
