/*
 * Wraps one MediaPlayer for one audio source and moves it through the AudioPlayStatus values. Each
 * status change, plus a position report every 100 ms, goes to every registered
 * OnAudioPlayListener. play() chooses its steps from the current status: it resets and reloads a
 * stopped player, loads the source for a fresh, failed or buffering one, and resumes a paused one.
 * A source can be an app asset, an http address or a local file path, and with the async path
 * playback starts from the prepared callback. The progress handler runs on the main looper and
 * shares seekPosition, prepared and the listener set with the player callbacks.
 */
package com.sybelio.library.audioplayer1;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.sybelio.download.CacheResource;
import com.sybelio.library.audioplayer1.constant.AudioConstant;
import com.sybelio.library.audioplayer1.manager.AudioPlayerStatisticsManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.IOUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Every status and progress event it sends carries playUrl, so listeners can tell items apart by
 * that value.
 */
class AudioPlayerItem {

    private static final int MSG_PROGRESS                     = 1;
    /**
     * Used both for the first delayed tick after play() resumes and for each repeat of the
     * progress loop.
     */
    private static final int PROGRESS_INTERVAL_MS             = 100;             // 100ms

    private YrLogger         logger                           = new YrLogger("AudioPlayerItem");

    private MediaPlayer      mediaPlayer;

    private String           playPath                         = null;
    private boolean          looping                          = false;
    /**
     * -1 means no volume has been chosen; play() and setVolume only apply values of 0 or more.
     */
    private float            volume                           = -1;
    private String           playUrl                          = null;
    private Set<OnAudioPlayListener> listeners                 = new HashSet<OnAudioPlayListener>();          // 监听
    private AudioPlayStatus  playStatus                       = AudioPlayStatus.Null;                          // 状态
    /**
     * Only set and read through the PreStatus accessors; nothing else in this class changes it.
     */
    private AudioPlayStatus  playPreStatus                    = AudioPlayStatus.Null;                          // 状态
    /**
     * Set to true only by onPrepared after an async prepare, and reset to false by both init
     * methods; play() resumes from Pause only when it is true.
     */
    private boolean          prepared                         = false;           // 准备完成标志
    /**
     * Applied right after start() in onPrepared and play(); the progress handler clears it on its
     * first tick while playing, so a saved seek is used once.
     */
    private int              seekPosition                     = 0;               // 设置开始位置
    private boolean          syncPrepare                      = false;           // 是否是同步准备
    /**
     * 0 means no speed has been set; setTempo ignores values of 0 or less, so this keeps the last
     * positive speed.
     */
    private float            tempo                            = 0.0f;////变速

    /**
     * The volume is only stored here and is applied on the next play().
     */
    public AudioPlayerItem(String url, String path, boolean loop, float volume){
        this(url,path,loop);
        this.volume = volume;
    }

    public AudioPlayerItem(String url, String path, boolean loop, SurfaceHolder surfaceHolder){
        this(url,path,loop);
        mediaPlayer.setDisplay(surfaceHolder);
    }

