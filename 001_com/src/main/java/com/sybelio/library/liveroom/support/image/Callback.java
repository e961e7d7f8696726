/*
 * Receives the outcome of one image request: a failure or the loaded object.
 */
package com.sybelio.library.liveroom.support.image;

public interface Callback {
    void onLoadFailed(Exception exception);

    void onResourceReady(Object bitmap);
}
