/*
 * Translates URL-based play commands into calls on the SuperpoweredAudioPlayManager singleton and
 * turns player and download events back into callback arrays. Loading goes either through the
 * prepared-local-source listener or the cache downloader, both reporting back through
 * onResourcesCompleted or onResourcesError. Player statuses and progress arrive through
 * OnAudioPlayListener, are reduced to state strings or numeric code strings, and are packed as
 * {url, state, current seconds, total seconds}. The constructor registers with the manager, and
 * release() unregisters.
 */
package com.sybelio.library.superaudio.bridge;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import com.sybelio.audio.transcode.TranscodeUtil;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.superaudio.AudioPlayStatus;
import com.sybelio.library.superaudio.OnAudioPlayListener;
import com.sybelio.library.superaudio.OnSupderPerpareLoadedListener;
import com.sybelio.library.superaudio.SuperpoweredAudioPlayManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.io.File;

public class SuperAudioPlayBridge implements ISuperPlayInterface, OnAudioPlayListener, GetResourcesObserver {

    /**
     * State strings sent as the second array element; error cases send numeric code strings in
     * their place.
     */
    private static final String STATE_INIT = "init";
    private static final String STATE_LOADING = "loading";
    private static final String STATE_LOADED = "loaded";
    private static final String STATE_PLAYING = "playing";
    private static final String STATE_PAUSED = "paused";
    private static final String STATE_STOP = "stop";
    private static final String STATE_ENDED = "ended";

    private ISuperAudioBridgeCallBack callBack;
    private AudioManager audioManager;
    private OnSupderPerpareLoadedListener preparedLoadedListener;
    /**
     * Set once the low-volume warning has fired, so it fires at most once per bridge.
     */
    private boolean volumeWarned = false;
    /**
     * When false, a Stop status is reported as ended instead of stop.
     */
    private boolean reportStop = true;

    public SuperAudioPlayBridge(ISuperAudioBridgeCallBack cb, boolean reportStop) {
        callBack = cb;
        this.reportStop = reportStop;
        audioManager = (AudioManager) ContextProvider.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        SuperpoweredAudioPlayManager.getInstance().registerListener(SuperAudioPlayBridge.this);
    }

    // 业务派发播放进度
    private void dispatchPlayProgress(String playUrl, String soundStatus, int current, int total) {
        // Milliseconds become float seconds, e.g. 1500 and 60000 give 1.5 and 60.0.
        float curretTime = (float) current / 1000;
        float totalTime = (float) total / 1000;
        YrLogger.d("PlayState", curretTime + "========" + totalTime);
        Object[] args = new Object[]{playUrl, soundStatus, curretTime, totalTime};
        if (null != callBack) {
            callBack.onSuperPlayProgressCallBack(args);
        }
    }

    @Override
    public void onBufferProgress(String playUrl, int bufferProgress) {
    }

    @Override
    public void onProgress(int progress, String resourceUrl) {
    }

    @Override
    public void onPlayProgress(String playUrl, int currentPosition, int duration) {
        // Progress with an empty URL is dropped and never reaches the callback.
        if (!Utils.isStringEmpty(playUrl)) {
            dispatchPlayProgress(playUrl, STATE_PLAYING, currentPosition, duration);
        }
    }

