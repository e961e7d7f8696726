/*
 * Decodes the first audio track of a media file into raw PCM bytes and writes them to a file, on a
 * background thread. Callers set the input and output paths with setIOFilePath, then call prapare
 * to open the extractor and decoder, then call startAsync. The worker thread runs
 * srcAudioFormatToPCM on the extractor, decoder, buffer arrays and bufferInfo that prapare set up.
 * The result is reported once through OnCompleteListener, and release or releaseMediaDec frees the
 * codec objects afterwards.
 */
package com.sybelio.mix.library.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.sybelio.middle.student.dubbing.utils.CommonFileUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class CommonAudioCodecMp3ToPcm {
    /**
     * Shared lazily created instance, so every caller of getInstance sees the same paths, listener
     * and decoder state.
     */
    private static CommonAudioCodecMp3ToPcm instance;
    private Thread thread;
    private OnCompleteListener listener;
    private String inputPath;
    private String outputPath;
    private FileOutputStream outputStream;

    /**
     * composeFail receives the exception message from either decoder setup or the decode loop;
     * composeSuccess is called only after the decoder has signalled end of stream.
     */
    public interface OnCompleteListener {
        void composeSuccess();

        void composeFail(String result);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommonAudioCodecMp3ToPcm getInstance() {
        if (null == instance)
            instance = new CommonAudioCodecMp3ToPcm();
        return instance;
    }

    /**
     * Must run after setIOFilePath, because initDecoder deletes outputPath and opens inputPath,
     * and before startAsync, which uses the decoder it creates.
     */
    public void prapare() {
        initDecoder();
    }

/**
 * Closes the stream if one is held and then frees the extractor and decoder; errors are printed
 * rather than thrown, so the method can be called in any state.
 */
public void release() {
        try {
            if (null != outputStream) {
                outputStream.close();
                outputStream = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        releaseMediaDec();
    }

    /**
     * Interrupts the current worker thread and drops the reference so that startAsync can start a
     * new one.
     */
    public void releaseEncodeThread() {
        try {
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the decoder before releasing it, and nulls both fields so that repeated calls do
     * nothing.
     */
    public void releaseMediaDec() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setOnCompleteListener(CommonAudioCodecMp3ToPcm.OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the paths; they are read later by initDecoder and srcAudioFormatToPCM.
     */
    public void setIOFilePath(String inputFile, String outPutFile) {
        this.inputPath = inputFile;
        this.outputPath = outPutFile;
    }

    /**
     * Body of the worker thread created by startAsync; it logs a start timestamp and runs the
     * whole decode synchronously.
     */
    private class DecodeRunnable implements Runnable {

        @Override
        public void run() {
            logMessage("begin-------:" + System.currentTimeMillis());
            srcAudioFormatToPCM();
        }
    }

    private MediaExtractor extractor;// 此类可分离视频文件的音轨和视轨
    private MediaCodec decoder; // 解码
    /**
     * Reused for every dequeueOutputBuffer call, which fills in the offset, size and flags of the
     * buffer it returns.
     */
    private MediaCodec.BufferInfo bufferInfo;

    /**
     * Legacy buffer arrays indexed by the values the dequeue calls return; outputBuffers is
     * fetched again when the decoder reports that its buffers changed.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    private int bitrate = 0;
    private int sampleRate = 0;
    private int channelCount = 1;

    /**
     * Releases any earlier session first, so calling prapare twice does not leak a codec.
     */
    private void initDecoder() {
        try {
            releaseMediaDec();
            extractor = new MediaExtractor();
            decoder = null;
            // Removes the old output before the input is opened, so the output file cannot keep
            // stale data from an earlier run.
            CommonFileUtil.deleteFile(outputPath);
            extractor.setDataSource(inputPath);
            MediaFormat format;
            String mime;
            // Picks the first track whose MIME type starts with "audio"; the break stops the
            // search there, and any later audio tracks are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                format = extractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) { // 音频信息
                    extractor.selectTrack(i);
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    // Uses its own try so that a format missing one of these keys, which makes
                    // getInteger throw, does not abort decoder setup; values read before the
                    // missing key stay set and the rest keep their defaults.
                    try {
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            // If no audio track was found, decoder is still null here, so this call throws; the
            // outer catch then reports the failure through composeFail.
            decoder.start();
            inputBuffers = decoder.getInputBuffers();
            outputBuffers = decoder.getOutputBuffers();
            bufferInfo = new MediaCodec.BufferInfo();
        } catch (Exception e) {
            if (listener != null) {
                listener.composeFail(e.getMessage());
            }
        }
    }

    /**
     * Runs the decoder's feed-and-drain loop. Each pass queues at most one compressed sample and
     * takes at most one decoded buffer, appending its bytes to outputPath.
     */
    public void srcAudioFormatToPCM() {
        long time = System.currentTimeMillis();
        FileOutputStream pcmStream = null;
        try {
            pcmStream = new FileOutputStream(outputPath);

            // Input EOS only stops the feeding; the loop ends when the decoder emits its own EOS,
            // so frames still buffered inside the codec are written out.
            boolean sawInputEOS = false;
            boolean sawOutputEOS = false;
            while (!sawOutputEOS) {
                if (!sawInputEOS) {// 往解码器输入数据
                    // Waits up to COMMON_TIMEOUT_US; a negative index means no input buffer is
                    // free, and the pass goes straight on to draining output.
                    int inputBufIndex = decoder.dequeueInputBuffer(COMMON_TIMEOUT_US);
                    if (inputBufIndex >= 0) {
                        ByteBuffer dstBuf = inputBuffers[inputBufIndex];
                        int sampleSize = extractor.readSampleData(dstBuf, 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer carrying the END_OF_STREAM flag is queued to make the decoder
                        // flush.
                        if (sampleSize < 0) {
                            logMessage("saw input eos");
                            sawInputEOS = true;
                            decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            // The sample's timestamp is passed through unchanged, and the
                            // extractor advances only after the sample has been queued.
                            long presentationTimeUs = extractor.getSampleTime();
                            decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
                            extractor.advance();
                        }
                    }
                }

                int res = decoder.dequeueOutputBuffer(bufferInfo, COMMON_TIMEOUT_US);
                if (res >= 0) {
                    // Config buffers are released without being written; continue skips the EOS
                    // check for them.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        logMessage("audio encoder: codec config buffer");
                        // Simply ignore codec config buffers.
                        decoder.releaseOutputBuffer(res, false);
                        continue;
                    }
                    // Position and limit narrow the buffer to the valid region; for example,
                    // offset 0 and size 4608 copy exactly 4608 bytes. A buffer of size 0, such as
                    // a bare EOS buffer, writes nothing.
                    if (bufferInfo.size != 0) {
                        ByteBuffer outBuf = outputBuffers[res];
                        outBuf.position(bufferInfo.offset);
                        outBuf.limit(bufferInfo.offset + bufferInfo.size);
                        byte[] data = new byte[bufferInfo.size];
                        outBuf.get(data);
                        pcmStream.write(data);
                    }
                    // Returns the buffer to the decoder after its bytes are copied, which the
                    // decoder needs before it can reuse the slot.
                    decoder.releaseOutputBuffer(res, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        logMessage("saw output EOS");
                        sawOutputEOS = true;
                    }
                } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Stale array entries would point at buffers the decoder no longer uses, so
                    // the array is fetched again.
                    outputBuffers = decoder.getOutputBuffers();
                    logMessage("output buffers have changed.");
                } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat oformat = decoder.getOutputFormat();
                    logMessage("output format has changed to " + oformat);
                }
            }
            // Integer division gives whole seconds; for example, 2500 ms becomes 2.
            time = (System.currentTimeMillis() - time) / 1000;
            logMessage("time:" + time);
            // When started through startAsync, this callback runs on the worker thread and not on
            // the main thread.
            if (null != listener) {
                listener.composeSuccess();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.composeFail(e.getMessage());
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.composeFail(e.getMessage());
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.composeFail(e.getMessage());
            }
        } finally {
            // The PCM stream is closed on every path, including after a failure was reported.
            if (pcmStream != null) {
                try {
                    pcmStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 5000 microseconds, that is 5 ms, of waiting per dequeue call.
     */
    private static final int COMMON_TIMEOUT_US = 5000;

    /**
     * Does not call prapare itself, so the decoder must already be set up; any earlier thread is
     * interrupted before the new one starts.
     */
    public void startAsync() {
        logMessage("start");
        releaseEncodeThread();
        thread = new Thread(new DecodeRunnable());
        thread.start();
    }

    /**
     * Writes every message at error level under the tag "AudioCodec".
     */
    private void logMessage(String msg) {
        Log.e("AudioCodec", msg);
    }
}
