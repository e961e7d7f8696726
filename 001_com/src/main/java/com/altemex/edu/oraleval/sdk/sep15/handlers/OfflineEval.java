/*
 * Runs one offline evaluation through a small EasyFlow state machine (running, waittingResult,
 * stopped) whose steps are driven by delayed messages on a handler obtained from the SDK. Entering
 * running starts the Offline engine and begins a loop that pushes newly buffered audio every 200
 * ms. An external eGetResult moves the machine to waittingResult, which feeds the remaining audio,
 * stops the engine and polls for the answer every 50 ms. Reaching stopped sets the shared stopped
 * flag and reports either the error or the result text to the Arbitrator.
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

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.threads.Offline;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineEval implements IHandler<OfflineEval.ExternalEvents> {
    final static String TAG = "OfflineEngine";
    /**
     * Points at the most recently constructed instance; each constructor call overwrites it.
     */
    static public OfflineEval INSTANCE;
    Handler handler;

    Context context;
    EasyFlow<Context> flow;
    final static int DEFAULT_TIMEOUT_MS = 1000;
    final static int MSG_POLL_RESULT = 5;
    final static int MSG_FEED_AUDIO = 6;

    final static int POLL_INTERVAL_MS = 50;
    /**
     * Set once the machine reaches stopped; onEvent and the message processor return early when it
     * is set, so delayed messages still queued on the handler do nothing.
     */
    boolean stopped = false;

    //IHandler interface begin
    public enum ExternalEvents {
        eGetResult
    }

    @Override
    public void onEvent(ExternalEvents evt, HashMap<String, Object> params) {
        if (stopped) return;
        LogBuffer.instance.info(TAG, "to handle external event:" + evt);
        if (ExternalEvents.eGetResult.equals(evt)) {
            // Only the running state has a transition on getResult, so this moves running to
            // waittingResult.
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

    public OfflineEval(final ISDK sdk) {
        Log.i(TAG, "new " + this.getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());
        INSTANCE = this;
        handler = sdk.createHandler(getClass().getSimpleName(), new MessageProcessor() {
            @Override
            public void process(Message msg) {
                if (stopped) {
                    LogBuffer.instance.warn(TAG, "received message " + msg.what + " after handler stopped");
                    return;
                }
                switch (msg.what) {
                    case MSG_POLL_RESULT:
                        // checkResponse is checked first because it also stores any result it
                        // finds, which the text check below reads.
                        if (context.checkResponse()) {
                            context.safeTrigger(Events.error);
                        } else {
                            if (!TextUtils.isEmpty(context.getResultText())) {
                                context.safeTrigger(Events.gotResult);
                            } else {
                                // retries starts at DEFAULT_TIMEOUT_MS * 20 = 20000, so polling at
                                // 50 ms gives up with TIMEOUT only after 20000 empty polls.
                                if (context.retries > 0) {
                                    context.retries--;
                                    handler.sendEmptyMessageDelayed(MSG_POLL_RESULT, POLL_INTERVAL_MS);
                                } else {
                                    context.setError(IOralEvalSDK.OfflineSDKError.TIMEOUT);
                                    context.safeTrigger(Events.error);
                                }
                            }
                        }
                        break;
                    case MSG_FEED_AUDIO:
                        // Feeding repeats every POLL_INTERVAL_MS * 4 = 200 ms until an engine
                        // error or until waittingResult removes pending feed messages.
                        if (context.checkResponse()) {
                            context.safeTrigger(Events.error);
                        } else {
                            context.feedAudio();
                            handler.sendEmptyMessageDelayed(MSG_FEED_AUDIO, POLL_INTERVAL_MS * 4);
                        }
                        break;
                    default:
                        LogBuffer.instance.error(TAG, "unknown msg " + msg.what);
                }
            }
        });
        // The context must exist before flow.start below, because entering running immediately
        // calls startOffline on it.
        context = new Context();

        //state machine definition start
        flow = FlowBuilder.from(States.running).transit(
                FlowBuilder.on(Events.error).finish(States.stopped),
                FlowBuilder.on(Events.getResult).to(States.waittingResult).transit(
                        FlowBuilder.on(Events.error).finish(States.stopped),
                        FlowBuilder.on(Events.gotResult).finish(States.stopped))
        );
        flow.whenEnter(States.running, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.running.toString());
                context.startOffline(sdk);
                handler.sendEmptyMessageDelayed(MSG_FEED_AUDIO, 200);
            }
        });
        flow.whenEnter(States.waittingResult, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.waittingResult.toString());
                // Pending feeds are removed first so no feed is scheduled after the engine is
                // stopped; the final feed then sends whatever audio arrived since the last one
                // before finishOffline.
                handler.removeMessages(MSG_FEED_AUDIO);
                context.feedAudio();
                context.finishOffline();
                handler.sendEmptyMessageDelayed(MSG_POLL_RESULT, POLL_INTERVAL_MS);
            }
        });
        flow.whenEnter(States.stopped, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.stopped.toString());
                stopped = true;
                // An error stored by checkResponse or by the retry limit takes priority over any
                // result text.
                if (context.getError() != null) {
                    LogBuffer.instance.error(TAG, "error:" + context.getError());
                    Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOfflineError,
                            Utils.toMap(context.getError(), "error"));
                } else {
                    // With neither error nor result, an error is reported and the result event is
                    // still sent afterwards with a null result.
                    if (context.getResultText() == null) {
                        LogBuffer.instance.error(TAG, "nor error neither result");
                        SDKError err = new SDKError(SDKError.Category.Network,
                                -1, new RuntimeException("nor error neither result"));
                        Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOfflineError,
                                Utils.toMap(err, "error"));
                    }
                    LogBuffer.instance.info(TAG, "result:" + context.getResultText());
                    Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOfflineResult,
                            Utils.toMap(context.getResultText(), "result"));
                }
            }
        });
        flow.start(context);
        //state machine definition end
    }

    //State machine context
    static class Context extends StatefulContext {
        Offline offline;
        String result;
        IOralEvalSDK.OfflineSDKError error;
        /**
         * Remaining result polls; decremented only while waiting for a result.
         */
        int retries = DEFAULT_TIMEOUT_MS * 20;

        void startOffline(ISDK sdk) {
            offline = new Offline();
            // The engine is started with the configured secret key and app id.
            offline.start(sdk.getConfig().getSecretKey(), sdk.getConfig().getAppId());
        }

        /**
         * Index of the next offlineBuffer entry to send, so each feed only sends entries added
         * since the previous feed.
         */
        private int readIndex;

        void feedAudio() {
            try {
                // When readIndex has passed the buffer size, null is sent to the engine instead of
                // a list.
                if (Store.INSTANCE.offlineBuffer.size() - readIndex < 0) {
                    offline.sendVoice(null);
                    LogBuffer.instance.error(TAG, "some unknown problem: opus is empty");
                } else {
                    // Example: with 12 buffered entries and readIndex 8, entries 8 to 11 are read,
                    // sent as one list of four, and readIndex becomes 12.
                    List<byte[]> lPcm = new ArrayList<>(Store.INSTANCE.offlineBuffer.size() - readIndex);
                    while (readIndex < Store.INSTANCE.offlineBuffer.size()) {
                        byte[] pcm = Store.INSTANCE.offlineBuffer.get(readIndex, Store.Consumer.offline);
                        lPcm.add(pcm);
                        readIndex++;
                    }
                    offline.sendVoice(lPcm);
                }
            } catch (Exception e) {
                // Any failure while reading the buffer still sends null to the engine so the feed
                // step always ends with a sendVoice call.
                offline.sendVoice(null);
                LogBuffer.instance.error(TAG, "some unknown problem:", e);
            }
        }

        void finishOffline() {
            offline.stop();
        }

        void release() {
            if (offline != null)
                offline.release();
            offline = null;
        }

        public void setError(IOralEvalSDK.OfflineSDKError error) {
            this.error = error;
        }

        public IOralEvalSDK.OfflineSDKError getError() {
            return error;
        }

        /**
         * Returns true only when the engine reported an error, storing it; otherwise stores a
         * result when one is present and returns false.
         */
        boolean checkResponse() {
            Map<String, Object> res = offline.getResults();
            boolean isError = false;
            if (res.containsKey("error")) {
                setError((IOralEvalSDK.OfflineSDKError) res.get("error"));
                isError = true;
            } else {
                if (res.containsKey("result")) {
                    setResult((String) res.get("result"));
                }
            }
            return isError;
        }

        void setResult(String newResult) {
            result = newResult;
        }

        String getResultText() {
            return result;
        }
    }

    public enum Events implements EventEnum {
        error,
        getResult,
        gotResult
    }

    public enum States implements StateEnum {
        running,
        waittingResult,
        stopped
    }
}
