/*
 * Checks microphone access by actually recording: it builds an 8 kHz mono 16-bit AudioRecord,
 * starts it and reads one buffer. It answers false on any failed step or exception, and it always
 * stops and releases a recorder it created.
 */
package com.sybelio.library.liveroom.support.permission.test;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone check for {@link PermissionTestFactory}: the permission is usable when a recorder
 * starts and delivers data.
 */
public class RecordAudioTest implements PermissionTest {

    private static final int SAMPLE_RATE = 8000;

    private final Context context;

    public RecordAudioTest(Context context) {
        this.context = context;
    }

    @Override
    public boolean test() throws Throwable {
        AudioRecord audioRecord = null;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize reports errors as non-positive values; the fallback of 8000 * 2 =
            // 16000 bytes holds one second of 16-bit mono audio.
            if (bufferSize <= 0) {
                bufferSize = SAMPLE_RATE * 2;
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            // Each 16-bit sample takes two bytes, so a 1280-byte buffer gives 640 shorts.
            short[] buffer = new short[bufferSize / 2];
            int read = audioRecord.read(buffer, 0, buffer.length);
            return read > 0;
        } catch (Throwable e) {
            return false;
        } finally {
            if (audioRecord != null) {
                // stop throws when the recorder never started recording; it is caught so release
                // still runs.
                try {
                    audioRecord.stop();
                } catch (Throwable ignored) {
                }
                audioRecord.release();
            }
        }
    }
}
