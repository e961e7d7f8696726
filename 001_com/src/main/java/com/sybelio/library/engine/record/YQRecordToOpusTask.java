/*
 * Records 16-bit PCM from the microphone with AudioRecord on the executor thread and passes a copy
 * of each buffer to a Handler on its own HandlerThread. That thread encodes the buffers to Opus
 * with AudioTool, runs VAD and calls the callback. The messages are what 0 (set up the encoder and
 * VAD), 1 (one PCM buffer) and 2 (tear down and report). All three go through the same looper, so
 * setup runs before any buffer and the report runs after them. statusCode is shared between both
 * threads: it stays STATUS_INIT unless a step stores an error code, and this decides whether the
 * observer gets completion or error.
 */
package com.sybelio.library.engine.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.Vellavio.voicetool.AudioTool;
import com.sybelio.library.engine.utils.Utils;
import com.sybelio.logger.upload.LogHandlerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 录制opus流，用AudioRecord录制pcm media流，
 */
public class YQRecordToOpusTask extends YQRecordAsyncTask {

    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final int FRAME_BYTES = 640;
    /**
     * Defaults are 16000 Hz mono, which the setters below override before execution.
     */
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public final static int HIGH_SAMPLE_RATE = 44100;

    /**
     * In this package this is the YQRecordResource that created the task.
     */
    private IYQRecordObserver observer;

    private RecordStatusCode statusCode = new RecordStatusCode();

    /**
     * Written by the recording thread before message 2 is posted, and read by the handler when it
     * handles message 2.
     */
    private boolean recordSuccess = false;

    private RecordStatus recordStatus = RecordStatus.Null;

    private long startTime = 0;
    private HandlerThread handlerThread = new HandlerThread("handlerThread");
    private Handler handler = null;

    /**
     * Set once teardown starts so that buffer messages handled afterwards are ignored; message 0
     * clears it again.
     */
    private boolean finished = false;

