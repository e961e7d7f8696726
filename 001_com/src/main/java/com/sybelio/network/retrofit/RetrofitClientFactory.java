package com.sybelio.network.retrofit;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit service on an OkHttp client (a new one when none is given, with 30 s
 * timeouts) that runs the given interceptors, and answers as JSON through Gson.
 */
public class RetrofitClientFactory {

    private static final long TIMEOUT_SECONDS = 30;

    public static <S> S createRetrofitClient(Class<S> serviceClass, String baseUrl, OkHttpClient okHttpClient,
                                             Collection<Interceptor> interceptors) {
        OkHttpClient.Builder builder = okHttpClient == null
                ? new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                : okHttpClient.newBuilder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
