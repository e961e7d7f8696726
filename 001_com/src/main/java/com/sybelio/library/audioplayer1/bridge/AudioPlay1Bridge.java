/*
 * Connects a callback interface to the shared AudioPlayManager and the cache downloader. Commands
 * for loading, playing, pausing, seeking, volume and stopping are passed on to them. Player and
 * download events come back as string states or numeric string codes. Each event reaches the
 * callback as an array of url, state, position in seconds and duration in seconds, on either a
 * play-progress or a load-progress channel. The constructor registers the bridge as a manager
 * listener, and release() unregisters it.
 */
package com.sybelio.library.audioplayer1.bridge;

import android.content.Context;
import android.media.AudioManager;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.audioplayer1.OnPerpareLoadedListener;
import com.sybelio.library.audioplayer1.constant.MultiAudioBean;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class AudioPlay1Bridge implements IPlay1Interface, IMultiPlay1Interface, OnAudioPlayListener, GetResourcesObserver {

    private static final String STATE_LOADED = "loaded";
    private static final String STATE_LOADING = "loading";
    private static final String STATE_INIT = "init";
    private static final String STATE_PLAYING = "playing";
    private static final String STATE_PAUSED = "paused";
    private static final String STATE_STOP = "stop";
    private static final String STATE_ENDED = "ended";

    private OnPerpareLoadedListener preparedListener;

    /**
     * Set only when the low-volume warning fires, so the warning fires at most once per bridge.
     */
    private boolean volumeWarned = false;

    /**
     * When false, a Stop status is reported to the callback as "ended".
     */
    private boolean reportStopState = true;

    private IAudioPlayer1BridgeCallBack callBack;

    private AudioManager audioManager;

    public AudioPlay1Bridge(IAudioPlayer1BridgeCallBack callBack, boolean reportStopState) {
        this.callBack = callBack;
        this.reportStopState = reportStopState;
        audioManager = (AudioManager) ContextProvider.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        AudioPlayManager.getInstance().registerListener(this);
    }

    /**
     * Maps download status codes to load error codes: 2005 and 2011 both give "30102", and 2006
     * from BufferError falls through to "30103".
     */
    private void reportLoadError(String url, int code) {
        if (code == 2002) {
            dispatchLoadProgress(url, "30100", 0, 0);
        } else if (code == 2004) {
            dispatchLoadProgress(url, "30101", 0, 0);
        } else if (code == 2005) {
            dispatchLoadProgress(url, "30102", 0, 0);
        } else if (code == 2011) {
            dispatchLoadProgress(url, "30102", 0, 0);
        } else if (code == 2008) {
            dispatchLoadProgress(url, "30104", 0, 0);
        } else {
            dispatchLoadProgress(url, "30103", 0, 0);
        }
    }

    /**
     * Converts milliseconds to float seconds, so 1500 and 60000 become 1.5 and 60.0; with no
     * callback the event is dropped.
     */
    private void dispatchPlayProgress(String url, String state, int position, int duration) {
        float positionS = (float) position / 1000;
        float durationS = (float) duration / 1000;

        YrLogger.d("PlayState", positionS + "========" + durationS);

        Object[] data = new Object[] { url, state, positionS, durationS };
        if (callBack != null) {
            callBack.onPlayProgressCallBack(data);
        }
    }

    @Override
    public void loadAudio(String url) {
        // If the listener reports the url as a local source, it copies the file into the cache;
        // otherwise CacheResource fetches it. Both report back to this observer through
        // onResourcesCompleted or onResourcesError.
        if (preparedListener != null && preparedListener.perparedLocalSource(url)) {
            preparedListener.copySourceToCache(this, url);
        } else {
            CacheResource.getInstance().getCacheResource(this, url);
        }
    }

    @Override
    public void onBufferProgress(String url, int progress) {

    }

    @Override
    public void onPlayProgress(String path, int time, int duration) {
        // Events with an empty path are ignored here and in onPlayState.
        if (!Utils.isStringEmpty(path)) {
            dispatchPlayProgress(path, STATE_PLAYING, time, duration);
        }

    }

    @Override
    public void onPlayState(String path, AudioPlayStatus status) {
        if (!Utils.isStringEmpty(path)) {
            switch (status) {
                case Null: // 空
                    break;
                case Play: // 正在播放
                    // Starting playback reports "loaded" on the load channel, then "init" on the
                    // play channel, both with zero times.
                    dispatchLoadProgress(path, STATE_LOADED, 0, 0);
                    dispatchPlayProgress(path, STATE_INIT, 0, 0);

                    if (!volumeWarned) {
                        // The music stream level is compared with its maximum: 4 of 15 (about
                        // 0.27) triggers the warning, 5 of 15 (about 0.33) does not. Until the
                        // warning fires, the check runs again on every Play.
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float realVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                        if (realVolume < 0.3) {
                            volumeWarned = true;
                            if (callBack != null) {
                                callBack.onVolumeTooSmall();
                            }
                        }
                    }
                    break;
                case Pause: // 播放暂停
                    YrLogger.d("PlayState", "-----AUDIO_PLAY_PAUSE");
                    dispatchPlayProgress(path, STATE_PAUSED, 0, 0);
                    break;
                case Stop: // 播放停止
                    // When stop reporting is off, this case falls through to Complete and sends
                    // "ended".
                    if (reportStopState) {
                        dispatchPlayProgress(path, STATE_STOP, 0, 0);
                        break;
                    }
                    // 不上报停止时按播放结束处理
                case Complete: // 播放完成
                    YrLogger.d("PlayState", "-----AUDIO_PLAY_ENDED");
                    dispatchPlayProgress(path, STATE_ENDED, 0, 0);
                    break;
                case Buffer: // 开始缓存
                    dispatchLoadProgress(path, STATE_LOADING, 0, 0);
                    break;
                // BufferComplete sends nothing; "loaded" comes from Play or from download
                // completion instead.
                case BufferComplete: // 缓存完成
                    break;
                case BufferError: // 缓存异常
                    reportLoadError(path, 2006);
                    break;
                case BufferErrorSpaceNoEnough: // 磁盘空间不足
                    reportLoadError(path, 2002);
                    break;
                case BufferErrorInStream: // 缓存播放错误
                    reportLoadError(path, 2005);
                    break;
                case BufferErrorSaveError: // 缓存保存错误
                    reportLoadError(path, 2008);
                    break;
                case BufferErrorLockFile: // 缓存被锁
                    reportLoadError(path, 2011);
                    break;
                case BufferErrorFileNoFind: // 缓存文件不存在
                    reportLoadError(path, 2004);
                    break;
                case PlayError: // 播放出错
                    // Playback errors go on the play channel, while buffer errors go through
                    // reportLoadError on the load channel.
                    dispatchPlayProgress(path, "30301", 0, 0);
                    break;
                case PlayErrorNoFile: // 播放出错，找不到文件
                    dispatchPlayProgress(path, "30302", 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgress(int percent, String localUrl) {

    }

    @Override
    public void onResourcesCompleted(String resourcesUrl, CompletedResource resource) {
        dispatchLoadProgress(resourcesUrl, STATE_LOADED, 0, 0);
    }

    @Override
    public void onResourcesError(String resourcesUrl, StatusMessage status) {
        // Download errors use the same code mapping as the buffer error statuses.
        reportLoadError(resourcesUrl, status.getStatusCode());
    }

    @Override
    public void pauseAudio(String url) {
        AudioPlayManager.getInstance().pause(url);
    }

    @Override
    public void playAudio(String path) {
        // A false result from the manager is reported as "30303" on the play channel.
        boolean playSuccess = AudioPlayManager.getInstance().playAndStopPre(path);
        if (!playSuccess) {
            dispatchPlayProgress(path, "30303", 0, 0);
        }
    }

    @Override
    public void playAudioControl(String path) {
        // The string is JSON read into MultiAudioBean; its stopPre field chooses playAndStopPre
        // over play for the same url, loop and volume.
        MultiAudioBean multiAudioBean = GsonUtils.getGsson().fromJson(path, MultiAudioBean.class);
        if (multiAudioBean.stopPre) {
            AudioPlayManager.getInstance().playAndStopPre(multiAudioBean.url, multiAudioBean.loop, multiAudioBean.volume);
        } else {
            AudioPlayManager.getInstance().play(multiAudioBean.url, multiAudioBean.loop, multiAudioBean.volume);
        }
    }

    public void release() {
        AudioPlayManager.getInstance().unregisterListener(this);
    }

    @Override
    public void seekAudio(String url, float time) {
        // Seconds become whole milliseconds, truncated: 2.5 gives 2500 and 0.0005 gives 0.
        int position = (int) (time * 1000);
        AudioPlayManager.getInstance().seekTo(url, position);
    }

    @Override
    public void setAudioVolume(String url, float volume) {
        AudioPlayManager.getInstance().setVolume(url, volume);
    }

    /**
     * Kept here for loadAudio and also handed to the manager.
     */
    public void setOnPerpareLoadedListener(OnPerpareLoadedListener preparedListener) {
        this.preparedListener = preparedListener;
        AudioPlayManager.getInstance().setOnPerpareLoadedListener(preparedListener);
    }

    public void stopAllAudios() {
        AudioPlayManager.getInstance().stopAllAudio();
    }

    @Override
    public void stopAudio(String path) {
        AudioPlayManager.getInstance().stop(path);
    }

    /**
     * Uses the same seconds conversion as dispatchPlayProgress but goes to onLoadProgressCallBack;
     * every caller in this class passes zero times.
     */
    private void dispatchLoadProgress(String url, String state, int position, int duration) {
        float positionS = (float) position / 1000;
        float durationS = (float) duration / 1000;

        YrLogger.d("PlayState", positionS + "========" + durationS);

        Object[] data = new Object[] { url, state, positionS, durationS };
        if (callBack != null) {
            callBack.onLoadProgressCallBack(data);
        }
    }

}
