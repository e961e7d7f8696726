/*
 * Keeps one TCP connection to the scoring service and exchanges length-prefixed frames over it.
 * All connecting and sending runs on a single-thread executor, so frames are written whole and in
 * call order, and sends queued after connectServer wait for the connection attempt. A
 * per-connection daemon reader thread decodes incoming frames and dispatches them to the listener.
 * Any connect, send or read failure goes through onConnectFailed.
 */
package com.sybelio.library.engine.socket;

import android.text.TextUtils;

import com.sybelio.library.engine.log.TcpLogInfo;
import com.sybelio.library.engine.utils.Utils;
import com.sybelio.library.engine.voicescore.VoiceScoreFileInfo;
import com.sybelio.library.engine.voicescore.VoiceScoreManager;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 评分长连接。地址见 {@link VoiceInfoManager}。
 * <p>
 * 帧格式(双向相同): 4 字节大端长度(类型字节 + 数据) + 1 字节类型 + 数据。
 * 客户端发送: 'S' 开始(json 参数，含 app_key、user_id)，'B' 音频(opus)，'R' 音频并要求中间结果，
 * 'E' 结束(json，offline_result 为离线结果，可为空)，'C' 取消。
 * 服务器返回: 'H' 开始被接受，'I' 中间结果(json)，'F' 最终结果(json)，'X' 错误(json: code、msg)。
 * 连接失败或断开时回调 onTcpError，评分改走 HTTP。
 */
public class VoiceSocketManager {

    public static final VoiceSocketManager INSTANCE = new VoiceSocketManager();

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int ERROR_CONNECT = 33020;
    private static final int ERROR_IO = 33021;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    /**
     * volatile because the caller, executor and reader threads all read or write these fields.
     */
    private volatile OnVoiceSocketLisenter listener;
    private volatile String appKey = "";
    private volatile String userId = "";
    private volatile TcpLogInfo tcpLogInfo;

    private volatile Socket socket;
    private volatile DataOutputStream output;

    private VoiceSocketManager() {
    }

