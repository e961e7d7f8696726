/*
 * Posts playback reports as JSON to a caller-given path on the Vesta service. The singleton
 * INSTANCE builds the Retrofit service on each submit call through RxRestfulClient, using the
 * Vesta key and base URL. It wraps the params string as a UTF-8 JSON request body and subscribes
 * with an observer whose only work is closing the response.
 */
package com.Vellavio.mobile.homework.middle.selfstudy.api;

import com.Vellavio.mobile.homework.middle.url.AppUrlConfig;
import com.sybelio.library.net.BaseObserver;
import com.sybelio.library.net.RxRestfulClient;
import com.sybelio.library.net.interceptor.Transformer;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 自学模块的上报接口（走 Vesta 服务）。
 */
public class SelfStudyApiManager {

    public static final SelfStudyApiManager INSTANCE = new SelfStudyApiManager();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The path comes from the page that opened the player, so the request names it per call.
     */
    interface SelfStudyApiService {
        @POST
        Observable<ResponseBody> submitPlayerMediaData(@Url String path, @Body RequestBody params);
    }

    private SelfStudyApiManager() {
    }

    /**
     * 上报一次播放（如播放时长）。结果不处理，失败也不重试。
     *
     * @param path   上报接口地址，相对 Vesta 域名或完整地址
     * @param params JSON 参数
     */
    public void submitPlayerMediaData(String path, String params) {
        // A null params string is sent as the empty JSON object {}, so the body is never built
        // from null.
        RxRestfulClient.createApi(AppUrlConfig.VESTA_KEY, AppUrlConfig.vestaUrl, SelfStudyApiService.class)
                .submitPlayerMediaData(path, RequestBody.create(JSON, params == null ? "{}" : params))
                .compose(Transformer.<ResponseBody>switchSchedulers())
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        // The response content is never read; closing the body releases its
                        // connection.
                        responseBody.close();
                    }
                });
    }
}
