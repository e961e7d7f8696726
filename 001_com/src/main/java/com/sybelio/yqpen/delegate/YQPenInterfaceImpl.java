/*
 * Do-nothing implementation of the host hooks. It returns a null host, user id 0, a fixed display
 * name, false for the Flutter check and an empty byte array. It ignores every launch, web-page,
 * notify and statistics call, so a host must supply its own implementation for these to take
 * effect.
 */
package com.sybelio.yqpen.delegate;

import android.content.Context;

import java.util.Map;

public class YQPenInterfaceImpl implements YQPenInterface {
    private final static String logTag = "YQPenInterfaceImpl_TAG";


    @Override
    public String getServerHost() {
        return null;
    }

    @Override
    public long getUserId() {
        return 0;
    }

    @Override
    public String getUserName() {
        return "老师";
    }

    @Override
    public boolean isFlutterActivitOn() {
        return false;
    }

    @Override
    public void launchFlutterPageWitParam(Context context, String Param, Map param) {

    }

    @Override
    public void goWebPageByUrl(Context context, String url) {

    }

    @Override
    public void notifyFlutterWithParam(String paramKey, String Param) {

    }

    @Override
    public byte[] getTSDBytes() {
        return new byte[0];
    }

    @Override
    public void onStatisticsEvent(String type, String event, boolean merge, String... params) {

    }
}
