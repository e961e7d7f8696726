/*
 * Turns a push message from the Alibaba push SDK into an in-app broadcast and, for two categories,
 * a system notification. The content is parsed as MessageJsonBean, and when that yields a bean the
 * raw JSON is broadcast first. The "message" and "signal" categories then post a notification
 * whose tap opens MainActivity with the same JSON. Any other category is only broadcast, and a
 * message without a parameter bean posts nothing.
 */
package com.galvevio.student.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.galvevio.student.R;
import com.galvevio.student.main.activity.MainActivity;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.service.net.bean.MessageBean;
import com.galvevio.student.service.net.bean.MessageJsonBean;

public class PushMessageReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        super.onMessage(context, cPushMessage);
        String json = cPushMessage.getContent();
        // A null content body is dropped with no broadcast and no notification.
        if (json != null) {
            MessageJsonBean bean = CustomGson
                    .getInstance()
                    .fromJson(json, MessageJsonBean.class);
            if (bean != null) {

                // 广播发送消息状态
                Intent messageIntent = new Intent("com.galvevio.student.push.message");
                messageIntent.putExtra("ssz_massage_content", json);
                // Limits delivery to receivers inside this app's own package.
                messageIntent.setPackage(context.getPackageName());
                context.sendBroadcast(messageIntent);

                String category = bean.getSszCategory();
                if ("message".equals(category)) {
                    MessageBean messageBean = bean.getSszParam();
                    if (null != messageBean) {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(messageBean.getTitle())
                                .setContentText(messageBean.getContent())
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_VIBRATE);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("ssz_intent_type", "push");
                        intent.putExtra("ssz_massage_content", json);
                        // The message id is the request code and FLAG_UPDATE_CURRENT is set, so a
                        // later push with the same id reuses the PendingIntent and replaces its
                        // extras with the newer JSON.
                        builder.setContentIntent(PendingIntent.getActivity(context, messageBean.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                                Context.NOTIFICATION_SERVICE);
                        // The message id is also the notification id, so a push whose id is
                        // already shown replaces that notification instead of adding a new one.
                        notificationManager.notify(messageBean.getId(), builder.build());
                    }
                } else if ("signal".equals(category)) {

                    MessageBean messageBean = bean.getSszParam();
                    if (null != messageBean) {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(messageBean.getTitle())
                                .setContentText(messageBean.getContent())
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_VIBRATE);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("ssz_intent_type", "push");
                        intent.putExtra("ssz_massage_content", json);
                        builder.setContentIntent(PendingIntent.getActivity(context, messageBean.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                                Context.NOTIFICATION_SERVICE);
                        // Casting the current time to int keeps only its low 32 bits and gives a
                        // new id each millisecond, so signal notifications pile up instead of
                        // replacing each other. Their PendingIntent is still keyed by the message
                        // id, so signals that share an id share one PendingIntent holding the
                        // newest JSON.
                        notificationManager.notify((int) System.currentTimeMillis(), builder.build());

                    }
                }
            }
        }
    }
}
