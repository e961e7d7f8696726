/*
 * Fetches banner ad entries from the server's ads endpoint and hands them to a listener as a list
 * of `YQPenAdData`. Each call sends an empty form POST through the shared OkHttp client and
 * reports back asynchronously. The singleton `instance` keeps no state between calls, so every
 * `requestAdData` call stands alone. A null list tells the listener that the network call failed,
 * the status was not a success, or the reply had no banner array.
 */
package com.sybelio.yqpen.network;

import com.sybelio.library.yqpensdk.update.OkhttpClientUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.yqpen.YQPenProxy;
import com.sybelio.yqpen.bean.YQPenAdData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YQPenAdManager {

    public static final YQPenAdManager instance = new YQPenAdManager();

    private YQPenAdManager() {
    }

    /**
     * The URL is built from the proxy's host on every call, so a host change takes effect on the
     * next request. The form body is empty, and only the POST method and path select the data.
     */
    public void requestAdData(IBBPenAdListener adListener) {
        String url = YQPenProxy.getInstance().getHost() + "/v1/newhomework/bPen/ads.api";
        FormBody.Builder builder = new FormBody.Builder();
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        // `enqueue` returns at once and runs the callback on an OkHttp worker thread, not the
        // Android main thread. A listener that touches views has to switch threads itself.
        OkhttpClientUtil.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YrLogger.d("BBPen", "result=======" + e.toString());
                // On a network error the listener still gets one call, with null, so the caller
                // can tell that no ads are coming.
                if (adListener != null) {
                    adListener.onShowAd(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (adListener == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        // `string()` reads and consumes the whole body. It can be read only once,
                        // so the same text is used for both the log and the parse.
                        String result = response.body().string();
                        YrLogger.d("BBPen", "result=======" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray adArray = jsonObject.getJSONArray("bannerUrls");
                        if (adArray != null) {
                            List<YQPenAdData> list = new ArrayList<>();
                            // Missing keys default to "": item {"id":"7"} gives id "7" and an
                            // empty picUrl, text and toUrl. An empty "bannerUrls" array gives an
                            // empty list rather than null.
                            for (int i = 0; i < adArray.length(); i++) {
                                JSONObject item = adArray.getJSONObject(i);
                                YQPenAdData data = new YQPenAdData();
                                data.setId(item.optString("id", ""));
                                data.setPicUrl(item.optString("picUrl", ""));
                                data.setText(item.optString("text", ""));
                                data.setToUrl(item.optString("toUrl", ""));
                                list.add(data);
                            }
                            adListener.onShowAd(list);
                        } else {
                            adListener.onShowAd(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        YrLogger.d("BBPen", "result=======" + e.toString());
                    }
                } else {
                    adListener.onShowAd(null);
                    YrLogger.d("BBPen", "result=======fail");
                }
            }
        });
    }

    /**
     * `onShowAd` is called from the HTTP callback thread. The list may be null or empty, and the
     * listener has to handle both.
     */
    public interface IBBPenAdListener {
        void onShowAd(List<YQPenAdData> list);
    }
}
