/*
 * Captures 16 kHz 16-bit mono audio, either from a caller-supplied input stream or from the device
 * microphone, and passes it to the Arbitrator in fixed chunks as voice-data or opus-data events.
 * The constructor registers a message processor on an SDK-created handler, builds an EasyFlow
 * state machine and posts MSG_START, so every state change runs on that handler. Each entry into
 * initialized schedules a read tick, and each tick enters reading, which reads and publishes one
 * chunk and can run voice activity detection to end the session after too much silence. Entering
 * stopped closes the source and reports either the error or the end reason.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.Transition;
import au.com.ds.ef.call.ContextHandler;

import cn.yunzhisheng.vad.VAD;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class VoiceSource implements IHandler<VoiceSource.Events> {
    /**
     * Set to the most recently constructed object, and the reading handler reads opusOutput
     * through it rather than through the enclosing object.
     */
    public static VoiceSource instance;
    static final String TAG = "VoiceSource";
    public static int TICK_INTERVAL_MS = 200;
    /**
     * Bytes per tick: 200 ms * 16000 samples/s * 2 bytes / 1000 = 6400. It is computed once when
     * the class loads, so changing TICK_INTERVAL_MS later does not resize chunks.
     */
    public static int CHUNK_BYTES = TICK_INTERVAL_MS * 16000 * 2 / 1000;
    final static int MSG_READ_TICK = 1;
    final static int MSG_START = 2;
    boolean opusOutput;
    /**
     * Posting MSG_START is the last step, so all transitions and entry handlers are registered
     * before the machine starts on the handler thread.
     */
    public VoiceSource(ISDK sdk, InputStream source,boolean p_opusOutput) {
        Log.i(TAG, "new " + this.getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());
        instance = this;
        instance.opusOutput=p_opusOutput;
        handler = sdk.createHandler(this.getClass().getSimpleName(), new MessageProcessor() {
            @Override
            public void process(Message msg) {
                // Once stopped, queued or delayed messages such as a pending read tick are
                // dropped, so nothing reads from a closed source.
                if (stopped) {
                    LogBuffer.instance.warn(TAG,"received message " + msg.what + " after handler stopped");
                    return;
                }try {
                    switch (msg.what) {
                        case MSG_READ_TICK:
                            context.trigger(Events.readTick);
                            break;
                        case MSG_START:
                            flow.start(true, context);
                            break;
                        default:
                            LogBuffer.instance.error(TAG,"unknown msg " + msg.what);
                            break;
                    }
                }catch (Exception e) {
                    // Exceptions are logged and swallowed here, so a failure in one message does
                    // not escape the handler.
                    LogBuffer.instance.error(TAG,"process message " + msg.what,e);
                }
            }
        });

        context = new Context();
        // readTick moves back and forth between initialized and reading. From each of these two
        // states, and from endpoint, stop ends in stopped, and initFail or readFail also finish
        // there.
        flow = FlowBuilder.from(States.endpoint)
                .transit(new Transition[]{
                        FlowBuilder.on(Events.initOk).to(States.initialized)
                                .transit(
                                        FlowBuilder.on(Events.readTick).to(States.reading)
                                                .transit(
                                                        FlowBuilder.on(Events.readTick).to(States.initialized),
                                                        FlowBuilder.on(Events.stop).finish(States.stopped),
                                                        FlowBuilder.on(Events.readFail).finish(States.stopped)
                                                )
                                        ,FlowBuilder.on(Events.stop).finish(States.stopped)
                                )
                        ,FlowBuilder.on(Events.initFail).finish(States.stopped)
                        ,FlowBuilder.on(Events.stop).finish(States.stopped)
                });
        flow.whenEnter(States.endpoint, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.endpoint.toString());
                // openSource returns null on success. A non-null error is kept on the context so
                // the stopped handler can report it.
                SDKError error = context.openSource(source);
                if (error != null) {
                    context.error = error;
                    context.trigger(Events.initFail);
                } else {
                    context.trigger(Events.initOk);
                }

                // The VAD is created whenever it is enabled. Before any voice is heard, the
                // silence limit is vadBeforeMs but at least 1000 ms; for example, 500 becomes
                // 1000.
                if(sdk.getConfig().isVadEnabled()){
                    vad=new VAD(sdk.getConfig().getVadBeforeMs(),sdk.getConfig().getVadAfterMs());
                    silenceLimit=sdk.getConfig().getVadBeforeMs();
                    if(silenceLimit<1000)
                        silenceLimit=1000;
                    voiceDetected=false;
                    silenceCount=0;
                }
            }
        });
        flow.whenEnter(States.initialized, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.initialized.toString());
                // The delay comes from the time of the last completed read, so reads are paced at
                // about one chunk per tick.
                handler.sendEmptyMessageDelayed(MSG_READ_TICK,context.remainingTickMs());
            }
        });
        flow.whenEnter(States.stopped, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.stopped.toString());
                // Set first so that the message processor and onEvent ignore anything that arrives
                // afterwards.
                stopped=true;
                context.closeSource();
                // An error takes precedence over the end reason. The end reason defaults to
                // UserAction, which is what an external stop with no other cause reports.
                if(context.error!=null)
                    Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exVoiceSourceError,Utils.mapOf(context.error,"error"));
                else {
                    Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exVoiceSourceEnd,Utils.mapOf(context.endReason, "reason"));
                }
            }
        });
        flow.whenEnter(States.reading, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.instance.debug(TAG, "SM>>" + States.reading.toString());
                try {
                    // A fresh buffer each tick means the array handed out in the event is never
                    // overwritten by a later read.
                    byte[] voiceData = new byte[CHUNK_BYTES];
                    boolean eof = context.readInto(voiceData);
                    // The next tick is queued before publishing. If a stop follows below, that
                    // tick arrives after stopped is set and is dropped.
                    handler.sendEmptyMessage(MSG_READ_TICK);

                    // Both branches build the same parameter map and differ only in the event type
                    // sent.
                    if(instance.opusOutput){
                        HashMap<String,Object> parameters=Utils.mapOf(voiceData,"voiceData");
                        parameters.put("audioSessionId",VoiceSource.this.context.audioSessionId);
                        Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exOpusData, parameters);
                        if(eof){
                            // At end of stream the final chunk, padded with silence, is still sent
                            // before stopping with InputStreamEnd.
                            VoiceSource.this.context.setEndReason(IOralEvalSDK.EndReason.InputStreamEnd);
                            context.trigger(Events.stop);
                            return;
                        }
                    } else {
                        HashMap<String, Object> parameters = Utils.mapOf(voiceData, "voiceData");
                        parameters.put("audioSessionId", VoiceSource.this.context.audioSessionId);
                        Arbitrator.instance.onEvent(Arbitrator.ExternalEvents.exVoiceData, parameters);
                        if (eof) {
                            VoiceSource.this.context.setEndReason(IOralEvalSDK.EndReason.InputStreamEnd);
                            context.trigger(Events.stop);
                            return;
                        }
                    }

                    if(vad==null)
                        return;

                    // 320-byte frames (10 ms of 16 kHz 16-bit audio) are fed to the VAD
                    int i=0;
                    while ((i+1)*320<voiceData.length){
                        byte[] temp=new byte[320];
                        System.arraycopy(voiceData, i*320, temp, 0, 320);
                        if(temp.length==320){
                            // A result of 0 is treated as silence, and any other value counts as
                            // voice.
                            int result=vad.detect(temp);
                            if(!voiceDetected){
                                if(result==0){
                                    silenceCount++;
                                    // Each silent frame counts as 10 ms. With a limit of 1000 ms,
                                    // 100 silent frames stop the session with NoVoice. Before
                                    // voice, the count is not reset between ticks.
                                    if(silenceCount*10>=silenceLimit) {
                                        VoiceSource.this.context.setEndReason(IOralEvalSDK.EndReason.NoVoice);
                                        context.trigger(Events.stop);
                                        return;
                                    }
                                }else{
                                    voiceDetected=true;
                                    silenceCount=0;
                                    // After the first voice frame the limit switches to
                                    // vadAfterMs, clamped to the range 20 to 3000; for example,
                                    // 5000 becomes 3000 and 5 becomes 20.
                                    silenceLimit = sdk.getConfig().getVadAfterMs();
                                    if (silenceLimit > 3000)
                                        silenceLimit = 3000;
                                    if (silenceLimit < 20)
                                        silenceLimit = 20;
                                }
                            }else {
                                if(result==0){
                                    silenceCount++;
                                    if(silenceCount*10>=silenceLimit) {
                                        VoiceSource.this.context.setEndReason(IOralEvalSDK.EndReason.NoVoice);
                                        context.trigger(Events.stop);
                                        return;
                                    }
                                }else{
                                    // Voice resets the run, so only unbroken silence after speech
                                    // can end the session.
                                    silenceCount=0;
                                }
                            }
                        }
                        i++;
                    }

                }
                catch (SDKErrorException e) {
                    // readFail with the error set leads to stopped, which reports
                    // exVoiceSourceError.
                    context.error = e.getError();
                    context.trigger(Events.readFail);
                    LogBuffer.instance.error(TAG, "reading", e.getError().exception);
                }
            }
        });
        handler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void onEvent(Events event,HashMap<String,Object> parameters) {
        // Only stop is acted on, and only while the source has not already stopped.
        if(!stopped) {
            if(event.equals(Events.stop)){
                LogBuffer.instance.info("LJ", "VoiceSource stop");
                context.safeTrigger(Events.stop);
            }
        }
    }

    @Override
    public void onStart() {
        LogBuffer.instance.info(TAG, "quit VoiceSource");
        stopped = true;
        context.closeSource();
        if(vad!=null){
            vad.release();
            vad=null;
        }
    }

    Handler handler=null;
    /**
     * Shared by the message processor, onEvent, onStart and the stopped entry handler, all of
     * which check or set it.
     */
    boolean stopped = false;
    Context context;
    EasyFlow<Context> flow;

    // vad:init
    VAD vad;
    /**
     * Decides which silence limit is in force: vadBeforeMs before voice, vadAfterMs after it.
     */
    boolean voiceDetected=false;
    /**
     * Silence limit in milliseconds. silenceCount counts 10 ms frames toward it.
     */
    private int silenceLimit = 2000;
    private int silenceCount = 0;

    /**
     * Holds the open stream or recorder, the error, the end reason and the time of the last read
     * for the state machine.
     */
    static class Context extends StatefulContext {

        Context() {
            super("c" + TAG);
        }

        SDKError error;

        long lastReadTime;
        AudioRecord recorder;
        InputStream source;
        private IOralEvalSDK.EndReason endReason = IOralEvalSDK.EndReason.UserAction;
        /**
         * All-zero bytes used as silence when padding a short stream read or replacing a failed
         * recorder read.
         */
        final static byte[] SILENCE_BUFFER=new byte[CHUNK_BYTES];

        /**
         * A supplied stream takes precedence. Otherwise the microphone is opened at 16 kHz mono
         * PCM16 with a 32000-byte buffer, one second of audio.
         */
        SDKError openSource(InputStream p_source) {
            if (p_source != null) {
                this.source = p_source;
                return null;
            }

            try {
                recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 16000,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 32000);

                // Waits through at most two 50 ms sleeps for initialization. If the recorder is
                // still not ready, startRecording throws IllegalStateException, which becomes a
                // Device -1001 error.
                for(int c=2;recorder.getState() != AudioRecord.STATE_INITIALIZED&&c>0;--c) {
                    Thread.sleep(50);
                }

                recorder.startRecording();
            } catch(IllegalStateException e) {
                return new SDKError(SDKError.Category.Device, -1001, e);
            }
            catch (Exception e) {
                return new SDKError(SDKError.Category.Device, -1001, e);
            }

            // The session id is fetched by reflection only on API 16 and above. A failure is only
            // logged, and the id stays -1.
            audioSessionId = -1;
            try {
                if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    audioSessionId = (Integer) recorder.getClass().getDeclaredMethod("getAudioSessionId").invoke(recorder);
                }
            } catch (Exception e) {
                LogBuffer.instance.error(TAG, "getting audio session id", e);
            }
            return null;
        }

        int audioSessionId = -1;
        // returns true at EOF
        int zeroDataCount=5; // all-zero reads tolerated before failing; -1 once non-zero data has been seen
        int retryCount=3; // failed recorder reads tolerated before failing
        /**
         * Loops until the buffer is full. On a stream, short reads accumulate, and a read of 0 or
         * less pads the rest with silence and returns true.
         */
        boolean readInto(byte[] dataBuf) throws SDKErrorException {
            int remained = dataBuf.length;
            while (remained > 0) {
                if (source != null) {
                    int c;
                    try {
                        c = source.read(dataBuf, dataBuf.length - remained, remained);
                    } catch(IOException e) {
                        throw new SDKErrorException(new SDKError(
                                SDKError.Category.Device, -1002, e));
                    }
                    if (c > 0) {
                        remained -= c;
                    } else {
                        LogBuffer.instance.info(TAG, "input voice stream ended with read return " + c);
                        System.arraycopy(SILENCE_BUFFER, 0, dataBuf, dataBuf.length - remained, remained);
                        return true;
                    }
                } else {
                    try {
                        int readBytes=recorder.read(dataBuf, dataBuf.length - remained, remained);

                        if(readBytes <= 0) {
                            // retryCount is never restored after a good read, so over the object's
                            // lifetime it goes 3→2 and 2→1 with warnings, and the third bad read
                            // (1→0) throws.
                            if (retryCount>0)
                                retryCount--;
                            if (retryCount <= 0) {
                                throw new SDKErrorException(new SDKError(SDKError.Category.Device, -1001,
                                        new RuntimeException("read returns " + readBytes)));
                            }
                            LogBuffer.instance.warn(TAG,"read returns "+readBytes+" time -"+retryCount);

                            if(readBytes==AudioRecord.ERROR_INVALID_OPERATION){
                                int audioRecordStatus=recorder.getState();
                                LogBuffer.instance.warn(TAG,"audio record status:"+audioRecordStatus);
                                int audioRecordingState=recorder.getRecordingState();
                                LogBuffer.instance.warn(TAG,"is audio recording?"+(audioRecordingState==AudioRecord.RECORDSTATE_RECORDING));
                            }
                            // A failed read becomes a whole buffer of silence that counts as
                            // filling the remainder, which ends the loop.
                            System.arraycopy(SILENCE_BUFFER, 0, dataBuf, 0, dataBuf.length);
                            readBytes = remained;
                        }

                        // Checked only until non-zero data first appears, and only over the bytes
                        // just read. Silence from failed reads counts too, so the fifth all-zero
                        // read (5→0) throws.
                        if(zeroDataCount>0){
                            boolean allIsZero=true;
                            for (int i = dataBuf.length - remained; i < dataBuf.length - remained + readBytes; i++) {
                                if(dataBuf[i]!=0){
                                    allIsZero=false;
                                    break;
                                }
                            }
                            if(!allIsZero){
                                zeroDataCount=-1;
                            }else {
                                zeroDataCount--;
                                if(zeroDataCount==0)
                                    throw new SDKErrorException(new SDKError(SDKError.Category.Device, -1001,
                                            new RuntimeException("all zero data from microphone")));
                            }
                        }
                        remained -= readBytes;

                    } catch(SDKErrorException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new SDKErrorException(new SDKError(
                                SDKError.Category.Device, -1001, e));
                    }
                }
            }

            // Updated only after a full, non-EOF read. It starts at 0, so the first tick is
            // scheduled with no delay.
            lastReadTime = System.currentTimeMillis();
            return false;
        }

        int remainingTickMs() {
            long elapsed = System.currentTimeMillis() - lastReadTime;
            // For example, with the last read 50 ms ago the delay is 200 − 50 − 10 = 140 ms. If
            // more than 200 ms has passed, the delay is 0.
            return elapsed > TICK_INTERVAL_MS ? 0 : (int)(TICK_INTERVAL_MS - elapsed - 10);
        }

        /**
         * Closes the stream if one is set, otherwise stops and releases the recorder, ignoring
         * exceptions. The reference is then cleared, so a second call, as from onStart after
         * stopped, does nothing.
         */
        void closeSource() {
            if(source != null) {
                try {
                    source.close();
                } catch (Exception e) {}
                source = null;
            } else if(recorder != null){
                try {
                    recorder.stop();
                } catch (Exception e) {}

                try {
                    recorder.release();
                } catch (Exception e) {}
                recorder = null;
            }
        }

        public void setEndReason(IOralEvalSDK.EndReason endReason) {
            this.endReason = endReason;
        }
    }

    public  enum Events implements EventEnum {
        initOk,
        initFail,
        readTick,
        readFail,
        stop
    }

    public  enum States implements StateEnum {
        endpoint,
        initialized,
        reading,
        stopped
    }
}
