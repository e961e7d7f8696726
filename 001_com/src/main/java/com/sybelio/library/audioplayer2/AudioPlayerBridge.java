/*
 * Turns JSON text commands into AudioPlay2Manager calls and turns the manager's and downloader's
 * callbacks back into JSON objects for an IAudioPlayerBridgeCallBack. It registers with the
 * manager on construction and stops receiving reports only after release(). Incoming times are
 * seconds and become the manager's milliseconds; play times go back out as seconds. Reports use
 * three channels: play progress keyed by id and url, and buffer and load progress keyed by url
 * only. Malformed command text is only printed.
 */
package com.sybelio.library.audioplayer2;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.constant.AudioConstant;
import com.sybelio.statuscode.StatusMessage;

import org.json.JSONObject;

public class AudioPlayerBridge implements IPlayer2Interface, GetResourcesObserver, OnAudioPlayListener {

    /**
     * Field names shared by incoming commands (id, url, online, volume, time) and outgoing reports
     * (state, errorCode, currentTime, duration, progress).
     */
    protected static final String KEY_URL = "url";
    protected static final String KEY_ID= "id";
    protected static final String KEY_STATE = "state";
    protected static final String KEY_ERROR_CODE = "errorCode";
    protected static final String KEY_CURRENT_TIME = "currentTime";
    protected static final String KEY_DURATION = "duration";
    protected static final String KEY_PROGRESS = "progress";
    protected static final String KEY_VOLUME = "volume";
    protected static final String KEY_ONLINE = "online";
    protected static final String KEY_TIME = "time";

    /**
     * States for the load channel; error also appears on the play channel.
     */
    protected static final String STATE_ERROR = "error";
    protected static final String STATE_LOADED = "loaded";
    protected static final String STATE_LOADING = "loading";

    /**
     * Play-channel states; a Play status is reported as init.
     */
    protected static final String STATE_INIT = "init";
    protected static final String STATE_PLAYING = "playing";
    protected static final String STATE_PAUSED = "paused";
    protected static final String STATE_STOPPED = "stopped";
    protected static final String STATE_ENDED = "ended";


    /**
     * May be null; every dispatch checks it before calling.
     */
    private IAudioPlayerBridgeCallBack callBack;

    /**
     * Registering replays every existing item's state to this bridge at once, so the callback
     * should be ready when the constructor runs.
     */
    public AudioPlayerBridge(IAudioPlayerBridgeCallBack callBack) {
        this.callBack = callBack;
        AudioPlay2Manager.getInstance().registerListener(this);
    }

    /**
     * Manager times are milliseconds and leave as seconds: 1500 ms becomes 1.5.
     */
    private void dispatchPlayProgress(String id, String url, String state, int errorCode, int currentTime, int duration) {
        JSONObject jsonObject = buildPlayJson(id, url, state, errorCode, currentTime / 1000f, duration / 1000f);
        if (null != callBack) {
            callBack.onPlayProgressCallBack(jsonObject);
        }
    }

    /**
     * Buffer channel, used only for Buffer-status progress.
     */
    private void dispatchBufferProgress(String url, String state, int code, int currentTime){
        JSONObject jsonObject = buildProgressJson(url, state, code, currentTime);
        if (null != callBack) {
            callBack.onBufferProgressCallBack(jsonObject);
        }
    }

    /**
     * Load channel, for download progress, completion and errors.
     */
    private void dispatchLoadProgress(String url, String state, int code, int currentTime){
        JSONObject jsonObject = buildProgressJson(url, state, code, currentTime);
        if (null != callBack) {
            callBack.onLoadProgressCallBack(jsonObject);
        }
    }

