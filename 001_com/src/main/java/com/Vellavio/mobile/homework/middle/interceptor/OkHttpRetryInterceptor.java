/*
 * Retries a request when the call fails with an IOException or returns a non-2xx response,
 * sleeping a fixed interval between attempts. Earlier attempts go through proceedSafely, which
 * turns an IOException into a null response, while the last permitted attempt calls the chain
 * directly so its exception reaches the caller.
 */
package com.Vellavio.mobile.homework.middle.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRetryInterceptor implements Interceptor {

    private final int maxRetryCount;
    private final long retryInterval;

    public OkHttpRetryInterceptor(int maxRetryCount, long retryInterval) {
        this.maxRetryCount = maxRetryCount;
        this.retryInterval = retryInterval;
    }


    /**
     * Returning null here is what lets the loop treat a network failure like an unsuccessful
     * response.
     */
    private Response proceedSafely(Chain chain, Request request) {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With a count of zero or less there is no retry, so this single call may throw.
        Response response = maxRetryCount > 0 ? proceedSafely(chain, request) : chain.proceed(request);

        int retryCount = 1;
        // Up to maxRetryCount extra attempts after the first, each after retryInterval ms. Count 3
        // means at most 4 calls. If all calls fail with IOException, the last one is thrown.
        while ((response == null || !response.isSuccessful()) && retryCount <= maxRetryCount) {
            // An unsuccessful response is closed before the next attempt so its body and
            // connection are released.
            if (response != null) {
                response.close();
            }
            try {
                Thread.sleep(retryInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            response = retryCount < maxRetryCount ? proceedSafely(chain, request) : chain.proceed(request);
            retryCount++;
        }

        // When retries run out, the last unsuccessful response is returned as it is.
        return response;

    }

    public static class Builder {

        /**
         * Defaults give one retry after 1000 ms.
         */
        private int retryCount = 1;
        private long retryInterval = 1000;


        public Builder buildRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder buildRetryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public OkHttpRetryInterceptor build() {
            return new OkHttpRetryInterceptor(retryCount, retryInterval);
        }
    }

}
