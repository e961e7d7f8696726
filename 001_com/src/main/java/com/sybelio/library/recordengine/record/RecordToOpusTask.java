/*
 * Records microphone PCM on the task's background thread and hands each chunk, through a Handler
 * on a dedicated HandlerThread, to AudioTool for Opus encoding; the encoded bytes go to the output
 * file and to recordListener. The recording thread sends message 0 (encoder init) before reading,
 * 1 for each PCM chunk, and 2 (encoder exit) once reading ends, and the single looper handles them
 * in that order. recordStatus is shared by both threads: stop() ends the read loop, and once it is
 * Stop, chunks still queued are no longer encoded. A nonzero statusMessage code marks the run as
 * failed, and onPostExecute reports either an error or the completed file to the observer.
 */
package com.sybelio.library.recordengine.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.vellavio.voicetool.AudioTool;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.recordengine.utils.RecordTool;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 录音到Opus类
 */
public class RecordToOpusTask extends RecordAsyncTask {
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final int HIGH_SAMPLE_RATE = 44100;

    private YrLogger logger = new YrLogger("RecordToMp3Task");

    /**
     * sampleRate and channelConfig are read both by recordToFile and by the handler's init
     * message, so setters must be called before the task executes.
     */
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    // 1M
    private static final int BUFFER_SIZE = 1024 * 1024;

    private StatusMessage statusMessage = new StatusMessage();
    /**
     * Chooses which observer callback onPostExecute fires; set only at the end of recordToFile.
     */
    private boolean recordSucceeded = false;

    /**
     * Start while the read loop may run; stop() or the end of recordToFile sets Stop, which both
     * the loop and the append handler check.
     */
    private RecordStatus recordStatus = RecordStatus.Null;
    private long startTime = 0;

    private OpusEncoder opusEncoder = new OpusEncoder();
    /**
     * Opened by the recording thread, written on the handler thread, and closed by the recording
     * thread after the loop.
     */
    private FileOutputStream outputStream = null;

    private GetResourcesObserver observer;
    private String resourcePath;

    /**
     * One looper processes messages in the order they were sent, so encoder init, appends and exit
     * never overlap or reorder.
     */
    private HandlerThread handlerThread = new HandlerThread("handlerThread");

    // 录音线程使用handle发送消息，其中0:init; 1:append; 2:release;
    private Handler handler = null;

    /**
     * 构造函数
     * 
     * @param observer
     */
    public RecordToOpusTask(GetResourcesObserver observer) {
    	logger.info("RecordToMp3Task start");
        this.observer = observer;
        
        try {
		    // The thread must be started before getLooper() so the Handler has a looper to bind
		    // to.
		    handlerThread.start();
		    handler = new Handler(handlerThread.getLooper()) {
		        public void handleMessage(Message msg) {
		            super.handleMessage(msg);
		            switch (msg.what) {
		            case 0:
		                AudioTool.opus_init(0);
		                if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
		                    AudioTool.opus_set_chan(2);
		                }
		                if (sampleRate == HIGH_SAMPLE_RATE)
		                    AudioTool.opus_set_freq(44100);
		                break;
		            case 1:
		                // Append messages still queued after recordStatus becomes Stop are dropped
		                // instead of encoded.
		                if (msg.obj instanceof byte[] && recordStatus != RecordStatus.Stop) {
		                    byte[] pcmBytes = (byte[]) msg.obj;
		                    try {
		                        byte[] opusBytes = AudioTool.encode_pcm(pcmBytes, pcmBytes.length);
		                        if (outputStream != null) {
		                            outputStream.write(opusBytes, 0, opusBytes.length);
		                        }

		                        if (recordListener != null) {
		                            recordListener.onEncodedData(opusBytes, 0, opusBytes.length);
		                        }

		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }
		                }
		                break;
		            case 2:
		                AudioTool.opus_exit(0);
		                break;
		            default:
		                break;
		            }
		        };
		    };
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        // Only flips the flag; the read loop notices it on its next check, after the current read
        // returns.
        recordStatus = RecordStatus.Stop;
    }

