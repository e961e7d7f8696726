/*
 * Standalone message dispatcher that carries a weakly held target. Sends go through an inner
 * weakly held Handler, either on the constructing thread's looper or on a new HandlerThread, and
 * handleMessage passes each message on with the target unless it has been collected. Besides
 * object messages, it offers empty messages, raw Message sending, queue checks and pooled message
 * creation. onDestroy empties the target, the queue and the thread, after which sends do nothing
 * and hasMessages reports false.
 */
package com.sybelio.library.liveroom.support.handler;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AbstractThreadWeakReferenceHandler<T> {

    private static class CommonHandler extends AbstractWeakReferenceHandler<AbstractThreadWeakReferenceHandler> {

        public CommonHandler(AbstractThreadWeakReferenceHandler tAbstractHandler) {
            super(tAbstractHandler);
        }

        public CommonHandler(Looper looper, AbstractThreadWeakReferenceHandler tAbstractHandler) {
            super(looper, tAbstractHandler);
        }

        @Override
        public void handleMessage(Message msg, AbstractThreadWeakReferenceHandler thisObject) {
            thisObject.handleMessage(msg);
        }
    }

    /**
     * Not final because onDestroy swaps in an empty reference.
     */
    protected WeakReference<T> reference;

    private CommonHandler handler;

    private HandlerThread handlerThread;

    public AbstractThreadWeakReferenceHandler(T object, boolean mainThread) {

        this.reference = new WeakReference<T>(object);

        // Without a looper argument, the handler binds to the constructing thread's looper, which
        // must already exist.
        if (mainThread) {
            handler = new CommonHandler(this);
        } else {
            // The thread name is the simple class name, two dashes and the current millis.
            handlerThread = new HandlerThread(getClass().getSimpleName() + "--" + System.currentTimeMillis());
            handlerThread.start();
            // getLooper waits for the started thread to prepare its looper.
            handler = new CommonHandler(handlerThread.getLooper(), this);
        }
    }

    /**
     * A subclass overriding this method bypasses the check for a collected target.
     */
    public void handleMessage(Message msg) {
        final T object = reference.get();
        if (null == object) {
            return;
        }
        handleMessage(msg, object);
    }

    /**
     * Returns false once destroyed; the queue was cleared then anyway.
     */
    public final boolean hasMessages(int what) {
        if (handler != null) {
            return handler.hasMessages(what);
        }
        return false;
    }

    public boolean isMain() {
        return handlerThread == null;
    }

    /**
     * After onDestroy this returns a fresh Message tied to no handler, and sending it through this
     * class does nothing.
     */
    public final Message obtainMessage() {
        if (handler != null) {
            return handler.obtainMessage();
        }
        return new Message();
    }

    public void onDestroy() {
        // Empties the target first, so any message handled after this point finds null and is
        // dropped.
        reference = new WeakReference<T>(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    public void removeCallbacksAndMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void removeMessages(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public final void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public void sendMessage(Object object, int what) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = object;
            message.what = what;
            handler.sendMessage(message);
        }
    }

    /**
     * Unlike the boolean variant, this one gives no sign whether the message was queued.
     */
    public void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void sendMessageDelayed(Object object, int what, long delayMillis) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = object;
            message.what = what;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * Returns the Handler's enqueue result, or false once the handler is gone.
     */
    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (handler != null) {
            return handler.sendMessageDelayed(msg, delayMillis);
        }
        return false;
    }

    public abstract void handleMessage(Message msg, T object);
}