    /**
     * Creates the player and wires the completion, error and prepared callbacks; no source is
     * loaded until play() runs initPrepareMedia.
     */
    public AudioPlayerItem(String url, String path, boolean loop){

        mediaPlayer = new MediaPlayer();
        playUrl = url;
        playPath = url;
        this.looping = loop;
        // 添加完成播放监听
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                logger.d("onCompletion");

                // A looping player repeats on its own, so only a non-looping end stops and resets
                // the player, reports Complete and ends the progress loop.
                if (!looping) {
                    // 播放停止
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    setAudioPlayStatus(playUrl, AudioPlayStatus.Complete);
                    progressHandler.removeMessages(MSG_PROGRESS);
                }
            }
        });

        // 添加出错回调
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                logger.d("onError");
                // The two MediaPlayer error codes are joined with "==", so what 1 and extra -1004
                // are logged as "1==-1004".
                AudioPlayerStatisticsManager.onEvent("voice", "play2_failure", AudioConstant.PLAY_ERROR, what + "==" + extra);
                // 播放停止
                setAudioPlayStatus(playUrl, AudioPlayStatus.PlayError);
                progressHandler.removeMessages(MSG_PROGRESS);
                // Returning false makes MediaPlayer go on to call the completion listener, so for
                // a non-looping item PlayError is followed by Complete.
                FileUtils.delFile(playPath);
                return false;
            }
        });

        // 添加准备完成监听
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    // Only the first prepared event of an async prepare starts playback; the sync
                    // path sets syncPrepare, so nothing starts here.
                    if ((prepared == false) && (syncPrepare == false)) {
                        // 准备完成标志
                        prepared = true;

                        // 播放
                        mediaPlayer.start();
                        // The seek comes after start(); a position saved by seekTo before
                        // preparing is applied here.
                        if (seekPosition > 0) {
                            mediaPlayer.seekTo(seekPosition);
                        }
                        // Reapplies any saved speed now that the player is started; a tempo of 0
                        // is ignored.
                        setTempo(tempo);
						setAudioPlayStatus(playUrl, AudioPlayStatus.Play);
                        // Sends the first progress tick at once; later ticks repeat every 100 ms.
                        progressHandler.sendEmptyMessage(MSG_PROGRESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取播放状态
    public AudioPlayStatus getAudioPlayPreStatus() {
        return playPreStatus;
    }

    // 设置播放状态
    public void setAudioPlayPreStatus(AudioPlayStatus status) {
        playPreStatus = status;
    }
    public AudioPlayStatus getAudioPlayStatus() {
        return playStatus;
    }

    // 获取播放进度
    public int getCurrentPosition() {
        // Returns 0 whenever the player is not playing, including while paused. A player exception
        // also gives 0.
        int result = 0;
        try {
            if (mediaPlayer.isPlaying()) {
                result = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An exception from the player is logged and 0 is returned.
     */
    public int getDuration() {
        int result = 0;
        try {
            result = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    // 初始化媒体
    public void initPrepareMedia() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {

        if(!Utils.isStringEmpty(playPath) && playPath.startsWith("file:///android_asset/")) {
            AssetManager assetManager = ContextProvider.getApplicationContext().getAssets();
            String assetPath = playPath.replace("file:///android_asset/","");
            try {
                YrLogger.e("ljfth", assetPath);
                // openFd works only for assets stored uncompressed. If it fails, the catch copies
                // the asset stream into a cache file and plays that file by path.
                AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } catch (Exception e) {
                e.printStackTrace();
                File localFile = CacheResource.getInstance().getCacheFile(assetPath);
                InputStream inputStream = assetManager.open(assetPath);
                FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                IOUtils.copy(inputStream, fileOutputStream);
                mediaPlayer.setDataSource(localFile.getAbsolutePath());
            }
        } else if(!Utils.isStringEmpty(playPath) && playPath.startsWith("http")) {
            mediaPlayer.setDataSource(playPath);
        } else {
            // Any other value is treated as a local file path, and the length given to the player
            // is available() on the new stream.
            File file =new File(playPath);
            FileInputStream fis = new FileInputStream(file);
            mediaPlayer.setDataSource(fis.getFD(),0, fis.available());
        }
        mediaPlayer.setLooping(looping);
        prepared = false;
        syncPrepare = false;
        // API 24 and above describe the output with AudioAttributes; older versions use the music
        // stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Returns at once; success arrives through onPrepared and failure through onError.
        mediaPlayer.prepareAsync();
    }

    /**
     * 初始化同步媒体
     * 
     */
    public void initSyncPrepareMedia() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {

        // Picks the source the same way as initPrepareMedia, but this asset prefix check has no
        // trailing slash.
        if(!Utils.isStringEmpty(playPath) && playPath.startsWith("file:///android_asset")) {
            AssetManager assetManager = ContextProvider.getApplicationContext().getAssets();
            String assetPath = playPath.replace("file:///android_asset/","");
            try {
                YrLogger.e("ljfth", assetPath);
                AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } catch (Exception e) {
                e.printStackTrace();
                File localFile = CacheResource.getInstance().getCacheFile(assetPath);
                InputStream inputStream = assetManager.open(assetPath);
                FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                IOUtils.copy(inputStream, fileOutputStream);
                mediaPlayer.setDataSource(localFile.getAbsolutePath());
            }
        } else if(!Utils.isStringEmpty(playPath) && playPath.startsWith("http")) {
            mediaPlayer.setDataSource(playPath);
        } else {
            File file =new File(playPath);
            FileInputStream fis = new FileInputStream(file);
            mediaPlayer.setDataSource(fis.getFD(),0, fis.available());
        }
        mediaPlayer.setLooping(looping);
        prepared = false;
        // With syncPrepare true, onPrepared does not start playback. prepare() blocks until the
        // player is ready or throws, and prepared stays false.
        syncPrepare = true;
        mediaPlayer.prepare();
    }

    // 暂停播放
    public boolean pause() {
        logger.d("pause");
        boolean result = false;
        try {
            // If the player rejects pause in its current state, the exception is caught and false
            // is returned with no status change.
            mediaPlayer.pause();
            setAudioPlayStatus(playUrl, AudioPlayStatus.Pause);
            progressHandler.removeMessages(MSG_PROGRESS);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 播放
    public boolean play(String path, boolean loop) {
        // Only stores the path and loop flag; they take effect when play() loads the source, which
        // happens from Stop, Null, PlayError, Buffer or BufferComplete but not from Pause.
        playPath = path;
        looping = loop;
        return play();
    }

    public boolean play(String path) {
        playPath = path;
        return play();
    }

    // 注册监听
    public void registerListener(OnAudioPlayListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Releases only the player; the status and any pending progress ticks are left as they are.
     */
    public void release(){
        mediaPlayer.release();
    }

    // 查找位置
    public boolean seekTo(int position) {
        logger.d("seekTo");
        boolean result = false;
        try {
            // The position is saved even when not playing, so the next start in onPrepared or
            // play() seeks there.
            seekPosition = position;
            if(mediaPlayer != null) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(position);
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 设置播放状态
    public void setAudioPlayStatus(String url, AudioPlayStatus st) {
    	// Listeners get the url passed in, and every caller in this class passes playUrl.
    	logger.d("setAudioPlayStatus : "+st.toString());
        playStatus = st;
        for (OnAudioPlayListener listener : listeners) {
            listener.onPlayState(url, playStatus);
        }
    }

    // 设置播放路径
    public void setPlayPath(String path) {
        playPath = path;
    }

    /**
     * Ignores speeds of 0 or less. Above API 23, a playing item changes speed at once; a prepared
     * but idle one gets the speed and is then paused, so setting the speed leaves it not playing.
     */
    public void setTempo(float t){
        if (t <= 0){
            return;
        }
    	tempo = t;
    	if (mediaPlayer != null && android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (mediaPlayer.isPlaying()){
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(t));
            } else if(prepared){
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(t));
                mediaPlayer.pause();
            }
        }
    }

    // 设置音量
    public void setVolume(float volume) {
    	this.volume = volume;
    	// A negative volume is stored but not applied; a valid one is set the same on both
    	// channels.
    	if(mediaPlayer != null && volume>=0) {
    		mediaPlayer.setVolume(volume, volume);
        }
    }

    // 停止播放
    public boolean stop() {
        logger.d("stop");
        boolean result = false;
        try {
            // The status becomes Stop, so the next play() resets the player and loads the source
            // again.
            mediaPlayer.stop();
            setAudioPlayStatus(playUrl, AudioPlayStatus.Stop);
            progressHandler.removeMessages(MSG_PROGRESS);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 注销监听
    public void unregisterListener(OnAudioPlayListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            // Removing the last listener ends the progress loop and releases the player, so this
            // item cannot play after that.
            if(listeners.size() == 0){
                progressHandler.removeMessages(MSG_PROGRESS);
                mediaPlayer.release();
            }
        }
    }

    // 更新播放进度
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(final Message msg) {

            try {
                // While not playing, the loop keeps rescheduling every 100 ms without reporting.
                // Only pause, stop, completion, error or removing the last listener cancel it.
                if (mediaPlayer.isPlaying()) {
                	notifyPlayProgress(playUrl, mediaPlayer.getCurrentPosition() , mediaPlayer.getDuration());
                    seekPosition = 0;
                } 
                sendEmptyMessageDelayed(MSG_PROGRESS,PROGRESS_INTERVAL_MS);
            } catch (Exception e) {
            }

        }

    };

    private void notifyPlayProgress(String url, int time, int duration) {
    	for (OnAudioPlayListener listener : listeners) {
            listener.onPlayProgress(url, time, duration);
        }
    }
    
    // 播放
    public boolean play() {
        logger.d("play");
        try {

        	// The stored volume is applied again on every play(), as long as one has been chosen.
        	if(volume>=0) mediaPlayer.setVolume(volume, volume);// 重要
            if (this.tempo > 0){
                setTempo(tempo);
            }
            // 按当前状态依次重置、初始化并开始播放（各分支有意贯穿）
            switch (playStatus) {
                // Trace from Stop: reset, log the failure event, initPrepareMedia sets prepared to
                // false, so the Pause block skips start and onPrepared later starts playback. From
                // Pause with prepared true: start, seek again, report Play and tick after 100 ms.
                // Play does nothing here, and any other status returns false.
                case Stop:
                        // 重置媒体对象
                        mediaPlayer.reset();
                case Null:
                case PlayError:
                        // Stop and Null fall into this case, so this event is also logged for
                        // them.
                        AudioPlayerStatisticsManager.onEvent("voice", "play2_failure");
                    // 初始化媒体
                case Buffer:
                case BufferComplete:
                    initPrepareMedia();
                case Pause:
                    // 播放
                    if (prepared) {

                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                            if (seekPosition > 0) {
                                mediaPlayer.seekTo(seekPosition);
                            }
                            setAudioPlayStatus(playUrl, AudioPlayStatus.Play);
                            progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL_MS);
                        }
                    }
                    break;
                case Play:
                    break;
                default:
                    return false;
            }
            // Transient focus is requested on the music stream with no focus listener after every
            // handled case, including Play.
            AudioManager mAudioManager = (AudioManager) ContextProvider.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            return true;
        } catch (Exception e) {
            // A failure in any step logs the exception and reports PlayError. It also deletes the
            // file at playPath and returns false.
            e.printStackTrace();
            AudioPlayerStatisticsManager.onEvent("voice","play2_failure", AudioConstant.PLAY_ERROR, e.toString());
            setAudioPlayStatus(playUrl, AudioPlayStatus.PlayError);
            FileUtils.delFile(playPath);
        }
        return false;
    }

}