    /**
     * An exception while filling the object is printed and the partly filled object is still
     * returned, so callers always get a non-null object.
     */
    private JSONObject buildProgressJson(String url, String state, int code, int currentTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_URL, url);
            jsonObject.put(KEY_STATE, state);
            jsonObject.put(KEY_ERROR_CODE, code);
            jsonObject.put(KEY_PROGRESS, currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * currentTime and duration arrive already in seconds.
     */
    private JSONObject buildPlayJson(String id, String url, String state, int errCode, double currentTime, double duration){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_ID, id);
            jsonObject.put(KEY_URL, url);
            jsonObject.put(KEY_STATE, state);
            jsonObject.put(KEY_ERROR_CODE, errCode);
            jsonObject.put(KEY_CURRENT_TIME, currentTime);
            jsonObject.put(KEY_DURATION, duration);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void audio_init(String text){
        try {
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.optString(KEY_ID);
            String playUrl = jsonObject.optString(KEY_URL);
            AudioPlay2Manager.getInstance().init2(id,playUrl,false,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_load(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            String playUrl = jsonObject.optString(KEY_URL);
            if(preparedListener != null && preparedListener.perparedLocalSource(playUrl)){
                preparedListener.copySourceToCache(this,playUrl);
            }else{
                CacheResource.getInstance().getCacheResource(this, playUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_pause(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.optString(KEY_ID);
            AudioPlay2Manager.getInstance().pause2(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void audio_resume(String text){
        try {
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.optString(KEY_ID);
            AudioPlay2Manager.getInstance().resume2(id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void audio_play(String text){
        try{
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.optString(KEY_ID);
            boolean online = jsonObject.optBoolean(KEY_ONLINE);
            AudioPlay2Manager.getInstance().play2(id,online);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void audio_setVolume(String text){
        try{
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.optString(KEY_ID);
            // A missing volume defaults to 1.
            float volume = (float)jsonObject.optDouble(KEY_VOLUME,1);
            AudioPlay2Manager.getInstance().setVolume2(id,volume);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void audio_stop(String text){
        try{
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.optString(KEY_ID);
            AudioPlay2Manager.getInstance().stop2(id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void audio_seek(String text){
        try{
            JSONObject jsonObject = new JSONObject(text);
            String id = jsonObject.optString(KEY_ID);
            float time = (float)jsonObject.optDouble(KEY_TIME);
            AudioPlay2Manager.getInstance().seekTo2(id,((int)(time * 1000)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferProgress(String id, String url, AudioPlayStatus status, int progress) {
        if(status == AudioPlayStatus.Buffer){
            dispatchBufferProgress(url, STATE_LOADING, 0, progress);
        }else{
            dispatchLoadProgress(url, STATE_LOADING, 0, progress);
        }
    }

    @Override
    public void onPlayProgress(String id, String url, int currentTime, int totalTime) {
        dispatchPlayProgress(id,url,STATE_PLAYING, 0,currentTime,totalTime);

    }

    @Override
    public void onPlayState(String id, String url, AudioPlayStatus status, int time) {
        switch (status){
            case Play:
            dispatchPlayProgress(id, url,STATE_INIT, 0, 0, 0);
            break;
            case Pause:
            dispatchPlayProgress(id,url,STATE_PAUSED, 0, 0, 0);
            break;
            case Stop:
            dispatchPlayProgress(id,url,STATE_STOPPED, 0, 0, 0);
            break;
            case Complete:
            //结束的时候用播放上报duration
            dispatchPlayProgress(id,url,STATE_ENDED,0,time,time);
            break;
            case DownloadComplete:
            dispatchLoadProgress(url, STATE_LOADED, 0, 0);
            break;
            case DownloadError:
            dispatchLoadProgress(url, STATE_ERROR, AudioConstant.ERROR_DOWNLOAD, 0);
            break;
            case DownloadErrorFileNoFind:
            dispatchLoadProgress(url, STATE_ERROR, AudioConstant.ERROR_FILE_NO_FIND, 0);
            break;
            case DownloadErrorInStream:
            dispatchLoadProgress(url, STATE_ERROR, AudioConstant.ERROR_IN_STREAM, 0);
            break;
            case DownloadErrorLockFile:
            dispatchLoadProgress(url, STATE_ERROR, AudioConstant.ERROR_LOCK_FILE, 0);
            break;
            case DownloadErrorSpaceNoEnough:
            dispatchLoadProgress(url, STATE_ERROR, AudioConstant.ERROR_SPACE_NO_ENOUGH, 0);
            break;
            case DownloadErrorSaveError:
            dispatchLoadProgress(url, STATE_ERROR, AudioConstant.ERROR_SAVE, 0);
            break;
            case PlayError:
            dispatchPlayProgress(id, url,STATE_ERROR, AudioConstant.PLAY_ERROR, 0, 0);
            break;
            case PlayErrorNoFile:
            dispatchPlayProgress(id, url,STATE_ERROR, AudioConstant.PLAY_ERROR_NO_FILE, 0, 0);
            break;
            case PlayErrorNoInit:
            dispatchPlayProgress(id, url,STATE_ERROR, AudioConstant.PLAY_ERROR_NO_INIT, 0, 0);
            break;
            default:
            break;
        }
    }
    @Override
    public void onProgress(int progress, String url) {
        dispatchLoadProgress(url, STATE_LOADING, 0, progress);
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource resources) {
        dispatchLoadProgress(url, STATE_LOADED, 0, 100);
    }

    @Override
    public void onResourcesError(String url, StatusMessage statusMessage) {
        dispatchLoadProgress(url, STATE_ERROR, toErrorCode(statusMessage), 0);
    }

    /**
     * Five downloader codes map to specific constants and any other code to ERROR_DOWNLOAD; for
     * example 2004 gives 30101 and 1003 gives 30103.
     */
    private int toErrorCode(StatusMessage statusMessage){
        switch (statusMessage.getStatusCode()) {
            case 2002 :
                return AudioConstant.ERROR_SPACE_NO_ENOUGH;
            case 2004 :
                return AudioConstant.ERROR_FILE_NO_FIND;
            case 2005 :
                return AudioConstant.ERROR_IN_STREAM;
            case 2008 :
                return AudioConstant.ERROR_SAVE;
            case 2011 :
                return AudioConstant.ERROR_LOCK_FILE;
            default :
            return AudioConstant.ERROR_DOWNLOAD;
        }
    }

    /**
     * Detaches from the manager; the callback itself is kept.
     */
    public void release(){
        AudioPlay2Manager.getInstance().unregisterListener(this);
    }

    /**
     * Installs the same hook on the manager, so audio_load here and play2 there consult it alike.
     */
    public void setOnPerpareLoadedListener(OnPerpareLoadedListener preparedListener) {
        this.preparedListener = preparedListener;
        AudioPlay2Manager.getInstance().setOnPerpareLoadedListener(preparedListener);
    }
    /**
     * Null until set; while null, audio_load always goes to CacheResource.
     */
    private OnPerpareLoadedListener preparedListener;
}
