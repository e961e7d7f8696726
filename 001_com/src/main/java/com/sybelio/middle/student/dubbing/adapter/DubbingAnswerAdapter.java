/*
 * Shows a list of dubbing sentences with one footer row, and drives recording and scoring for the
 * sentence at mCurrentPosition. The constructor registers callbacks on the record engine, its raw
 * PCM stream, the track manager and the audio player. Record start opens a byte buffer and
 * pcmCallBack fills it. Record stop writes the buffer to the sentence's .pcm file, parses the
 * score JSON into the DubbingSentence and caches it in DubbingInfoManager. Callbacks update
 * mCurrentHolder, which onBindViewHolder sets for the current row, and most first check that the
 * row's tag still equals mCurrentPosition; isAllReadEnd and addItemLocalPath read recorded files
 * back to check progress and restore results.
 */
package com.sybelio.middle.student.dubbing.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.recordengine.IEngineCallBack;
import com.sybelio.library.recordengine.IEngineExtraCallBack;
import com.sybelio.library.recordengine.IRecordCallBack;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingSentence;
import com.sybelio.middle.student.dubbing.config.AudioRecordConstants;
import com.sybelio.middle.student.dubbing.config.DubbingEventMessageData;
import com.sybelio.middle.student.dubbing.core.utils.ScreenUtil;
import com.sybelio.middle.student.dubbing.holder.AnswerBottomHolder;
import com.sybelio.middle.student.dubbing.holder.AnswerContentHolder;
import com.sybelio.middle.student.dubbing.manager.CommonAudioNewManager;
import com.sybelio.middle.student.dubbing.manager.DubbingFileUtil;
import com.sybelio.middle.student.dubbing.manager.DubbingInfoManager;
import com.sybelio.middle.student.dubbing.utils.CommomAssetUtil;
import com.sybelio.middle.student.dubbing.utils.CommonDubStringUtil;
import com.sybelio.middle.student.dubbing.utils.CommonFileUtil;
import com.sybelio.middle.student.dubbing.utils.LogUtils;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.mix.library.record.CommonAudioRecordListener;
import com.sybelio.mix.library.record.CommonAudioTrackManager;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业详解的Adapter
 */
