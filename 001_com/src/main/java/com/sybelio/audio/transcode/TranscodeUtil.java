/*
 * Converts audio files with the platform MediaExtractor and MediaCodec, blocking the calling
 * thread until each file is done. decode pulls the first audio track through a decoder into any
 * OutputStream and reports the decoder's last output format. encodeAac feeds raw PCM from an
 * InputStream into an AAC-LC encoder and writes each encoded frame behind a 7-byte ADTS header
 * built by addAdtsHeader. mp3ToPcm uses decode alone, pcmToAac uses encodeAac alone, and transcode
 * chains them through memory, taking the rate and channels from the decoded format. Only constants
 * are static, so calls share no state.
 */
package com.sybelio.audio.transcode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Audio file conversions, run on the calling thread with the platform codecs: compressed audio
 * (mp3, aac, …) to raw 16-bit PCM, raw PCM to AAC (ADTS frames), and a re-encode of an audio
 * file to AAC. Each gives true when the output file was written.
 */
public class TranscodeUtil {

    private static final String TAG = "TranscodeUtil";
    /**
     * Wait of each dequeue call in microseconds (10 ms); a timed-out dequeue returns a negative
     * index and the loop simply tries again.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * AAC output bit rate in bits per second, the same whatever the sample rate or channel count.
     */
    private static final int AAC_BIT_RATE = 128000;

