/*
 * Sends GET or POST requests through HttpManager's HTTPS client and wraps each result in a
 * NetworkResponse. httpReq builds the request for the chosen method and executes it, then collects
 * the response headers through parseHeader both as a map and as a JSON string. For status 200 it
 * hands the response to read, which returns a JSON object string holding the body text under
 * "body" and the header pairs under "header". A non-200 status raises NetworkError 30001 carrying
 * the status and headers. Caught exceptions become NetworkError codes: 3002 for illegal arguments,
 * 3004 for I/O, 3006 for certificate or handshake failures and 3001 otherwise.
 */
package com.sybelio.network;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.utils.IOUtils;
import com.sybelio.utils.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.cert.CertPathValidatorException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    private static YrLogger sLogger = new YrLogger("HttpUtils");

    /**
     * httpReq switches on the constant itself; the string label is only exposed through getValue.
     */
    public enum HttpMethod {

        /**
         * The http method null.
         */
        HTTP_METHOD_NULL("null"),

        /**
         * The http method get.
         */
        HTTP_METHOD_GET("get"),

        /**
         * The http method post
         */
        HTTP_METHOD_POST("post"),
        /**
         * The http method compress
         */
        HTTP_METHOD_POST_COMPRESS("post_compress");
        String mVaule;

        private HttpMethod(String value) {
            this.mVaule = value;
        }

        public String getValue() {
            return mVaule;
        }
    }

    /**
     * 获取RESPONSE 中 cookie 的名称
     */
    public static final String HEADER_COOKIE_RESPONSE = "Set-Cookie";

    /**
     * cookie 的名称
     */
    public static final String HEADER_COOKIE_REQUEST = "Cookie";

    /**
     * response 返回数据格式 表头
     */
    public static final String HEADER = "header";

    /**
     * response 返回数据格式 正文内容
     */
    public static final String BODY = "body";

    /**
     * The GET branch never touches formBody, so it may be null there. Passing HTTP_METHOD_NULL
     * leaves request null, so execute throws NullPointerException, and the generic handler turns
     * it into code 3001.
     */
    public static NetworkResponse httpReq(HttpMethod httpMethod, String httpUrl, FormBody formBody, String cookie)
            throws Exception {
        sLogger.e("HttpUtils httpMethod :" + httpMethod);
        // The cookie argument is only used here, to log whether one was given; the request gets no
        // Cookie header from it.
        sLogger.e("HttpUtils cookies:" + (cookie == null ? "null" : "<hidden>"));
        Request.Builder request = null;

        try {
            switch (httpMethod) {
                case HTTP_METHOD_GET:
                    request = new Request.Builder().url(httpUrl);
                    request.header("Connection", "close");
                    break;
                case HTTP_METHOD_POST:
                    request = new Request.Builder().url(httpUrl);
                    request.header("Connection", "close");
                    // A form with exactly one field named "raw_data" is sent as that field's UTF-8
                    // bytes with a JSON media type. For example, raw_data={"a":1} posts {"a":1};
                    // any other form is posted URL-encoded.
                    if (formBody.size() == 1 && "raw_data".equals(formBody.name(0))) {
                        byte[] data = formBody.value(0).getBytes("UTF-8");
                        request.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), data));
                    } else {
                        request.post(formBody);
                    }
                    break;
                case HTTP_METHOD_POST_COMPRESS:

                    request = new Request.Builder().url(httpUrl);
                    request.header("Content-Type", "application/json; charset=UTF-8");
                    request.header("Content-Encoding", "gzip");
                    request.header("Connection", "close");
                    byte[] data = null;
                    // Only the first field's value is gzip-compressed and sent; any further fields
                    // are dropped, and an empty or null form fails here.
                    data = Utils.GZipCompress(formBody.value(0));
                    request.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), data));

                    break;
                default:
                    break;
            }

            sLogger.e("HTTP HttpUriRequest: " + request);

            // Goes through the HTTPS path, so the shared client may be rebuilt first.
            Response mResponse = HttpManager.execute(request);
            int readStatusCode = mResponse.code();
            HashMap<String, String> headerMap = new HashMap<String, String>();
            // Headers are parsed before the status check so that the error response below carries
            // them too.
            String header = HttpUtils.parseHeader(mResponse, headerMap);
            sLogger.e("status.getStatusCode():" + mResponse.code());
            if (readStatusCode != HttpURLConnection.HTTP_OK) {
                sLogger.e("HTTP error: " + mResponse.toString());
                NetworkResponse newtorkResponse = new NetworkResponse(mResponse.code(), "", null, headerMap, false);
                // Closing releases the body; code() and message() stay readable for the exception
                // text built afterwards.
                mResponse.close();
                throw new NetworkError(newtorkResponse, "HTTP error: " + "statuscode="
                        + mResponse.code() + " reason=" + mResponse.message()
                        + "  header=" + header, 30001);
            }

            String entityResponse = null;
            // read consumes and closes the body, so mResponse must not be read again after this.
            entityResponse = HttpUtils.read(mResponse, httpUrl);

            sLogger.i(entityResponse);

            return new NetworkResponse(entityResponse, headerMap);
        } catch (IllegalArgumentException iae) {
            sLogger.i(iae.getMessage());
            iae.printStackTrace();
            throw new NetworkError(iae.getMessage(), 3002);
        } catch (IOException ioe) {
            sLogger.i(ioe.getMessage());
            ioe.printStackTrace();
            // SSLHandshakeException is a subclass of IOException, so it has to be tested inside
            // this handler to get code 3006.
            if (ioe instanceof SSLHandshakeException) {
                throw new NetworkError("证书校验失败,请先校验设备系统时间", 3006);
            } else {
                throw new NetworkError(ioe.getMessage(), 3004);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // CertPathValidatorException is not an IOException, so it reaches this general handler
            // instead of the one above.
            if (e instanceof CertPathValidatorException) {
                throw new NetworkError("证书校验失败,请先校验设备系统时间", 3006);
            } else {
                throw new NetworkError(e.getMessage(), 3001);
            }
        }
    }

    /**
     * Returns null for a null stream or for a failed copy. Bytes are decoded with the platform
     * default charset by ByteArrayOutputStream.toString().
     */
    private static String convertStreamToString(java.io.InputStream is) {
        if (is == null) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            IOUtils.copy(is, bos);
        } catch (IOException e) {
            IOUtils.closeStream(bos);
            return null;
        }
        String result = bos.toString();
        sLogger.e("Http read data length = " + Integer.toString(result.length()));

        IOUtils.closeStream(bos);
        return result;
    }

    /**
     * Fills map with name to value and returns a JSON array of [name, value] pairs. With two
     * Set-Cookie headers, the JSON keeps both while the map keeps only the later one.
     */
    private static String parseHeader(Response response, Map<String, String> map) {
        if (response == null) {
            return "";
        }

        Headers headers = response.headers();
        JSONArray jsonArray = new JSONArray();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                try {
                    JSONArray jsonArray1 = new JSONArray();
                    String name = headers.name(i);
                    String value = headers.value(i);
                    jsonArray1.put(0, name);
                    jsonArray1.put(1, value);
                    jsonArray.put(jsonArray1);
                    map.put(name, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return jsonArray.toString();
        }
        return "";
    }

    /**
     * Builds the same JSON array of header pairs as parseHeader, without filling a map. It then
     * wraps the body text, giving for example {"body":"ok","header":[["Content-Length","2"]]}.
     */
    public static String read(Response response, String httpUrl) throws IOException {

        Headers headers = response.headers();
        JSONArray jsonArray = new JSONArray();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                try {
                    JSONArray jsonArray1 = new JSONArray();

                    String name = headers.name(i);
                    String value = headers.value(i);

                    jsonArray1.put(0, name);
                    jsonArray1.put(1, value);

                    jsonArray.put(jsonArray1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        ResponseBody entity = response.body();
        InputStream is = null;
        try {
            is = entity.byteStream();
            is = new BufferedInputStream(is);
            is.mark(2);

            // read the first 2 bytes, then rewind the stream
            byte[] header = new byte[2];
            is.read(header);
            // Rewinding to the mark makes the conversion below start from the first byte of the
            // body.
            is.reset();

            sLogger.e("HTTP response is not gzip");
            String entityResponse = null;
            entityResponse = convertStreamToString(is);

            JSONObject jsonObject = new JSONObject();
            try {
                // If the conversion returned null, org.json's put removes the key, so the result
                // has no "body" entry.
                jsonObject.put(HttpUtils.BODY, entityResponse);
                jsonObject.put(HttpUtils.HEADER, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();

        } catch (IllegalStateException e) {
            sLogger.d("Could not read http response" + e);
            throw new IOException(e.getMessage());
        } catch (IOException e) {
            sLogger.d("Could not read http response" + e);
            throw new IOException(e.getMessage());
        } finally {
            // Runs on success and on failure, so the body and the stream are always released.
            HttpManager.consumeContent(entity);
            IOUtils.closeStream(is);
        }
    }

    public static NetworkResponse httpReq(final HttpMethod httpMethod, String httpUrl, FormBody formBody) throws Exception {

        return httpReq(httpMethod, httpUrl, formBody, null);
    }

    /**
     * 不带表单参数和 cookie 的请求
     *
     * @param httpMethod
     * @param httpUrl
     * @return NetworkResponse
     * @throws Exception
     */
    public static NetworkResponse httpReq(final HttpMethod httpMethod, String httpUrl)
            throws Exception {
        // formBody is null here, so this overload only suits GET; a POST fails with
        // NullPointerException and ends as code 3001.
        return httpReq(httpMethod, httpUrl, null, null);
    }
}
