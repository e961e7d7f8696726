/*
 * Declares the int-keyed operations: subscribing and unsubscribing observers, reporting
 * completion, and sending, delaying or removing messages. Every send variant returns a String.
 * Overloads differ by an optional payload, an arg1 integer, a delay or a caller-supplied token.
 */
package com.sybelio.library.liveroom.kvo.message;

public interface MessageObserverEventSubscribe {

    void subscribe(MessageObserver observer, int... keys);

    void unsubscribe(MessageObserver observer);

    void unsubscribe(MessageObserver observer, int... keys);

    void unsubscribe(int... keys);

    /**
     * Takes a prebuilt request record, of the kind BaseMessageObserverSubscribe queues, instead of
     * an observer and keys.
     */
    void subscribe(BaseMessageObserverSubscribe.ObserverSubscribeData observerSubscribeData);

    /**
     * The completion report comes in two forms: with a token naming one message, and with only a
     * state.
     */
    void finishedMessage(int state, String token);

    void finishedMessage(int state);

    String sendEmptyMessage(int key);

    String sendEmptyMessageDelayed(int key, long delayMillis);

    String sendEmptyMessage(int key, int arg1);

    String sendEmptyMessageDelayed(int key, int arg1, long delayMillis);

    String sendMessage(int key, Object data);

    String sendMessage(int key, Object data, int arg1);

    String sendMessageDelayed(int key, Object data, long delayMillis);

    String sendMessageDelayed(int key, Object data, int arg1, long delayMillis);

    String sendAsyncEmptyMessage(int key);

    String sendAsyncMessage(int what, Object data, String token);

    String sendAsyncMessage(int what, Object data);

    void removeMessages(int key, int msgKey, String token);

    void removeMessages(int key, int msgKey);

    void removeMessages(int key);


}
