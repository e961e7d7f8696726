/*
 * Loads the detail for a submitted answer and shows it, acting as one screen state under the state
 * manager. forwardEnter reads the answer id from key 117 and the mode; modes 1101 and 1102 run the
 * MVP request and leave feedbackGiven false, and every other case runs the regular request and
 * sets it true. Either request hands its result to the inherited receiver as command 1802, and
 * handleMessage routes the audio play and stop commands and the feedback commands. exit2 shows a
 * feedback dialog in place of leaving while feedbackGiven is false, and pop releases the audio
 * player. feedbackGiven, answerId and audioService persist between visits.
 */
package com.galvevio.student.main.screen.answer;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.media.AudioService;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetStudentUploadAnswerDetailResultBean;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;
import com.galvevio.student.util.ConfigUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生提交的作业的解析
 * 根据作业的ID获得解析结果
 */
public class StateAnswerDetail extends State {

    /**
     * Lazily created single instance; because the state object is reused, its fields outlive a
     * visit, which is why forwardEnter resets feedbackGiven.
     */
    private static StateAnswerDetail instance;

    public static StateAnswerDetail getInstance() {
        if (instance == null) {
            instance = new StateAnswerDetail();
        }
        return instance;
    }

    private AudioService audioService;
    private String answerId;
    private String answerMode;
    private boolean feedbackGiven = false;


