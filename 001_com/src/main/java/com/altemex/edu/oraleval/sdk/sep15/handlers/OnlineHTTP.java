/*
 * Runs one online evaluation over HTTP through an EasyFlow state machine: connecting,
 * sendingVoice, gettingResult and stopped. Each step is driven by delayed messages on a handler
 * from the SDK: connection checks every 100 ms, audio uploads every 350 ms and result polls every
 * 200 ms. Audio is read incrementally from the shared online buffer and sent through the Http
 * object held by the Context. An external eGetResult marks the response as wanted, which ends
 * uploading, flushes the rest of the audio and finishes the upload. The stopped state reports an
 * error or the result text and play url to the Arbitrator.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.altemex.edu.oraleval.sdk.sep15.threads.Http;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;
import com.altemex.edu.oraleval.sdk.sep15.utils.http.HttpConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class OnlineHTTP implements IHandler<OnlineHTTP.ExternalEvents> {
    final static String TAG = "OnlineHttp";
    /**
     * Points at the most recently constructed instance; each constructor call overwrites it.
     */
    static public OnlineHTTP INSTANCE;
    Handler handler;

    Context context;
    EasyFlow<Context> flow;
    /**
     * Poll intervals are 100 ms for connection checks, 200 ms for result checks and 350 ms for
     * voice uploads.
     */
    final static int DEFAULT_TIMEOUT_MS = 1000, CONNECT_POLL_MS = 1 * 100, RESULT_POLL_MS = 2 * 100, VOICE_POLL_MS = 35 * 10;
    /**
     * Set when the machine reaches stopped; onEvent and the message processor ignore everything
     * afterwards, so delayed messages still queued are dropped.
     */
    boolean stopped = false;
    final static int
            MSG_GET_RESULT = 1,
            MSG_CHECK_CONNECT = 3,
            MSG_CHECK_RESULT = 5,
            MSG_SEND_VOICE = 6;
    /**
     * Error codes placed in SDKError for connection, result and upload failures.
     */
    public final static int
            ERROR_CONNECT = -7,
            ERROR_RESULT = -8,
            ERROR_UPLOAD = -9;
    /**
     * Counts rescheduled connection checks and result polls; multiplied by the poll interval they
     * give the elapsed wait.
     */
    int connectAttempts = 0;
    int resultAttempts = 0;
    private String serverHost;
    private int serverPort;

    //IHandler interface begin
    public enum ExternalEvents {
        eGetResult
    }

    @Override
    public void onEvent(ExternalEvents evt, HashMap<String, Object> params) {
        if (stopped) return;
        LogBuffer.instance.info(TAG, "to handle external event:" + evt);
        if (ExternalEvents.eGetResult.equals(evt)) {
            // responseReady is set before triggering so that, if the machine is still connecting,
            // the next voice upload after connectOK sees the flag and moves to gettingResult on
            // its own.
            context.setResponseReady(true);
            context.safeTrigger(Events.getResult);
        } else {
            LogBuffer.instance.warn(TAG, "unhandled event:" + evt);
        }
    }

    @Override
    public void onStart() {
        stopped = true;
        context.release();
    }

    //IHandler interface end

    public OnlineHTTP(final ISDK sdk, final String host) {
        Log.i(TAG, "new " + this.getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());
        INSTANCE = this;
        handler = sdk.createHandler(getClass().getSimpleName(), new MessageProcessor() {
            @Override
            public void process(Message msg) {
                if (stopped) {
                    LogBuffer.instance.warn(TAG, "received message " + msg.what + " after handler stopped");
                    return;
                }
                // Exceptions from any step, including invalid transitions, are logged here and do
                // not reach the handler.
                try {

                    switch (msg.what) {

                        case MSG_GET_RESULT:
                            context.trigger(Events.getResult);
                            break;

                        case MSG_CHECK_CONNECT:
                            boolean connected;
                            try {
                                connected = context.checkConnected();
                            } catch (Exception e) {
                                context.setError(new SDKError(SDKError.Category.Network, ERROR_CONNECT, e));
                                context.trigger(Events.connectFailed);
                                break;
                            }
                            if (connected) {
                                context.trigger(Events.connectOK);
                            } else if (connectAttempts * CONNECT_POLL_MS < sdk.getConfig().getConnectTimeout()) {
                                connectAttempts++;
                                handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, CONNECT_POLL_MS);
                            } else {
                                context.setError(new SDKError(SDKError.Category.Network, ERROR_CONNECT,
                                        new RuntimeException("connect timeout " + connectAttempts * CONNECT_POLL_MS)));
                                context.trigger(Events.connectFailed);
                            }
                            break;

                        case MSG_CHECK_RESULT:
                            if (context.parseResponse()) {
                                context.trigger(Events.gotResult);
                            } else if (context.isTimeout(resultAttempts * RESULT_POLL_MS)) {
                                context.setError(new SDKError(SDKError.Category.Network, ERROR_RESULT,
                                        new RuntimeException("stop timeout in " + resultAttempts * RESULT_POLL_MS)));
                                context.trigger(Events.getResultFailed);
                            } else {
                                resultAttempts++;
                                handler.sendEmptyMessageDelayed(MSG_CHECK_RESULT, RESULT_POLL_MS);
                            }
                            break;

                        case MSG_SEND_VOICE:
                            // An exception already recorded by the Http object ends uploading
                            // before any more audio is sent.
                            SDKError err = context.getException();
                            if (err != null) {
                                context.setError(err);
                                context.trigger(Events.sendVoiceFailed);
                            } else {
                                err = context.uploadAudio();
                                if (err != null) {
                                    context.setError(err);
                                    context.trigger(Events.sendVoiceFailed);
                                } else {
                                    // Uploading repeats every 350 ms until eGetResult has set
                                    // responseReady.
                                    if (context.isResponseReady()) {
                                        context.trigger(Events.getResult);
                                    } else {
                                        handler.sendEmptyMessageDelayed(MSG_SEND_VOICE, VOICE_POLL_MS);
                                    }
                                }
                            }
                            break;

                        default:
                            LogBuffer.instance.error(TAG, "unknown msg " + msg.what);
                    }
                } catch (Exception e) {
                    LogBuffer.instance.error(TAG, "process message " + msg.what, e);
                }
            }
        });

        try {
            // If the context cannot be built, a Device error with code -1003 is reported and the
            // constructor returns before the machine is defined or started.
            context = new Context();
        } catch (Exception e1) {
            SDKError err = new SDKError(SDKError.Category.Device, -1003, e1);
            Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlineHttpError, Utils.toMap(err, "error"));
            return;
        }

        //state machine definition start
        flow = FlowBuilder.from(States.connecting).transit(
                FlowBuilder.on(Events.connectOK).to(States.sendingVoice).transit(
                        FlowBuilder.on(Events.getResult).to(States.gettingResult).transit(
                                FlowBuilder.on(Events.gotResult).finish(States.stopped),
                                FlowBuilder.on(Events.getResultFailed).finish(States.stopped)
                        ),
                        FlowBuilder.on(Events.sendVoiceFailed).finish(States.stopped)
                ),
                FlowBuilder.on(Events.connectFailed).finish(States.stopped)
        );
        flow.whenEnter(States.connecting, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.connecting.toString());
                SDKError err = null;
                // A fresh random session id is generated for every connection.
                err = context.connect(host,
                        sdk.getMarshallId(),
                        sdk.getAppKey(),
                        sdk.getConfig().getMobileUrl(),
                        UUID.randomUUID().toString(),
                        sdk.getUrl(),
                        sdk.getConfig().getAppId(),
                        sdk.getConfig().getSecretKey(),
                        sdk.getConfig().getLanguage(),
                        sdk.getConfig().getRequestTimeout(),
                        sdk.getConfig().getOralEvalEnum()
                );
                if (err != null) {
                    context.setError(err);
                    context.trigger(Events.connectFailed);
                } else {
                    // The connect call only prepares the connection; whether it is up is found out
                    // by polling MSG_CHECK_CONNECT.
                    handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, CONNECT_POLL_MS);
                }
            }
        });

        flow.whenEnter(States.sendingVoice, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.sendingVoice.toString());
                handler.sendEmptyMessageDelayed(MSG_SEND_VOICE, VOICE_POLL_MS);
            }
        });

        flow.whenEnter(States.gettingResult, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.gettingResult.toString());
                // Pending uploads are removed so none run after finishUpload; the upload here
                // sends audio buffered since the last one and its returned error is not checked.
                handler.removeMessages(MSG_SEND_VOICE);

                context.uploadAudio();
                context.finishUpload();
                handler.sendEmptyMessageDelayed(MSG_CHECK_RESULT, RESULT_POLL_MS);
            }
        });

        flow.whenEnter(States.stopped, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.stopped.toString());
                stopped = true;
                // A stored error takes priority over any result text.
                if (context.getError() != null) {
                    LogBuffer.instance.error(TAG, "error:" + context.getError(), context.getError().exception);
                    Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlineHttpError,
                            Utils.toMap(context.getError(), "error"));
                } else {
                    // With neither error nor result, an error is reported and the result event is
                    // still sent afterwards, with a null result and url.
                    if (context.getResultText() == null) {
                        LogBuffer.instance.error(TAG, "nor error neither result");
                        SDKError err = new SDKError(SDKError.Category.Network,
                                ERROR_RESULT, new RuntimeException("nor error neither result"));
                        Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlineHttpError,
                                Utils.toMap(err, "error"));
                    }
                    LogBuffer.instance.info(TAG, "result:" + context.getResultText());
                    HashMap<String, Object> p = Utils.toMap(context.getResultText(), "result");
                    // The result map also carries the play url built from the server response.
                    p.put("url", context.getResultUrl());
                    Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOnlineHttpResult, p);
                }
            }
        });

        flow.start(context);
        //state machine definition end
    }

    //State machine context
    static class Context extends StatefulContext {
        Http http;
        String resultText;
        String resultUrl;
        /**
         * Result wait limit in milliseconds, computed in connect and read by isTimeout.
         */
        int timeoutMs;
        SDKError error;
        static Pattern URL_PATTERN = Pattern.compile("([0-9.]+){4}");

        public SDKError getError() {
            return error;
        }

        public void setError(SDKError error) {
            this.error = error;
        }

        Context() {
            super("cOnlineHttp");
        }

        boolean isTimeout(int timePassedMs) {
            return timePassedMs > timeoutMs;
        }

        /**
         * Index of the next onlineBuffer entry to upload, so each call sends only entries added
         * since the previous one.
         */
        int sentIndex;

        SDKError uploadAudio() {
            try {
                // Example: with 10 buffered entries and sentIndex 6, entries 6 to 9 are sent as
                // one list and sentIndex becomes 10; an empty list is sent when nothing new
                // arrived.
                List<byte[]> lPcm = new ArrayList<>(Store.INSTANCE.onlineBuffer.size() - sentIndex);
                while (sentIndex < Store.INSTANCE.onlineBuffer.size()) {
                    byte[] pcm = Store.INSTANCE.onlineBuffer.get(sentIndex, Store.Consumer.onlineHttp);
                    lPcm.add(pcm);
                    sentIndex++;
                }
                http.sendVoice(lPcm);
            } catch (Exception e) {
                return new SDKError(SDKError.Category.Network, ERROR_UPLOAD, e);
            }
            return null;
        }

        void finishUpload() throws SDKErrorException {
            http.finishSending();
        }

        SDKError connect(String baseUrl, String marshallId, String appKey, String mobileUrl,
                         String sessionId, String url, String appId, String secretKey,
                         String language, int requestTimeout, OralEvalEnum oralEvalEnum) {
            // one second per started ten characters, at least two seconds
            timeoutMs = (appId.length() + 9) / 10 * 1000;
            if (timeoutMs < 2000) timeoutMs = 2000;
            // Example: an appId of 25 characters gives (25 + 9) / 10 * 1000 = 3000 ms, and 5
            // characters gives 1000, raised to 2000; the connection timeout is that value plus
            // 1000 ms unless a nonzero requestTimeout from the config replaces it.
            int connectionTimeoutMs = timeoutMs + 1000;
            if (requestTimeout != 0) {
                connectionTimeoutMs = requestTimeout;
            }
            LogBuffer.instance.debug(TAG, "SM>>" + "INFO : host-> "
                    + baseUrl);
            try {
                // The same timeout is used for both timeout arguments, and appKey is used when
                // mobileUrl is empty.
                HttpConnection c = HttpConnection.create(
                        connectionTimeoutMs, connectionTimeoutMs,
                        TextUtils.isEmpty(mobileUrl) ? appKey : mobileUrl,
                        url, appId, secretKey, sessionId, language, oralEvalEnum);
                http = new Http(baseUrl);
                http.setConnection(c);
            } catch (Exception e) {
                return new SDKError(SDKError.Category.Network, ERROR_CONNECT, e);
            }
            return null;
        }

        boolean checkConnected() throws IOException {
            return http.isConnected();
        }

        private boolean responseReady;

        public void setResponseReady(boolean responseReady) {
            this.responseReady = responseReady;
        }

        public boolean isResponseReady() {
            return responseReady;
        }

        public void release() {
            if (http != null)
                http.release();
            http = null;
        }

        /**
         * Returns true when polling should stop, either with a stored error or a stored result,
         * and false while a success code has no result text yet.
         */
        public boolean parseResponse() {
            SDKError e = (SDKError) http.getResults().get("exception");
            String error = (String) http.getResults().get("error"),
                    result = (String) http.getResults().get("result");
            String url = (String) http.getResults().get("url");
            Object code = http.getResults().get("code");
            // A missing code counts as 0 and is handled the same as 200.
            if (code == null) code = 0;
            // An exception recorded by the Http object wins over any code or result.
            if (e != null) {
                setError(e);
                return true;
            }
            switch ((int) code) {
                case 200:
                case 0:
                    if (TextUtils.isEmpty(result)) {
                        return false;
                    } else {
                        setResultText(result);
                        setResultUrl(Response.buildPlayUrl(url));
                        return true;
                    }
                // Code 501 is reported in the Unknown_word category; every other code is reported
                // as a Network error, both with ERROR_RESULT and the server message.
                case 501:
                    setError(new SDKError(SDKError.Category.Unknown_word,
                            ERROR_RESULT, new RuntimeException("http code:" + code
                            + " message:" + error)));
                    return true;

                default:
                    setError(new SDKError(SDKError.Category.Network,
                            ERROR_RESULT, new RuntimeException("http code:" + code
                            + " message:" + error)));
                    return true;
            }
        }

        public void setResultUrl(String u) {
            resultUrl = u;
        }

        public String getResultUrl() {
            return resultUrl;
        }

        void setResultText(String newResult) {
            resultText = newResult;
        }

        String getResultText() {
            return resultText;
        }

        public SDKError getException() {
            return (SDKError) http.getResults().get("exception");
        }
    }

    public enum Events implements EventEnum {
        connectFailed,
        connectOK,
        sendVoiceFailed,
        getResult,
        gotResult,
        getResultFailed
    }

    public enum States implements StateEnum {
        connecting,
        sendingVoice,
        gettingResult,
        stopped
    }
}
