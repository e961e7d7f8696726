/*
 * Adds a weak reference to a target object on top of the message base: each message is passed on
 * together with that target, or dropped once the target has been collected.
 */
package com.sybelio.library.liveroom.support.handler;

import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AbstractReferenceHandler<T> extends AbstractHandler {

    /**
     * Fixed at construction; nothing here clears it, so only garbage collection ends delivery.
     */
    protected final WeakReference<T> reference;

    public AbstractReferenceHandler(boolean main, T reference) {
        super(main);
        this.reference = new WeakReference<T>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        final T object = reference.get();
        if (object == null) {
            return;
        }
        handleMessage(msg, object);
    }

    public abstract void handleMessage(Message msg, T object);
}
