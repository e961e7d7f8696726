package com.sybelio.exoplayer;

/**
 * Told when playback fails: what failed, the url (or other detail) and the cause.
 */
public interface JCErrorAction {

    void onError(String what, String extra, Throwable throwable);
}
