/*
 * Builds and holds two shared OkHttp clients and runs synchronous requests through them: one for
 * HTTPS, whose SSL setup follows UpdateCertManager's certificate mode, and one built with the
 * plain SSL socket factory. initClient assembles every builder: fixed timeouts, no retry on
 * connection failure, interceptors, environment-dependent logging, a persistent cookie jar, an SSL
 * factory and a proxy selector. execute chooses a client by its isHttps flag. On the HTTPS path it
 * first rebuilds sClient when the mode stored in isOpen no longer matches UpdateCertManager or the
 * change flag is set; each HTTPS build stores the mode and clears that flag.
 */
package com.sybelio.network;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.cookie.PersistentCookieJar;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.network.interceptors.BaseResponseInterceptor;
import com.sybelio.network.interceptors.HttpLoggingInterceptor;
import com.sybelio.network.interceptors.UserAgentInterceptor;
import com.sybelio.network.proxy.ProxyPolicySelector;
import com.sybelio.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpManager {

    private static final int DEFAULT_HTTP_PORT = 80;

    private static final int DEFAULT_SECURE_PORT = 443;

    private static final int SOCKET_BUFFER_SIZE = 4096;

    private final static int MAX_CONNECTION_PER_ROUTE = 30;

    private final static int MAX_TOTAL_CONNECTION = 40;

    private final static int MAX_REDIRECTS = 5;

    /**
     * Connect timeout in milliseconds, applied by initClient.
     */
    private final static int CONNECTION_TIMEOUT = 15000;

    /**
     * Read and write timeout in milliseconds, applied by initClient.
     */
    private final static int SOCKET_TIMEOUT = 30000;

    private static YrLogger sLogger = new YrLogger("HttpManager");

    /**
     * Current HTTPS client, created at class load and replaced by execute when the certificate
     * mode changes, so a reference taken earlier through getOkHttpClient can point to an older
     * client.
     */
    private static OkHttpClient sClient = initOkClient();

    private static OkHttpClient sNotHttpClient = initOkClient(false);

    /**
     * Certificate mode compared by execute with UpdateCertManager.isHttpsCert(); initClient
     * assigns it on every HTTPS build.
     */
    private static Boolean isOpen = true;

    private HttpManager() {
    }

    /**
     * consume response
     *
     * @param body
     */
    public static void consumeContent(ResponseBody body) {
        // Null-tolerant close; read calls this in its finally block for every response it handles.
        if (body != null) {
            body.close();
        }
    }

    /**
     * Always takes the HTTPS path, so it may rebuild sClient before sending.
     */
    public static Response execute(Request.Builder request) throws IOException {
        return execute(request, true);
    }

    public static OkHttpClient.Builder getHttpClient() {
        // The builder starts from sClient's current settings; changing it leaves sClient as it is.
        return sClient.newBuilder();
    }

    public static OkHttpClient.Builder getNotHttpsClient() {
        return sNotHttpClient.newBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    @Deprecated
    public static OkHttpClient.Builder initClient() {
        return initClient(null);
    }

    public static OkHttpClient initOkClient(boolean isHttps) {
        return initOkClient(null, isHttps);
    }

    public static long queryRemoteSize(String url) throws IOException {
        sLogger.d("Query remote size: " + url);

        // HEAD request on the HTTPS client, so no body is transferred.
        Response response = HttpManager.execute(new Request.Builder().url(url).head());

        if (response.code() == HttpURLConnection.HTTP_OK) {
            String length = response.header("Content-Length");
            if (!Utils.isStringEmpty(length)) {
                // A header of "2048" returns 2048; a non-numeric value throws
                // NumberFormatException. A missing or empty header returns -1, and any status
                // other than 200 throws IOException.
                return Long.parseLong(length);
            }
            return -1;
        } else {
            throw new IOException("Unexpected Http status code " + response.code());
        }

    }

    public static Response execute(Request.Builder request, boolean isHttps) throws IOException {
        if (isHttps) {
            // Example: the client was built with isOpen true, and isHttpsCert() now returns false,
            // so equals fails and the rebuilt client uses createCerSSLSocketFactory.
            if (!isOpen.equals(UpdateCertManager.INSTANCE.isHttpsCert()) || UpdateCertManager.INSTANCE.isCertChange()) {
                sClient = initOkClient();
            }
            return sClient.newCall(request.build()).execute();
        } else {
            return sNotHttpClient.newCall(request.build()).execute();
        }
    }

    public static OkHttpClient.Builder initClient(Set<Interceptor> inInterceptors) {

        return initClient(inInterceptors, true);
    }

    public static OkHttpClient initOkClient() {
        return initOkClient(null, true);
    }

    public static OkHttpClient.Builder initClient(Set<Interceptor> inInterceptors, boolean isHttps) {

        OkHttpClient.Builder okclientbuilder = new OkHttpClient.Builder();

        okclientbuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okclientbuilder.readTimeout(SOCKET_TIMEOUT, TimeUnit.MILLISECONDS);
        okclientbuilder.writeTimeout(SOCKET_TIMEOUT, TimeUnit.MILLISECONDS);
        // A failed connection reaches the caller as an IOException instead of being retried
        // quietly by OkHttp.
        okclientbuilder.retryOnConnectionFailure(false);

        // OkHttp runs application interceptors in the order they are added, so these two see the
        // request before caller interceptors, and logging, added last, sees the request after all
        // others have changed it.
        okclientbuilder.addInterceptor(new BaseResponseInterceptor());
        okclientbuilder.addInterceptor(new UserAgentInterceptor());
        if (inInterceptors != null) {
            for (Interceptor inInterceptor : inInterceptors) {
                okclientbuilder.addInterceptor(inInterceptor);
            }
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies are logged only in the test environment or when the environment switch is on;
        // otherwise nothing is logged.
        logging.setLevel((BaseAppInfoConfig.isTestEnv() || BaseAppInfoConfig.isEnvSwitch())
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        okclientbuilder.addInterceptor(logging);
        okclientbuilder.cookieJar(PersistentCookieJar.getsIntance());
        // 添加证书
        try {
            if (isHttps) {
                // Any HTTPS build updates isOpen and clears the change flag at 157, including one
                // a caller makes for its own client. That affects whether execute later rebuilds
                // sClient.
                isOpen = UpdateCertManager.INSTANCE.isHttpsCert();
                if (isOpen) {
                    okclientbuilder.sslSocketFactory(SSLSocketFactoryEx.createHttpsSSLSocketFactory(), new SSLSocketFactoryEx.TrustAllManager());
                } else {
                    okclientbuilder.sslSocketFactory(SSLSocketFactoryEx.createCerSSLSocketFactory(), new SSLSocketFactoryEx.TrustAllManager());
                }
                UpdateCertManager.INSTANCE.setCertChange(false);
            } else {
                okclientbuilder.sslSocketFactory(SSLSocketFactoryEx.createSSLSocketFactory(), new SSLSocketFactoryEx.TrustAllManager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        okclientbuilder.proxySelector(new ProxyPolicySelector());

        return okclientbuilder;
    }

    public static OkHttpClient initOkClient(Set<Interceptor> inInterceptors) {

        return initOkClient(inInterceptors, true);
    }

    public static OkHttpClient initOkClient(Set<Interceptor> inInterceptors, boolean isHttps) {

        // Each call creates a new client with its own connection pool.
        return initClient(inInterceptors, isHttps).build();
    }

}
