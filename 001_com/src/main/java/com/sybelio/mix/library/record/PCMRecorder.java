/*
 * Records microphone audio into a WAV file through Android's AudioRecord and reports a coarse
 * eight-point waveform for each buffer read. The constructor configures AudioRecord and hooks a
 * periodic position callback. The calls must go setOutputFile, then prepare, then start: prepare
 * opens the file, writes a header with zero sizes and allocates the read buffer, and start refuses
 * to run without that buffer. Each periodic notification reads one buffer, appends it to the file,
 * updates a running peak and fills the shared WaveData sent to the listener. stop patches the two
 * size fields from the byte count and closes the file, and release stops recording and then frees
 * the recorder.
 */
package com.sybelio.mix.library.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.RandomAccessFile;

public class PCMRecorder {
    private static final String MIME_TYPE = "audio/mp4a-latm";
    public static final int FRAME_SIZE = 1024;
    public static final int FRAME_RATE = 25;
    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNEL_MONO = 1;
    public static final int CHANNEL_STEREO = 2;
    public static final int BITS_PER_SAMPLE = 16;
    public static final int RECORD_BUFFER_BYTES = 20480;

    private static final int BITS_PER_BYTE = 8;

    public static final long MAX_FILE_SIZE = 30L * 1024L * 1024L;

    /**
     * Divisor that maps raw sample values onto the -1..1 waveform scale. It is public and
     * non-final, so changing it at runtime alters every later scaling in the callback.
     */
    public static int MAX_AMPLITUDE = 2047;

    /**
     * 44100 samples per second × 2 bytes per 16-bit sample × 1 channel = 88200 bytes per second,
     * the byte rate of the default mono format.
     */
    public static long getDefaultByteRate() {
        return 88200L;
    }

    private AudioRecord audioRecord = null;
    /**
     * Highest positive sample seen since getMaxAmplitude last read it. The notification callback
     * writes it and getMaxAmplitude resets it to 0.
     */
    private int maxAmplitude = 0;
    private String outputPath = null;
    private RandomAccessFile outputFile;
    private byte[] audioBuffer;
    /**
     * Number of audio bytes appended after the 44-byte header. start zeroes it, each callback
     * grows it, and stop writes it into the header.
     */
    private int dataSize;
    private OnRecordListener listener;
    private int channelCount = CHANNEL_MONO;
    private int sampleRate = SAMPLE_RATE;
    private int bitsPerSample = BITS_PER_SAMPLE;
    /**
     * One instance is reused for every callback, so a listener that keeps the reference sees it
     * overwritten by the next buffer.
     */
    private WaveData waveData = new WaveData();
    private int minBufferSize;
    /**
     * bufferFrames is both the notification period in frames and the size of audioBuffer, so each
     * callback reads exactly the frames that built up since the previous one.
     */
    private int bufferFrames;

    public PCMRecorder() {
        this(SAMPLE_RATE, CHANNEL_MONO, BITS_PER_SAMPLE);
    }
    
