/*
 * Builds Retrofit service instances that share one lazily created OkHttpClient with 30-second
 * timeouts. The client's cookie jar delegates to whatever SPCookieStore has been set. createApi
 * returns the instance cached in RxUrlManager under the host key while the base url is unchanged;
 * otherwise it builds a new Retrofit and caches the result. For service methods that return
 * Observable, ObservableCallAdapterFactory runs the request synchronously on the subscribing
 * thread, and Transformer.switchSchedulers moves that work to an io thread.
 */
package com.sybelio.library.net;

import com.sybelio.library.net.cookie.store.SPCookieStore;
import com.sybelio.library.net.manage.RxUrlManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit + RxJava2 的接口创建入口。每个 host 用一个 key 区分，接口实例按 key 缓存在 {@link RxUrlManager}。
 */
public class RxRestfulClient {

    private static final long TIMEOUT_SECONDS = 30;

    /**
     * The cookie jar reads this field through a local copy, so setCookieStore can be called at any
     * time, including after the client is built.
     */
    private static volatile SPCookieStore cookieStore;

    private static volatile OkHttpClient okHttpClient;

    /**
     * 设置请求使用的 cookie 存储(由应用启动时设置)，未设置时不带 cookie
     */
    public static void setCookieStore(SPCookieStore store) {
        cookieStore = store;
    }

    private static OkHttpClient getOkHttpClient() {
        // Double-checked locking: the volatile field makes the built client visible to other
        // threads, and the second check stops two threads from both building one.
        if (okHttpClient == null) {
            synchronized (RxRestfulClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .cookieJar(new CookieJar() {
                                @Override
                                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                    // The local copy keeps the null check and the call on the same
                                    // store if setCookieStore runs at the same time.
                                    SPCookieStore store = cookieStore;
                                    if (store != null) {
                                        store.saveCookie(url, cookies);
                                    }
                                }

                                @Override
                                public List<Cookie> loadForRequest(HttpUrl url) {
                                    SPCookieStore store = cookieStore;
                                    if (store != null) {
                                        return store.loadCookie(url);
                                    }
                                    return Collections.emptyList();
                                }
                            })
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * @param key     host 的标识
     * @param baseUrl host 地址，retrofit 要求以 / 结尾，缺少时补上
     * @param service retrofit 接口
     */
    public static <T> T createApi(String key, String baseUrl, Class<T> service) {
        RxUrlManager manager = RxUrlManager.getInstance();
        String oldUrl = manager.getUrl(key);
        T api = manager.getApi(key, service);
        // Reuse needs a cached instance and the same non-null base url; a null base url always
        // rebuilds.
        if (api != null && baseUrl != null && baseUrl.equals(oldUrl)) {
            return api;
        }
        String url = baseUrl == null ? "" : baseUrl;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Converter order matters because Retrofit uses the first factory that accepts a type and
        // Gson accepts every type. Scalars must therefore come first to handle String replies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(getOkHttpClient())
                // replies declared as String (Observable<String>) are handed over as the body's text
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ObservableCallAdapterFactory())
                .build();
        api = retrofit.create(service);
        // The raw baseUrl, not the slash-completed one, is stored, so a repeat call with the same
        // string hits the cache.
        manager.setUrl(key, baseUrl);
        manager.putApi(key, service, api);
        return api;
    }

    /**
     * 接口返回 io.reactivex.Observable&lt;T&gt; 时把 Call 包装成 Observable: 订阅时同步执行请求，
     * 非 2xx 以 HttpException 结束
     */
    private static final class ObservableCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not handle the return type.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
            }
            // The element type of Observable<Foo>, here Foo, is the type the converters parse the
            // body into.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Observable<Object> adapt(final Call<Object> call) {
                    return Observable.fromCallable(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // A Retrofit Call can be executed only once, so each subscription runs
                            // a clone, and resubscribing sends a new request.
                            Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful()) {
                                // BaseObserver shows this as the network error text with the HTTP
                                // status code.
                                throw new HttpException(response);
                            }
                            Object body = response.body();
                            if (body == null) {
                                // A null body ends the stream with this NullPointerException, and
                                // its message is what BaseObserver passes to onError.
                                throw Exceptions.propagate(new NullPointerException("response body is null"));
                            }
                            return body;
                        }
                    });
                }
            };
        }
    }
}
