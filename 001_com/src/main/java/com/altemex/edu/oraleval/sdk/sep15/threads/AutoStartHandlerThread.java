package com.altemex.edu.oraleval.sdk.sep15.threads;

import android.os.HandlerThread;

/**
 * A HandlerThread that starts itself when created, so its looper can be taken at once.
 */
public class AutoStartHandlerThread extends HandlerThread {

    public AutoStartHandlerThread(String name) {
        super(name);
        start();
    }
}
