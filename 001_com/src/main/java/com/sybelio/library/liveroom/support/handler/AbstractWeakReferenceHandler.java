/*
 * Android Handler that holds its target only weakly and forwards each message with that target,
 * dropping messages once the target has been collected. One constructor uses the calling thread's
 * looper, the other uses a given looper.
 */
package com.sybelio.library.liveroom.support.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AbstractWeakReferenceHandler<T> extends Handler {

    protected final WeakReference<T> reference;

    public AbstractWeakReferenceHandler(T object) {
        // Handler() binds to the calling thread's looper and throws if that thread has none.
        super();
        reference = new WeakReference<T>(object);
    }

    @Override
    public void handleMessage(Message msg) {
        final T object = reference.get();
        if (object == null) {
            return;
        }
        handleMessage(msg, object);
    }

    public AbstractWeakReferenceHandler(Looper looper, T object) {
        // The given looper decides which thread runs handleMessage.
        super(looper);
        reference = new WeakReference<T>(object);
    }

    public abstract void handleMessage(Message msg, T object);
}
