/*
 * Generic base for keyed observer dispatch. Subclasses turn event keys of type T into string keys,
 * and turn a MessageData into a string key and a tag. Subscribe and unsubscribe calls only enqueue
 * requests in QUEUE. Those requests are applied to OBSERVER_SET_MAP at the start of the next
 * handleMessage, under a lock on the MessageObserverSubscribeHandler class. The send methods stamp
 * whatType and a token and give the message to the handler set through setMessageObserver, using a
 * per-key integer from getMessageWhat. The handler calls back into handleMessage, which runs
 * onHandleEvent for each observer of the key.
 */
package com.sybelio.library.liveroom.kvo.message;

import androidx.collection.SimpleArrayMap;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.kvo.queue.CourseMessageQueueSupport;
import com.sybelio.library.liveroom.support.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseMessageObserverSubscribe<T, V> {

    private static final String TAG = "MessageObserverSubscribe";
    /**
     * Stored in ObserverSubscribeData.msg to mark a queued request. handleObserver ignores any
     * other value, and the handler's own control codes use different negatives.
     */
    private static final int MSG_REGISTER = -10000;
    private static final int MSG_UNREGISTER = -10001;
    /**
     * Numbering starts at 1, so keys never get what 0, which the handler reserves for control
     * messages. onDestroy clears KEY_WHAT_MAP but not this counter, so numbering continues
     * afterwards.
     */
    private int KEY_WHAT_INDEX = 1;

    /**
     * A queued request. Null keys mean every key the observer holds, and a null observer means all
     * observers of the given keys.
     */
    public static class ObserverSubscribeData {
        public int msg;
        public String[] keys;
        public MessageObserver observer;

        public ObserverSubscribeData(String[] keys) {
            this.keys = keys;
        }

        public ObserverSubscribeData(MessageObserver observer) {
            this.observer = observer;
        }

        public ObserverSubscribeData(String[] keys, MessageObserver observer) {
            this.keys = keys;
            this.observer = observer;
        }

        /**
         * Run after a request is applied, so the spent record no longer references the observer.
         */
        public void clear() {
            observer = null;
        }
    }

    /**
     * Concurrent so that callers on any thread can enqueue without locking; it is drained only in
     * executeQueueToObserver.
     */
    private final ConcurrentLinkedQueue<ObserverSubscribeData> QUEUE = new ConcurrentLinkedQueue<>();
    /**
     * Maps a string key to a synchronized observer list; keys are removed once their list becomes
     * empty.
     */
    private final ArrayMap<String, List<MessageObserver>> OBSERVER_SET_MAP = new ArrayMap<>();
    /**
     * Caches the what integer assigned to each string key by getMessageWhat.
     */
    private final ArrayMap<String, Integer> KEY_WHAT_MAP = new ArrayMap<>();
    protected MessageObserverSubscribeHandler messageObserver;
    protected CourseMessageQueueSupport messageQueueSupport;
    private final String messageType;

    public BaseMessageObserverSubscribe(String messageType) {
        this.messageType = messageType;
    }

    public BaseMessageObserverSubscribe(String messageType, CourseMessageQueueSupport messageQueueSupport) {
        this.messageType = messageType;
        this.messageQueueSupport = messageQueueSupport;
    }

    public abstract void onHandleEvent(MessageObserver observer, T tag, MessageData<V> messageData);

    public abstract String getMessageKey(MessageData<V> messageData);

    public abstract T getMessageTag(MessageData<V> messageData);

    public abstract String[] getKeys(T[] eventKeys);

    private void executeQueueToObserver() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
            LiveLog.d(TAG, "==execute queue to observer all==");
        }
        // The unlocked check skips the lock when nothing is pending. The lock is on the handler
        // class, so drains by every subscriber instance are serialized.
        if (!QUEUE.isEmpty()) {
            synchronized (MessageObserverSubscribeHandler.class) {
                if (!QUEUE.isEmpty()) {
                    ObserverSubscribeData observerSubscribeData = QUEUE.poll();
                    // Requests are applied in the order they were enqueued, so a subscribe
                    // followed by an unsubscribe of the same observer ends unsubscribed.
                    while (observerSubscribeData != null) {
                        handleObserver(observerSubscribeData);
                        observerSubscribeData = QUEUE.poll();
                    }
                }
            }
        }
    }

    //订阅 外部
    public void subscribe(MessageObserver observer, T... keys) {
        subscribe(new ObserverSubscribeData(getKeys(keys), observer));
    }

    //取消特定 外部
    public void unsubscribe(MessageObserver observer, T... keys) {
        unsubscribe(new ObserverSubscribeData(getKeys(keys), observer));
    }

    //取消订阅 外部
    public void unsubscribe(MessageObserver observer) {
        unsubscribe(new ObserverSubscribeData(observer));
    }

    //取消订阅 外部
    public void unsubscribe(T... keys) {
        unsubscribe(new ObserverSubscribeData(getKeys(keys)));
    }

    //订阅 内部
    protected void subscribe(ObserverSubscribeData observerSubscribeData) {
        // Only enqueues the request; it takes effect on this instance's next handleMessage.
        observerSubscribeData.msg = MSG_REGISTER;
        QUEUE.add(observerSubscribeData);
    }

    //订阅 内部
    protected void subscribeObserver(ObserverSubscribeData observerSubscribeData) {
        // A request without an observer subscribes nothing, but it is still cleared.
        if (observerSubscribeData != null && observerSubscribeData.observer != null) {
            for (String key : observerSubscribeData.keys) {
                List<MessageObserver> observerList = OBSERVER_SET_MAP.get(key);
                if (observerList == null) {
                    observerList = Collections.synchronizedList(new ArrayList<MessageObserver>());
                    OBSERVER_SET_MAP.put(key, observerList);
                }
                // Prevents the same observer from being added twice under one key.
                if (!observerList.contains(observerSubscribeData.observer)) {
                    observerList.add(observerSubscribeData.observer);
                }
                if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                    LiveLog.d(TAG, "==add key: " + key + " observer:" + observerSubscribeData.observer.getClass().getSimpleName());
                }
            }
        }
        if (observerSubscribeData != null) {
            observerSubscribeData.clear();
        }
    }

    public void unsubscribeObserverQueue() {
        QUEUE.clear();
    }


    //取消订阅 内部
    protected void unsubscribe(ObserverSubscribeData observerSubscribeData) {
        observerSubscribeData.msg = MSG_UNREGISTER;
        QUEUE.add(observerSubscribeData);
    }

    //移除一个观察者 内部
    protected void unsubscribeObserver(ObserverSubscribeData observerSubscribeData) {
        if (observerSubscribeData != null) {
            // Collects the keys whose lists became empty. Removal waits until after the scans
            // because the keyless branch walks OBSERVER_SET_MAP by index, and removing entries
            // would shift the indices.
            final SimpleArrayMap<String, String> observerListMap = new ArrayMap<>();
            if (observerSubscribeData.keys != null) {
                for (String key : observerSubscribeData.keys) {
                    List<MessageObserver> observerList = OBSERVER_SET_MAP.get(key);
                    if (observerList != null) {
                        if (observerSubscribeData.observer != null) {
                            if (observerList.contains(observerSubscribeData.observer)) {
                                observerList.remove(observerSubscribeData.observer);
                                if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                                    LiveLog.d(TAG, "==unsubscribe subscriber observer:" + observerSubscribeData.observer.getClass().getSimpleName());
                                }
                            }
                        } else {
                            // No observer was given, so every observer of this key is dropped;
                            // this is how unsubscribe(keys) works.
                            observerList.clear();
                            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                                LiveLog.d(TAG, "==unsubscribe subscriber key:" + key);
                            }
                        }
                        if (observerList.size() == 0) {
                            observerListMap.put(key + "", key + "");
                            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                                LiveLog.d(TAG, "==unsubscribe subscriber empty observerListMap key:" + key);
                            }
                        } else {
                            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                                LiveLog.d(TAG, "==unsubscribe subscriber observerListMap count:" + observerList.size() + " key:" + key);
                            }
                        }
                    }
                }
            } else {
                // Keys are null, so every key is searched for the observer; if the observer is
                // null too, nothing is removed.
                if (observerSubscribeData.observer != null) {
                    for (int i = 0; i < OBSERVER_SET_MAP.size(); i++) {
                        List<MessageObserver> observerList = OBSERVER_SET_MAP.valueAt(i);
                        if (observerList.contains(observerSubscribeData.observer)) {
                            observerList.remove(observerSubscribeData.observer);
                            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                                LiveLog.d(TAG, "==unsubscribe subscriber observer:" + observerSubscribeData.observer.getClass().getSimpleName());
                            }
                            if (observerList.size() == 0) {
                                String key = OBSERVER_SET_MAP.keyAt(i);
                                observerListMap.put(key, key);
                                if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                                    LiveLog.d(TAG, "==unsubscribe subscriber empty observerListMap key:" + key);
                                }
                            } else {
                                if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                                    String key = OBSERVER_SET_MAP.keyAt(i);
                                    LiveLog.d(TAG, "==unsubscribe subscriber observerListMap count:" + observerList.size() + " key:" + key);
                                }
                            }
                        }
                    }
                }
            }
            // Removes the collected empty keys. With dispatch logging on, the lookup that follows
            // reports an error if the key still maps to a non-empty list.
            for (int i = 0; i < observerListMap.size(); i++) {
                String key = observerListMap.valueAt(i);
                OBSERVER_SET_MAP.remove(key);
                if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                    List<MessageObserver> observerList = OBSERVER_SET_MAP.get(key);
                    if (observerList != null && observerList.size() > 0) {
                        LiveLog.e(TAG, "==unsubscribe subscriber need empty observerListMap key:" + key);
                    }
                }
            }
        }
        if (observerSubscribeData != null) {
            observerSubscribeData.clear();
        }

    }

    /**
     * Passes only the key's what number to the handler, not the token. It returns the existing or
     * newly generated token, or whatever token was set if no handler is attached.
     */
    public String removeMessages(MessageData<V> messageData) {
        if (messageObserver != null) {
            messageData.whatType = messageWhatType();
            // An existing token is kept, so a caller can reuse one token across calls; otherwise a
            // random UUID is assigned.
            if (messageData.token == null) {
                messageData.token = UUID.randomUUID().toString();
            }
            messageObserver.removeMessages(getMessageWhat(messageData));
        }
        return messageData.token;
    }

    public String sendAsyncMessage(MessageData<V> messageData) {
        if (messageObserver != null) {
            messageData.whatType = messageWhatType();
            if (messageData.token == null) {
                messageData.token = UUID.randomUUID().toString();
            }
            // Posts through the handler's queue instead of dispatching on the calling thread.
            messageObserver.sendMessage(messageData, getMessageWhat(messageData));
        }
        return messageData.token;
    }

    public String sendMessage(MessageData<V> messageData) {
        if (messageObserver != null) {
            messageData.whatType = messageWhatType();
            // Unlike the other send methods, this always replaces the token with a fresh UUID and
            // dispatches synchronously through the handler's handleMessage.
            messageData.token =  UUID.randomUUID().toString();
            messageObserver.handleMessage(getMessageWhat(messageData), messageData);
        }
        return messageData.token;
    }

    public String sendMessageDelayed(MessageData<V> messageData, long delayMillis) {
        if (messageObserver != null) {
            messageData.whatType = messageWhatType();
            if (messageData.token == null) {
                messageData.token = UUID.randomUUID().toString();
            }
            messageObserver.sendMessageDelayed(messageData, getMessageWhat(messageData), delayMillis);
        }
        return messageData.token;
    }

    public String messageWhatType() {
        return messageType;
    }

    /**
     * Assigns what numbers lazily with a double check under this instance's lock. For a new
     * instance, key "a" gets 1, key "b" gets 2, and "a" again returns 1.
     */
    public int getMessageWhat(MessageData<V> messageData) {
        String key = getMessageKey(messageData);
        Integer intKey = KEY_WHAT_MAP.get(key);
        if (intKey == null) {
            synchronized (this) {
                intKey = KEY_WHAT_MAP.get(key);
                if (intKey == null) {
                    intKey = KEY_WHAT_INDEX;
                    KEY_WHAT_INDEX++;
                    KEY_WHAT_MAP.put(key, intKey);
                }
            }
        }
        return intKey;
    }

    /**
     * Requires messageQueueSupport to have been set by the two-argument constructor or
     * setMessageQueueSupport. It reports state 110 with this message's token.
     */
    public void finished(MessageData<V> messageData) {
        messageQueueSupport.finishedMessage(110, messageData.token);
    }

    public boolean handleMessage(int what, MessageData<V> messageData) {
        // Drains pending requests first, so subscriptions made before this message arrived already
        // apply to it.
        executeQueueToObserver();
        String key = getMessageKey(messageData);
        // A null key or a null tag means no observer is notified.
        if (key == null) {
            return false;
        }
        T tag = getMessageTag(messageData);
        if (tag == null) {
            return false;
        }
        List<MessageObserver> observerList = OBSERVER_SET_MAP.get(key);
        if (observerList != null) {
            // Iterates a snapshot, so changes to the shared list while observers run don't affect
            // this pass.
            List<MessageObserver> cacheObserverList = new ArrayList<MessageObserver>(observerList);
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
                LiveLog.d(TAG, "==handleMessage key:" + key + " observer:" + cacheObserverList.size());
            }
            for (MessageObserver messageObserver : cacheObserverList) {
                try {
                    onHandleEvent(messageObserver, tag, messageData);
                } catch (Exception e) {
                    // An exception from one observer goes to ExceptionExecute, and the remaining
                    // observers still run.
                    ExceptionExecute.process(e);
                }
            }
        }
        // Always false, so the handler keeps offering the message to every other subscriber
        // registered under the same whatType.
        return false;
    }

    public void handleObserver(ObserverSubscribeData observerSubscribeData) {
        int what = observerSubscribeData.msg;
        if (what == MSG_REGISTER) {
            subscribeObserver(observerSubscribeData);
        } else if (what == MSG_UNREGISTER) {
            unsubscribeObserver(observerSubscribeData);
        }

    }

    public void setMessageObserver(MessageObserverSubscribeHandler messageObserver) {
        this.messageObserver = messageObserver;
    }

    public void setMessageQueueSupport(CourseMessageQueueSupport messageQueueSupport) {
        this.messageQueueSupport = messageQueueSupport;
    }

    /**
     * Clears pending requests and the key numbering and detaches the handler, after which the send
     * methods only return the token. OBSERVER_SET_MAP is kept.
     */
    public void onDestroy() {
        unsubscribeObserverQueue();
        KEY_WHAT_MAP.clear();
        this.messageObserver = null;
    }

}
