/*
 * Reports a pen event to the server, but only while YQPenTools.isSynchronizing is set. uploadEvent
 * builds the URL from PDotUploadApiManager's host, the connected brand and the app key. Its query
 * carries the timestamp, the pen MAC without colons, the user id, the device id and the type. The
 * type is then posted again as a form field. The call is asynchronous and its result is only
 * logged; nothing is handed back to the caller.
 */
package com.sybelio.library.yqpensdk.request;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.update.OkhttpClientUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 事件上报
 */
public class BBPenEventUploadManager {

    public final static BBPenEventUploadManager instance = new BBPenEventUploadManager();
    private final static OkHttpClient httpClient = OkhttpClientUtil.getInstance();


    private BBPenEventUploadManager() {

    }

    public void uploadEvent(String type, String events) {
        // Outside synchronizing mode the event is dropped with no request and no log.
        if(!YQPenTools.isSynchronizing){
            return;
        }
        // ts is the current epoch time in milliseconds, and the sdkVersion parameter carries
        // YQPenTools.connectedAddress as it stands. All values are concatenated as they are,
        // without URL encoding.
        String url = PDotUploadApiManager.INSTANCE.getBaseHost() +
                "/api/gw/event/" +
                YQPenTools.connectedBrand +
                "/android/" +
                BaseAppInfoConfig.getAppKey() +
                "?ts=" + System.currentTimeMillis() +
                "&penMac=" + YQPenTools.connectedDevice.replace(":", "") +
                "&userId=" + YQPenSDKProxy.getInstance().getUserId() +
                "&deviceId=" + DeviceInfoManager.getDeviceInfo().getDeviceId() +
                "&sdkVersion=" + YQPenTools.connectedAddress +
                "&type=" + type ;
        FormBody.Builder builder = new FormBody.Builder().add("type",type);//表单是简单的键值对请求；
        Request request = new Request.Builder().post(builder.build()).url(url).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YrLogger.d("BBPenEventUploadManager_TAG", "result=======" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are dropped without any log; only a successful body is read
                // and logged.
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        YrLogger.d("BBPenEventUploadManager_TAG", "result=======" + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
