/*
 * Implements the statistics service by passing events to StudentStatisticsManager, both through
 * direct onEvent calls and through revokeMethod calls named "onEvent".
 */
package com.Vellavio.mobile.homework.library.service;

import android.content.Context;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

public class StatisticsServiceImpl implements IStatisticsService {
    @Override
    public void onEvent(String eventId, String tag, String eventName) {
        StudentStatisticsManager.onEvent(eventId, tag, eventName);
    }

    @Override
    public void revokeMethod(PostMethodParams methodParams) {
        if (methodParams != null && TextUtils.equals(methodParams.name, "onEvent")) {
            Object[] objects = methodParams.params;
            // The params must hold at least three non-null entries, because each is read by index
            // and turned into a string; any other method name is ignored.
            onEvent(objects[0].toString(),objects[1].toString(),objects[2].toString());
        }
    }

    @Override
    public void openActivity(Context context, PostMan postMan) {

    }

}
