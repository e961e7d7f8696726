/*
 * A handler that routes MessageData to BaseMessageObserverSubscribe instances grouped by whatType.
 * Registering a subscriber adds it to the list for its whatType and makes this handler its sender.
 * Messages with what 0 carry ObserverSubscribeData control requests, which either clear every
 * subscriber's pending queue or destroy everything. All other messages go to the subscribers of
 * their whatType in registration order, stopping early only if one returns true.
 */
package com.sybelio.library.liveroom.kvo.message;

import android.os.Message;

import com.sybelio.library.liveroom.support.handler.AbstractHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageObserverSubscribeHandler extends AbstractHandler {

    /**
     * Reserved for control messages; subscriber key numbering starts at 1, so data messages never
     * use it.
     */
    private static final int MSG_ZERO = 0;
    private static final int MSG_UNREGISTER_ALL = -10002;
    private static final int MSG_DESTROY = -10003;
    public static final String TAG = "MessageObserverSubscribe";
    /**
     * Subscribers per whatType; each list keeps registration order, which is the dispatch order.
     */
    private final Map<String, List<BaseMessageObserverSubscribe>> keyWhatAdapterList = new HashMap<>();

    public MessageObserverSubscribeHandler(boolean async) {
        super(async);
    }

    public void unsubscribeAll(){
    }

    /**
     * Drops only not-yet-applied subscribe and unsubscribe requests; subscriptions already applied
     * stay.
     */
    private void unsubscribeAllbserverQueue() {
        for (String whatTypeKey : keyWhatAdapterList.keySet()) {
            List<BaseMessageObserverSubscribe> messageList = keyWhatAdapterList.get(whatTypeKey);
            if (messageList != null) {
                for (int i = 0; i < messageList.size(); i++) {
                    BaseMessageObserverSubscribe messageObserverSubscribe = messageList.get(i);
                    if (messageObserverSubscribe != null) {
                        messageObserverSubscribe.unsubscribeObserverQueue();
                    }
                }
            }
        }
    }


    public void sendMessage(MessageData messageData, int key) {
        // The cast selects AbstractHandler's Object overload rather than calling this method
        // again.
        sendMessage((Object) messageData, key);
    }

    public void sendMessageDelayed(MessageData messageData, int key,  long delayMillis) {
        sendMessageDelayed((Object) messageData, key, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ZERO:
                Object obj = msg.obj;
                // The instanceof test alone already rejects null; any other msg value is ignored.
                if (obj != null && obj instanceof BaseMessageObserverSubscribe.ObserverSubscribeData) {
                    BaseMessageObserverSubscribe.ObserverSubscribeData observerSubscribeData = (BaseMessageObserverSubscribe.ObserverSubscribeData) obj;
                    if (observerSubscribeData.msg == MSG_UNREGISTER_ALL) {
                        unsubscribeAllbserverQueue();
                    } else if (observerSubscribeData.msg == MSG_DESTROY) {
                        onDestroy();
                    }
                }
                break;
            default:
                // Any non-zero what is treated as a data message; its obj must be a MessageData or
                // the cast throws.
                handleMessage(msg.what, (MessageData) msg.obj);
                break;
        }
    }

    public void onDestroySelf() {
    }

    @Override
    public void onDestroy() {
        // Destroys every registered subscriber before the base handler. The registry itself is not
        // cleared.
        for (String whatTypeKey : keyWhatAdapterList.keySet()) {
            List<BaseMessageObserverSubscribe> messageList = keyWhatAdapterList.get(whatTypeKey);
            if (messageList != null) {
                for (int i = 0; i < messageList.size(); i++) {
                    BaseMessageObserverSubscribe messageObserverSubscribe = messageList.get(i);
                    if (messageObserverSubscribe != null) {
                        messageObserverSubscribe.onDestroy();
                    }
                }
            }
        }
        super.onDestroy();
    }

    public void handleMessage(int key, MessageData messageData) {
        // Messages with a null whatType, or one that no subscriber registered, are dropped
        // silently.
        if (messageData != null && messageData.whatType != null) {
            List<BaseMessageObserverSubscribe> messageList = keyWhatAdapterList.get(messageData.whatType);
            if (messageList == null) {
                return;
            }
            for (int i = 0; i < messageList.size(); i++) {
                BaseMessageObserverSubscribe messageObserverSubscribe = messageList.get(i);
                if (messageObserverSubscribe != null) {
                    // Stops at the first true. BaseMessageObserverSubscribe.handleMessage always
                    // returns false, so every subscriber of the type gets the message.
                    if (messageObserverSubscribe.handleMessage(key, messageData)) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * There is no duplicate check: registering the same instance twice makes it handle each
     * message twice.
     */
    public void registerMessageObsercerSubscribe(BaseMessageObserverSubscribe messageObserverSubscribe) {
        String whatTypeKey = messageObserverSubscribe.messageWhatType();
        List<BaseMessageObserverSubscribe> messageList = keyWhatAdapterList.get(whatTypeKey);
        if (messageList == null) {
            messageList = new ArrayList<>();
            keyWhatAdapterList.put(whatTypeKey, messageList);
        }
        messageObserverSubscribe.setMessageObserver(this);
        messageList.add(messageObserverSubscribe);
    }
}
