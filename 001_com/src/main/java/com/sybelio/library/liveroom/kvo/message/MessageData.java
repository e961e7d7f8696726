/*
 * One message: the sender stamps whatType, what is the key, data is the payload and token
 * identifies it for completion reports.
 */
package com.sybelio.library.liveroom.kvo.message;

import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class MessageData<T> {

    public String whatType;
    public T what;
    public Object data;
    public String token;

    public boolean finish = false;

    public MessageData() {
    }

    public MessageData(T what) {
        this.what = what;
    }

    public MessageData(T what, Object data) {
        this.what = what;
        this.data = data;
    }

    public MessageData(T what, Object data, String token) {
        this.what = what;
        this.data = data;
        this.token = token;
    }

    /**
     * The finish flag makes this run once. An Integer key reports to the event dispatcher and any
     * other key to the message dispatcher, both with state 110 and the token.
     */
    public void finished() {
        if (!finish) {
            finish = true;
            if (what instanceof Integer) {
                CourseMessageDispatch.withEventIfNotNull().finishedMessage(110, token);
            } else {
                CourseMessageDispatch.withMsgIfNotNull().finishedMessage(110, token);
            }
        }
    }
}