    public void setVoiceSocketLisenter(OnVoiceSocketLisenter listener) {
        this.listener = listener;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public void setTcpLogInfo(TcpLogInfo tcpLogInfo) {
        this.tcpLogInfo = tcpLogInfo;
    }

    public void connectServer() {
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An open socket is reused and onTcpSuccess fires again, so a listener may see it
                // more than once per connection.
                if (socket != null && socket.isConnected() && !socket.isClosed()) {
                    notifyTcpSuccess();
                    return;
                }
                String host = VoiceInfoManager.getSocketHost();
                int port = VoiceInfoManager.getSocketPort();
                // An empty host or non-positive port fails immediately, without any network
                // attempt.
                if (TextUtils.isEmpty(host) || port <= 0) {
                    onConnectFailed(ERROR_CONNECT, "评分服务地址未配置");
                    return;
                }
                try {
                    Socket s = new Socket();
                    // Waits up to 5 seconds; a timeout throws and is reported as ERROR_CONNECT.
                    s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    // Published before the reader starts, so the reader's socket == s check holds
                    // for this connection.
                    socket = s;
                    output = new DataOutputStream(s.getOutputStream());
                    startReader(s);
                    notifyTcpSuccess();
                } catch (Exception e) {
                    onConnectFailed(ERROR_CONNECT, e.getMessage() == null ? "连接失败" : e.getMessage());
                }
            }
        });
    }

    /**
     * Clears the fields before closing, so queued sends find no stream and drop their frames. The
     * reader, woken by the close, then sees a different socket and stays silent. A second call
     * does nothing more.
     */
    public void disconnectServer() {
        final Socket s = socket;
        socket = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void requestVoiceStart(VoiceScoreFileInfo info, String content, String requestId, String format, boolean useOfflineEngine) {
        // The common parameters get app_key and user_id added; if they cannot be parsed as JSON
        // they are sent and logged unchanged.
        String params = Utils.buildRequestParams(info, content, requestId, format, useOfflineEngine);
        try {
            JSONObject json = new JSONObject(params);
            json.put("app_key", appKey);
            json.put("user_id", userId);
            params = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tcpLogInfo != null) {
            tcpLogInfo.socketParams = params;
        }
        send('S', params.getBytes(UTF8));
    }

    public void requestVoiceBuffer(byte[] buffer) {
        send('B', buffer);
    }

    public void requestStreamResult(byte[] buffer) {
        send('R', buffer);
    }

    public void requestVoiceStop(String offlineResult) {
        JSONObject json = new JSONObject();
        try {
            // A null offline result is sent as an empty string, keeping the key.
            json.put("offline_result", offlineResult == null ? "" : offlineResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send('E', json.toString().getBytes(UTF8));
    }

    public void requestVoiceCancel() {
        send('C', new byte[0]);
    }

    /**
     * A frame is the payload length plus one for the type byte, then the type, then the payload; a
     * 100-byte 'B' frame writes 101, 'B', then 100 bytes. writeByte keeps only the char's low
     * byte. With no stream the frame is dropped without any callback.
     */
    private void send(final char type, final byte[] data) {
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DataOutputStream out = output;
                if (out == null) {
                    return;
                }
                try {
                    byte[] payload = data == null ? new byte[0] : data;
                    out.writeInt(payload.length + 1);
                    out.writeByte(type);
                    out.write(payload);
                    out.flush();
                } catch (IOException e) {
                    onConnectFailed(ERROR_IO, e.getMessage() == null ? "发送失败" : e.getMessage());
                }
            }
        });
    }

    private void startReader(final Socket s) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    // Loops until the socket closes or a read throws; readInt throws EOFException
                    // when the server closes the stream, which ends the loop through the catch.
                    while (!s.isClosed()) {
                        int length = in.readInt();
                        // A zero or negative length reads no type byte, so the loop moves straight
                        // to the next length.
                        if (length <= 0) {
                            continue;
                        }
                        int type = in.readUnsignedByte();
                        // length counts the type byte, so length 1 gives an empty payload.
                        byte[] payload = new byte[length - 1];
                        in.readFully(payload);
                        dispatch((char) type, new String(payload, UTF8));
                    }
                } catch (IOException e) {
                    // Only the current socket reports; after disconnectServer or a reconnect the
                    // old reader ends quietly.
                    if (socket == s) {
                        onConnectFailed(ERROR_IO, e.getMessage() == null ? "连接断开" : e.getMessage());
                    }
                }
            }
        }, "voice-socket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Runs on the reader thread, so listeners must switch threads for UI work; unknown types are
     * ignored.
     */
    private void dispatch(char type, String payload) {
        OnVoiceSocketLisenter l = listener;
        if (l == null) {
            return;
        }
        switch (type) {
            case 'H':
                l.onVoiceHeaderSuccess();
                break;
            case 'I':
                l.onVoiceInterResult(payload);
                break;
            case 'F':
                l.onVoiceResult(payload);
                break;
            case 'X':
                // A non-JSON error body keeps ERROR_IO and the raw text as its message. A JSON
                // body without msg gives an empty message, and one without code keeps ERROR_IO.
                int code = ERROR_IO;
                String msg = payload;
                try {
                    JSONObject json = new JSONObject(payload);
                    code = json.optInt("code", ERROR_IO);
                    msg = json.optString("msg", "");
                } catch (Exception ignored) {
                }
                l.onVoiceError(code, msg);
                break;
            default:
                break;
        }
    }

    private void notifyTcpSuccess() {
        OnVoiceSocketLisenter l = listener;
        if (l != null) {
            l.onTcpSuccess();
        }
    }

    /**
     * Closes first, so later sends are dropped until connectServer succeeds again.
     */
    private void onConnectFailed(int code, String msg) {
        disconnectServer();
        VoiceScoreManager.setUseHttp(true);
        OnVoiceSocketLisenter l = listener;
        if (l != null) {
            l.onTcpError(code, msg);
        }
    }
}
