/*
 * Wraps one MediaPlayer and one MediaRecorder for playing local audio and recording AMR-NB voice.
 * Playback is set up by chaining buildAudioPlayer, setOnAudioInfoUpdateListener and
 * withCompleteAction, then prepareAudioAsync, which stops and resets the player before loading the
 * new source; no method here calls start on the player. Recording runs through startAudioRecorder
 * and stopRecorder, and release frees both objects, after which the builder methods create fresh
 * ones. Amplitude polling reads the recorder's peak level on a Handler and passes a decibel figure
 * to the amplitude listener.
 */
package com.galvevio.student.service.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.galvevio.student.util.FileUtil;

import java.io.IOException;

public class AudioService {
    private String filePath = "";
    private MediaRecorder recorder;
    private MediaPlayer player;
    private OnAudioInfoUpdateListener audioInfoListener;
    /**
     * Gate read by amplitudeRunnable each time it runs.
     */
    private boolean polling;
    private OnAmplitudeChangListener amplitudeListener;

    public static final String AMR_EXTENSION = ".amr";
    private Handler handler;
    private Runnable amplitudeRunnable;

    public interface OnAmplitudeChangListener {
        void onChanged(int level, double rawLevel);
    }

    public interface OnPlayerBufferingUpdateListener {
        void onBufferingUpdate();
    }

    public interface OnAudioInfoUpdateListener {
        void onAudioInfoUpdated(boolean isBuffering);
    }

    public AudioService() {
    }

    public AudioService(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Creates the player on STREAM_MUSIC only when none exists, so repeated calls keep the same
     * instance and its listeners.
     */
    public AudioService buildAudioPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        return this;
    }

    /**
     * 判断是否有sd卡和RECORD_AUDIO权限
     */
    public boolean checkPermission() {
        // Both the SD card check and a real microphone probe must pass; the probe briefly opens
        // and then releases an AudioRecord.
        return FileUtil.isSdValid() && checkRecordPermission();
    }

    public boolean isAudioPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    /**
     * Does nothing for a null or empty path. The info listener is attached only if it was set
     * beforehand, and if setDataSource throws, the player is left reset with no source.
     */
    public AudioService prepareAudioAsync(String localAudioPath, MediaPlayer.OnPreparedListener listener) {

        if (!TextUtils.isEmpty(localAudioPath)) {
            if (player == null) {
                buildAudioPlayer();
            }
            stopAudioPlayer();
            // reset returns the player to the idle state, which setDataSource requires even after
            // another file has played.
            player.reset();

            if (audioInfoListener != null) {
                player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // Passes true only for MEDIA_INFO_BUFFERING_START; every other info code,
                        // buffering end included, reports false.
                        audioInfoListener.onAudioInfoUpdated(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                        return true;
                    }
                });
            }
            if(listener!=null){
                player.setOnPreparedListener(listener);
            }

            try {
                player.setDataSource(localAudioPath);
            } catch (IOException e) {
                e.printStackTrace();
                return this;
            }

            player.prepareAsync();
        }

        return this;
    }

    /**
     * Both objects are reset, released and nulled, so later calls rebuild them on demand.
     */
    public void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
    }


    public AudioService setOnAudioInfoUpdateListener(OnAudioInfoUpdateListener audioInfoListener) {
        this.audioInfoListener = audioInfoListener;
        return this;
    }

    public void setmOnAmplitudeChangListener(OnAmplitudeChangListener mOnAmplitudeChangListener) {
        this.amplitudeListener = mOnAmplitudeChangListener;
    }


    /**
     * Returns the result of the SD card and mic probe, not whether recording started; false is
     * returned early if the mic source can't be set or prepare fails.
     */
    public boolean startAudioRecorder(String filePath) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        // reset lets a recorder kept from an earlier recording be configured again from scratch.
        recorder.reset();
        boolean startPermission = checkPermission();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (Exception e) {
            return false;
        }
        // MediaRecorder requires the output format after the source and before the encoder and
        // output file.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        recorder.start();
        return startPermission;
    }


    /**
     * 停止播放
     */
    public void stopAudioPlayer() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecorder() {

        if (recorder != null) {
            recorder.reset();
        }
    }

    public AudioService withCompleteAction(MediaPlayer.OnCompletionListener completeListener) {
        if (player == null) {
            buildAudioPlayer();
        }

        if (completeListener != null) {
            player.setOnCompletionListener(completeListener);
        }
        return this;
    }

    /**
     * Creates a Handler on the calling thread's Looper and a runnable that calls pollAmplitude
     * while polling is true; pollAmplitude reposts it every 200 ms.
     */
    private void startAmplitudePolling() {
        handler = new Handler();
        polling = true;
        amplitudeRunnable = new Runnable() {
            @Override
            public void run() {
                if (polling) {
                    pollAmplitude();
                }
            }
        };
    }

    private void pollAmplitude() {
        if (recorder != null) {
            double rawAmplitude = recorder.getMaxAmplitude();
            // Scales the peak by 600 and converts to decibels: a peak of 6000 gives ratio 10 and
            // db 20, while peaks under 1200 give a ratio of 1 or less and db 0.
            int ratio =  (int)rawAmplitude / 600;
            int db = 0;// 分贝
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            handler.postDelayed(amplitudeRunnable, 200);
            // Only levels above 3 dB reach the listener; rawLevel is the unscaled log10(ratio),
            // e.g. 1.0 for ratio 10.
            if (db > 3 && amplitudeListener != null) {
                amplitudeListener.onChanged(db,Math.log10(ratio));
            }
        }
    }

    private boolean checkRecordPermission() {
        boolean result = true;

        int frequency = 44100;
        int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
        int audioEncoding = AudioFormat.ENCODING_DEFAULT;

        AudioRecord audioRecord = null;
        try {
            // Probes 44100 Hz mono with the default encoding and a 44100-byte buffer; the mic
            // counts as usable only if the state is STOPPED after construction and RECORDING after
            // startRecording, and any exception counts as no access.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncoding, 44100);
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                result = false;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                result = false;
            }
            audioRecord.stop();
        } catch (Exception e) {
            result = false;
        } finally {
            // Released in finally so the probe never holds the microphone after returning.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }

        return result;
    }
}