    @Override
    public void onPlayState(String playUrl, AudioPlayStatus state) {
        if (!Utils.isStringEmpty(playUrl)) {
            switch (state) {
                case Null:
                    break;
                case Play:
                    // Entering Play reports both a finished load and an init play state, each with
                    // zero times.
                    dispatchLoadProgress(playUrl, STATE_LOADED, 0, 0);
                    dispatchPlayProgress(playUrl, STATE_INIT, 0, 0);
                    //添加在播放状态下，判断音量提醒
                    if (!volumeWarned) {
                        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Ratio of the music stream volume to its maximum; e.g. 4 of 15 is about
                        // 0.27, below 0.3, so the warning fires once and is not repeated for this
                        // bridge.
                        float volumePercent = (float) currentVolume / (float) maxVolume;
                        if (volumePercent < 0.3) {
                            volumeWarned = true;
                            if (null != callBack) {
                                callBack.onSuperVolumeTooSmall();
                            }
                        }
                    }
                    break;
                case Pause:
                    YrLogger.d("PlayState", "-----AUDIO_PLAY_PAUSE");
                    dispatchPlayProgress(playUrl, STATE_PAUSED, 0, 0);
                    break;
                case Stop:
                    // With reportStop on, the case breaks after sending stop; otherwise it falls
                    // through to Complete and sends ended.
                    if (reportStop) {
                        //通知播放停止
                        dispatchPlayProgress(playUrl, STATE_STOP, 0, 0);
                        break;
                    }
                    // 不上报停止时按播放结束通知
                case Complete:
                    YrLogger.d("PlayState", "-----AUDIO_PLAY_ENDED");
                    dispatchPlayProgress(playUrl, STATE_ENDED, 0, 0);
                    break;
                case Buffer:
                    dispatchLoadProgress(playUrl, STATE_LOADING, 0, 0);
                    break;
                case BufferComplete:
                    break;
                case BufferError:
                    // Buffer errors are given numeric codes that dispatchLoadError translates
                    // again into load-callback codes.
                    dispatchLoadError(playUrl, 2006);
                    break;
                case BufferErrorSpaceNoEnough:
                    dispatchLoadError(playUrl, 2002);
                    break;
                case BufferErrorLockFile:
                    dispatchLoadError(playUrl, 2011);
                    break;
                case BufferErrorFileNoFind:
                    dispatchLoadError(playUrl, 2004);
                    break;
                case BufferErrorInStream:
                    dispatchLoadError(playUrl, 2005);
                    break;
                case BufferErrorSaveError:
                    dispatchLoadError(playUrl, 2008);
                    break;
                case PlayError:
                    // Play errors go through the play callback with a code string in place of a
                    // state.
                    dispatchPlayProgress(playUrl, "30301", 0, 0);
                    break;
                case PlayErrorNoFile:
                    dispatchPlayProgress(playUrl, "30302", 0, 0);
                    break;
            }
        }
    }