    /**
     * The handler thread starts here, so each task holds a thread from construction until release.
     */
    public YQRecordToOpusTask(IYQRecordObserver observer) {
        this.observer = observer;
        try {
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            AudioTool.opus_init(0);
                            finished = false;
                            // The before window is converted to seconds, so the default of 2000 ms
                            // becomes 2.0.
                            if (vadEnable) {
                                AudioTool.vad_init(vadBeforeMs / 1000.0, 0, 0);
                            }
                            // Stereo input and a 44100 Hz rate are passed to both VAD and the
                            // encoder; any other rate is passed to neither.
                            if (vadEnable && channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                                AudioTool.vad_set_chan(2);
                            }
                            if (vadEnable && sampleRate == HIGH_SAMPLE_RATE) {
                                AudioTool.vad_set_freq(HIGH_SAMPLE_RATE);
                            }
                            if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                                AudioTool.opus_set_chan(2);
                            }
                            if (sampleRate == HIGH_SAMPLE_RATE) {
                                AudioTool.opus_set_freq(HIGH_SAMPLE_RATE);
                            }

                            break;
                        case 1:
                            // Anything that is not a byte array, or that arrives after teardown,
                            // is skipped.
                            if (msg.obj instanceof byte[] && !finished) {
                                byte[] data = (byte[]) msg.obj;
                                try {
                                    if (callBack != null) {
                                        // The callback receives the raw PCM before encoding.
                                        callBack.onPcmData(data, 0, data.length);
                                    }
                                    byte[] opusData = AudioTool.encode_pcm(data, data.length);
                                    // Empty encoder output is not forwarded.
                                    if (callBack != null && opusData.length > 0) {
                                        callBack.onOpusData(opusData, 0, opusData.length);
                                    }

                                    if (vadEnable) {
                                        int ret = AudioTool.vad_cal(data, data.length);
                                        // A VAD result of 1 or 2 takes the stop path: with
                                        // vadOnlyStop false it only notifies the callback and
                                        // recording goes on, with true it ends the recording loop.
                                        if (ret == 1 || ret == 2) {
                                            if (!vadOnlyStop) {
                                                if (callBack != null) {
                                                    callBack.onVadStop();
                                                }
                                            } else {
                                                stopRecord();
                                            }
                                            return;
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            break;
                        case 2:
                            // Set before teardown so the encoder is not used again after
                            // opus_exit.
                            finished = true;
                            if (callBack != null) {
                                callBack.onRecordEnd();
                            }
                            AudioTool.opus_exit(0);
                            if (vadEnable) {
                                AudioTool.vad_exit();
                            }

                            // The observer receives the shared statusCode object, which holds the
                            // error code recorded by the recording thread.
                            if (!recordSuccess) {
                                observer.onRecordError(statusCode);
                            } else {
                                observer.onRecordCompleted();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // startTime is set again when recording really starts; zero here only clears a value from
        // an earlier run.
        startTime = 0;
        recordStatus = RecordStatus.Start;

        // Clears any messages left from an earlier run of this handler before the new run posts
        // its own.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);

        // STATUS_INIT marks that no error has occurred so far; the later success check depends on
        // this reset.
        statusCode.setStatusCode(RecordStatusCode.STATUS_INIT);
        if (callBack != null) {
            callBack.onRecordBegin();
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        return recordAudio();
    }

    private Void recordAudio() {
        AudioRecord mRecord;
        long now;
        int minBufferSize, bufferRead, vol, firstVol;
        byte[] audio;

        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            // A negative result means the rate and channel setting are not supported; after the
            // early return the outer finally still posts message 2, so the observer receives error
            // 33009.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            if (minBufferSize < 0) {
                statusCode.setStatusCode(33009);
                return null;
            }
            // The record buffer and the read buffer are twice the minimum size; for example, a
            // minimum of 1280 bytes gives 2560-byte reads.
            minBufferSize *= 2;
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            audio = new byte[minBufferSize];

            if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                audio = new byte[minBufferSize];
            }

            try {
                startTime = System.currentTimeMillis();
                try {
                    try {
                        // Message 0 is queued before recording starts, so encoder setup runs
                        // before any buffer message. If startRecording throws, the status becomes
                        // 33004 and the loop is skipped.
                        handler.sendEmptyMessage(0);
                        mRecord.startRecording();
                    } catch (Throwable throwable) {
                        statusCode.setStatusCode(33004);
                        recordStatus = RecordStatus.Stop;
                    }

                    firstVol = 0;
                    while (recordStatus == RecordStatus.Start) {
                        bufferRead = mRecord.read(audio, 0, audio.length);
                        if (bufferRead < 0) {
                            // An invalid-operation read maps to 33001 and any other negative
                            // result to 33006; both end the loop.
                            if (bufferRead == AudioRecord.ERROR_INVALID_OPERATION) {
                                statusCode.setStatusCode(33001);
                            } else {
                                statusCode.setStatusCode(33006);
                            }
                            break;
                        } else {
                            if (bufferRead != 0) {
                                try {
                                    // The copy is needed because the next read refills audio while
                                    // the handler thread may still be encoding the earlier buffer.
                                    byte[] audios = new byte[audio.length];
                                    System.arraycopy(audio, 0, audios, 0, audio.length);
                                    handler.sendMessage(handler.obtainMessage(1, audios));
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    statusCode.setStatusCode(33005);
                                    break;
                                }

                                try {
                                    // publishProgress delivers the volume to onProgressUpdate on
                                    // the main thread.
                                    vol = Utils.getVolume(audio, audio.length);
                                    publishProgress(vol);
                                    // firstVol keeps the first nonzero volume, and stays 0 as long
                                    // as every volume is 0.
                                    if (firstVol == 0) {
                                        firstVol = vol;
                                    }
                                } catch (Throwable throwable) {
                                    statusCode.setStatusCode(33006);
                                    break;
                                }
                            }

                            // The check also runs on passes that read nothing, so a silent device
                            // fails 2000 ms after startTime.
                            now = System.currentTimeMillis();
                            // 超过2s初次音量仍为0，说明录音器有问题
                            if (now - startTime >= 2000 && firstVol == 0) {
                                statusCode.setStatusCode(33001);
                                break;
                            }
                        }
                    }
                } finally {
                    // The recorder is stopped and released on every exit from the loop, including
                    // error breaks.
                    mRecord.stop();
                    mRecord.release();
                }
            } finally {
                // Stop is set even after an error break, so getRecordStatus stops reporting Start
                // and a new recording can begin.
                recordStatus = RecordStatus.Stop;
            }

            // Success only if no step replaced STATUS_INIT; recordSuccess is false otherwise and
            // on the exception paths below.
            if (statusCode.getStatusCode() != RecordStatusCode.STATUS_INIT) {
                recordSuccess = false;
            } else {
                statusCode.setStatusCode(RecordStatusCode.STATUS_SUCCESS);
                recordSuccess = true;
            }
        } catch (IllegalStateException iex) {
            // This path stores 33001 with a message and sends the details to the log handler.
            iex.printStackTrace();
            statusCode.setStatusMessage("Record resource startRecording invalid");
            statusCode.setStatusCode(33001);

            try {
                Map<String, Object> map = new HashMap<String, Object>();
                // The detail text is cut to its first 1000 characters; any exception while
                // building or sending the log entry is only printed.
                map.put("etc", com.sybelio.utils.Utils.getMessageInfoFromThrowable(iex).substring(0, 1000));
                LogHandlerManager.onEventRealTime("RecordModule", "RecordErrorOp", map);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            statusCode.setStatusMessage("Other exception");
            statusCode.setStatusCode(33006);
        } finally {
            // Runs on every path: pending setup and buffer messages that have not yet been handled
            // are dropped, then message 2 is posted so the observer always gets an outcome while
            // the handler thread is alive.
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.sendEmptyMessage(2);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the main thread; values[0] is the volume passed to publishProgress.
        observer.onRecordVolume(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    public void stopRecord() {
        // Only sets the flag; the loop sees it after the current read returns.
        recordStatus = RecordStatus.Stop;
    }

    @Override
    public RecordStatus getRecordStatus() {
        return recordStatus;
    }

    @Override
    public void release() {
        super.release();
        try {
            // Quitting the looper discards messages that are still queued, including a pending
            // message 2, so no outcome is reported after release.
            handlerThread.quit();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void setChannel(int channel) {
        // Expects an AudioFormat channel setting; only CHANNEL_IN_STEREO changes how VAD and the
        // encoder are set up.
        this.channelConfig = channel;

    }

    @Override
    public void setSampleRate(int sampleRate) {
        // Only a 44100 Hz rate changes how VAD and the encoder are set up; any rate is passed to
        // AudioRecord.
        this.sampleRate = sampleRate;
    }
}
