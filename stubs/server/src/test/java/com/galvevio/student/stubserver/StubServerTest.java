// Stand-in for the app's back end: tests of the stand-in server itself (start chain, login, homework round trip).
package com.galvevio.student.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    private StubServer.Handle server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String call(String scheme, String method, String path, String form) throws Exception {
        URL url = new URL(scheme + "://127.0.0.1:" + server.port() + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (c instanceof HttpsURLConnection) {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] a, String b) {
                }

                public void checkServerTrusted(X509Certificate[] a, String b) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            ((HttpsURLConnection) c).setSSLSocketFactory(ctx.getSocketFactory());
            ((HttpsURLConnection) c).setHostnameVerifier((h, s) -> true);
        }
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void privacyAnswersSuccessOverHttpAndHttps() throws Exception {
        assertEquals("success", json(call("http", "POST", "/protocol/alert.vpage", "client_name=x")).get("result").getAsString());
        assertEquals("success", json(call("https", "POST", "/protocol/alert.vpage", "client_name=x")).get("result").getAsString());
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JsonObject bad = json(call("http", "POST", "/v1/student/applogin.api",
                "user_code=" + b64("20001") + "&passwd=" + b64("wrong") + "&encrypt=true"));
        assertFalse("success".equals(bad.get("result").getAsString()));
        JsonObject good = json(call("http", "POST", "/v1/student/applogin.api",
                "user_code=" + b64("20001") + "&passwd=" + b64("123456") + "&encrypt=true"));
        assertEquals("success", good.get("result").getAsString());
        assertEquals(20001, good.get("user_id").getAsLong());
        assertEquals(3001, good.get("clazz_id").getAsLong());
        assertFalse(good.get("session_key").getAsString().isEmpty());
    }

    @Test
    public void submittedAnswersReachTheWrongBook() throws Exception {
        String key = json(call("http", "POST", "/v1/student/applogin.api", "user_code=20001&passwd=123456"))
                .get("session_key").getAsString();
        String list = call("http", "GET", "/homework/list?session_key=" + key, null);
        assertTrue(list.contains("hw-1001"));
        call("http", "POST", "/h5/api/homework/submit",
                "{\"homework_id\":\"hw-1001\",\"uid\":20001,\"answers\":{\"q1\":\"A\",\"q2\":\"A\",\"q3\":\"C\"}}");
        JsonObject wrong = json(call("http", "GET", "/wrong/getWrongSubjects?session_key=" + key, null));
        JsonObject item = wrong.getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("ENGLISH", item.get("category").getAsString());
        assertEquals(1, item.get("total_count").getAsInt());
        assertTrue(call("http", "GET", "/homework/list?session_key=" + key, null).contains("\"homework_status\":5"));
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        call("http", "POST", "/v1/user/login/verifycode/get.api", "user_code=13800000001");
        String code;
        synchronized (server.store()) {
            code = server.store().state().getAsJsonArray("sms").get(0).getAsJsonObject().get("code").getAsString();
        }
        JsonObject r = json(call("http", "POST", "/v1/student/apploginbymobile.vpage", "user_code=13800000001&verify_code=" + code));
        assertEquals(20001, r.get("user_id").getAsLong());
    }
}
