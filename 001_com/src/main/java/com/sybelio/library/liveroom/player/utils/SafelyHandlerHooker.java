/*
 * Wraps an Android Handler so that exceptions thrown while it handles a message are printed and
 * swallowed instead of propagating. Either constructor uses reflection to read the Handler's
 * private mCallback field, saves that callback, and installs this object in its place.
 * handleMessage runs the saved callback first and falls back to the Handler's own handleMessage.
 */
package com.sybelio.library.liveroom.player.utils;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

@TargetApi(3)
public class SafelyHandlerHooker implements Handler.Callback {

    private Handler.Callback callback = null;
    /**
     * Held weakly; once the Handler is collected, messages are no longer forwarded.
     */
    private WeakReference<Handler> handler = null;

    public SafelyHandlerHooker(Handler handler) {
        try {
            initWithHandler(handler);
        } catch (Throwable e) {
        }
    }

    public SafelyHandlerHooker(Object obj, String name) {
        try {
            // getDeclaredField searches only obj's own class, not its superclasses; any failure,
            // or a value that is not a Handler, leaves nothing hooked.
            Field field = obj.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object target = field.get(obj);
            if (target instanceof Handler) {
                initWithHandler((Handler) target);
            }
        } catch (Throwable e) {
        }
    }

    private void initWithHandler(Handler handler) throws Throwable {
        this.handler = new WeakReference<Handler>(handler);
        Field field = Handler.class.getDeclaredField("mCallback");
        field.setAccessible(true);

        Object origin = field.get(handler);
        if (origin instanceof Handler.Callback) {
            this.callback = (Handler.Callback) origin;
        }

        // Install this hooker as the handler's callback, keeping the original one
        field.set(handler, SafelyHandlerHooker.this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (callback == null || !callback.handleMessage(msg)) {
                Handler handler = this.handler.get();
                if (handler != null) {
                    handler.handleMessage(msg);
                    // Returning true stops Handler.dispatchMessage from calling handleMessage a
                    // second time.
                    return true;
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Reporting a failed message as handled keeps dispatchMessage from running it again
            // through handleMessage.
            return true;
        }
        return false;
    }
}