    /**
     * Decodes an audio file to raw 16-bit PCM, as the decoder gives it (source rate and channels).
     */
    public static boolean mp3ToPcm(String inputPath, String outputPath) {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(outputPath));
            // When decode gives null (missing file or no audio track), the output file has already
            // been created and stays empty.
            return decode(inputPath, out) != null;
        } catch (IOException e) {
            Log.e(TAG, "mp3ToPcm: " + e);
            return false;
        } finally {
            // close skips null, which covers a FileOutputStream that failed to open, and only logs
            // its own errors, so it never changes the result.
            close(out);
        }
    }

    /**
     * Encodes raw 16-bit PCM of the given rate and channel count to AAC in ADTS frames.
     */
    public static boolean pcmToAac(String inputPath, String outputPath, int sampleRate, int channels) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(inputPath));
            out = new BufferedOutputStream(new FileOutputStream(outputPath));
            // Raw PCM carries no header, so sampleRate and channels must match the data; wrong
            // values give wrong timestamps and ADTS headers, not an error.
            return encodeAac(in, out, sampleRate, channels);
        } catch (IOException e) {
            Log.e(TAG, "pcmToAac: " + e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Re-encodes an audio file to AAC (ADTS) at its own rate and channel count, so that the
     * player gets a constant, simple stream. The callers pass false and 10.0; this version does
     * not use them.
     */
    public static boolean transcode(String inputPath, String outputPath, boolean flag, float value) {
        OutputStream out = null;
        try {
            // The whole decoded PCM is held in memory: three minutes at 44.1 kHz stereo is
            // 180*44100*2*2 = 31,752,000 bytes.
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            MediaFormat format = decode(inputPath, pcm);
            // A file that decodes to nothing fails here, before any output file is created.
            if (format == null || pcm.size() == 0) {
                return false;
            }
            // The rate and channels come from the decoder's output format when it reported one;
            // 44100 Hz and 2 channels are used only if a key is absent.
            int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                    ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
            int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                    ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2;
            out = new BufferedOutputStream(new FileOutputStream(outputPath));
            return encodeAac(new java.io.ByteArrayInputStream(pcm.toByteArray()), out, sampleRate, channels);
        } catch (IOException e) {
            Log.e(TAG, "transcode: " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Writes the decoded PCM of the first audio track; gives its output format, or null.
     */
    private static MediaFormat decode(String inputPath, OutputStream out) throws IOException {
        // Null here means failure to every caller.
        if (inputPath == null || !new File(inputPath).exists()) {
            return null;
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        try {
            extractor.setDataSource(inputPath);
            MediaFormat trackFormat = null;
            // Only the first track whose MIME starts with audio/ is selected, so readSampleData
            // later yields samples of that track alone.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    trackFormat = format;
                    break;
                }
            }
            if (trackFormat == null) {
                return null;
            }
            decoder = MediaCodec.createDecoderByType(trackFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(trackFormat, null, null, 0);
            decoder.start();
            MediaFormat outputFormat = trackFormat;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            // Each pass queues at most one input buffer and drains at most one output buffer, so
            // feeding and draining interleave and neither side stays full.
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means no samples are left; an empty buffer flagged
                        // END_OF_STREAM tells the decoder to flush, and only the output buffer
                        // carrying that flag ends the loop.
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    ByteBuffer buffer = decoder.getOutputBuffer(outIndex);
                    if (info.size > 0 && buffer != null) {
                        byte[] chunk = new byte[info.size];
                        // Copies info.size bytes from info.offset; zero-size buffers such as a
                        // bare end-of-stream buffer write nothing.
                        buffer.position(info.offset);
                        buffer.get(chunk);
                        out.write(chunk);
                    }
                    // Every dequeued buffer must go back, written or not, or the decoder runs out
                    // of output buffers.
                    decoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The last format the decoder reports is what the caller gets; without such a
                    // report, the track format is returned.
                    outputFormat = decoder.getOutputFormat();
                }
            }
            out.flush();
            return outputFormat;
        } finally {
            if (decoder != null) {
                try {
                    // stop can throw when the codec already failed; the error is only logged so
                    // that both release calls still run.
                    decoder.stop();
                } catch (Exception e) {
                    Log.e(TAG, "decoder stop: " + e);
                }
                decoder.release();
            }
            extractor.release();
        }
    }

    /**
     * Returns true once the buffer flagged END_OF_STREAM has been written; codec errors surface as
     * exceptions rather than false.
     */
    private static boolean encodeAac(InputStream in, OutputStream out, int sampleRate, int channels) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, AAC_BIT_RATE);
        // Asks for input buffers of 16 KiB; each read is further capped at 4096 bytes and at the
        // room left in the buffer.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] readBuffer = new byte[4096];
            boolean inputDone = false;
            boolean outputDone = false;
            long presentationUs = 0;
            // PCM byte rate used for timestamps: 44100 Hz stereo gives 44100*2*2 = 176400 bytes a
            // second.
            int bytesPerSecond = sampleRate * channels * 2;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(inIndex);
                        buffer.clear();
                        int read = in.read(readBuffer, 0, Math.min(readBuffer.length, buffer.remaining()));
                        if (read < 0) {
                            encoder.queueInputBuffer(inIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(readBuffer, 0, read);
                            encoder.queueInputBuffer(inIndex, 0, read, presentationUs, 0);
                            // Advances by the duration of the bytes just queued: 4096 bytes at
                            // 176400 bytes a second adds 1000000*4096/176400 = 23219 µs after
                            // integer division.
                            presentationUs += 1000000L * read / bytesPerSecond;
                        }
                    }
                }
                int outIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    ByteBuffer buffer = encoder.getOutputBuffer(outIndex);
                    // Codec-config buffers are not written, since each ADTS header carries the
                    // profile, rate and channels itself.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && buffer != null) {
                        // Seven bytes are reserved in front for the header, and the frame length
                        // written into it includes those 7 bytes.
                        byte[] frame = new byte[info.size + 7];
                        addAdtsHeader(frame, frame.length, sampleRate, channels);
                        buffer.position(info.offset);
                        buffer.get(frame, 7, info.size);
                        out.write(frame);
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
            out.flush();
            return true;
        } finally {
            try {
                encoder.stop();
            } catch (Exception e) {
                Log.e(TAG, "encoder stop: " + e);
            }
            encoder.release();
        }
    }

    private static void addAdtsHeader(byte[] packet, int packetLength, int sampleRate, int channels) {
        // ADTS sampling-frequency index table; a rate not listed keeps index 4, so the header then
        // claims 44100 Hz.
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int freqIndex = 4;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                freqIndex = i;
                break;
            }
        }
        int profile = 2; // AAC LC
        packet[0] = (byte) 0xFF;
        // Completes the 12-bit sync word, then MPEG-2 ID, layer 0 and protection absent (no CRC),
        // which is why the header is 7 bytes.
        packet[1] = (byte) 0xF9;
        // Profile minus one (1 for LC), the 4-bit frequency index and the top bit of the 3-bit
        // channel configuration.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channels >> 2));
        // Low two channel bits, then the top 2 of the 13 frame-length bits.
        packet[3] = (byte) (((channels & 3) << 6) + (packetLength >> 11));
        packet[4] = (byte) ((packetLength & 0x7FF) >> 3);
        // For a 300-byte frame, byte 3 gets 300>>11 = 0, byte 4 gets (300 & 0x7FF)>>3 = 37 and
        // byte 5 gets ((300 & 7)<<5)+0x1F = 159.
        packet[5] = (byte) (((packetLength & 7) << 5) + 0x1F);
        // Ends the all-ones buffer fullness (variable bit rate) and sets zero extra raw blocks,
        // meaning one AAC frame per ADTS frame.
        packet[6] = (byte) 0xFC;
    }

    /**
     * Null is skipped so streams that never opened can be passed; a failing close is only logged.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e);
            }
        }
    }
}
