/*
 * Builds an OkHttpClient whose first interceptor is BaseParamsInterceptor with the single
 * parameter sys=android, followed by a capturing interceptor that answers instead of the network.
 * Because interceptors run in the order they are added, the captured request is the one
 * BaseParamsInterceptor passed on.
 */
package com.sybelio.library.network;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseParamsInterceptorTest {

    /** A JSON POST reaches the server with its own body; the signing goes into the URL. */
    @Test
    public void jsonPostKeepsBody() throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseParamsInterceptor(Collections.singletonMap("sys", "android")))
                .addInterceptor(chain -> {
                    // Keeps the request as it reaches the end of the chain; this interceptor never
                    // calls proceed, so nothing leaves the process.
                    sent.set(chain.request());
                    // A made-up 200 reply with an empty body is enough for execute() to return.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        String json = "{\"id\":7}";
        client.newCall(new Request.Builder().url("http://127.0.0.1/save")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute();

        // The request body is written into an okio Buffer so that its bytes can be compared as
        // UTF-8 text.
        Buffer body = new Buffer();
        sent.get().body().writeTo(body);
        assertEquals(json, body.readUtf8());
        // The base parameter shows up as a URL query parameter, not mixed into the JSON body.
        assertEquals("android", sent.get().url().queryParameter("sys"));
    }
}
