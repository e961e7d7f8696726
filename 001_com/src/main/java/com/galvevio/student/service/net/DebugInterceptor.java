/*
 * Times each HTTP exchange, reads the response body into a string, saves a record of the request
 * and response to the default Realm, and returns a rebuilt response whose body is made from that
 * string. intercept drives the flow: shouldLogResponse filters out bodiless responses, the rest
 * fill a NetLogBean, and saveNetLog stores it on the same thread that runs the chain, before the
 * response goes back.
 */
package com.galvevio.student.service.net;

import com.galvevio.student.service.storage.bean.NetLogBean;

import io.realm.Realm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DebugInterceptor implements Interceptor {

    private void saveNetLog(NetLogBean netLogBean) {
        Realm realm = Realm.getDefaultInstance();
        // The copy is written inside one transaction, so the record becomes visible as a whole at
        // commitTransaction.
        realm.beginTransaction();
        realm.copyToRealm(netLogBean);
        realm.commitTransaction();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only chain.proceed sits between the two readings, so reading the body afterwards is not
        // counted; a gap of 1,500,000,000 ns becomes 1500 and is stored as "1500ms".
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        long timeCost = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        if (!shouldLogResponse(response)) {
            return response;
        }

        // Captured before the body is consumed so the rebuilt body keeps the same content type; a
        // null type passes through as null.
        MediaType mediaType = response.body().contentType();
        // string() consumes the one-shot body stream, which is why a new ResponseBody is built
        // from the saved string before returning.
        String responseBody = response.body().string();
        NetLogBean netLogBean = new NetLogBean();
        netLogBean.setTimeMillis(System.currentTimeMillis());
        netLogBean.setRequestMethod(request.method());
        netLogBean.setRequestHeaders(response.headers().toString());
        netLogBean.setRequestUrl(request.url().toString());
        netLogBean.setResponseBody(responseBody);
        netLogBean.setResponseContentType(mediaType == null ? null : mediaType.toString());
        netLogBean.setResponseCode(response.code());
        netLogBean.setResponseMessage(response.message());
        netLogBean.setTimeCost(timeCost + "ms");
        netLogBean.setResponseLength(response.body().contentLength());
        saveNetLog(netLogBean);
        ResponseBody wrappedBody = ResponseBody.create(mediaType, responseBody);
        return response.newBuilder().body(wrappedBody).build();
    }

    /**
     * Whether the response carries a body; HEAD responses and 1xx/204/304 responses
     * without a length or chunked encoding are skipped.
     */
    private boolean shouldLogResponse(Response response) {
        if (response.request().method().equals("HEAD")) {
            return false;
        }
        int status = response.code();
        // Statuses below 100 or from 200 up are logged at once, e.g. 200 or 404, except 204 and
        // 304; those and 1xx are logged only when the headers show a body.
        if ((status < 100 || status >= HttpURLConnection.HTTP_OK)
                && status != HttpURLConnection.HTTP_NO_CONTENT
                && status != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true;
        }

        return parseContentLength(response.headers().get("Content-Length")) != -1 ||
                "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }

    private long parseContentLength(String headerContentLength) {
        // A missing or non-numeric header both give -1, e.g. "abc" gives -1, while "0" parses and
        // counts as a present length.
        if (headerContentLength == null) return -1;
        try {
            return Long.parseLong(headerContentLength);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
