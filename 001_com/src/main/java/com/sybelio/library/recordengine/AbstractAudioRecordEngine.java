/*
 * Shared base for audio recorders that sits between a host bridge (IEngineCallBack, plus an
 * optional IEngineExtraCallBack) and a concrete engine that subclasses supply through
 * startRecordEngine, stopRecordEngine and releaseEngine. onClickRecordStart copies the request
 * bean into protected fields and opens a fresh in-memory buffer. It starts the engine at once if
 * RECORD_AUDIO is granted, or later through onRequestPermissionsResult. The stop and error
 * callbacks write whatever mYZSOutputStream holds to a cache file named after the record id,
 * remember the path in a static map and relay the result to the bridge, turning recordings of 1 to
 * 500 ms into error -104. Playback reads PCM from that cache file or from the in-memory map and
 * streams it through an AudioTrack on a worker thread.
 */
package com.sybelio.library.recordengine;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.sybelio.download.CacheManager;
import com.sybelio.library.engine.IVadListener;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.library.recordengine.constant.Constant;
import com.sybelio.library.recordengine.constant.RecordEngineStaticsManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractAudioRecordEngine implements IEngineCallBack,
        IEngineExtraCallBack, AudioRecordEngine {
    protected Activity mContext;

    protected IRecordCallBack mCallBack = null;
    private Fragment mFragment;
    // Receives the relayed volume, start, stop, error, cancel and playback-stop events; every
    // relay checks it for null first.
    private IEngineCallBack mOnEnginerBridge = null;
    // Optional second bridge, used only to relay onCallBackRecordEnd.
    private IEngineExtraCallBack mOnEnginerExtraBridge = null;
    // The track created by the most recent playback; onClickStopPlayback stops it and
    // onClickRecordRelease releases it.
    private AudioTrack mYZSAudioTrack;
    // Created fresh on each start; the stop and error callbacks save its bytes to the cache file
    // and then close it.
    protected ByteArrayOutputStream mYZSOutputStream;
    // Holds a recording's bytes under its record id when writeLocalFile returned an empty path.
    private Map<String, ByteArrayOutputStream> mBufferMap = new HashMap<>();
    protected long mStartTime = 0;
    // Set only by onClickRecordStop and reset to 0 on each start, so a value above 0 means stop
    // was pressed for the current recording.
    protected long mEndTime = 0;
    // When false, onCallBackPalyRecordStop does not relay to the bridge.
    protected boolean mCallBackPlayRecord = true;
    // 录音文件id
    protected String mRecordId = "";
    protected String mVoiceText = "";
    protected String mMode = "E";
    // 音频系数
    protected float mVocieCoefficient = 1;
    protected String mVoiceType = "english";
    protected Map mExpandMap = null;
    // 是否录音中
    protected boolean mIsRecording = false;
    // 录音格式
    protected OralRecordBean.VoiceRecordFormat mVoiceRecordFormat = null;
    // 是否记录PCM监听
    protected boolean mReocordOutsidecPcm = false;
    //是否开启vad功能
    protected boolean vadEnable = false;
    //vad模式只回调
    protected boolean vadOnlyCallback = false;
    //vad有效语音之前停顿最大时长,单位毫秒。默认是2000
    protected int vadBeforeMs = 2000;
    //vad有效语音之后静默最大时长,单位毫秒。默认是2000
    protected int vadAfterMs = 2000;

    // 录音引擎模式
    protected String mEngineMode;

    // 评分引擎类型
    protected String mVoiceEngine = "";

    // 评分大类
    protected String mVoiceCategoryType = "";

    protected long mVoiceScoreStartTime = 0;

    // 录音开始结束时间
    protected long mRecordStartTime = 0;
    protected long mRecordEndTime = 0;
    // Stamped when the engine reports it has actually started, whereas mRecordStartTime is stamped
    // when the start is requested; recordRecordTime reports both spans.
    protected long mRecordRealStartTime = 0;

    // 录音用户ID
    protected String mRecordUserId = "";

    // A recording longer than zero but no longer than this many milliseconds is reported as error
    // -104 instead of as a stop.
    protected static final long MIN_RECORD_TIME = 500;

    protected boolean mNotTryHttp = false;

    //离线录音
    protected boolean mUserOffline = false;

    // 离线结果数类型
    protected Integer mOfflineInterResultType;

    protected String mBucketName = "";

    protected String mCatalogName = "";

    //实时结果返回，默认关闭
    protected boolean mRealTimeResult = false;
    protected boolean mRealTimeOfflineResult = false;

    //实时返回结果时间间隔
    protected int mRealTimeDuration = 500;

    protected boolean mOfflineForGame = false;

    protected String mSaveToEngine = "";

    protected IRealTimeResultCallBack mRealTimeResultCallback;
    protected IVadListener vadListener;
    // Static, so record-id-to-path entries are shared by all engine instances; it is filled on
    // stop and on error.
    private static Map<String, String> sRecordUrlMap = new HashMap<>();


    private static final int PERMISSION_REQUEST_CODE = 101;

    public AbstractAudioRecordEngine(Activity context,
                                     IEngineCallBack enginerBridge) {
        mOnEnginerBridge = enginerBridge;
        mContext = context;
    }

    public AbstractAudioRecordEngine(Activity context, Fragment fragment,
                                     IEngineCallBack enginerBridge) {
        mOnEnginerBridge = enginerBridge;
        mContext = context;
        mFragment = fragment;
    }

    public AbstractAudioRecordEngine(Activity context,
                                     IEngineCallBack enginerBridge, IEngineExtraCallBack enginerExtraBridge) {
        mOnEnginerBridge = enginerBridge;
        mOnEnginerExtraBridge = enginerExtraBridge;
        mContext = context;
    }

    public AbstractAudioRecordEngine(Activity context, Fragment fragment,
                                     IEngineCallBack enginerBridge, IEngineExtraCallBack enginerExtraBridge) {
        mOnEnginerBridge = enginerBridge;
        mOnEnginerExtraBridge = enginerExtraBridge;
        mContext = context;
        mFragment = fragment;
    }

    // Only keys starting with http are looked up; any other key, or a missing entry, returns null.
    // A hit returns a copy of the buffered bytes.
    @Override
    public byte[] getBufferByHttpUrl(String httpUrl) {
        if (!Utils.isStringEmpty(httpUrl) && httpUrl.startsWith("http")) {
            ByteArrayOutputStream stream = mBufferMap.get(httpUrl);
            if (stream != null) {
                return stream.toByteArray();
            }
        }
        return null;
    }

    @Override
    public String getLocalPath(String id) {
        String localPath = "";
        try {
            File cacheFile = CacheManager.getInstance().getCacheFile(id + ".pcm");
            if (cacheFile.exists()) {
                return cacheFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localPath;
    }

    @Override
    public String getRecordId() {
        return mRecordId;
    }

    @Override
    public boolean isNeedUpdateEngie(String engineMode) {
        if (Utils.isStringEquals(mEngineMode, engineMode)) {
            return false;
        } else {
            releaseEngine();
            return true;
        }
    }

    @Override
    public void onCallBackAudioVolum(int volume) {
        if (mOnEnginerBridge != null) {
            mOnEnginerBridge.onCallBackAudioVolum(volume);
        }
    }

    @Override
    public void onCallBackPalyRecordStop(String httpUrl) {
        if (mOnEnginerBridge != null && mCallBackPlayRecord) {
            mOnEnginerBridge.onCallBackPalyRecordStop(httpUrl);
        }
    }

    @Override
    public void onCallBackRecordCancel() {
        // Clearing the flag before relaying lets the next onClickRecordStart go ahead.
        mIsRecording = false;
        if (mOnEnginerBridge != null) {
            mOnEnginerBridge.onCallBackRecordCancel();
        }
    }

    @Override
    public void onCallBackRecordEnd() {
        if (mOnEnginerExtraBridge != null) {
            mOnEnginerExtraBridge.onCallBackRecordEnd();
        }
    }

    @Override
    public void onCallBackRecordError(String extra,
                                      AudioRecordStatus recordStatus, int errorCode) {
        mIsRecording = false;
        if (mYZSOutputStream != null) {
            try {
                String path = writeLocalFile(mYZSOutputStream);
                sRecordUrlMap.put(mRecordId, path);
                mYZSOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String errorMsg = Constant.sErrorMap.get(errorCode);
        if (!Utils.isStringEmpty(errorMsg)) {
            extra = errorMsg;
        }
        if (mOnEnginerBridge != null) {
            mOnEnginerBridge.onCallBackRecordError(extra, recordStatus,
                    errorCode);
        }
    }

    @Override
    public void onCallBackRecordStart(String recordId) {
        mRecordRealStartTime = System.currentTimeMillis();
        if (mOnEnginerBridge != null) {
            mOnEnginerBridge.onCallBackRecordStart(mRecordId);
        }

    }

    @Override
    public void onCallBackRecordStop(String httpUrl, String recordId,
                                     String score, AudioRecordStatus recordStatus) {
        mIsRecording = false;
        if (mYZSOutputStream != null) {
            try {
                // the local file path replaces the passed url
                httpUrl = writeLocalFile(mYZSOutputStream);
                // An empty path means the cache gave no file; the bytes then stay in mBufferMap
                // under recordId, and the first such entry sends a memory-write event.
                if (Utils.isStringEmpty(httpUrl)) {
                    mBufferMap.put(recordId, mYZSOutputStream);
                    if (mBufferMap.size() == 1) {
                        RecordEngineStaticsManager.onEvent("recording_component", "op_write_memeory");
                    }
                }
                mYZSOutputStream.close();
                mYZSOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            mYZSOutputStream = null;
        }
        // Example: start at 1000 and stop at 1400 give 400 ms, which is reported as error -104. A
        // span of 0 or less, as when stop was never pressed and mEndTime is still 0, goes through
        // as a normal stop.
        long recordDuration = mEndTime - mStartTime;
        if (recordDuration <= MIN_RECORD_TIME && recordDuration > 0) {
            if (mOnEnginerBridge != null) {
                mOnEnginerBridge.onCallBackRecordError("",
                        AudioRecordStatus.RecordError, -104);
            }
        } else {
            // The status is forced to RecordStop whatever the engine passed.
            recordStatus = AudioRecordStatus.RecordStop;
            if (mOnEnginerBridge != null) {
                // When no path exists at all, the record id takes the url's place. It is stored in
                // the static map only when a bridge is set.
                if (Utils.isStringEmpty(httpUrl)) {
                    httpUrl = recordId;
                }
                sRecordUrlMap.put(mRecordId, httpUrl);
                mOnEnginerBridge.onCallBackRecordStop(httpUrl, recordId, score,
                        recordStatus);
            }
        }
    }

    @Override
    public void onClickRecordRelease() {
        if (mYZSAudioTrack != null) {
            mYZSAudioTrack.release();
        }
        releaseEngine();
    }

    @Override
    public void onClickRecordStart(String jsonData) {
        try {
            Gson gson = GsonUtils.getGsson();
            OralRecordBean oralDate = gson.fromJson(jsonData, OralRecordBean.class);
            onClickRecordStart(oralDate);
        } catch (Exception e) {
            mIsRecording = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onClickRecordStop() {
        // The end times are stamped even when not recording, so a stop pressed while the
        // permission prompt is pending is remembered through mEndTime.
        mEndTime = System.currentTimeMillis();
        mRecordEndTime = System.currentTimeMillis();
        if (mIsRecording) {
            stopRecordEngine();
        }
    }

    @Override
    public void onClickStartPlayBack(String path, int channelConfig,
                                     int sampleRateInHz) {
        // Silently stops any current playback first. Paths starting with http are read from
        // mBufferMap; any other path is read whole from disk, and a read failure reports playback
        // stopped.
        onClickStopPlayback(false);
        ByteArrayOutputStream stream = null;
        if (!Utils.isStringEmpty(path) && path.startsWith("http")) {
            stream = mBufferMap.get(path);
        } else {
            try {
                FileInputStream fileStream = new FileInputStream(new File(path));
                stream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = fileStream.read(buffer)) != -1) {
                    stream.write(buffer, 0, len);
                }
                fileStream.close();
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                onCallBackPalyRecordStop("");
                return;
            }
        }
        if (stream != null) {
            final byte[] pcm = stream.toByteArray();
            // The track buffer is twice the platform minimum for 16-bit PCM, and each write chunk
            // uses the same size.
            final int minSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT) * 2;
            final int packLen = minSize;
            final AudioTrack audioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, minSize,
                    AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(1, 1);
            try {
                // This blocks the calling thread in 100 ms steps until the track is initialized,
                // and reports playback stopped and returns if the track failed to initialize.
                while (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                    if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        audioTrack.release();
                        mCallBackPlayRecord = true;
                        onCallBackPalyRecordStop("");
                        return;
                    }
                    Thread.sleep(100);
                }
            } catch (Exception e) {
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Writes the PCM in chunks of at most packLen bytes; for example, 10000 bytes
                    // with packLen 3000 go out as 3000, 3000, 3000 and 1000 when each write takes
                    // the whole chunk. The track is released when writing ends or fails.
                    try {
                        int offSet = 0;
                        int len = 0;
                        do {
                            len = offSet + packLen > pcm.length ? pcm.length
                                    - offSet : packLen;
                            offSet += audioTrack.write(pcm, offSet, len);
                        } while (offSet < pcm.length);

                        if (offSet == pcm.length) {
                            onCallBackPalyRecordStop("");
                        }
                    } catch (Exception e) {
                        onCallBackPalyRecordStop("");
                    } finally {
                        if (audioTrack != null) {
                            audioTrack.release();
                        }
                    }
                }
            });
            thread.start();
            // play() is called after the worker thread starts; in stream mode, writes made before
            // that wait in the track's buffer.
            mYZSAudioTrack = audioTrack;
            if (mYZSAudioTrack != null) {
                mCallBackPlayRecord = true;
                mYZSAudioTrack.play();
            }
        }
    }

    @Override
    public void onClickStartPlayRecord(String infoData) {
        try {
            JSONObject jsonObject = new JSONObject(infoData);
            mRecordId = jsonObject.optString("id");
            String path = getLocalPath(mRecordId);
            if (!Utils.isStringEmpty(path)) {
                onClickStartPlayback(path);
            } else {
                YQZYToast.getCustomToast("播放录音不存在！").show();
                onClickStopPlayback(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickStartPlayback(String path) {
        // Mono at 16000 Hz is the default. A two-channel format switches to stereo, and any other
        // sample rate plays at 44100 Hz, so 22050 also plays at 44100.
        int channel = AudioFormat.CHANNEL_OUT_MONO;
        if (mVoiceRecordFormat != null
                && mVoiceRecordFormat.channels == 2) {
            channel = AudioFormat.CHANNEL_OUT_STEREO;
        }
        int rate = 16000;
        if (mVoiceRecordFormat != null
                && mVoiceRecordFormat.sampleRate != 16000) {
            rate = 44100;
        }
        onClickStartPlayBack(path, channel, rate);
    }

    @Override
    public void onClickStopPlayback(boolean callback) {
        // The flag is stored first, so passing false also silences the playback-stop event the
        // worker thread sends later. Only a playing track is stopped and released, and
        // callback=true reports the stop in every branch.
        mCallBackPlayRecord = callback;
        if (mYZSAudioTrack != null
                && mYZSAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            try {
                mYZSAudioTrack.stop();
                mYZSAudioTrack.release();
                if (callback) {
                    onCallBackPalyRecordStop("");
                }
            } catch (Exception e) {
                if (callback) {
                    onCallBackPalyRecordStop("");
                }
            }
        } else {
            if (callback) {
                onCallBackPalyRecordStop("");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied RECORD_AUDIO reports error 30403, and a grant after stop was already pressed
        // (mEndTime > 0) reports -104. Every other result, including an empty permissions array,
        // starts the engine.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (permissions.length > 0
                        && Utils.isStringEquals(permissions[0],
                        Manifest.permission.RECORD_AUDIO)
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    onCallBackRecordError("",
                            AudioRecordStatus.RecordError,
                            30403);
                } else if (permissions.length > 0
                        && Utils.isStringEquals(permissions[0],
                        Manifest.permission.RECORD_AUDIO)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && mEndTime > 0) {
                    onCallBackRecordError("",
                            AudioRecordStatus.RecordError, -104);
                } else {
                    startRecordEngine();
                }
                break;

            default:
                break;
        }
    }

    // Adds RecordTimeValue (requested start to stop) and RealRecordTimeValue (engine start to
    // stop) in ms, each only when positive and its start is set. For example, start 1000, real
    // start 1200 and end 3000 give 2000 and 1800.
    protected JSONObject recordRecordTime() {
        JSONObject result = new JSONObject();
        try {
            long recordTime = mRecordEndTime - mRecordStartTime;
            if (recordTime > 0 && mRecordStartTime > 0) {
                result.put("RecordTimeValue", recordTime);
            }
            long realRecordTime = mRecordEndTime - mRecordRealStartTime;
            if (realRecordTime > 0 && mRecordRealStartTime > 0) {
                result.put("RealRecordTimeValue", realRecordTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected abstract void releaseEngine();

    @Override
    public void setRealTimeResultCallBack(IRealTimeResultCallBack callBack) {
        mRealTimeResultCallback = callBack;
    }

    @Override
    public void setRecordCallBack(IRecordCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setVadStopLisnter(IVadListener iVadStopListener) {
        this.vadListener = iVadStopListener;
    }

    protected abstract void startRecordEngine();

    protected abstract void stopRecordEngine();

    // Overwrites "<mRecordId>.pcm" in the cache with the stream's bytes and returns its path even
    // if writing failed, with the failure sent to analytics. It returns an empty string only when
    // the cache gives no file.
    protected String writeLocalFile(ByteArrayOutputStream stream) {
        File cacheFile = CacheManager.getInstance().getCacheFile(mRecordId + ".pcm");
        if (cacheFile == null) {
            return "";
        }
        String localFilePath = cacheFile.getAbsolutePath();
        File file = new File(localFilePath);
        if (stream != null) {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fileStream = new FileOutputStream(file);
                fileStream.write(stream.toByteArray());
                fileStream.close();
            } catch (Throwable t) {
                RecordEngineStaticsManager.onEventInfo("recording_component",
                        "op_write_file_error", t.toString());
                t.printStackTrace();
            }
        }
        return localFilePath;
    }

    @Override
    public void onClickRecordStart(OralRecordBean oralDate) {
        // Ignored while a recording is in progress; otherwise it resets the timers, opens a fresh
        // buffer and copies the request settings into fields.
        if (!mIsRecording) {
            mStartTime = 0;
            mEndTime = 0;
            mVoiceScoreStartTime = 0;
            mRecordStartTime = System.currentTimeMillis();
            mRecordId = oralDate.id;
            mStartTime = System.currentTimeMillis();
            mIsRecording = true;
            mYZSOutputStream = new ByteArrayOutputStream();
            mVoiceText = oralDate.voiceText;
            mMode = oralDate.model;
            mVoiceType = oralDate.voiceType;
            mExpandMap = oralDate.expand;
            mVoiceRecordFormat = oralDate.voiceRecordFormat;
            // Either outside-PCM flag turns on PCM recording.
            mReocordOutsidecPcm = oralDate.voiceOutSidePcm
                    | oralDate.voiceOutH5Pcm;
            mVoiceEngine = oralDate.voiceEngine;
            mVoiceCategoryType = oralDate.voiceCategoryType;
            vadEnable = oralDate.vadEnable;
            vadOnlyCallback = oralDate.vadOnlyCallBack;
            //vad前后时长取同一值
            vadBeforeMs = vadAfterMs = oralDate.vadTimeOutMs;
            mNotTryHttp = oralDate.notTryHttpScore;
            mUserOffline = oralDate.isUseOfflineSpeech;
            mOfflineInterResultType = oralDate.offlineInterResultType;
            mBucketName = oralDate.bucket;
            mCatalogName = oralDate.catalog;
            //离线时不设置实时结果
            if (!mUserOffline) {
                // While offline, mRealTimeResult keeps its earlier value instead of being reset.
                mRealTimeResult = oralDate.realTimeResult;
            }
            mRealTimeOfflineResult = oralDate.realTimeOfflineResult;
            mRealTimeDuration = oralDate.realTimeDuration;
            mOfflineForGame = oralDate.offlineForGame;
            mSaveToEngine = oralDate.saveToEngine;
            // Falls back to the login user id stored in shared preferences when the request
            // carries none.
            mRecordUserId = Utils.isStringEmpty(oralDate.voiceUserId) ? SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "") : oralDate.voiceUserId;
            String voiceCoeff = oralDate.voiceCoefficient;
            // A coefficient that fails to parse leaves the earlier value, which starts at 1.
            if (!Utils.isStringEmpty(voiceCoeff)) {
                try {
                    mVocieCoefficient = Float.valueOf(voiceCoeff);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Starts right away when the permission check reports a grant; otherwise the start is
            // left to onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
            if (mFragment != null) {
                if (PermissionUtils.checkAndApplyfPermissionFragment(mFragment,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        PERMISSION_REQUEST_CODE)) {
                    startRecordEngine();
                }
            } else {
                if (mFragment == null
                        && PermissionUtils.checkAndApplyfPermissionActivity(
                        mContext,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        PERMISSION_REQUEST_CODE)) {
                    startRecordEngine();
                }
            }
        }
    }
}
