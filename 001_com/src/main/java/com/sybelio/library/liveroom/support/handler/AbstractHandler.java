/*
 * Message base that a subclass extends to receive posted objects in handleMessage. Delivery runs
 * on the constructing thread's looper or on a dedicated HandlerThread, chosen once in the
 * constructor. Sends build a pooled Message carrying the object and a what code, and an inner
 * handler that holds this object only weakly routes it back to the abstract handleMessage. After
 * onDestroy the handler is null, so every send and remove call does nothing, and any background
 * thread has been quit.
 */
package com.sybelio.library.liveroom.support.handler;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 管理消息基类
 * 可以指定主线程或者自定义的线程
 * 可以独立使用也可以融合其它类
 * 主要功能
 * 1.传递对象
 */
public abstract class AbstractHandler {

    /**
     * Inner Handler that holds its owner weakly, so queued messages do not keep the owner alive;
     * once the owner is collected, its messages are dropped.
     */
    private static class CommonHandler extends AbstractWeakReferenceHandler<AbstractHandler> {

        public CommonHandler(AbstractHandler tAbstractHandler) {
            super(tAbstractHandler);
        }

        public CommonHandler(Looper looper, AbstractHandler tAbstractHandler) {
            super(looper, tAbstractHandler);
        }

        @Override
        public void handleMessage(Message msg, AbstractHandler thisObject) {
            thisObject.handleMessage(msg);
        }
    }

    /**
     * Null after onDestroy; each method checks it before use.
     */
    protected CommonHandler handler;

    /**
     * Set only in background mode, which is what isMain tests.
     */
    protected HandlerThread handlerThread;

    public AbstractHandler(boolean mainThread) {
        if (mainThread) {
            // The looper-less constructor binds to the looper of the constructing thread, so that
            // thread must already have one or Handler construction throws.
            handler = new CommonHandler(this);
        } else {
            // In this branch mainThread is false, so the tag is always CUSTOM, giving a name such
            // as the simple class name, then CUSTOM, then the current millis.
            final String threadName = getClass().getSimpleName() + "-" + (mainThread ? "MAIN" : "CUSTOM") + "-" + System.currentTimeMillis();
            handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            // getLooper waits until the started thread has prepared its looper, which is why start
            // must come first.
            handler = new CommonHandler(handlerThread.getLooper(), this);
        }
    }

    /**
     * Also returns true after onDestroy, because the thread field is nulled then.
     */
    public boolean isMain() {
        return handlerThread == null;
    }

    /**
     * Clears the queue before quitting the thread; a second call does nothing because both fields
     * are nulled.
     */
    public void onDestroy() {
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

    /**
     * The what code lets handleMessage tell kinds of message apart and lets removeMessages cancel
     * them later.
     */
    public void sendMessage(Object object, int what) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = object;
            message.what = what;
            handler.sendMessage(message);
        }
    }

    /**
     * delay is in milliseconds from now, following the Handler contract.
     */
    public void sendMessageDelayed(Object object, int what, long delay) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = object;
            message.what = what;
            handler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * 处理对象
     * 对象要在方法内移除引用
     */
    public abstract void handleMessage(Message msg);
}