public class DubbingAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Cast to Activity throughout (runOnUiThread, isFinishing, layout inflater), so the
     * constructor must receive an Activity or the first cast throws ClassCastException.
     */
    private Context mContext;

    //当前正在播放的item
    private int mCurrentPosition = -1;

    /**
     * View types returned by getItemViewType; content rows use AnswerContentHolder and the footer
     * uses AnswerBottomHolder.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    private int mCurrentViewHeight = 0;

    //最顶部条目的数量
    private int mHeaderCount = mCurrentPosition == -1 ? 0 : mCurrentPosition;

    //最低部条目的数量
    private int mBottomCount = 1;
    public int mCurrentNoRecordPosition = -1;//当前没有录音的条目位置

    public static boolean IS_REJECT_OPERATOR = false;

    //作业id
    private String mDubbingId = "";

    //数据集合
    private List<DubbingSentence> mParentDubSentenceInfos = new ArrayList<>();

    //记录当前操作的holder
    private AnswerContentHolder mCurrentHolder;

    //活动Id
    private String actId;

    /**
     * Holds raw PCM for the take in progress. onCallBackRecordStart creates a new buffer,
     * pcmCallBack appends to it, and onCallBackRecordStop writes it to disk and closes it; bytes
     * that arrive while it is null are dropped.
     */
    private ByteArrayOutputStream mByteArrayOutputStream;

    /**
     * 对当前数据集合的每一条数据录音文件
     */
    private List<String> mPcmLocalPathList = new ArrayList<>();

    //所有数据的相关时长ms
    private List<Integer> mTimeDistanceList = new ArrayList<>();

    //当前每个数据的时长
    private List<Integer> mDataTimeMS = new ArrayList<>();

    /**
     * Sentence cache keyed by dubbing id and rank; scored takes and error placeholders are written
     * to it here.
     */
    private DubbingInfoManager dubbingInfoManager;

    //Item的点击事件接口，提供给外部使用
    public interface OnRecyclerItemClickListener {
        /**
         * Receives the clicked row layout and the adapter position read from that layout's tag.
         */
        void onItemClick(View view, int position);
    }

    private OnRecyclerItemClickListener mItemClickListener;

    /**
     * Registers every engine and player listener at once, so building the adapter wires it into
     * those shared managers; release() removes only the audio-player listener.
     */
    public DubbingAnswerAdapter(Context context, String mActId) {
        mContext = context;
        actId = mActId;
        dubbingInfoManager = DubbingInfoManager.getInstance();
        initRecordEngine();
    }

    //初始化录音引擎
    private void initRecordEngine() {
        //设置监听回调
        CommonAudioNewManager.getInstance().setAudioRecordEngine((Activity) mContext, new IEngineCallBack() {
            //实时录音音量的回调
            @Override
            public void onCallBackAudioVolum(int audioVoluem) {
                Log.e("dubbinganswer", "onCallBackAudioVolum");
            }

            //播放录音停止的回调
            @Override
            public void onCallBackPalyRecordStop(String recordId) {
                Log.e("dubbinganswer", "onCallBackPalyRecordStop");
                // Once the Activity is finishing, the UI update is not posted.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(() -> {
                    // Recycled rows can be rebound to other positions, so the holder is changed
                    // only while its tag, set in onBindViewHolder, still equals mCurrentPosition.
                    if (mCurrentHolder != null && mCurrentHolder.mLinerLayout != null && (Integer) mCurrentHolder.mLinerLayout.getTag() == mCurrentPosition) {
                        mCurrentHolder.mLinerLayout.updateRecordPlayUI(false);
                        mCurrentHolder.mLinerLayout.setPlayRecordStatus(false);
                    }
                });
            }

            @Override
            public void onCallBackRecordCancel() {
                // A cancel returns the row to idle (record button, record UI, loading indicator
                // and record flag all off), then posts the record-end scroll-refresh event.
                LogUtils.i("dubbinganswer", "onCallBackRecordCancel");
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentHolder != null && mCurrentHolder.mLinerLayout != null && (Integer) mCurrentHolder.mLinerLayout.getTag() == mCurrentPosition) {
                            mCurrentHolder.mLinerLayout.setRecordClickUI(false);
                            mCurrentHolder.mLinerLayout.updateRecordUI(false);
                            mCurrentHolder.mLinerLayout.updateEngineLoading(false);
                            mCurrentHolder.mLinerLayout.setRecordStatus(false);
                            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH));
                        }
                    }
                });
            }

            @Override
            public void onCallBackRecordError(String recordId, AudioRecordStatus audioRecordStatus, int errorNum) {
                LogUtils.i("dubbinganswer", "onCallBackRecordError:" + recordId + "----" + errorNum);
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentHolder != null && mCurrentHolder.mLinerLayout != null && (Integer) mCurrentHolder.mLinerLayout.getTag() == mCurrentPosition) {
                            // The error code picks the response. For the device-error code and for
                            // the final fallback, the recordId argument is shown as the toast
                            // text. The upload code shows the row's time-out view, and every
                            // branch except the permission one reports a scoring failure or
                            // timeout through SensorUtil.
                            if (errorNum == AudioRecordConstants.ERROR_CODE_NET_ERROR) {
                                YQZYToast.getCustomToast("网络未连接").show();
                                SensorUtil.onlineEn_Dubbing_Technology("答题打分失败");
                            } else if (errorNum == AudioRecordConstants.ERROR_CODE_DEVICE_ERROR_1001) {
                                YQZYToast.getCustomToast(recordId).show();
                                SensorUtil.onlineEn_Dubbing_Technology("答题打分失败");
                            } else if (errorNum == AudioRecordConstants.ERROR_CODE_SELF_NO_RECORD_PERMISSION) {
                                YQZYToast.getCustomToast("没有录音权限,请在设置中打开录音权限").show();
                            } else if (errorNum == AudioRecordConstants.ERROR_CODE_SELF_UPLOAD) {
                                mCurrentHolder.mLinerLayout.showTimeOut();
                                SensorUtil.onlineEn_Dubbing_Technology("答题打分超时");
                            } else {
                                if (!Utils.isStringEmpty(recordId)) {
                                    YQZYToast.getCustomToast(recordId).show();
                                } else {
                                    YQZYToast.getCustomToast("录音失败").show();
                                }
                                SensorUtil.onlineEn_Dubbing_Technology("答题打分失败");
                            }
                            // Only the network and record-permission errors leave the sentence
                            // without audio. Every other error copies the empty-audio asset into
                            // the sentence's slot. The file then exists, so isAllReadEnd counts
                            // the sentence as recorded and the flow can move on.
                            if (errorNum == AudioRecordConstants.ERROR_CODE_NET_ERROR || errorNum == AudioRecordConstants.ERROR_CODE_SELF_NO_RECORD_PERMISSION) {
                                mCurrentHolder.mLinerLayout.updateEngineLoading(false);
                                mCurrentHolder.mLinerLayout.setRecordClickUI(false);
                                mCurrentHolder.mLinerLayout.updateRecordUI(false);
                                mCurrentHolder.mLinerLayout.setRecordStatus(false);
                                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP));
                                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH));
                            } else {
                                // 其他错误时用空音频占位该句录音
                                String dubbingAudioName = mCurrentHolder.mLinerLayout.mCurrentDudingId;
                                // The placeholder uses the same path as a real take: the
                                // mergeAudio folder for the layout's mCurrentDudingId, then rank +
                                // ".pcm". For example, rank 3 ends in "3.pcm".
                                DubbingSentence dubbingSubTitleInfos = getDubSentenceInfos().get(mCurrentPosition);
                                String copyFilePath = DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio" + File.separator + dubbingAudioName) + File.separator + dubbingSubTitleInfos.rank + ".pcm";
                                // Any earlier take for this rank is deleted first, so the asset
                                // copy takes its place.
                                CommonFileUtil.deleteFile(copyFilePath);
                                CommomAssetUtil.copyFilesFromAssets(mContext, "emptyAuido.pcm", copyFilePath);
                                dubbingSubTitleInfos.recordFilePath = copyFilePath;
                                // Stores the sentence with its placeholder path in the
                                // DubbingInfoManager cache under id and rank, just as a scored
                                // take is stored.
                                dubbingInfoManager.setSentenceCache(dubbingAudioName, "" + dubbingSubTitleInfos.rank, dubbingSubTitleInfos);
                                mCurrentHolder.mLinerLayout.setRecordUrl(copyFilePath);
                                mCurrentHolder.mLinerLayout.updateEngineLoading(false);
                                mCurrentHolder.mLinerLayout.setRecordClickUI(false);
                                mCurrentHolder.mLinerLayout.updateRecordUI(false);
                                mCurrentHolder.mLinerLayout.setRecordStatus(false);
                                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP));
                                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH));
                            }
                        }
                    }
                });
            }

            @Override
            public void onCallBackRecordStart(String recordId) {
                // Without a current row there is no layout to drive, so no buffer is created and
                // incoming PCM is discarded.
                if (mCurrentHolder == null || mCurrentHolder.mLinerLayout == null) {
                    return;
                }
                LogUtils.i("dubbinganswer", "onCallBackRecordStart:");
                // A fresh buffer for each take keeps bytes from an earlier take out of this file.
                mByteArrayOutputStream = new ByteArrayOutputStream();
                mCurrentHolder.mLinerLayout.startRecord();
            }

            @Override
            public void onCallBackRecordStop(String recordId, String recordUrl, String recordScore, AudioRecordStatus audioRecordStatus) {
                // The file write and JSON parsing run through TaskHelperEx.exec; only the view
                // changes are posted back with runOnUiThread.
                TaskHelperEx.exec(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("dubbinganswer", "onCallBackRecordStop");
                        if (((Activity) mContext).isFinishing() || mCurrentHolder == null || mCurrentHolder.mLinerLayout == null) {
                            return;
                        }

                        // Guards the get() below: if mCurrentPosition is at or past the list size,
                        // the take is dropped.
                        if (mCurrentPosition >= getDubSentenceInfos().size()) {
                            return;
                        }

                        DubbingSentence dubbingSubTitleInfos = getDubSentenceInfos().get(mCurrentPosition);
                        String dubbingAudioName = mCurrentHolder.mLinerLayout.mCurrentDudingId;
                        String copyFilePath = DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio" + File.separator + dubbingAudioName) + File.separator + dubbingSubTitleInfos.rank + ".pcm";

                        // Removes any previous take for this rank before the buffer is written to
                        // the same path.
                        CommonFileUtil.deleteFile(copyFilePath);
                        try {
                            if (mByteArrayOutputStream != null) {
                                // filePath is what createFileByPath returns. It gates the cache
                                // update below, so an empty result leaves the path and totals
                                // unset even though word-level results may already be applied.
                                String filePath = CommonFileUtil.createFileByPath(copyFilePath, mByteArrayOutputStream);
                                mByteArrayOutputStream.close();

                                // recordScore must parse as JSON. A parse failure jumps to the
                                // catch block after the file is already written, and the row is
                                // reset without a score.
                                JSONObject jsonObject = new JSONObject(recordScore);
                                // Only the first entry of "lines" is read; it carries fluency,
                                // integrity, pronunciation and the per-word results, and optInt
                                // reads missing keys as 0.
                                JSONArray jsonArray = jsonObject.optJSONArray("lines");
                                if (jsonArray != null && jsonArray.length() != 0) {
                                    JSONObject itemObject = jsonArray.optJSONObject(0);
                                    dubbingSubTitleInfos.fluency = itemObject.optInt("fluency");
                                    dubbingSubTitleInfos.integrity = itemObject.optInt("integrity");
                                    dubbingSubTitleInfos.pronunciation = itemObject.optInt("pronunciation");
                                    JSONArray itemArray = itemObject.optJSONArray("words");
                                    if (itemArray != null) {
                                        List<DubbingSentence.WordsBean> subSentenceInfos = new ArrayList<>();
                                        for (int j = 0; j < itemArray.length(); j++) {
                                            // Each word is parsed separately from its JSON text
                                            // with Gson, and the new list replaces any earlier
                                            // words on the sentence.
                                            DubbingSentence.WordsBean wordsBean = GsonUtils.getGsson().fromJson(itemArray.optString(j), DubbingSentence.WordsBean.class);
                                            subSentenceInfos.add(wordsBean);
                                        }
                                        dubbingSubTitleInfos.words = subSentenceInfos;
                                    }
                                }

                                if (!Utils.isStringEmpty(filePath)) {
                                    dubbingSubTitleInfos.recordFilePath = filePath;
                                    dubbingSubTitleInfos.recordServerUrl = recordUrl;
                                    // standardScore and score fall back to 0 when absent, and
                                    // optString gives an empty businessLevel when that key is
                                    // missing.
                                    dubbingSubTitleInfos.questionScore = jsonObject.optDouble("standardScore", 0);
                                    dubbingSubTitleInfos.recordPercentScore = jsonObject.optDouble("score", 0);
                                    dubbingSubTitleInfos.businessLevel = jsonObject.optString("businessLevel");
                                    dubbingInfoManager.setSentenceCache(dubbingAudioName, "" + dubbingSubTitleInfos.rank, dubbingSubTitleInfos);
                                }

                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // showRecordScore renders the values just stored on
                                        // dubbingSubTitleInfos; the tag check guards against the
                                        // row being rebound while the background work ran.
                                        if (mCurrentHolder != null && mCurrentHolder.mLinerLayout != null && (Integer) mCurrentHolder.mLinerLayout.getTag() == mCurrentPosition) {
                                            mCurrentHolder.mLinerLayout.showRecordScore(dubbingSubTitleInfos);
                                            mCurrentHolder.mLinerLayout.updateEngineLoading(false);
                                            mCurrentHolder.mLinerLayout.setRecordClickUI(false);
                                            mCurrentHolder.mLinerLayout.setRecordStatus(false);
                                            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH));
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Any exception, from file or JSON work, turns off loading and record
                            // state but leaves the score display unchanged.
                            e.printStackTrace();
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurrentHolder != null && mCurrentHolder.mLinerLayout != null && (Integer) mCurrentHolder.mLinerLayout.getTag() == mCurrentPosition) {
                                        mCurrentHolder.mLinerLayout.updateEngineLoading(false);
                                        mCurrentHolder.mLinerLayout.setRecordClickUI(false);
                                        mCurrentHolder.mLinerLayout.setRecordStatus(false);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }, new IEngineExtraCallBack() {
            // Fires when capture ends but before a score arrives. It hides the recording UI and
            // shows the loading indicator, which the stop, error or cancel callback later turns
            // off.
            @Override
            public void onCallBackRecordEnd() {
                LogUtils.i("dubbinganswer", "onCallBackRecordEnd");
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentHolder != null && mCurrentHolder.mLinerLayout != null && (Integer) mCurrentHolder.mLinerLayout.getTag() == mCurrentPosition) {
                            mCurrentHolder.mLinerLayout.updateRecordUI(false);
                            mCurrentHolder.mLinerLayout.updateEngineLoading(true);
                        }
                    }
                });
            }
        });

        //设置录音引擎原始回调监听
        CommonAudioNewManager.getInstance().getAudioRecordEngine().setRecordCallBack(new IRecordCallBack() {
            @Override
            public void onRecordStart() {
                LogUtils.i("dubbinganswer", "onRecordStart");
            }

            @Override
            public void opusCallBack(byte[] bytes, int offset, int count) {
                LogUtils.i("dubbinganswer", "opusCallBack");
            }

            @Override
            public void pcmCallBack(byte[] bytes, int offset, int count) {
                // Raw PCM chunks from the engine; only count bytes from offset are appended, and
                // only while a take's buffer exists.
                LogUtils.i("dubbinganswer", "pcmCallBack");
                if (mByteArrayOutputStream != null) {
                    mByteArrayOutputStream.write(bytes, offset, count);
                }
            }
        });

        // Listener for the track manager; only its playback-stop callback changes the UI, and the
        // others just log.
        CommonAudioTrackManager.getInstance().setAudioRecordListener(new CommonAudioRecordListener() {

            //实时录音音量的回调
            @Override
            public void onCallBackAudioVolum(int audioVoluem) {
                LogUtils.i("dubbinganswer", "onCallBackAudioVolum" + audioVoluem);
            }

            //播放录音停止的回调
            @Override
            public void onCallBackPalyRecordStop(String recordId) {
                // Same reset as the engine's play-stop callback, so the play state clears
                // whichever manager reports the end of playback.
                LogUtils.i("dubbinganswer", "这是播放录音停止的回调");
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentHolder != null && mCurrentHolder.mLinerLayout != null && (Integer) mCurrentHolder.mLinerLayout.getTag() == mCurrentPosition) {
                            mCurrentHolder.mLinerLayout.updateRecordPlayUI(false);
                            mCurrentHolder.mLinerLayout.setPlayRecordStatus(false);
                        }
                    }
                });
            }

            @Override
            public void onCallBackRecordError(String message, com.sybelio.mix.library.record.AudioRecordStatus status, int stateCode) {
                LogUtils.i("dubbinganswer", "onCallBackRecordError");
            }

            @Override
            public void onCallBackRecordStart(String recordId) {
                LogUtils.i("dubbinganswer", "onCallBackRecordStart" + recordId);
            }

            @Override
            public void onCallBackRecordStop(String audioPath, String signId, String teacherNum, String studentNum, com.sybelio.mix.library.record.AudioRecordStatus recordEnd) {
                LogUtils.i("dubbinganswer", "onCallBackRecordStop");
            }
        });

        // Watches for the record-start prompt asset; release() unregisters it.
        AudioPlayManager.getInstance().registerListener(audioPlayListener);
    }

    private OnAudioPlayListener audioPlayListener = new OnAudioPlayListener() {
        @Override
        public void onPlayProgress(String path, int currentPosition, int all) {

        }

        @Override
        public void onBufferProgress(String path, int bufferProgress) {

        }

        @Override
        public void onPlayState(String path, AudioPlayStatus state) {
            // Only the prompt asset at this exact path matters. On completion the record button is
            // enabled and two begin events are posted, the second carrying mCurrentPosition; on a
            // play error the button is enabled but no begin events are sent.
            if (state == AudioPlayStatus.Complete && Utils.isStringEquals("file:///android_asset/record_begin_listen.mp3", path)) {
                mCurrentHolder.mLinerLayout.setRecordClickUI(true);
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_BEGIN_REFRESH));
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_NO_VOLUME_PLAY_BEGIN, mCurrentPosition));
            } else if (state == AudioPlayStatus.PlayError && Utils.isStringEquals("file:///android_asset/record_begin_listen.mp3", path)) {
                mCurrentHolder.mLinerLayout.setRecordClickUI(true);
            }
        }

    };

    /**
     * Moves the current row and rebinds every row, so onBindViewHolder builds the new position in
     * its active form and makes its holder mCurrentHolder.
     */
    public void changeItemUIPostion(int postion) {
        mCurrentPosition = postion;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer, the last position is the footer: 5 sentences give 6 items, with
        // positions 0–4 as content and 5 as the footer. With mBottomCount 0, every row is content.
        if (mBottomCount != 0) {
            if (position < getItemCount() - 1) {
                return ITEM_TYPE_CONTENT;
            } else {
                return ITEM_TYPE_BOTTOM;
            }
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setDubDetail can store, gives 0 items rather than the footer alone.
        if (mParentDubSentenceInfos != null) {
            return mParentDubSentenceInfos.size() + mBottomCount;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_HEADER:

                break;
            case ITEM_TYPE_CONTENT:
                View carouselsView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_dubbing_answer, parent, false);
                AnswerContentHolder contentHolder = new AnswerContentHolder(carouselsView);
                // Clicks on the row layout go to onClick, which reads the position tag set during
                // binding.
                contentHolder.mLinerLayout.setOnClickListener(this);
                viewHolder = contentHolder;
                break;
            case ITEM_TYPE_BOTTOM:
                View classView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_dubbing_detail_foot, parent, false);
                AnswerBottomHolder classHolder = new AnswerBottomHolder(classView);
                viewHolder = classHolder;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        // With no sentences nothing is bound, the footer included.
        if (getDubSentenceInfos().size() == 0) {
            return;
        }
        if (holder instanceof AnswerContentHolder) {
            AnswerContentHolder contentHolder = (AnswerContentHolder) holder;
            DubbingSentence dubbingSubTitleInfos = getDubSentenceInfos().get(position);
            contentHolder.mLinerLayout.setCurrentNum(getDubSentenceInfos().size());
            // Only the row at mCurrentPosition is built in active form, becomes mCurrentHolder and
            // resets its record state. A later rebind of that holder to another position does not
            // clear mCurrentHolder, which is why the callbacks compare the tag.
            if (mCurrentPosition == position) {
                contentHolder.mLinerLayout.initContentData(mContext, position, true, dubbingSubTitleInfos, mDubbingId, actId);
                mCurrentHolder = contentHolder;
                contentHolder.mLinerLayout.initRecordStatusParams();
            } else {
                contentHolder.mLinerLayout.initContentData(mContext, position, false, dubbingSubTitleInfos, mDubbingId, actId);
                // getHeight reads the view's current height, which is 0 before the view has been
                // laid out.
                mCurrentViewHeight = contentHolder.mLinerLayout.getHeight();
            }
            // The tag is the adapter position that onClick and the engine callbacks compare
            // against.
            contentHolder.mLinerLayout.setTag(position);
        } else if (holder instanceof AnswerBottomHolder) {
            AnswerBottomHolder bottomHolder = (AnswerBottomHolder) holder;
            int sHeight = ScreenUtil.getScreenH(mContext);
            int juhuaHeight = Utils.dip2px(220);
            // The footer height is the screen height minus dip2px(220) and dip2px(200). For
            // example, a 1920 screen with those giving 660 and 600 leaves 660 px.
            int height = sHeight - juhuaHeight - Utils.dip2px(200);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            bottomHolder.mLayBottomBg.setLayoutParams(layoutParams);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Passes the clicked view and its bound position to the listener, then reports the click
        // to Sensors analytics whether or not a listener is set.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //设置Item的点击监听
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void release() {
        // Only the audio-player listener is removed; this method does not touch the record engine
        // and track manager listeners set in initRecordEngine.
        AudioPlayManager.getInstance().unregisterListener(audioPlayListener);
    }

    //设置外部传入 的列表数据
    public void setDubDetail(List<DubbingSentence> subTitleInfos) {
        // Keeps the caller's list itself, not a copy, and does not notify; call
        // changeItemUIPostion or notifyDataSetChanged afterwards.
        mParentDubSentenceInfos = subTitleInfos;
    }

    public List<DubbingSentence> getDubSentenceInfos() {
        return mParentDubSentenceInfos;
    }

    public void setDubbingId(String dubbingId) {
        mDubbingId = dubbingId;
    }

    /**
     * These three lists are rebuilt by isAllReadEnd and share indexes: entry k describes the k-th
     * sentence from the start whose file exists.
     */
    public List<String> getPcmLocalPaths() {
        return mPcmLocalPathList;
    }

    public List<Integer> getTimeDistance() {
        return mTimeDistanceList;
    }

    public List<Integer> getDataTimeMs() {
        return mDataTimeMS;
    }

    /**
     * 是不是全部答题结束了
     */
    public boolean isAllReadEnd() {
        List<DubbingSentence> dubbingSubTitleInfos = getDubSentenceInfos();
        boolean isEnd = false;
        // A null or empty list counts as not finished and leaves the three lists and
        // mCurrentNoRecordPosition as they were.
        if (dubbingSubTitleInfos == null || dubbingSubTitleInfos.size() == 0) {
            return isEnd;
        }

        mCurrentNoRecordPosition = -1;
        mPcmLocalPathList.clear();
        mTimeDistanceList.clear();
        mDataTimeMS.clear();
        int endDuration;
        int index = 0;
        // Walks sentences in order and stops at the first one without a file, so the lists cover
        // only the recorded prefix.
        for (int i = 0; i < dubbingSubTitleInfos.size(); i++) {
            String recordFilePath = dubbingSubTitleInfos.get(i).recordFilePath;
            if (CommonFileUtil.isFileExists(recordFilePath)) {
                int startDuration = CommonDubStringUtil.getTimerToMs(dubbingSubTitleInfos.get(i).voiceStart);
                endDuration = CommonDubStringUtil.getTimerToMs(dubbingSubTitleInfos.get(i).voiceEnd);
                // Example: starts of 1000 and 4500 ms with ends of 3000 and 6000 ms give durations
                // [2000, 1500] and gaps [1000, 1500]. The first gap is the first start itself,
                // measured from 0.
                mDataTimeMS.add(endDuration - startDuration);
                mPcmLocalPathList.add(recordFilePath);
                if (i > 0) {
                    int endDurationNext = CommonDubStringUtil.getTimerToMs(dubbingSubTitleInfos.get(i - 1).voiceEnd);
                    // The gap runs from the previous sentence's end to this start, and is negative
                    // if the two overlap.
                    int distance = startDuration - endDurationNext;
                    mTimeDistanceList.add(distance);
                } else {
                    mTimeDistanceList.add(startDuration);
                }
                index++;
            } else {
                // A stored path whose file is gone is cleared, so the sentence reads as
                // unrecorded.
                if (!TextUtils.isEmpty(recordFilePath)) {
                    dubbingSubTitleInfos.get(i).recordFilePath = "";
                }
                // Callers can read the first sentence without a file from
                // mCurrentNoRecordPosition; it stays -1 when all are recorded.
                if (mCurrentNoRecordPosition == -1) {
                    mCurrentNoRecordPosition = i;
                }
                break;
            }
        }

        // index counts the recorded sentences before the break, so equality means every sentence
        // has a file.
        if (dubbingSubTitleInfos.size() == index) {
            isEnd = true;
        }
        return isEnd;
    }

    /**
     * 当前是不是录音状态
     */
    public boolean isRecording() {
        // Asks only the current row's layout; other rows are not checked.
        if (mCurrentHolder != null) {
            if (mCurrentHolder.mLinerLayout.isRecording()) {
                return true;
            }
        }
        return false;
    }

    public boolean isBottomView(int position) {
        if (mBottomCount != 0) {
            // Any position from the sentence count upward is the footer, for example position 5
            // with 5 sentences.
            if (position >= getDubSentenceInfos().size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores earlier takes and should run after setDubDetail and setDubbingId. A file named rank
     * + ".pcm" in the mergeAudio folder for mDubbingId marks that sentence as recorded.
     */
    public void addItemLocalPath() {
        List<DubbingSentence> dubbingSubTitleInfos = getDubSentenceInfos();
        if (dubbingSubTitleInfos == null || dubbingSubTitleInfos.isEmpty()) {
            return;
        }

        // Saved results for this dubbing, keyed by rank, are fetched once before the loop.
        SparseArray<DubbingSentence> historyArray = dubbingInfoManager.getLocalSentenceInfos(mDubbingId, dubbingInfoManager.getHomeworkInfo());
        for (int i = 0; i < dubbingSubTitleInfos.size(); i++) {
            DubbingSentence dubbingSubTitleInfo = dubbingSubTitleInfos.get(i);
            String dubbingPath = DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio", mDubbingId) + File.separator + dubbingSubTitleInfo.rank + ".pcm";
            if (CommonFileUtil.isFileExists(dubbingPath)) {
                dubbingSubTitleInfo.recordFilePath = dubbingPath;
                // Scores and word results are copied only when history exists for this rank;
                // otherwise the path is set and the scores stay as they were.
                DubbingSentence history = historyArray.get(dubbingSubTitleInfo.rank);
                if (history != null) {
                    dubbingSubTitleInfo.recordPercentScore = history.recordPercentScore;
                    dubbingSubTitleInfo.recordServerUrl = history.recordServerUrl;
                    dubbingSubTitleInfo.businessLevel = history.businessLevel;
                    dubbingSubTitleInfo.questionScore = history.questionScore;
                    dubbingSubTitleInfo.words = history.words;
                    dubbingSubTitleInfo.fluency = history.fluency;
                    dubbingSubTitleInfo.pronunciation = history.pronunciation;
                    dubbingSubTitleInfo.integrity = history.integrity;
                }
            } else {
                // A missing file clears the path, so isAllReadEnd treats the sentence as not
                // recorded.
                dubbingSubTitleInfo.recordFilePath = "";
            }
        }
    }
}