    /**
     * Field initializers run before any constructor body, so this listener already exists when the
     * three-argument constructor registers it, even though it is declared below the no-argument
     * constructor.
     */
    private AudioRecord.OnRecordPositionUpdateListener positionUpdateListener = new AudioRecord.OnRecordPositionUpdateListener() {
        @Override
        public void onPeriodicNotification(AudioRecord recorder) {
            byte maxByte;
            // Reads one period's worth of audio. If read returns a negative error code, the write
            // below throws and the catch at the end drops that callback.
            int bytesRead = audioRecord.read(audioBuffer, 0, audioBuffer.length);
            try {
                outputFile.write(audioBuffer, 0, bytesRead);
                dataSize += bytesRead;
                if (bitsPerSample == BITS_PER_SAMPLE) {
                    int amplitude = 0;
                    // bufferSize counts 16-bit samples (for stereo, left and right interleaved)
                    // and segment splits them into eight equal runs. With 1792 bytes, bufferSize
                    // is 896 and segment is 112, so samples 0, 112, …, 784 feed amplitude1 to
                    // amplitude8. With fewer than 8 samples, segment is 0 and the division throws;
                    // the catch then skips the amplitude update after the bytes were already
                    // written.
                    int bufferSize = bytesRead / 2;
                    int segment = bufferSize / 8;
                    int sampleIndex = 0;


                    while (sampleIndex < bufferSize) {
                        amplitude = bytesToShort(audioBuffer[sampleIndex * 2], audioBuffer[sampleIndex * 2 + 1]);
                        // Only positive peaks count, since a negative sample never exceeds the
                        // starting 0.
                        if (amplitude > maxAmplitude) {
                            maxAmplitude = amplitude;
                        }
                        // Each branch matches only the first sample of its eighth. The other
                        // samples in a run fall through every test, and samples past 8 * segment
                        // match none.
                        if (sampleIndex / segment == 0 && sampleIndex % segment == 0) {
                            // The sample is scaled by MAX_AMPLITUDE (2047), not by the 16-bit
                            // range, so 1000 becomes about 0.49. A result above 1 is clipped to
                            // 1, and one below -1 becomes -1.
                            waveData.amplitude1 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude1 > 1.0f) {
                                waveData.amplitude1 = 1.0f;
                            } else if (waveData.amplitude1 < -1.0f) {
                                waveData.amplitude1 = -1.0f;
                            }
                        } else if (1 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude2 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude2 > 1.0f) {
                                waveData.amplitude2 = 1.0f;
                            } else if (waveData.amplitude2 < -1.0f) {
                                waveData.amplitude2 = -1.0f;
                            }
                        } else if (2 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude3 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude3 > 1.0f) {
                                waveData.amplitude3 = 1.0f;
                            } else if (waveData.amplitude3 < -1.0f) {
                                waveData.amplitude3 = -1.0f;
                            }
                        } else if (3 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude4 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude4 > 1.0f) {
                                waveData.amplitude4 = 1.0f;
                            } else if (waveData.amplitude4 < -1.0f) {
                                waveData.amplitude4 = -1.0f;
                            }
                        } else if (4 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude5 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude5 > 1.0f) {
                                waveData.amplitude5 = 1.0f;
                            } else if (waveData.amplitude5 < -1.0f) {
                                waveData.amplitude5 = -1.0f;
                            }
                        } else if (5 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude6 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude6 > 1.0f) {
                                waveData.amplitude6 = 1.0f;
                            } else if (waveData.amplitude6 < -1.0f) {
                                waveData.amplitude6 = -1.0f;
                            }
                        } else if (6 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude7 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude7 > 1.0f) {
                                waveData.amplitude7 = 1.0f;
                            } else if (waveData.amplitude7 < -1.0f) {
                                waveData.amplitude7 = -1.0f;
                            }
                        } else if (7 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude8 = amplitude * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude8 > 1.0f) {
                                waveData.amplitude8 = 1.0f;
                            } else if (waveData.amplitude8 < -1.0f) {
                                waveData.amplitude8 = -1.0f;
                            }
                        }
                        sampleIndex++;
                    }
                    // Called once per buffer, after all eight slots have been set.
                    if (listener != null) {
                        listener.onAmplitude(waveData);
                    }
                }else{
                    // Eight-bit path: each byte is taken as one sample, compared as a signed Java
                    // byte and scaled by the same MAX_AMPLITUDE divisor. maxByte holds the largest
                    // byte seen so far in this scan.
                    maxByte = audioBuffer[0];
                    int bufferSize = bytesRead / 2;
                    int segment = bufferSize / 8;
                    int sampleIndex = 0;

                    while (sampleIndex < bufferSize) {
                        if (audioBuffer[sampleIndex] > maxAmplitude) {
                            maxAmplitude = audioBuffer[sampleIndex];
                        }
                        if (audioBuffer[sampleIndex] > maxByte) {
                            maxByte = audioBuffer[sampleIndex];
                        }
                        if (sampleIndex / segment == 0 && sampleIndex % segment == 0) {
                            waveData.amplitude1 = audioBuffer[sampleIndex] * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude1 > 1.0f) {
                                waveData.amplitude1 = 0f;
                            } else if (waveData.amplitude1 < -1.0f) {
                                waveData.amplitude1 = -1.0f;
                            }
                        } else if (1 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude2 = audioBuffer[sampleIndex] * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude2 > 1.0f) {
                                waveData.amplitude2 = 0f;
                            } else if (waveData.amplitude2 < -1.0f) {
                                waveData.amplitude2 = -1.0f;
                            }
                        } else if (2 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude3 = audioBuffer[sampleIndex] * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude3 > 1.0f) {
                                waveData.amplitude3 = 0f;
                            } else if (waveData.amplitude3 < -1.0f) {
                                waveData.amplitude3 = -1.0f;
                            }
                        } else if (3 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude4 = audioBuffer[sampleIndex] * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude4 > 1.0f) {
                                waveData.amplitude4 = 0f;
                            } else if (waveData.amplitude4 < -1.0f) {
                                waveData.amplitude4 = -1.0f;
                            }
                        } else if (4 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude5 = audioBuffer[sampleIndex] * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude5 > 1.0f) {
                                waveData.amplitude5 = 0f;
                            } else if (waveData.amplitude5 < -1.0f) {
                                waveData.amplitude5 = -1.0f;
                            }
                        } else if (5 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude6 = audioBuffer[sampleIndex] * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude6 > 1.0f) {
                                waveData.amplitude6 = 0f;
                            } else if (waveData.amplitude6 < -1.0f) {
                                waveData.amplitude6 = -1.0f;
                            }
                        } else if (6 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude7 = maxByte * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude7 > 1.0f) {
                                waveData.amplitude7 = 0f;
                            } else if (waveData.amplitude7 < -1.0f) {
                                waveData.amplitude7 = -1.0f;
                            }
                        } else if (7 == sampleIndex / segment && sampleIndex % segment == 0) {
                            waveData.amplitude8 = maxByte * 1.0f / MAX_AMPLITUDE;
                            if (waveData.amplitude8 > 1.0f) {
                                waveData.amplitude8 = 0f;
                            } else if (waveData.amplitude8 < -1.0f) {
                                waveData.amplitude8 = -1.0f;
                            }
                        }
                        sampleIndex++;
                    }
                    if (listener != null) {
                        listener.onAmplitude(waveData);
                    }
                }
            } catch (Throwable e) {

            }
        }

        @Override
        public void onMarkerReached(AudioRecord recorder) {
        }
    };

    /**
     * Uses 16-bit encoding only when bitsPerSample is 16 and 8-bit for any other value, and mono
     * only when channelCount is 1. Any failure, including an uninitialized AudioRecord, is
     * swallowed and leaves audioRecord null or uninitialized. prepare, start and stop all check
     * its state, so in that case they do nothing.
     */
    @SuppressWarnings("deprecation")
    public PCMRecorder(int sampleRate, int channelCount, int bitsPerSample) {
        int audioFormat;
        if (bitsPerSample == BITS_PER_SAMPLE) {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        }
        try {
            this.bitsPerSample = bitsPerSample;
            int channelConfig;
            if (channelCount == CHANNEL_MONO) {
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
            } else {
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
            }
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // Frames that fit in half the minimum buffer, because the divisor is twice the bytes
            // per frame. If getMinBufferSize returned 3584 for 16-bit mono, the divisor is
            // 2*16*1/8 = 4 and bufferFrames is 896.
            bufferFrames = minBufferSize / (2 * this.bitsPerSample * this.channelCount / 8);

            // The capacity is the fixed 20480 bytes; minBufferSize only sets the notification
            // period computed above.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, channelConfig, audioFormat, RECORD_BUFFER_BYTES);

            // Throwing here jumps to the catch, so the listener and period below are set only on a
            // recorder that initialized.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new Exception("AudioRecord initialization failed");
            }

            audioRecord.setRecordPositionUpdateListener(positionUpdateListener);
            // From here on, AudioRecord calls onPeriodicNotification each time bufferFrames more
            // frames have been recorded.
            audioRecord.setPositionNotificationPeriod(bufferFrames);

            maxAmplitude = 0;
            outputPath = null;


        } catch (Throwable e) {

        }

    }

    // Combines two little-endian bytes into a signed 16-bit sample.
    private short bytesToShort(byte b1, byte b2) {
        // b1 is masked so its sign bits do not spill into the high byte. For example, b1 = 0x10
        // and b2 = (byte) 0xFF give 0xFF10, which is -240.
        return (short) ((b1 & 0xFF) | b2 << 8);
    }

    /**
     * Returns the peak collected since the previous call and resets it, so repeated polling yields
     * the peak of each interval. While not recording it returns 0 and leaves the stored peak
     * untouched.
     */
    public int getMaxAmplitude() {
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            int result = maxAmplitude;
            maxAmplitude = 0;
            return result;
        } else {
            return 0;
        }
    }

    /**
     * Does nothing while recording. Otherwise it truncates the target file, writes a 44-byte
     * header with placeholder sizes at offsets 4 and 40, and allocates audioBuffer. A null or
     * unopenable path throws inside the try and leaves audioBuffer unchanged, so start still
     * refuses to record.
     */
    public void prepare() {
        try {
            if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                } else {
                    // WAV header; the size fields are filled in by stop()
                    outputFile = new RandomAccessFile(outputPath, "rw");
                    outputFile.setLength(0L);
                    // RandomAccessFile writes multi-byte values big-endian, but WAV fields are
                    // little-endian, hence the reverseBytes calls on every number.
                    outputFile.writeBytes("RIFF");
                    outputFile.writeInt(0);
                    outputFile.writeBytes("WAVE");
                    outputFile.writeBytes("fmt ");
                    outputFile.writeInt(Integer.reverseBytes(16));
                    outputFile.writeShort(Short.reverseBytes((short) 1));
                    outputFile.writeShort(Short.reverseBytes((short) channelCount));
                    outputFile.writeInt(Integer.reverseBytes(sampleRate));
                    // Byte rate is 44100 * 16 * 1 / 8 = 88200 for the default format. Block align
                    // on the next line is 1 * 16 / 8 = 2 bytes per frame.
                    outputFile.writeInt(Integer.reverseBytes(sampleRate * bitsPerSample * channelCount / BITS_PER_BYTE));
                    outputFile.writeShort(Short.reverseBytes((short) (channelCount * bitsPerSample / BITS_PER_BYTE)));
                    outputFile.writeShort(Short.reverseBytes((short) bitsPerSample));
                    outputFile.writeBytes("data");
                    outputFile.writeInt(0);

                    // Sized to exactly bufferFrames frames: 896 frames × 2 bytes × 1 channel =
                    // 1792 bytes in the example above.
                    audioBuffer = new byte[bufferFrames * bitsPerSample / BITS_PER_BYTE * channelCount];
                }

            }
        } catch (Throwable e) {
        }
    }

    /**
     * Stops with id -1, which reaches the listener's onRecordStop only if recording was active,
     * then releases AudioRecord. After that, getState no longer reports STATE_INITIALIZED, so
     * prepare, start and stop do nothing.
     */
    public void release() {
        stop(-1);
        if (audioRecord != null) {
            audioRecord.release();
        }
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the path; it takes effect at the next prepare.
     */
    public void setOutputFile(String path) {
        try {
            outputPath = path;
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless prepare has allocated audioBuffer and recording is not already running.
     */
    public void start() {
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING || audioBuffer == null) {
            } else {
                dataSize = 0;
                audioRecord.startRecording();
                // The buffer read here is neither written nor counted, so the file's audio begins
                // with the first periodic notification.
                audioRecord.read(audioBuffer, 0, audioBuffer.length);
                if (listener != null) {
                    listener.onRecordStart();

                }
            }
        }
    }

    /**
     * Acts only while recording, so a second stop, or release after stop, sends no extra
     * onRecordStop. recorderId goes to the listener unchanged.
     */
    public void stop(int recorderId) {
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();

                try {
                    outputFile.seek(4);
                    // The RIFF size is the file length minus 8; the 44-byte header minus 8 leaves
                    // 36. One second of default audio (88200 bytes) therefore gives 88236.
                    outputFile.writeInt(Integer.reverseBytes(36 + dataSize));
                    // Offset 40 is the data chunk's size field, right after the "data" tag at
                    // offset 36.
                    outputFile.seek(40);
                    outputFile.writeInt(Integer.reverseBytes(dataSize));
                    outputFile.close();
                } catch (Throwable e) {

                }

                if (listener != null) {
                    listener.onRecordStop(recorderId);
                }
            } else {
            }
        }
    }

    /**
     * Callbacks from this recorder: onRecordStart from start, onAmplitude after each buffer, and
     * onRecordStop with the id passed to stop.
     */
    public interface OnRecordListener {

        void onRecordStart();

        void onAmplitude(WaveData waveData);

        void onRecordException(int id, String error);

        void onRecordStop(int stopId);
    }

    /**
     * Eight waveform points for the latest buffer, filled by onPeriodicNotification in order from
     * the buffer's first eighth (amplitude1) to its last (amplitude8). Because it is an inner
     * class, each instance belongs to a PCMRecorder.
     */
    public class WaveData {
        public WaveData() {
        }

        public float amplitude1 = 0.0f;
        public float amplitude2 = 0.0f;
        public float amplitude3 = 0.0f;
        public float amplitude4 = 0.0f;
        public float amplitude5 = 0.0f;
        public float amplitude6 = 0.0f;
        public float amplitude7 = 0.0f;
        public float amplitude8 = 0.0f;
    }
}
