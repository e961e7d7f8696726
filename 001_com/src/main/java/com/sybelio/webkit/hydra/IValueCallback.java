package com.sybelio.webkit.hydra;

/**
 * A value handed back asynchronously, whatever web engine is in use.
 */
public interface IValueCallback<T> {
    void onReceiveValue(T value);
}
