/*
 * Runs OkHttp calls asynchronously and converts each response body into the type the caller asks
 * for. execute enqueues the call, and onResponse reads the body and passes it through getObject.
 * The private onSuccess and onFailure helpers then hand the outcome to an HttpCallback, either
 * directly on OkHttp's callback thread or posted through CourseMainHandler. Transport errors, a
 * null response and exceptions while reading or converting are all reported as an HttpException
 * with code "-100". Exceptions thrown by the callback itself are caught and printed, so they do
 * not propagate into OkHttp's thread.
 */
package com.sybelio.library.liveroom.http.call;

import com.sybelio.library.liveroom.common.utils.system.handler.CourseMainHandler;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpCallUtil {
    /**
     * Defaults to posting results through CourseMainHandler instead of calling back on OkHttp's
     * thread.
     */
    public static void execute(Call call, final HttpCallback callback, final Type type) {
        execute(call , callback , type , true);
    }

    /**
     * Chooses the parser by exact type match. String returns the body untouched, JSONObject and
     * JSONArray go to org.json, and any other type, such as a model class or a generic Type, goes
     * to Gson. Malformed input throws, and execute turns that into a failure callback.
     */
    public static Object getObject(final Type type , String body) throws Exception {
        if(String.class.equals(type)){
            return body;
        }else if(JSONObject.class.equals(type)){
            return new JSONObject(body);
        }else if(JSONArray.class.equals(type)){
            return new JSONArray(body);
        }else {
            return GsonUtils.getGsson().fromJson(body, type);
        }
    }

    /**
     * A null callback makes this method and onSuccess no-ops.
     */
    private static void onFailure(final HttpCallback callback , final HttpException e , boolean callbackMainThread) {
        if (callback != null) {
            try {
                if(callbackMainThread) {
                    // The Runnable captures callback and e and runs later on the handler's thread.
                    // Its inner catch guards that later run, while the outer catch covers only the
                    // post itself.
                    CourseMainHandler.getDefault().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onFailure(e);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                }else{
                    callback.onFailure(e);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static void onSuccess(final HttpCallback callback , final Object result , boolean callbackMainThread) {
        if (callback != null) {
            try {
                if(callbackMainThread) {
                    CourseMainHandler.getDefault().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess(result);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                }else{
                    callback.onSuccess(result);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    public static void execute(Call call, final HttpCallback callback, final Type type , final boolean callbackMainThread) {
        if (call == null) {
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpCallUtil.onFailure(callback , new HttpException("-100", e.getMessage()) , callbackMainThread);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A cancelled call delivers neither success nor failure, so the callback is
                    // never invoked for it.
                    if (!call.isCanceled()) {
                        if (response != null) {
                            // string() reads the whole body into memory and consumes it, so the
                            // body cannot be read a second time.
                            String body = response.body().string();
                            Object result = getObject(type , body);
                            onSuccess(callback , result ,callbackMainThread);
                        } else {
                            HttpCallUtil.onFailure(callback , new HttpException("-100", "网络请求失败") ,callbackMainThread);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    HttpCallUtil.onFailure(callback , new HttpException("-100", throwable.getMessage()) ,callbackMainThread);
                }
            }
        });
    }
}
