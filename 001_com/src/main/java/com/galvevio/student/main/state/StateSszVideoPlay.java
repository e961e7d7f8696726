/*
 * A single shared play state that opens a video and passes player commands on. On entry it sends
 * 4601. When cargo key 204 is 1, it copies the video id, source type, record id, finished flag and
 * source name out of the cargo, reads the stored progress, fetches the video info over the network
 * and sends 4602 with it. Any other 204 value sends 4602 with the VideoInfo under key 205.
 * handleCommand turns later commands into a back step, a switch to the share state, a reload at a
 * position (4603), click statistics, stored answers, answer submission, or progress reports
 * retried every 3 seconds. Because the instance is reused, its fields carry over between entries,
 * except the two that onEnter resets.
 */
package com.galvevio.student.main.state;

import com.example.video.bean.SszVideoInfoBean;
import com.example.video.bean.VideoStudentAnswerBean;
import com.example.video.info.VideoInfo;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.statistics.Statistics;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.service.storage.StorageService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StateSszVideoPlay extends State {
    /**
     * Created on the first getInstance call and reused after that, so the fields below survive
     * leaving and re-entering the state.
     */
    private static StateSszVideoPlay instance = null;

    /**
     * Set by command 4405 from key 206 and read when the video info response arrives; it keeps its
     * earlier value when the cargo lacks 206.
     */
    private int position;
    private String sourceName = "";
    /**
     * Written only by a type-1 entry that carries key 207; otherwise the previous id (at first the
     * empty string) is used for reloads and saved answers.
     */
    private String videoId = "";
    /**
     * Command 4407 passes this as the second argument of reportProgressWithRetry.
     */
    private int sourceType = 0;
    private String recordId = "";
    /**
     * Reset to false on every entry and optionally set from key 209. openVideoData sends it as key
     * 210, and while it is true no progress report or retry goes out.
     */
    private boolean finished = false;
    /**
     * Reset to 0 on each entry, then loaded from storage for a type-1 entry, and sent as key 211
     * by openVideoData.
     */
    private int savedProgress = 0;

    public static StateSszVideoPlay getInstance() {
        if (null == instance) {
            instance = new StateSszVideoPlay();
        }
        return instance;
    }

    /**
     * Both this and sendVideoResume go through the inherited receiver field and send no cargo.
     */
    public void sendVideoPause() {
        receiver.receiveCommand(4604, null, null);
    }

    public void sendVideoResume() {
        receiver.receiveCommand(4605, null, null);
    }

    @Override
    public boolean handleCommand(ICommandReceiver router, StateManager switcher, int command, IContainer sCargo, IContainer dCargo) {

        boolean handled = false;
        // Only 4405, 4406 and 4400 set handled, so after the local work for 4403, 4404, 4407 and
        // 4408 the superclass also receives the command.
        switch (command) {
            case 4403:
                goBack();
                break;

            case 4404: {
                // Writes fixed share text under keys 90 and 91, the URL content type under 130 and
                // a fixed link under 89 into the caller's cargo, then hands that cargo to the
                // share state.
                sCargo.put(90, "\u795e\u7b97\u4e00\u4e0b\uff0c\u6293\u4f4f\u6bcf\u4e00\u5206");
                sCargo.put(91, "\u9488\u5bf9\u6027\u67e5\u6f0f\u8865\u7f3a\uff0c\u5236\u5b9a\u6709\u6548\u63d0\u5206\u8ba1\u5212\uff0c\u5206\u5206\u5fc5\u5f97\uff01");
                sCargo.put(130, ShareManager.ShareContentType.URL);
                sCargo.put(89, "https://www.study-home.example/");
                switcher.switchState(StateShare.getsInstance(), sCargo, null);
                break;
            }

            case 4405: {
                // Without key 206 the last stored position is reused; the reload always uses the
                // videoId from the latest type-1 entry.
                if ((null != sCargo) && (null != sCargo.get(206))) {
                    this.position = (int) sCargo.get(206);
                }
                loadVideoInfo(videoId);
                handled = true;
                break;
            }

            case 4406: {
                // The event is logged only when both the name (37) and the parameter map (201) are
                // present, yet the command counts as handled either way.
                if ((null != sCargo) && (null != sCargo.get(37)) && (null != sCargo.get(201))) {
                    String eventName = (String) sCargo.get(37);
                    Map<String, String> paraMap = (Map<String, String>) sCargo.get(201);
                    Statistics.getInstance().onEvent("click", "click", eventName, null, paraMap);
                }
                handled = true;
                break;
            }

            case 4407:
                // Uses the recordId and sourceType stored by the latest type-1 entry.
                reportProgressWithRetry(recordId, sourceType);
                break;

            case 4408: {

                if ((null != sCargo) && sCargo.contains(238)) {
                    // Key 238 holds the answer id and key 34 holds its type; the pair is stored
                    // under the current videoId before any reply is sent.
                    String id = (String) sCargo.get(238);
                    int type = (Integer) sCargo.get(34);

                    // store the answer
                    StorageService.getsInstance().saveAnswer(videoId, id, type);

                    Cargo resultCargo = Cargo.obtain();
                    // Type 1 sends 4606 with -21 set to true, type 2 sends it with false, type 3
                    // shows a fixed message, and 0 or any other value is only stored.
                    switch (type) {
                        case 0:
                            break;
                        case 1:
                            resultCargo.put(-21, true);
                            sendCommand(4606, resultCargo, null);
                            break;
                        case 2:
                            resultCargo.put(-21, false);
                            sendCommand(4606, resultCargo, null);
                            break;
                        case 3:
                            sendString("\u5df2\u63d0\u4ea4\uff0c\u8ba4\u771f\u770b\u89c6\u9891\u8bb2\u89e3\u5594");
                            break;
                        default:
                            break;
                    }
                }

                break;
            }

            case 4400: {

                if (null != sCargo) {
                    // Key 203 carries the answer bean; its question list is serialized to JSON for
                    // the request.
                    VideoStudentAnswerBean bean = (VideoStudentAnswerBean) sCargo.get(203);
                    if (null != bean) {
                        // Arguments go by position, so lessonId, userId and videoId fill the
                        // parameters named id, teacherLessonId and from.
                        submitAnswer(bean.answer.lessonId, bean.answer.userId, bean.answer.videoId,
                                CustomGson.getInstance().toJson(bean.answer.questions));
                    }
                }

                handled = true;
                break;
            }

        }

        return handled || super.handleCommand(router, switcher, command, sCargo, dCargo);
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread; each callback
     * only defers to SszSubscriber.
     */
    private void submitAnswer(String id, String teacherLessonId, String from, String data) {
        addSubscription(NetService.getsInstance()
                .submitAnswer(id, teacherLessonId, from, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        super.onNext(bean);
                    }
                }), true);
    }

    /**
     * On success the player is reopened through openVideoAtPosition with the position field as it
     * stands when the response arrives, not as it stood when the request was made. A failed
     * request and an unsuccessful result show two different fixed messages.
     */
    private void loadVideoInfo(String videoId) {
        addSubscription(NetService.getsInstance()
                .getVideoInfo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<SszVideoInfoBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        sendString("\u83b7\u53d6\u89c6\u9891\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onNext(SszVideoInfoBean bean) {
                        super.onNext(bean);
                        // Show ui
                        if (null != bean && bean.isSuccess()) {

                            openVideoAtPosition(bean.getData(), position);

                        } else {
                            sendString("\u83b7\u53d6\u89c6\u9891\u6570\u636e\u5931\u8d25");
                        }
                    }
                }), true);
    }

    /**
     * Does the same fetch as loadVideoInfo, but a success goes to openVideoData, which sends
     * savedProgress and finished as they stand at response time.
     */
    private void loadVideoInfoAndPlay(String videoId) {
        addSubscription(NetService.getsInstance()
                .getVideoInfo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<SszVideoInfoBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        sendString("\u83b7\u53d6\u89c6\u9891\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onNext(SszVideoInfoBean bean) {
                        super.onNext(bean);
                        // Show ui
                        if (null != bean && bean.isSuccess()) {

                            openVideoData(bean.getData());

                        } else {
                            sendString("\u83b7\u53d6\u89c6\u9891\u6570\u636e\u5931\u8d25");
                        }
                    }
                }), true);
    }

    private void openVideo(VideoInfo videoInfo) {
        // Sends 4602 with the VideoInfo under key 202 and key 210 always set to true; the cargo is
        // released as soon as receiveCommand returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(202, videoInfo);
        cargo.put(210, true);
        receiver.receiveCommand(4602, cargo, null);
        cargo.release();
    }

    private void openVideoData(SszVideoInfoBean.DataBean dataBean) {
        Cargo cargo = Cargo.obtain();
        // Sends 4602 like openVideo, but with the fetched DataBean under key 202 and the progress
        // and finished fields in place of a fixed true.
        cargo.put(202, dataBean);
        cargo.put(211, savedProgress);
        cargo.put(210, finished);
        receiver.receiveCommand(4602, cargo, null);
        cargo.release();
    }

    private void openVideoAtPosition(SszVideoInfoBean.DataBean dataBean, int position) {
        Cargo cargo = Cargo.obtain();
        cargo.put(202, dataBean);
        cargo.put(206, position);
        cargo.put(210, true);
        // Uses 4603 rather than 4602 and adds the position under key 206.
        receiver.receiveCommand(4603, cargo, null);
        cargo.release();
    }

    @Override
    protected void onEnter(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo, IContainer dCargo) {
        // Sent before any cargo is read, so it goes out even when sCargo is null or lacks key 204,
        // and in that case nothing else happens.
        commandReceiver.receiveCommand(4601, null, null);

        // Reset here because the shared instance still holds the values from the previous video.
        savedProgress = 0;
        finished = false;

        if (null != sCargo) {
            if (sCargo.get(204) != null) {
                // type 1: load the video by id; otherwise play the passed VideoInfo
                if ((int) sCargo.get(204) == 1) {

                    // Each field below changes only when its key is present. For example, a second
                    // entry without key 126 keeps reporting progress under the first entry's
                    // recordId.
                    if (null != sCargo.get(207)) {
                        videoId = (String) sCargo.get(207);
                    }

                    if (sCargo.contains(208)) {
                        sourceType = (Integer) sCargo.get(208);
                    }

                    if (sCargo.contains(126)) {
                        recordId = (String) sCargo.get(126);
                    }

                    if (sCargo.contains(209)) {
                        finished = (Boolean) sCargo.get(209);
                    }

                    if (sCargo.contains(217)) {
                        sourceName = (String) sCargo.get(217);
                    }

                    // Read after videoId is updated, so the stored progress belongs to the video
                    // being opened.
                    savedProgress = StorageService.getsInstance().getVideoProgress(videoId);

                    loadVideoInfoAndPlay(videoId);
                } else {
                    // On this path videoId, sourceType, recordId and sourceName keep their earlier
                    // values.
                    openVideo((VideoInfo) sCargo.get(205));
                }
            }
        }
    }

    @Override
    protected void onPause(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo, IContainer dCargo) {

    }

    @Override
    protected void onResume(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo, IContainer dCargo) {

    }

    @Override
    protected void onLeaving(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo, IContainer dCargo) {
        commandReceiver.receiveCommand(4600, null, null);
    }


    /**
     * Stops at once when finished is set. Otherwise it resends the same arguments 3 seconds after
     * an error or a non-ok result, and checks finished again before each retry.
     */
    private void reportProgressWithRetry(String videoRecordId, int progress) {
        if (finished) {
            return;
        }
        // Unlike the other requests, no schedulers are set here and the subscription is not passed
        // to addSubscription. Nothing limits the retries: if every attempt fails, a request goes
        // out about every 3 seconds until finished becomes true.
        NetService.getsInstance()
                .reportProgress(videoRecordId, progress)
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // retry after error occurs
                        retryReportProgressLater(videoRecordId, progress);
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        super.onNext(bean);

                        if (null == bean || !bean.isOk()) {
                            retryReportProgressLater(videoRecordId, progress);
                        }
                    }
                });
    }

    private void retryReportProgressLater(final String videoRecordId, final int progress) {
        // Observable.timer without a scheduler runs on RxJava's computation scheduler. The timer
        // subscription is not kept, so leaving the state does not cancel a pending retry; only
        // finished stops it.
        Observable.timer(3, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                reportProgressWithRetry(videoRecordId, progress);
            }
        });
    }
}
