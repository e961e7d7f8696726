package com.sybelio.webkit.hydra;

/**
 * Tells the web engine that the host has hidden its full-screen custom view.
 */
public interface ICustomViewCallback {
    void onCustomViewHidden();
}