    @Override
    public RecordStatus getRecordStatus() {
        return recordStatus;
    }

    @Override
    protected CompletedResource doInBackground(String... path) {
    	logger.info("RecordToMp3Task doInBackground path = " + path[0]);
        if (path == null || path.length != 1) {
            return recordToFile(path[0]);
        }
        return recordToFile(path[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // The progress value is the volume passed to publishProgress by the read loop.
        observer.onProgress(progress[0], resourcePath);
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(CompletedResource result) {
    	logger.info("RecordToMp3Task onPostExecute url = " + resourcePath);
        super.onPostExecute(result);
        if (!recordSucceeded) {
            observer.onResourcesError(resourcePath, statusMessage);
        } else {
            observer.onResourcesCompleted(resourcePath, result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Per-run reset: the status code starts at 0 so that only codes set during this run mark
        // it as failed.
        startTime = 0;
        recordStatus = RecordStatus.Start;
        statusMessage.setStatusCode(0);
        if (recordListener != null) {
            recordListener.onRecordStart();
        }
    }

    @Override
    public void release() {
        super.release();
        if (handlerThread != null) {
            // Quitting stops the looper, so any messages still queued are not handled.
            handlerThread.quit();
        }
    }

    /**
     * 录制音频到文件.
     * 
     * @param localPath
     *            资源路径
     * @return 录音结果，成功为音频文件，失败为空
     */
    private CompletedResource recordToFile(String localPath) {
        logger.d("Start record resource: " + localPath);
        CompletedResource completedResource = null;
        
        // 设置录音资源路径
        resourcePath = localPath;
        AudioRecord audioRecord = null;

        try {
            // 提高录音线程优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            // 配置AudioRecord
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT);
            // A negative size means the rate, channel and encoding combination is unsupported; the
            // task fails with code 2 before any AudioRecord is created.
            if (minBufferSize < 0) {
                statusMessage.setStatusCode(2);
                return null;
            }
            // For mono the buffer is forced to 5120, so pcmBuffer holds 1280 bytes, that is 640
            // 16-bit samples or 40 ms at 16000 Hz; stereo reads a whole minimum buffer.
            if (channelConfig != AudioFormat.CHANNEL_IN_STEREO) {
                minBufferSize = 5120;
            }

            audioRecord = new AudioRecord(AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            byte[] pcmBuffer = new byte[minBufferSize / 4];
            if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                pcmBuffer = new byte[minBufferSize];
            }

            // 让outputStream指向Opus资源文件
            try {
                // With an empty path no file is opened and encoded data goes only to
                // recordListener.
                if (!Utils.isStringEmpty(resourcePath))
                    outputStream = new FileOutputStream(new File(resourcePath));
            } catch (Exception e) {
                e.printStackTrace();
                // The AudioRecord is released here because the outer catch does not release it;
                // the rethrown exception lands in the catch for Exception and sets code 13.
                audioRecord.release();
                throw e;
            }
            int result;

            try {
                startTime = System.currentTimeMillis();

                try {
                    // 初始化编码器
                    handler.sendEmptyMessage(0);
                    // 开始录音
                    audioRecord.startRecording();
                    int volume = 0;

                    while (recordStatus == RecordStatus.Start) {
                        // 录音数据填入buffer
                        result = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);

                        // 录音失败
                        if (result < 0) {
                            // Any negative read sets code 5, or 14 when it is
                            // ERROR_INVALID_OPERATION, and ends the loop.
                            statusMessage.setStatusCode(5);
                            if (result == AudioRecord.ERROR_INVALID_OPERATION) {
                                statusMessage.setStatusCode(14);
                            }
                            break;
                        }

                        if (result != 0) {
                            try {
                                if (recordListener != null) {
                                    recordListener.onRecordData(pcmBuffer, 0, pcmBuffer.length);
                                }

                                // 对录音获取的pcm数据进行Opus编码
                                handler.sendMessage(handler.obtainMessage(1, pcmBuffer.clone()));

                                // 显示音量
                                int currentVolume = RecordTool.calculateVolume(pcmBuffer, pcmBuffer.length);
                                publishProgress(currentVolume);
                                // 保留首次取到的非零音量
                                if (volume == 0) {
                                    volume = currentVolume;
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                statusMessage.setStatusCode(7);
                            }
                        }

                        // 时间超过3秒仍未取到声音，则录音失败
                        if ((System.currentTimeMillis() - startTime) >= 3000) {
                            if (volume == 0) {
                                statusMessage.setStatusCode(14);
                                break;
                            }
                        }
                    }

                    // 录音完成
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        statusMessage.setStatusCode(8);
                    }
                } finally {
                    // The finally block ensures the recorder is stopped and released and the
                    // encoder exit is queued even if the loop throws.
                    audioRecord.stop();
                    audioRecord.release();

                    handler.sendEmptyMessage(2);
                }
            } finally {
                // Setting Stop here makes the handler drop leftover appends, and getRecordStatus
                // reports Stop after any outcome.
                recordStatus = RecordStatus.Stop;
            }

            // Any nonzero code set during the run means failure; otherwise the code becomes 1 and
            // the file is returned.
            if (statusMessage.getStatusCode() != 0) {
                recordSucceeded = false;
            } else {
                statusMessage.setStatusCode(1);
                completedResource = new CompletedResource(new File(resourcePath));
                recordSucceeded = true;
            }
        } catch (IllegalStateException e) {
            statusMessage.setException(e);
            statusMessage.setStatusMessage("Record resource startRecording invalid");
            statusMessage.setStatusCode(14);
            logger.info("Record resource IllegalStateException: " + e);
        } catch (Exception e) {
            statusMessage.setException(e);
            statusMessage.setStatusMessage("Other exception");
            statusMessage.setStatusCode(13);
            logger.info("Record resource other exception: " + e);
        }
        return completedResource;
    }

    /**
     * Splits pcmData into 640-byte frames and passes each one to opusEncoder.a together with
     * bufferTmp; the returned int is the byte count copied out of bufferTmp. Each frame is stored
     * as a 2-byte little-endian length followed by those bytes, and all frames are concatenated.
     * The length must be a multiple of 640, because a partial last frame makes arraycopy throw.
     */
    public byte[] encodeToOpus(byte[] pcmData) {
        // 一次opus format编码大小为640字节
        assert (pcmData.length % 640 == 0);
        // 取出pcm数据后用640byte（20ms）大小进行opus的编码
        List<byte[]> opusList = new LinkedList<byte[]>();
        byte[] bufferTmp = new byte[1024];
        byte[] pcmTmp = new byte[640];
        int allLength = 0;
        for (int i = 0; i < pcmData.length; i += 640) {
            System.arraycopy(pcmData, i, pcmTmp, 0, 640);

            int size = opusEncoder.a(pcmTmp, bufferTmp);
            byte[] realSize = new byte[2 + size];
            // For example, size 300 (0x012C) gives the header bytes 0x2C, 0x01, followed by 300
            // data bytes, for 302 in total.
            realSize[0] = (byte) (size & 0xFF);
            realSize[1] = (byte) ((size & 0xFF00) >> 8);
            System.arraycopy(bufferTmp, 0, realSize, 2, size);
            allLength += realSize.length;
            opusList.add(realSize);
        }

        // allLength is the sum of all prefixed frame lengths, so the copy loop fills opusData
        // exactly.
        byte[] opusData = new byte[allLength];
        int offset = 0;
        for (int j = 0; j < opusList.size(); j++) {
            System.arraycopy(opusList.get(j), 0, opusData, offset, opusList.get(j).length);
            offset += opusList.get(j).length;
        }
        return opusData;
    }

    /**
     * 设置录音采样率
     * 
     * @param sampleRate
     */
    @Override
    public void setSampleRate(int sampleRate) {
        // Takes effect only if set before execution; 44100 also makes the init message switch the
        // encoder's frequency.
        this.sampleRate = sampleRate;

    }

    /**
     * 设置录音通道个数
     * 
     * @param channelConfig
     */
    @Override
    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

}
