/*
 * Binds a Handler to the given HandlerThread's Looper and keeps that thread so subclasses can
 * later quit or join it.
 */
package com.altemex.edu.oraleval.sdk.sep15.threads;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 对外公开获取HandlerThread的Handler基类
 */
public class ThreadGetterHandler extends Handler {
    private HandlerThread handlerThread;

    public ThreadGetterHandler(HandlerThread t) {
        super(t.getLooper());
        handlerThread = t;
    }

    public HandlerThread getHandlerThread() {
        return this.handlerThread;
    }
}
