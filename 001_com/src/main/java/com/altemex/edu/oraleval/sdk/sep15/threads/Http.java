/*
 * Runs one HTTP upload-and-response exchange on its own handler thread. Callers on other threads
 * post messages. setConnection or startConnect queue a connect that opens the connection and
 * installs a SimpleReadWriteStream as its body. sendVoice queues audio chunks that are appended to
 * that stream, and finishSending ends the stream, sends the body and reads the reply. Outcomes
 * land in the concurrent results map under the KEY_ constants, where getResults and isConnected
 * read them; failures are stored as SDKError values under KEY_EXCEPTION rather than thrown.
 */
package com.altemex.edu.oraleval.sdk.sep15.threads;

import android.os.HandlerThread;
import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.SimpleReadWriteStream;
import com.altemex.edu.oraleval.sdk.sep15.utils.http.HttpConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于维持一个HTTP连接
 */
public class Http extends ThreadGetterHandler {
    public static final String THREAD_NAME = "HTTP-Thread";

    static final int STATE_CONNECT = 0x01;
    static final int STATE_SEND_AND_READ = 0x02;
    static final int STATE_SEND_VOICE = 0x03;
    static final int STATE_DISCONNECT = 0x04;

    public static final String KEY_CODE = "code";
    public static final String KEY_RESULT = "result";
    public static final String KEY_IS_CONNECTED = "isconnected";
    public static final String KEY_ERROR = "error";
    public static final String KEY_EXCEPTION = "exception";

    public static final String KEY_URL = "url";

    SimpleReadWriteStream stream;
    private HttpConnection connection;

    /**
     * Written on the handler thread and read from other threads, hence a concurrent map; nothing
     * removes entries, so values from an earlier step stay visible.
     */
    ConcurrentHashMap<String, Object> results = new ConcurrentHashMap<String, Object>(3);
    private final String url;

    /**
     * Binds the handler to a new thread named "http"; there is no connection until setConnection
     * is called.
     */
    public Http(String url) {
        super(new AutoStartHandlerThread("http"));
        this.url = url;
        this.handlerThread2 = this.getHandlerThread();
    }

    private HandlerThread handlerThread2;

    @Override
    public void handleMessage(Message msg) {
        LogBuffer.instance.info(THREAD_NAME, "to handle " + msg.what);
        switch (msg.what) {
            case STATE_CONNECT:
                // The stream is created only after a successful open, so voice and finish messages
                // need a successful connect to be handled before them. On failure the connection
                // is closed and KEY_IS_CONNECTED is set to false.
                try {
                    this.connection.open(this.url);

                    results.put(KEY_IS_CONNECTED, true);
                    this.stream = new SimpleReadWriteStream();
                    this.connection.setBody(stream);
                } catch (Exception e) {
                    results.put(KEY_EXCEPTION, new SDKError(SDKError.Category.Network, -7, e));
                    results.put(KEY_IS_CONNECTED, false);
                    this.closeConnection();
                }
                break;
            case STATE_SEND_AND_READ:
                // Marking the stream finished first makes later STATE_SEND_VOICE messages skip
                // writing.
                this.stream.finish();
                // Each phase has its own error code, -7 for connect, -9 for sending and -8 for
                // reading the response, and a failure skips the remaining phases.
                try {
                    this.connection.connect();
                } catch (Exception e) {
                    results.put(KEY_EXCEPTION, new SDKError(SDKError.Category.Network, -7, e));
                    break;
                }

                try {
                    this.connection.sendBody();
                    this.connection.closeOutput();
                } catch (Exception e) {
                    results.put(KEY_EXCEPTION, new SDKError(SDKError.Category.Network, -9, e));
                    break;
                }

                try {
                    // Copies only the entries that are present; the session id entry is stored
                    // under KEY_URL.
                    HashMap<Integer, Object> res = connection.getResponse();
                    if (res.get(HttpConnection.KEY_SESSION_ID) != null) {
                        LogBuffer.instance.info(THREAD_NAME, "url:" + res.get(HttpConnection.KEY_SESSION_ID));

                        results.put(KEY_URL, res.get(HttpConnection.KEY_SESSION_ID));
                    }

                    if (res.get(HttpConnection.KEY_RESPONSE_CODE) != null) {
                        LogBuffer.instance.info(THREAD_NAME, "http status code:" + res.get(HttpConnection.KEY_RESPONSE_CODE));

                        results.put(KEY_CODE, res.get(HttpConnection.KEY_RESPONSE_CODE));
                    }

                    if (res.get(HttpConnection.KEY_TEXT_RESULT) != null) {
                        LogBuffer.instance.info(THREAD_NAME, "error msg:" + res.get(HttpConnection.KEY_TEXT_RESULT));
                        results.put(KEY_ERROR, res.get(HttpConnection.KEY_TEXT_RESULT));
                    }
                    if (res.get(HttpConnection.KEY_JSON_RESULT) != null) {
                        LogBuffer.instance.info(THREAD_NAME, "result:" + res.get(HttpConnection.KEY_JSON_RESULT));
                        results.put(KEY_RESULT, res.get(HttpConnection.KEY_JSON_RESULT));
                    }
                } catch (Exception e) {
                    results.put(KEY_EXCEPTION, new SDKError(SDKError.Category.Network, -8, e));
                }

                break;
            case STATE_SEND_VOICE:
                // The list is read here on the handler thread, so callers should not change it
                // after sendVoice; chunks that arrive after finishing are dropped.
                if (!this.stream.isFinished()) {
                    int count = 0;
                    for (byte[] data : (List<byte[]>) msg.obj) {
                        this.stream.write(data, 0, data.length);
                        count += data.length;
                    }
                    LogBuffer.instance.info(THREAD_NAME, "send " + count + " bytes voices to buffer");
                }

                break;
            case STATE_DISCONNECT:
                this.closeConnection();
                this.handlerThread2.quit();
                break;
            default:
                LogBuffer.instance.warn(THREAD_NAME, "unhandled message:" + msg.what);
                break;
        }
    }

    /**
     * Disconnect errors are swallowed so closing never throws out of a message handler or release.
     */
    private void closeConnection() {
        try {
            connection.disconnect();
        } catch (Exception e) {
        }
    }

    /**
     * 设置connection并开始连接
     */
    public void setConnection(HttpConnection connection) {
        // Opening happens later on the handler thread, after any messages already queued.
        this.connection = connection;
        this.sendEmptyMessage(STATE_CONNECT);
    }

    /**
     * Results appear in getResults only after the handler has processed this step.
     */
    public void finishSending() {
        this.sendEmptyMessage(STATE_SEND_AND_READ);
    }

    /**
     * Quits the looper directly rather than by message, so pending messages are dropped, then
     * disconnects on the caller's thread.
     */
    public void release() {
        this.handlerThread2.quit();
        closeConnection();
    }

    public boolean isConnected() {
        // True only once a connect message has opened the connection.
        return Boolean.TRUE.equals(results.get(KEY_IS_CONNECTED));
    }

    public void sendVoice(List<byte[]> bytes) {
        this.obtainMessage(STATE_SEND_VOICE, bytes).sendToTarget();
    }

    public Map<String, Object> getResults() {
        return results;
    }

    /**
     * Queues another open of the stored connection; setConnection has already queued one.
     */
    public void startConnect() {
        this.sendEmptyMessage(STATE_CONNECT);
    }
}
