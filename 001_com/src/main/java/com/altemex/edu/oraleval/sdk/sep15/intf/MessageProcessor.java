package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Message;

/**
 * Handles the messages of a handler made by ISDK.createHandler, on that handler's thread.
 */
public interface MessageProcessor {
    void process(Message msg);
}
