package com.sybelio.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app event bus keyed by an int event id. Listeners register for an id; a sent
 * {@link EventMessage} reaches every listener of its id, either at once on the sending thread
 * (synSendEvent) or later on the main thread (asynSendEvent).
 */
public final class EventCenterManager {

    private static final Map<Integer, List<OnHandleEventListener>> sListeners = new ConcurrentHashMap<>();

    private static Handler sMainHandler;

    private EventCenterManager() {

    }

    public interface OnHandleEventListener {
        void onHandleEvent(EventMessage message);
    }

    /**
     * One event: its id and an optional payload.
     */
    public static class EventMessage {
        public int mEvent;
        public Object mObject;

        public EventMessage(int event) {
            this(event, null);
        }

        public EventMessage(int event, Object object) {
            this.mEvent = event;
            this.mObject = object;
        }
    }

    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void addEventListener(int event, OnHandleEventListener listener) {
        if (listener == null) {
            return;
        }
        List<OnHandleEventListener> list = sListeners.get(event);
        if (list == null) {
            synchronized (sListeners) {
                list = sListeners.get(event);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    sListeners.put(event, list);
                }
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void registerListener(int event, OnHandleEventListener listener) {
        addEventListener(event, listener);
    }

    public static void deleteEventListener(int event, OnHandleEventListener listener) {
        List<OnHandleEventListener> list = sListeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void removeEventListener(int event, OnHandleEventListener listener) {
        deleteEventListener(event, listener);
    }

    public static void unregisterListener(int event, OnHandleEventListener listener) {
        deleteEventListener(event, listener);
    }

    /**
     * Delivers the message to its listeners now, on the calling thread.
     */
    public static void synSendEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        List<OnHandleEventListener> list = sListeners.get(message.mEvent);
        if (list == null) {
            return;
        }
        for (OnHandleEventListener listener : list) {
            listener.onHandleEvent(message);
        }
    }

    /**
     * Delivers the message later, on the main thread.
     */
    public static void asynSendEvent(final EventMessage message) {
        if (message == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synSendEvent(message);
            }
        });
    }

    /**
     * Delivers on the main thread: at once when called there, otherwise posted to it.
     */
    public static void sendEvent(EventMessage message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            synSendEvent(message);
        } else {
            asynSendEvent(message);
        }
    }

    public static void postEvent(EventMessage message) {
        asynSendEvent(message);
    }
}
