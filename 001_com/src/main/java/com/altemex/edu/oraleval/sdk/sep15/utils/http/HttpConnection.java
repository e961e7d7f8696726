/*
 * Uploads one recorded voice stream to an evaluation server as a streamed multipart POST and
 * collects the reply. The static factory stores request settings and derives the multipart
 * boundary from the session id. setBody wraps the audio in an HttpBody. open builds the
 * connection, directly or through an HTTP proxy, and sets the headers. sendBody, or repeated
 * transferBuffer calls once sendBody has obtained the output stream, pushes the body. getResponse
 * then reads the status and content. disconnect closes everything and clears the connection state,
 * so a new open and setBody are needed before reuse.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import android.text.TextUtils;

import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;

public class HttpConnection {

  /**
   * Keys of the map that getResponse returns.
   */
  public static final Integer KEY_SESSION_ID = 1;
  public static final Integer KEY_JSON_RESULT = 2;
  public static final Integer KEY_TEXT_RESULT = 3;
  public static final Integer KEY_RESPONSE_CODE = 4;

  private String boundary;
  private String text;
  private String mode;

  private int connectTimeout;
  private int readTimeout;
  private String deviceId;
  private String appKey;
  private String sessionId;
  private String proxy;
  private OralEvalEnum engineType = OralEvalEnum.OnlineUS;
  private HttpURLConnection urlConnection;
  private OutputStream outputStream;
  private HttpBody body;

  /**
   * The _HOST_TBR_ placeholder is replaced by the host passed to open.
   */
  static final String URL_TEMPLATE = "http://_HOST_TBR_/eval/opus";


  public static HttpConnection create(int connectTimeout, int readTimeout, String deviceId,
      String appKey, String text, String mode, String sessionId, String proxy, OralEvalEnum engineType)
      throws IOException {

    HttpConnection ret = new HttpConnection();


    // Hyphens are removed, so "ab-cd-12" gives the boundary "abcd12". The same value goes into the
    // Content-Type header and into HttpBody, so both must come from this field.
    ret.boundary = sessionId.replaceAll("-", "");
    ret.text = text;
    ret.mode = mode;
    ret.connectTimeout = connectTimeout;
    ret.readTimeout = readTimeout;
    ret.deviceId = deviceId;
    ret.appKey = appKey;
    ret.sessionId = sessionId;
    ret.proxy=proxy;
    ret.engineType = engineType;

    return ret;
  }

  /**
   * Must be called before open's request is sent, because the transfer methods and disconnect read
   * from body.
   */
  public void setBody(InputStream inputStream) {
    body = new HttpBody(boundary, text, mode, inputStream);
  }

  public void open(String host) throws IOException {
    String[] hostAndPort;
    Proxy repByProxy;
    // A blank or whitespace-only proxy setting means a direct connection.
    if (TextUtils.isEmpty(proxy)||proxy.trim().equals("")) {
      urlConnection = (HttpURLConnection) (new URL(URL_TEMPLATE.replace("_HOST_TBR_", host))
          .openConnection());
    } else {
      hostAndPort = proxy.split(":");
      // "proxy:8080" gives host "proxy" on port 8080. Any value that does not split into exactly
      // two parts uses its first part as the host on port 80.
      repByProxy = hostAndPort.length == 2 ? new Proxy(Proxy.Type.HTTP,new InetSocketAddress(hostAndPort[0],Integer.parseInt(hostAndPort[1]))):new Proxy(Proxy.Type.HTTP,new InetSocketAddress(hostAndPort[0],80));
      urlConnection = (HttpURLConnection) (new URL(URL_TEMPLATE.replace("_HOST_TBR_", host))
          .openConnection(repByProxy));
    }
    if (engineType == OralEvalEnum.OnlineCH) {
      urlConnection.setRequestProperty("X-EngineType", "oral.zh_CH");
    }


    urlConnection.setConnectTimeout(connectTimeout);
    urlConnection.setReadTimeout(readTimeout);
    urlConnection.setDoOutput(true);
    // Chunked streaming lets the body be sent while it is produced, without knowing its total
    // length in advance.
    urlConnection.setChunkedStreamingMode(1);
    urlConnection.setRequestProperty("X-Attr", host);
    urlConnection.setRequestProperty("session-id", sessionId);
    urlConnection.setRequestProperty("device-id", deviceId);
    urlConnection.setRequestProperty("appkey", appKey);
    urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

  }

  public HttpBody getBody() {
    return body;
  }

  public int transferChunk(int len) throws IOException {
    // Allocates a new buffer on every call; the return value is the body's read result, so -1
    // signals the body is exhausted.
    return transferBuffer(new byte[len]);
  }


  public int transferBuffer(byte[] b) throws IOException {
    int len = body.read(b);
    // Writes to the stream that sendBody assigns; until then outputStream is null.
    if (len > 0) outputStream.write(b, 0, len);
    return len;
  }

  public HashMap<Integer, Object> getResponse() throws IOException {

    HashMap<Integer, Object> ret = new HashMap<Integer, Object>(4);
    // The status code is always present; the session id and result entries are added only when
    // available.
    ret.put(KEY_RESPONSE_CODE, urlConnection.getResponseCode());

    if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
      String sessionIdTmp = urlConnection.getHeaderField("session-id");
      if (!TextUtils.isEmpty(sessionIdTmp)) ret.put(KEY_SESSION_ID, sessionIdTmp);
    }


    InputStream inputStream;

    try {
      inputStream = urlConnection.getInputStream();
    } catch (Exception e) {
      return ret;
    }

    if (null == inputStream) {
      return ret;
    }

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(2048);
    byte[] buffer = new byte[1024];
    int len = 0;

    while (true) {
      len = inputStream.read(buffer);
      if (len > 0) {
        byteArrayOutputStream.write(buffer, 0, len);
      }
      if (len <= 0) {
        break;
      }
    }

    // Decoded with the platform default charset; content starting with "{" is stored as JSON,
    // anything else as plain text.
    String result = new String(byteArrayOutputStream.toByteArray());

    if (!result.startsWith("{"))
      ret.put(KEY_TEXT_RESULT, result);
    else
      ret.put(KEY_JSON_RESULT, result);


    try {
      inputStream.close();
    } catch (Exception e) {

    }

    return ret;
  }

  public void disconnect() throws IOException {

    // Each close sits in its own try block so a failure in one step does not skip the later ones.
    try {
      outputStream.close();
    } catch (Exception e) {

    }

    try {
      body.close();
    } catch (Exception e) {

    }

    try {
      urlConnection.disconnect();
    } catch (Exception e) {

    }

    outputStream = null;
    body = null;
    urlConnection = null;
  }


  public void connect() throws Exception {
    urlConnection.connect();
  }

  public void sendBody() throws Exception {

    outputStream = urlConnection.getOutputStream();
    int len;
    byte[] b;

    // Copies in 1024-byte reads until the body returns zero or -1, which happens only after the
    // footer is sent.
    do {
      b = new byte[1024];
      len = body.read(b);
      if (len > 0) {
        outputStream.write(b, 0, len);
      }

    } while (len > 0);

  }

  public void closeOutput() throws Exception{
    outputStream.close();
  }
  
}
