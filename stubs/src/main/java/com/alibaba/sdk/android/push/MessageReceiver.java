// Stand-in for Aliyun mobile push (alicloud-android-push, not served by any registry): only the members this app calls; there is no push channel, so registration reports failure.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives push broadcasts and hands them to the callbacks. A broadcast carrying a "content"
 * extra is a pass-through message; one carrying "title"/"summary" only is a notification.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String content = intent.getStringExtra("content");
        if (content != null) {
            CPushMessage message = new CPushMessage();
            message.setMessageId(intent.getStringExtra("messageId"));
            message.setAppId(intent.getStringExtra("appId"));
            message.setTitle(intent.getStringExtra("title"));
            message.setContent(content);
            onMessage(context, message);
        } else if (intent.hasExtra("title") || intent.hasExtra("summary")) {
            Map<String, String> extra = new HashMap<>();
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    Object value = intent.getExtras().get(key);
                    extra.put(key, value == null ? null : String.valueOf(value));
                }
            }
            onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), extra);
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
