/*
 * Records AMR-NB audio from the microphone with a MediaRecorder and plays files through a
 * MediaPlayer. Each is created lazily and kept in a field until release. Builder-style methods
 * return this, so player setup can be chained before prepareAudioAsync. Before recording, the
 * microphone is probed with a short AudioRecord session. Amplitude polling reads the recorder's
 * peak level every 200 ms and reports it as decibels to a listener.
 */
package com.galvevio.common.service.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.galvevio.common.utils.FileUtils;

import java.io.IOException;

public class AudioService {
    public static final String AMR_SUFFIX = ".amr";
    private String filePath = "";
    private MediaRecorder recorder;
    private MediaPlayer player;

    private boolean polling;
    private Handler handler;
    private Runnable amplitudeRunnable;
    private OnAmplitudeChangListener amplitudeChangListener;
    private OnAudioInfoUpdateListener audioInfoUpdateListener;

    public AudioService() {
    }

    public AudioService(String filePath) {
        this.filePath = filePath;
    }

    public AudioService buildAudioPlayer() {
        if (null == player) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        return this;
    }


    /**
     * 检查录音权限
     *
     * @return
     */
    public boolean checkPermission() {
        // Both the FileUtils storage check and the microphone probe must pass.
        return FileUtils.isSdValid() && canRecordAudio();
    }

    public boolean isAudioPlaying() {
        return null != player && player.isPlaying();
    }


    public AudioService prepareAudioAsync(String audioPath, MediaPlayer.OnPreparedListener preparedListener) {
        if (!TextUtils.isEmpty(audioPath)) {
            if (null == player) {
                buildAudioPlayer();
            }
            // Playback is stopped and the player reset to its idle state, which setDataSource
            // requires when a previous source was set.
            stopAudioPlayer();
            player.reset();

            if (null != audioInfoUpdateListener) {
                player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Buffering start maps to true; every other info code, including buffering
                        // end, maps to false.
                        audioInfoUpdateListener.onAudioInfoUpdated(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                        return true;
                    }
                });
            }

            // A null listener leaves any earlier one in place.
            if (preparedListener != null) {
                player.setOnPreparedListener(preparedListener);
            }

            try {
                player.setDataSource(audioPath);
            } catch (IOException e) {
                e.printStackTrace();
                return this;
            }
            player.prepareAsync();
        }
        return this;
    }


    /**
     * Both fields are nulled, so later calls to buildAudioPlayer or startAudioRecorder create
     * fresh instances.
     */
    public void release() {
        if (null != recorder) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (null != player) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
    }

    public AudioService setOnAudioInfoUpdateListener(OnAudioInfoUpdateListener listener) {
        audioInfoUpdateListener = listener;
        return this;
    }

    public void setmOnAmplitudeChangListener(OnAmplitudeChangListener amplitudeChangListener) {
        this.amplitudeChangListener = amplitudeChangListener;
    }

    /**
     * 开启录音（会覆盖同名的录音文件，注意保存及清除工作）
     *
     * @param saveFilePath 保存路径
     * @return boolean 是否启动成功
     */
    public boolean startAudioRecorder(String saveFilePath) {
        // Reset clears any earlier session, so the configuration below starts from the initial
        // state.
        if (null == recorder) {
            recorder = new MediaRecorder();
        }
        recorder.reset();
        // The probe runs before the MediaRecorder claims the microphone. Its result becomes the
        // return value, so a recording that starts can still return false when the probe failed.
        boolean canRecordAudio = checkPermission();
        try {
            // 设置麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (Exception e) {
            return false;
        }
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(saveFilePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // A prepare failure is logged and start is not attempted.
            e.printStackTrace();
            return false;
        }
        recorder.start();
        return canRecordAudio;
    }

    public void stopAudioPlayer() {
        if (null != player && player.isPlaying()) {
            player.stop();
        }
    }

    public void stopRecorder() {
        if (null != recorder) {
            // Reset ends a recording and returns the recorder to its initial state while keeping
            // the instance for reuse.
            recorder.reset();
        }
    }

    public AudioService withCompleteAction(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (null == player) {
            buildAudioPlayer();
        }

        if (onCompletionListener != null) {
            player.setOnCompletionListener(onCompletionListener);
        }

        return this;
    }


    /**
     * 初始化轮询器
     */
    private void initPolling() {
        handler = new Handler();
        polling = true;
        amplitudeRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run checks the flag, so a false flag ends the chain of reposts.
                if (polling) {
                    updateAmplitude();
                }
            }
        };
    }

    private void updateAmplitude() {
        if (null != recorder) {
            // Worked example: a peak of 6000 gives 6000 / 600 = 10, and 20 * log10(10) = 20 dB.
            // Scaled levels of 1 or below stay at 0.
            int amplitude = recorder.getMaxAmplitude() / 600;
            int dB = 0;
            if (amplitude > 1) {
                dB = (int) (20 * Math.log10(amplitude));
            }
            // The runnable is reposted every 200 ms while a recorder exists. Only levels above 3
            // dB are reported, with the dB value passed first and log10 of the scaled amplitude
            // second.
            handler.postDelayed(amplitudeRunnable, 200);
            if (dB > 3 && null != amplitudeChangListener) {
                amplitudeChangListener.onChanged(dB, Math.log10(amplitude));
            }
        }
    }


    /**
     * 检查录音权限
     *
     * @return
     */
    private boolean canRecordAudio() {
        boolean canRecorder = true;
        AudioRecord audioRecord = null;
        try {
            // Any failed state check or exception gives false, and the finally block frees the
            // microphone before MediaRecorder needs it.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                canRecorder = false;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                canRecorder = false;
            }
            audioRecord.stop();
        } catch (Exception e) {
            canRecorder = false;
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return canRecorder;
    }

    public interface OnPlayerBufferingUpdateListener {
        void onBufferingUpdate();
    }

    public interface OnAudioInfoUpdateListener {
        void onAudioInfoUpdated(boolean bufferingState);
    }

    public interface OnAmplitudeChangListener {
        void onChanged(int amplitude, double dB);
    }
}
