/*
 * Host-side hooks that the pen module calls for the server host, the current user's id and name,
 * Flutter page launching and notification, a byte array and statistics events.
 */
package com.sybelio.yqpen.delegate;

import android.content.Context;

import java.util.Map;

public interface YQPenInterface {
    String getServerHost();
    long getUserId();
    String getUserName();
    boolean isFlutterActivitOn();
    void launchFlutterPageWitParam(Context context, String route, Map param);
    void goWebPageByUrl(Context context, String url);
    void notifyFlutterWithParam(String paramKey, String Param);
    byte[] getTSDBytes();
    void onStatisticsEvent(String type, String event, boolean merge, String... params);
}