    @Override
    protected void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State source, IContainer paramsIn,
            IContainer paramsOut) {

    }

    @Override
    protected void exit(ICommandReceiver commandReceiver, StateManager stateManager, State dest, IContainer paramsIn,
            IContainer paramsOut) {
    }


    @Override
    protected void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State source, IContainer paramsIn,
            IContainer paramsOut) {
        // Command 1800 goes out before any field is set, and the exactly-one rule holds because
        // the MVP branch returns before loadAnswerDetail.
        commandReceiver.receiveCommand(1800, paramsIn, paramsOut);
        feedbackGiven = false;
        answerId = (String) paramsIn.get(117);
        if(paramsIn.contains(MainCargoId.ANSWER_MODE)) {
            answerMode = (String) paramsIn.get(MainCargoId.ANSWER_MODE);
            // The mode is compared as text, so it must be stored as the String "1101" or "1102";
            // an Integer stored under the key would fail the cast on the line above.
            if(String.valueOf(1102).equals(answerMode) || String.valueOf(1101).equals(answerMode)){
                receiver.receiveCommand(247, null, null);
                loadMvpAnswerDetail();
                return;
            }
            receiver.receiveCommand(248, null, null);
            feedbackGiven = true;
        }else{
            feedbackGiven = true;
            receiver.receiveCommand(248, null, null);
        }
        loadAnswerDetail();
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int commandId, IContainer paramsIn,
            IContainer paramsOut) {

        // Only the default case clears result, so a recognised command returns true without
        // reaching super.handleMessage, and any other command is passed to the parent.
        boolean result = true;

        switch (commandId) {
            case 209:
                playAudio((String) paramsIn.get(185));
                break;
            case 210://暂停
                stopAudio();
                break;
            case 228://无帮助
                // Commands 228 and 229 record the feedback and send 248 but stay in this state,
                // whereas 2600 and 2601 below leave it.
                receiver.receiveCommand(248, null, null);
                feedbackGiven = true;
                SensorsDataAPIManager.getInstance().reportMvpResultClick("无帮助");
                sendString("反馈成功");
                break;
            case 229://有帮助
                receiver.receiveCommand(248, null, null);
                feedbackGiven = true;
                SensorsDataAPIManager.getInstance().reportMvpResultClick("有帮助");
                sendString("反馈成功");
                break;
            case 1700://播放音频
                playAudio((String) paramsIn.get(118));
                break;
            case 1701:
                // The position must be present under key 120, since unboxing a missing value
                // throws a NullPointerException.
                playAudioAndNotify((String) paramsIn.get(118), (int) paramsIn.get(120));
                break;
            case 2600://无帮助
                feedbackGiven = true;
                // Calls the parent's exit2 directly, bypassing this class's override, so no
                // feedback dialog appears; feedbackGiven is set first anyway.
                super.exit2();
                SensorsDataAPIManager.getInstance().reportMvpResultClick("无帮助");
                sendString("反馈成功");
                break;
            case 2601://有帮助
                feedbackGiven = true;
                super.exit2();
                SensorsDataAPIManager.getInstance().reportMvpResultClick("有帮助");
                sendString("反馈成功");
                break;
            default:
                result = false;
                break;
        }

        return result || super.handleMessage(commandReceiver, stateManager, commandId, paramsIn, paramsOut);
    }

    /**
     * Created on first use and discarded by releaseAudio, so a later call after pop builds a fresh
     * service.
     */
    private AudioService getAudioService() {
        if (audioService == null) {
            audioService = new AudioService();
        }
        return audioService;
    }

    /**
     * The labels go under keys 82 and 81, the empty strings under 144 and 145, and the question
     * under 146; the Cargo is released as soon as receiveCommand returns.
     */
    private void showFeedbackDialog(){
        Cargo feedbackCargo = Cargo.obtain();
        feedbackCargo.put(144,"");
        feedbackCargo.put(145,"");
        feedbackCargo.put(146,"老师的解答对你是否有帮助?");
        feedbackCargo.put(82,"无帮助");
        feedbackCargo.put(81,"有帮助");
        receiver.receiveCommand(9001, feedbackCargo, null);
        feedbackCargo.release();
    }

    private void stopAudio(){
    	if (getAudioService().isAudioPlaying()) {
            getAudioService().stopAudioPlayer();
        }
    }

    /**
     * A null or empty id is sent as 0, while a non-numeric id makes Integer.parseInt throw
     * NumberFormatException before any request is made.
     */
    private void loadAnswerDetail(){
        addSubscription(
                NetService.getsInstance()
                        .getAnswerDetail(Integer.parseInt(TextUtils.isEmpty(answerId) ? "0" : answerId),1,0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SszSubscriber<GetStudentUploadAnswerDetailResultBean>() {
                            // The request runs on the io scheduler and this callback on the main
                            // thread; the isAttached checks keep messages from being shown once
                            // the state is no longer attached.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (ConfigUtil.debugMode) {
                                    e.printStackTrace();
                                }
                                if (isAttached()) {
                                    sendString("获取解析详情失败，请检查网络后重试！");
                                }
                            }

                            @Override
                            public void onNext(GetStudentUploadAnswerDetailResultBean result) {
                                // A reply that arrives but is not ok gets the shorter failure
                                // text, while a transport error gets the text asking the user to
                                // check the network.
                                if (result.isOk()) {
                                    if (isAttached()) {
                                        showDetail(result.getData(),"");
                                    }
                                } else {
                                    if (isAttached()) {
                                        sendString("获取解析详情失败");
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }
                        }), true);
    }

    /**
     * Unlike loadAnswerDetail, the id is passed as a String without parsing, so a non-numeric id
     * does not throw here.
     */
    private void loadMvpAnswerDetail(){
        addSubscription(
                NetService.getsInstance()
                        .getMvpAnswerDetail(TextUtils.isEmpty(answerId) ? "0" : answerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SszSubscriber<GetStudentUploadAnswerDetailResultBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (ConfigUtil.debugMode) {
                                    e.printStackTrace();
                                }
                                if (isAttached()) {
                                    sendString("获取解析详情失败，请检查网络后重试！");
                                }
                            }

                            @Override
                            public void onNext(GetStudentUploadAnswerDetailResultBean result) {
                                if (result.isOk()) {
                                    if (isAttached()) {
                                        // Passing "点拨结果" makes showDetail add key 25, which the
                                        // regular path leaves out by passing an empty string.
                                        showDetail(result.getData(),"点拨结果");
                                    }
                                } else {
                                    if (isAttached()) {
                                        sendString("获取解析详情失败");
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }
                        }), true);
    }

    @Override
    protected void pop(ICommandReceiver commandReceiver, StateManager stateManager, State dest, IContainer paramsIn,
            IContainer paramsOut) {
        // The id is cleared and the player released before commands 1807 and 1801 go out through
        // the commandReceiver argument.
        answerId = null;
        releaseAudio();
        commandReceiver.receiveCommand(1807, null, null);
        commandReceiver.receiveCommand(1801, paramsIn, paramsOut);
    }

    /**
     * Acts as a toggle: if anything is playing, the call only stops it, so tapping clip B while
     * clip A plays stops A, and a second tap is needed to start B; an empty or null uri does
     * nothing.
     */
    private void playAudio(String audio){// 播放音频
        if (!TextUtils.isEmpty(audio)) {
            if (getAudioService().isAudioPlaying()) {
            	getAudioService().stopAudioPlayer();
            } else {
                getAudioService()
                        .buildAudioPlayer()
                        .withCompleteAction(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                receiver.receiveCommand(1807, null, null);
                            }
                        })
                        .prepareAudioAsync(audio, new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // Command 1808 is sent before playback starts, and command 1807 is
                                // sent when playback completes.
                                receiver.receiveCommand(1808, null, null);
                                mediaPlayer.start();
                            }
                        });
            }
        }
    }

    private void releaseAudio() {
        if (audioService != null) {
            audioService.release();
            audioService = null;
        }
    }

    private void showDetail(StudentUploadAnswerDetail answerDetail,String retryText){
            Cargo cargo = Cargo.obtain();
            cargo.put(52, answerDetail);
    		if(!TextUtils.isEmpty(retryText)){
    			cargo.put(25, retryText);
    		}
    		receiver.receiveCommand(1802, cargo, null);
            cargo.release();
    }

    /**
     * Same toggle as playAudio, but with no empty check on the uri, and the prepared callback
     * sends command 1810 with the position under key 120 before playback starts.
     */
    private void playAudioAndNotify(String audio, int position){
        if (getAudioService().isAudioPlaying()) {
            getAudioService().stopAudioPlayer();
        } else {
            getAudioService()
                    .buildAudioPlayer()
                    .withCompleteAction(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            receiver.receiveCommand(1807, null, null);
                        }
                    })
                    .prepareAudioAsync(audio, new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            Cargo cargo = Cargo.obtain();
                            cargo.put(120, position);
                            receiver.receiveCommand(1810, cargo, null);
                            cargo.release();
                            mediaPlayer.start();
                        }
                    });
        }
    }

    // 未反馈时先弹出反馈对话框
    @Override
    protected void exit2() {
        // While feedbackGiven is false, leaving is replaced by the dialog, and the user can leave
        // once one of the feedback commands has set the flag.
        if(feedbackGiven){
            super.exit2();
        }else{
            showFeedbackDialog();
        }
    }
}
