/*
 * Runs the paper report screen as a single shared state object. On forward entry it reads the
 * paper, source and hero ids and the entry flags from the incoming cargo, shows any cached report
 * at once, and then requests a fresh report from the network. Report and ranking results are
 * stored through StorageService and pushed to the attached receiver as numbered commands.
 * handleMessage turns numbered UI commands into web pages, follow-up states, ranking and like
 * requests, and analytics events. If a fetched report is not graded yet and retry is set, a batch
 * status check runs and then fetches the report once more without retry.
 */
package com.galvevio.student.main.state;

import android.content.Intent;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.orhanobut.logger.Logger;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.scan.StatePhoneScanResultCheck;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetBatchPaperStatusResultBean;
import com.galvevio.student.service.net.bean.GetLikeResultBean;
import com.galvevio.student.service.net.bean.GetPaperReportBean;
import com.galvevio.student.service.net.bean.GetReportRankingResultBean;
import com.galvevio.student.service.net.bean.MiddleCanUseMVPInfo;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;
import com.galvevio.student.util.PaperStateUtil;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.ContextProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatePaperReport extends DefaultState {
    /**
     * Created lazily by getInstance. The same object, with all its fields, is reused every time
     * this screen is entered.
     */
    private static State sInstance;
    private String paperId = null;
    private String heroesId = null;
    private MiddleCanUseMVPInfo mvpInfo;
    /**
     * Checked in refreshIfPending. When it is true, the cached report is shown with isPassGrade
     * false, command 4503 is sent, and the flag is reset to false.
     */
    private boolean pendingRefresh = false;
    /**
     * Set from cargo key 260 on forward entry, and only when that key is present. When it is true,
     * exit2 restarts the "main" route in a cleared task instead of going back normally.
     */
    private boolean returnToMain;
    /**
     * Recorded in forwardEnter so that exit2 can choose where to return. pop clears it, which
     * makes both isComeFrom checks false afterwards.
     */
    private State previousState;
    /**
     * Set from cargo key 261. After a graded report arrives, it is compared with "answerQuestion"
     * to decide whether the fresh report is pushed directly or through refreshIfPending.
     */
    private String entryAction;
    private String entryType;
    /**
     * Built by string concatenation, so a missing key 142 gives the text "null" rather than a null
     * reference. It is sent with multi-wrong-question follow-ups and with the redo button
     * analytics.
     */
    private String sourceId;

    /**
     * Sends command 2600 only while attached. It is called after every like response, success or
     * failure, so the view can redraw the changed like state.
     */
    private void requestReportRefresh() {
        if (isAttached()) {
            receiver.receiveCommand(2600, null, null);
        }
    }

    public static State getInstance() {
        if (sInstance == null) {
            sInstance = new StatePaperReport();
        }

        return sInstance;
    }

    private boolean isComeFromStateCommonWeb() {
        return previousState instanceof StateCommonWeb;
    }

    private boolean isComeFromStatePhoneScanResultCheck() {
        return previousState instanceof StatePhoneScanResultCheck;
    }

    /**
     * A case that sets handled ends the dispatch here. Any other message, or a case that leaves
     * handled false (for example a null paperId), falls through to DefaultState. Each navigation
     * case obtains a Cargo, passes it to goForward, and releases it right after goForward returns.
     */
    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager,
                                 int what, IContainer sender, IContainer extra) {
        boolean handled = false;
        switch (what) {
            // Both back-style codes leave through exit2, which picks the return target from
            // previousState and returnToMain.
            case -2:
            case -1: {
                exit2();
                handled = true;
                break;
            }
            // Re-sends sender and extra as command 206, the same command forwardEnter sends.
            case 173: {
                commandReceiver.receiveCommand(206, sender, extra);
                handled = true;
                break;
            }
            // Opens the per-question result page. For example, paperId "p1" with index 3 replaces
            // ":ID" with p1 and ":INDEX" with 3 in paperResultIndexUrl.
            case 178: {
                if (paperId != null) {
                    int index = (int) sender.get(22);
                    Cargo webConfig = Cargo.obtain();
                    webConfig.put(11, ConstDef.paperResultIndexUrl.replace(":ID", paperId).replace(":INDEX", String.valueOf(index)));
                    stateManager.goForward(StateCommonWeb.getInstance(), webConfig, null);
                    webConfig.release();
                    handled = true;
                }
                break;
            }
            // Code 143 shows the stored ranking first and then requests a fresh one; code 144 only
            // refetches.
            case 143: {
                loadCachedRanking(paperId);
                fetchRanking(paperId);
                handled = true;
                break;
            }
            case 144: {
                fetchRanking(paperId);
                handled = true;
                break;
            }
            // Key 55 holds the like flag and key 52 the ranking row. The row's own id is sent as
            // the userId of the like call.
            case 142: {
                int liked = (int) sender.get(55);
                GetReportRankingResultBean.DataBean.RankingBean ranking = (GetReportRankingResultBean.DataBean.RankingBean) sender.get(52);

                sendLike(ranking, ranking.getId(), liked);

                handled = true;
                break;
            }
            case 49: {
                // Refetches the report without retry, so a grading delay here shows the ungraded
                // report and starts no batch status check.
                fetchPaperReport(paperId, false, commandReceiver);
                handled = true;
                break;
            }
            // These three codes build the same index page as code 178.
            case 46:
            case 47:
            case 126: {
                if (paperId != null) {
                    int index = (int) sender.get(22);
                    Cargo webConfig = Cargo.obtain();
                    webConfig.put(11, ConstDef.paperResultIndexUrl.replace(":ID", paperId).replace(":INDEX", String.valueOf(index)));
                    stateManager.goForward(StateCommonWeb.getInstance(), webConfig, null);
                    webConfig.release();
                    handled = true;
                }
                break;
            }
            // Reports an MVP click: status 1101 sends type 2 with no details, and any other status
            // sends type 1 with the page label and paperId.
            case 226: {
                if (sender.contains(MainCargoId.MVP_STATUS)) {
                    int status = (Integer) sender.get(MainCargoId.MVP_STATUS);
                    if (status == 1101) {
                        SensorsDataAPIManager.getInstance().reportMvpClick(2, null, null, null);
                    } else {
                        SensorsDataAPIManager.getInstance().reportMvpClick(1, "作业报告", "", paperId);
                    }
                }
                // then opens the report page in the same way as 125
            }
            // The index defaults to 0 when key 22 is absent. This case uses
            // paperResultWrongOnlyUrl instead of the index page URL.
            case 125: {
                int index = 0;

                if (sender.contains(22)) {
                    index = (int) sender.get(22);
                }

                if (paperId != null) {
                    Cargo webConfig = Cargo.obtain();
                    webConfig.put(11, ConstDef.paperResultWrongOnlyUrl.replace(":ID", paperId).replace(":INDEX", String.valueOf(index)));
                    stateManager.goForward(StateCommonWeb.getInstance(), webConfig, null);
                    webConfig.release();
                    handled = true;
                }

                break;
            }
            // Opens the heroes state with heroesId under key 17, and only when an id came in on
            // forward entry.
            case 201: {
                if (heroesId != null) {
                    Cargo webConfig = Cargo.obtain();
                    webConfig.put(17, heroesId);
                    stateManager.goForward(StateHeroes.getsInstance(), webConfig, null);
                    webConfig.release();
                    handled = true;
                }
                break;
            }
            // Type 1 opens the IRT push question with the type and key 31 copied into a new cargo.
            // Type 0 passes the whole sender to the follow-up state. Any other type navigates
            // nowhere but still counts as handled.
            case 48:
            case 184: {
                int type = (int) sender.get(136);

                if (type == 1) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(136, type);
                    cargo.put(137, sender.get(31));
                    stateManager.goForward(StateIRTPushQuestion.getsInstance(), cargo, extra);
                    cargo.release();
                } else if (type == 0) {
                    stateManager.goForward(StateStudentFollowUp.getInstance(), sender, null);
                }
                handled = true;
                break;
            }
            // A conquer item with a question id opens the single wrong question follow-up.
            // Otherwise the multi-question follow-up opens with the chapter id and mastery type,
            // each defaulting to an empty string when missing, plus sourceId. A null item is still
            // marked handled.
            case 185: {
                GetPaperReportBean.PaperReportBean.ConquerInfoBean item = (GetPaperReportBean.PaperReportBean.ConquerInfoBean) sender.get(125);
                if (item != null) {
                    if (item.getQuestion_id() != null) {
                        Cargo get = Cargo.obtain();
                        get.put(31, item.getQuestion_id());
                        stateManager.goForward(StateStudentWrongQuestionFollowUp.getInstance(), get, null);
                        get.release();
                    } else {
                        String chapterId = "";
                        String conquerType = "";
                        GetPaperReportBean.PaperReportBean.ConquerInfoBean.MultiWrongQuestion multiWrongQuestion = item.getMultiWrongQuestion();
                        if (multiWrongQuestion != null && multiWrongQuestion.getChapterId() != null) {
                            chapterId = multiWrongQuestion.getChapterId();
                        }
                        if (multiWrongQuestion != null && multiWrongQuestion.getMasteryType() != null) {
                            conquerType = multiWrongQuestion.getMasteryType();
                        }
                        Cargo get = Cargo.obtain();
                        get.put(126, chapterId);
                        get.put(21, conquerType);
                        get.put(142, sourceId);
                        stateManager.goForward(StateStudentMultiWrongQuestionFollowUp.getInstance(), get, null);
                        get.release();
                    }
                }
                handled = true;
                break;
            }
            // Codes 235 to 237 each report a redo button click with sourceId and a fixed label.
            case 235: {
                SensorsDataAPIManager.getInstance().reportSszRedoErrorBtnClick(sourceId, "完全重做");
                handled = true;
                break;
            }
            case 236: {
                SensorsDataAPIManager.getInstance().reportSszRedoErrorBtnClick(sourceId, "部分重做");
                handled = true;
                break;
            }
            case 237: {
                SensorsDataAPIManager.getInstance().reportSszRedoErrorBtnClick(sourceId, "重做完成");
                handled = true;
                break;
            }
            case 234: {
                SensorsDataAPIManager.getInstance().reportMvpSmartAlertShow();
                handled = true;
                break;
            }
            case 230: {
                SensorsDataAPIManager.getInstance().reportMvpFamousShow("作业报告", "", paperId);
                handled = true;
                break;
            }
            // Re-shows the cached report with isPassGrade true. handled stays false, so
            // DefaultState also receives this code.
            case 4302: {
                loadCachedReport(paperId, true);
                break;
            }
            default:
                break;
        }
        return handled || super.handleMessage(commandReceiver, stateManager, what, sender, extra);
    }

    /**
     * Only a return from StateCommonWeb refetches the report, without retry. Returns from other
     * states keep the report already shown.
     */
    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State previousState, IContainer sender, IContainer extra) {
        if (previousState instanceof StateCommonWeb) {
            this.fetchPaperReport(paperId, false, commandReceiver);
        }
    }

    /**
     * The order is: read the cargo keys, record previousState, send command 33, show the cached
     * report with isPassGrade false, send command 206, and start the network fetch with retry. A
     * true key 260 is also copied into key 121 of the sender before the sender goes to the
     * receiver.
     */
    @Override
    public void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State previousState, IContainer sender, IContainer extra) {
        paperId = (String) sender.get(17);
        sourceId = sender.get(142) + "";
        heroesId = (String) sender.get(20);

        if (sender.get(260) != null) {
            returnToMain = (boolean) sender.get(260);
            if (returnToMain) {
                sender.put(121, returnToMain);
            }
        }
        if (sender.contains(261)) {
            entryAction = (String) sender.get(261);
        }

        if (sender.contains(262)) {
            entryType = (String) sender.get(262);
        }

        this.previousState = previousState;

        commandReceiver.receiveCommand(33, sender, extra);
        loadCachedReport(paperId, false);
        commandReceiver.receiveCommand(206, sender, extra);
        fetchPaperReport(paperId, true, commandReceiver);
    }

    /**
     * Going forward to another state keeps every field, so backEnter can refetch using the same
     * paperId.
     */
    @Override
    public void exit(ICommandReceiver commandReceiver, StateManager stateManager, State nextState, IContainer sender, IContainer extra) {

    }

    /**
     * Sends command 34 and clears only paperId and previousState. The ids, entry flags and mvpInfo
     * keep their values until the next entry overwrites them.
     */
    @Override
    public void pop(ICommandReceiver commandReceiver, StateManager stateManager, State previousState, IContainer sender, IContainer extra) {
        commandReceiver.receiveCommand(34, sender, extra);
        paperId = null;
        this.previousState = null;
    }

    /**
     * Asks the server for the status of the single current paperId and ignores the reply. On
     * completion it refetches the report with retry false, so this check runs at most once per
     * retried fetch. On error it only shows a message.
     */
    private void checkBatchStatus(ICommandReceiver commandReceiver) {
        if (isAttached()) {
            List<String> paperIdList = new ArrayList<>();
            paperIdList.add(paperId);

            addSubscription(
                    NetService.getsInstance().getBatchPaperStatusObservable(paperIdList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new SszSubscriber<GetBatchPaperStatusResultBean>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    Logger.d("onError");
                                    sendString("获取练习报告失败，请检查网络后重试！");
                                }

                                @Override
                                public void onCompleted() {
                                    Logger.d("onCompleted");
                                    if (isAttached()) {
                                        fetchPaperReport(paperId, false, commandReceiver);
                                    }
                                }

                                @Override
                                public void onNext(GetBatchPaperStatusResultBean getBatchPaperStatusResultBean) {
                                    Logger.d("onNext");
                                }
                            }), true
            );
        }
    }

    /**
     * Does nothing while detached. Coming from the phone scan result check goes back to StateMain
     * with key 87 set true. Otherwise returnToMain restarts the "main" route with NEW_TASK and
     * CLEAR_TASK flags. All other cases use the default exit.
     */
    @Override
    protected void exit2() {
        if (isAttached()) {
            if (isComeFromStatePhoneScanResultCheck()) {
                Cargo leave = Cargo.obtain();
                leave.put(87, true);
                ((StateManager) manager).goBack(StateMain.getInstance(), leave, null);
                leave.release();
            } else if (returnToMain) {
                YQRouter.getIntance().build("main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(ContextProvider.getApplicationContext());
            } else {
                super.exit2();
            }
        }
    }

    private void loadCachedRanking(String paperId) {
        notifyRankingLoaded(StorageService.getsInstance().getReportRanking(paperId));
    }

    /**
     * The retry flag is passed on unchanged as isPassGrade of the pushed report.
     */
    private void loadCachedReport(String paperId, boolean retry) {
        GetPaperReportBean.PaperReportBean report = StorageService.getsInstance().getPaperReport(paperId);
        notifyReportLoaded(report, retry);
    }


    /**
     * isPassGrade is true only for an OK response whose paper status counts as grade finished. An
     * ungraded report is pushed with false. An error or a non-OK response pushes a null report
     * with false. In each of these three non-graded cases, retry also starts checkBatchStatus.
     */
    private void fetchPaperReport(final String paperId, final boolean retry, final ICommandReceiver commandReceiver) {
        addSubscription(
                NetService.getsInstance().getPaperReport(paperId, PersonManager.getInstance().getCookieUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new SszSubscriber<GetPaperReportBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                sendString("更新练习报告失败，请检查网络后重试！");
                                notifyReportLoaded(null, false);
                                if (retry) {
                                    checkBatchStatus(commandReceiver);
                                }
                            }

                            @Override
                            public void onNext(GetPaperReportBean getPaperReportBean) {
                                if (getPaperReportBean.isOk()) {
                                    GetPaperReportBean.PaperReportBean paperReportBean = getPaperReportBean.getPaperReportBean();
                                    // Saved before any branching, so the cached copy that
                                    // refreshIfPending later reads back comes from this response.
                                    StorageService.getsInstance().savePaperReport(paperId, paperReportBean);
                                    if (paperReportBean != null && paperReportBean.getPaper() != null && PaperStateUtil.isGradeFinish(paperReportBean.getPaper().getStatus())) {

                                        // to deal with user `s mvp info
                                        if (isEligibleForMvp(getPaperReportBean)) {
                                            checkMvpUsable(getPaperReportBean);
                                        }

                                        // When entryAction is "answerQuestion" and entryType is
                                        // not "paper-irt", a missing redo question or one with
                                        // status 0 skips the direct push and goes through
                                        // refreshIfPending. For example, entryType "paper-irt"
                                        // always reaches the direct push with isPassGrade true.
                                        if (TextUtils.equals("answerQuestion", entryAction)) {
                                            if (entryType == null || (!entryType.equals("paper-irt"))) {
                                                if (paperReportBean.getRedo_question() == null) {
                                                    refreshIfPending(commandReceiver);
                                                    return;
                                                } else if (paperReportBean.getRedo_question().getStatus() == 0) {
                                                    refreshIfPending(commandReceiver);
                                                    return;
                                                }
                                            }
                                            notifyReportLoaded(paperReportBean, true);
                                        } else {
                                            notifyReportLoaded(paperReportBean, true);
                                        }
                                    } else {
                                        // The paper is not graded yet, so a retried fetch triggers
                                        // the batch status check. The report is still shown, with
                                        // isPassGrade false.
                                        if (retry) {
                                            checkBatchStatus(commandReceiver);
                                        }
                                        notifyReportLoaded(paperReportBean, false);
                                    }
                                } else {
                                    // A non-OK reply clears the report view with a null report
                                    // before the server message is shown.
                                    notifyReportLoaded(null, false);
                                    sendString(TextUtil.getText(getPaperReportBean.getMsg(), "更新练习报告失败"));
                                    if (retry) {
                                        checkBatchStatus(commandReceiver);
                                    }
                                }
                            }
                        }), true);
    }

    //试卷类型是否可以申请mvp
    private boolean isEligibleForMvp(GetPaperReportBean paperReportBean) {
        // Returns true only for paper type 1 or 3. A null at any level of the response gives
        // false.
        if (paperReportBean == null) {
            return false;
        }
        if (paperReportBean.getPaperReportBean() == null) {
            return false;
        }

        if (paperReportBean.getPaperReportBean().getPaper() == null) {
            return false;
        }

        return paperReportBean.getPaperReportBean().getPaper().getType() == 1
                || paperReportBean.getPaperReportBean().getPaper().getType()
                == 3;
    }

    /**
     * Sends command 65 with the report under key 14, which may be null, and the pass flag under
     * key 241. Nothing is sent while detached.
     */
    private void notifyReportLoaded(GetPaperReportBean.PaperReportBean paperReportBean, boolean isPassGrade) {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(14, paperReportBean);
            cargo.put(241, isPassGrade);
            receiver.receiveCommand(65, cargo, null);
            cargo.release();
        }
    }

    /**
     * Sends command 168 with the ranking data under key 52, which is null after a network error.
     */
    private void notifyRankingLoaded(GetReportRankingResultBean.DataBean rankingData) {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(52, rankingData);
            receiver.receiveCommand(168, cargo, null);
            cargo.release();
        }
    }

    /**
     * Only an OK reply is stored. The reply's data is still pushed to the view even when the reply
     * is not OK.
     */
    private void fetchRanking(final String paperId) {
        addSubscription(
                NetService.getsInstance().getReportRanking(paperId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new SszSubscriber<GetReportRankingResultBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                sendString("获取检测报告排行，请检查网络后重试！");
                                notifyRankingLoaded(null);
                            }

                            @Override
                            public void onNext(GetReportRankingResultBean getReportRankingResultBean) {
                                if (getReportRankingResultBean.isOk()) {
                                    StorageService.getsInstance().saveReportRanking(paperId, getReportRankingResultBean.getData());
                                }
                                notifyRankingLoaded(getReportRankingResultBean.getData());
                            }
                        }), true);
    }

    /**
     * Inverts the row's own like flag and moves the count by one. For example, liked with count 5
     * becomes not liked with count 4. sendLike uses this to invert the like state when the request
     * fails.
     */
    private void toggleSelfLike(GetReportRankingResultBean.DataBean.RankingBean ranking) {
        if (ranking.getLike().isSelfLiked()) {
            ranking.getLike().setSelfLiked(false);
            ranking.getLike().setCount(ranking.getLike().getCount() - 1);
        } else {
            ranking.getLike().setSelfLiked(true);
            ranking.getLike().setCount(ranking.getLike().getCount() + 1);
        }
    }

    /**
     * Target type 1 with the row's id. On success, the server's flag and count overwrite the row's
     * values. On a failed or non-OK reply, the row's like state is inverted.
     */
    private void sendLike(final GetReportRankingResultBean.DataBean.RankingBean ranking, int userId, int liked) {
        NetService.getsInstance().like(1, userId, liked).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SszSubscriber<GetLikeResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendString("点赞失败，请检查网络后重试！");
                        toggleSelfLike(ranking);
                        requestReportRefresh();
                    }

                    @Override
                    public void onNext(GetLikeResultBean getLikeResultBean) {
                        if (getLikeResultBean.isOk()) {
                            ranking.getLike().setSelfLiked(getLikeResultBean.getData().getLike().isSelfLiked());
                            ranking.getLike().setCount(getLikeResultBean.getData().getLike().getCount());
                        } else {
                            sendString(getLikeResultBean.getMsg());
                            toggleSelfLike(ranking);
                        }
                        requestReportRefresh();
                    }
                });
    }

    /**
     * With a pending refresh, the cached report is shown as not passed and command 4503 follows.
     * Otherwise the cached report is shown as passed.
     */
    private void refreshIfPending(ICommandReceiver commandReceiver) {
        if (pendingRefresh) {
            loadCachedReport(paperId, false);
            commandReceiver.receiveCommand(4503, null, null);
            pendingRefresh = false;
        } else {
            loadCachedReport(paperId, true);
        }
    }


    /**
     * just plus flatMap runs the MVP check on the io scheduler and delivers the result on the main
     * thread. The result is kept in mvpInfo and sent as command 243 under MVP_INFO. Errors go only
     * to SszSubscriber.
     */
    private void checkMvpUsable(GetPaperReportBean getPaperReportBean) {
        Observable.just(getPaperReportBean).flatMap(new Func1<GetPaperReportBean, Observable<MiddleCanUseMVPInfo>>() {
            @Override
            public Observable<MiddleCanUseMVPInfo> call(GetPaperReportBean getPaperReportBean) {
                return NetService.getsInstance().checkUserCanUseMvp().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SszSubscriber<MiddleCanUseMVPInfo>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(MiddleCanUseMVPInfo mvpCheckStatusBean) {
                super.onNext(mvpCheckStatusBean);
                mvpInfo = mvpCheckStatusBean;
                Cargo cargo = Cargo.obtain();
                cargo.put(MainCargoId.MVP_INFO, mvpCheckStatusBean);
                receiver.receiveCommand(243, cargo, null);
                cargo.release();
            }
        });
    }
}