    //缓存加载完成后，成功调用
    @Override
    public void onResourcesCompleted(final String resourceUrl, final CompletedResource completedResource) {
        // Transcoding runs off the main thread into a sibling .trans file, which is renamed over
        // the downloaded file only when transcode returns true and the file exists. Any Exception
        // or Error is swallowed.
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    File playFile = completedResource.getCompleteFile();
                    if (playFile.exists()) {
                        File transFile = new File(playFile.getParentFile(), playFile.getName() + ".trans");
                        boolean result = TranscodeUtil.transcode(playFile.getAbsolutePath(),
                                transFile.getAbsolutePath(), false, 10.0F);
                        if (result && transFile.exists()) {
                            transFile.renameTo(playFile);
                        }
                    }
                } catch (Exception e) {
                } catch (Error e) {
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {

            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after the background step and reports loaded whether or
                // not the file existed or transcoding succeeded.
                dispatchLoadProgress(resourceUrl, STATE_LOADED, 0, 0);
            }
        }.execute();
    }

    //缓存加载失败时通知
    @Override
    public void onResourcesError(String resourceUrl, StatusMessage statusMsg) {
        // Download status codes go through the same mapping as buffer errors.
        dispatchLoadError(resourceUrl, statusMsg.getStatusCode());
    }

    //注销播放监听
    public void release() {
        // Until this runs, the manager keeps delivering events to this bridge.
        SuperpoweredAudioPlayManager.getInstance().unregisterListener(this);
    }

    //设置本地资源准备监听，并传给播放管理器
    public void setOnPerpareLoadedListener(OnSupderPerpareLoadedListener listener) {
        preparedLoadedListener = listener;
        // Kept locally for superLoadAudio and also handed to the manager.
        SuperpoweredAudioPlayManager.getInstance().setOnPerpareLoadedListener(listener);
    }

    //停止所有音频
    public void stopAllAudios() {
        SuperpoweredAudioPlayManager.getInstance().stopAllAudio();
    }

    // 设置音量
    @Override
    public void superAudioVolume(String superAudioPlayUrl, float volume) {
        SuperpoweredAudioPlayManager.getInstance().setVolume(superAudioPlayUrl, volume);
    }

    @Override
    public void superLoadAudio(final String superLoadAudio) {
        // A source the listener reports as prepared is handed to copySuperSourceToCache; anything
        // else is fetched by CacheResource. Both take this bridge as observer, so the result
        // arrives in onResourcesCompleted or onResourcesError.
        if (null != preparedLoadedListener && preparedLoadedListener.perparedSuperLocalSource(superLoadAudio)) {
            preparedLoadedListener.copySuperSourceToCache(this, superLoadAudio);
        } else {
            CacheResource.getInstance().getCacheResource(this, superLoadAudio);
        }
    }

    //暂停播放
    @Override
    public void superPauseAudio(String superCurrentPauseAudioUrl) {
        SuperpoweredAudioPlayManager.getInstance().pause(superCurrentPauseAudioUrl);
    }

    @Override
    public void superPauseCurrentAudio() {
        SuperpoweredAudioPlayManager.getInstance().pauseCurrent();
    }

    //播放音频
    @Override
    public void superPlayAudio(String superAudioPlayUrl) {
        // A false result from the manager is reported as 30303 on the play callback; a successful
        // start is reported later through onPlayState.
        if (!SuperpoweredAudioPlayManager.getInstance().playAndStopPre(superAudioPlayUrl)) {
            //播放失败
            dispatchPlayProgress(superAudioPlayUrl, "30303",0,0);
        }
    }

    @Override
    public void superSeekAudio(String superAudioPlayUrl, float seekSecond) {
        // Seconds become whole milliseconds by truncation: 2.5 gives 2500, 1.0009 gives 1000.
        SuperpoweredAudioPlayManager.getInstance().seekTo(superAudioPlayUrl, (int) (seekSecond* 1000));
    }

    //停止播放
    @Override
    public void superStopAudio(String stopingAudioUrl) {
        // Empty URLs are ignored rather than forwarded.
        if (!Utils.isStringEmpty(stopingAudioUrl)) {
            SuperpoweredAudioPlayManager.getInstance().stop(stopingAudioUrl);
        }
    }

    @Override
    public void superStopCurrentAudio() {
        SuperpoweredAudioPlayManager.getInstance().stopCurrent();
    }
    
    @Override
    public void supersetTempo(String superAudioPlayUrl, int tempo) {
        SuperpoweredAudioPlayManager.getInstance().setTempo(superAudioPlayUrl, tempo);
    }

    private void dispatchLoadError(String playUrl, int errorCode) {
        // Maps codes to load-callback codes: 2002 to 30100, 2004 to 30101, 2005 and 2011 both to
        // 30102, 2008 to 30104, and anything else, 2006 included, to 30103.
        if (errorCode == 2002) { // 没有足够的空间存储文件
            dispatchLoadProgress(playUrl, "30100", 0, 0);
        } else if (errorCode == 2004) {
            dispatchLoadProgress(playUrl, "30101", 0, 0);
        } else if (errorCode == 2005) {
            dispatchLoadProgress(playUrl, "30102", 0, 0);
        } else if (errorCode == 2011) {
            dispatchLoadProgress(playUrl, "30102", 0, 0);
        } else if (errorCode == 2008) {
            dispatchLoadProgress(playUrl, "30104", 0, 0);
        } else {// UNKNOWN 缓冲失败
            dispatchLoadProgress(playUrl, "30103", 0, 0);
        }
    }

    /**
     * Same packing as dispatchPlayProgress but sent to the load callback; every caller here passes
     * zero times.
     */
    private void dispatchLoadProgress(String playUrl, String soundStatus, int loadCurPos, int loadTotal) {
        float curretTime = (float) loadCurPos / 1000;
        float totalTime = (float) loadTotal / 1000;
        YrLogger.d("PlayState", curretTime + "========" + totalTime);
        Object[] args = new Object[]{playUrl, soundStatus, curretTime, totalTime};
        if (null != callBack) {
            callBack.onSuperLoadProgressCallBack(args);
        }
    }
}
