/*
 * Passes reflective service calls to the Sensors Data SDK. The method name becomes the event name,
 * and the first parameter, if it is a JSONObject, becomes the event's properties.
 */
package com.Vellavio.mobile.homework.library.service;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

import org.json.JSONObject;

public class SensorServiceImpl implements IService {
    @Override
    public void revokeMethod(PostMethodParams methodParams) {
        if (methodParams == null || TextUtils.isEmpty(methodParams.name)) {
            return;
        }
        // Calls with no params, or whose first param is not a JSONObject, are dropped and no event
        // is tracked.
        if (null != methodParams.params
            && methodParams.params.length > 0 && methodParams.params[0] instanceof JSONObject) {
            JSONObject properties = (JSONObject) methodParams.params[0];
            SensorsDataAPI.sharedInstance().track(methodParams.name, properties);
        }
    }

    @Override
    public void openActivity(Context context, PostMan postMan) {

    }
}
