/*
 * Declares the same subscribe, completion, send and remove operations as the int-keyed interface,
 * but with keys of a generic type T. Every send variant returns a String.
 */
package com.sybelio.library.liveroom.kvo.message;

public interface MessageObserverSubscribe<T> {

    /**
     * Keys are varargs, so one observer can subscribe to several keys in one call.
     */
    void subscribe(MessageObserver observer, T... keys);

    void unsubscribe(MessageObserver observer);

    void unsubscribe(MessageObserver observer, T... keys);

    void unsubscribe(T... keys);

    void finishedMessage(int state, String token);

    void finishedMessage(int state);

    String sendEmptyMessage(T key);

    String sendEmptyMessageDelayed(T key, long delayMillis);

    String sendEmptyMessage(T key, int arg1);

    String sendEmptyMessageDelayed(T key, int arg1, long delayMillis);

    String sendMessage(T key, Object data);

    String sendMessage(T key, Object data, int arg1);

    String sendMessageDelayed(T key, Object data, long delayMillis);

    String sendMessageDelayed(T key, Object data, int arg1, long delayMillis);

    String sendAsyncEmptyMessage(T key);

    /**
     * Lets the caller supply the token, unlike the two-argument form.
     */
    String sendAsyncMessage(T key, Object data, String token);

    String sendAsyncMessage(T key, Object data);

    void removeMessages(T key, int msgKey, String token);

    void removeMessages(T key, int msgKey);

    void removeMessages(T key);


}
