/*
 * Shows one scanned answer-sheet result handed over by StatePhoneScan and acts on it. forwardEnter
 * reads the exam id, the homework type and the parse result, then judges the sheet against the
 * paper and student that ScanManager expects; the identity check is made only when isNormalScan is
 * true. The judgement goes to the view under key 86, and a success also loads the answer records
 * so the view gets answered and unrecorded counts. Later view commands edit single answers, report
 * a recognition error, open the question web page or drive a submit dialog whose buttons depend on
 * the shared mode field. A confirmed submit uploads through ScanManager and moves on to the paper
 * report.
 */
package com.galvevio.student.main.screen.scan;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.jni.TestBookParseResult;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.main.state.StatePaperReport;
import com.galvevio.student.manager.ScanManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetStudentAnswerRecordsBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.ConstDef;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatePhoneScanResultCheck extends State {

    private static StatePhoneScanResultCheck sInstance;

    /**
     * Values of key 34 in command 1100: RESULT_NORMAL opens the submit dialog and RESULT_ALT goes
     * back; any other value is ignored.
     */
    public static final int RESULT_NORMAL = 0;
    public static final int RESULT_ALT = 1;


    /**
     * showSubmitConfirm sets MODE_UNRECORDED when some question has no recorded solution and
     * MODE_CONFIRM otherwise; commands 1300 and 1301 read the mode to decide what to do.
     */
    private static final int MODE_CONFIRM = 0;
    private static final int MODE_UNRECORDED = 1;


    /**
     * Read from key 79 on forward entry and set to null in pop; updateScanResult and
     * reportErrorToServer do nothing while it is null.
     */
    private TestBookParseResult parseResult;

    private String examId;

    private int homeworkType;

    // Which submit dialog is shown; decides what its two buttons do
    private int mode = MODE_CONFIRM;

    public static StatePhoneScanResultCheck getsInstance() {
        if (sInstance == null) {
            sInstance = new StatePhoneScanResultCheck();
        }
        return sInstance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int cmd, IContainer params, IContainer result) {
        boolean handled = false;
        switch (cmd) {
            case 1100:
                int type = (Integer) params.get(34);
                if (type == RESULT_NORMAL) {
                    showSubmitConfirm();
                } else if (type == RESULT_ALT) {
                    manager.goBack(null, null);
                }
                handled = true;
                break;
            // Key 83 holds the question number and key 84 the new value, and both must be
            // Integers.
            case 1101:
                int questionNo = ((Integer) params.get(83)).intValue();
                int result1 = ((Integer) params.get(84)).intValue();
                updateScanResult(questionNo, result1);
                handled = true;
                break;
            case 1102:
                reportErrorToServer();
                handled = true;
                break;
            case 1103:
                goToWebPage();
                handled = true;
                break;
            // In both modes, the key that holds the submit text maps to the command that submits:
            // key 81 and 1301 for MODE_CONFIRM, key 82 and 1300 for MODE_UNRECORDED. In
            // MODE_UNRECORDED, 1301 opens the question web page instead.
            case 1301:
                if (mode == MODE_CONFIRM) {
                    submitExercise();
                } else if (mode == MODE_UNRECORDED) {
                    goToWebPage();
                }
                handled = true;
                break;
            case 1300:
                // In MODE_CONFIRM this is the cancel button, so nothing is done.
                if (mode == MODE_CONFIRM) {

                } else if (mode == MODE_UNRECORDED) {
                    submitExercise();
                }
                handled = true;
                break;
        }

        return handled || super.handleMessage(receiver, manager, cmd, params, result);
    }

    /**
     * Opens the question paper page for examId in the common web state; examId must be set, and
     * pop clears it.
     */
    private void goToWebPage() {
        Cargo cargo = Cargo.obtain();
        String url = ConstDef.openQuestionPaperUrl.replace(":ID", examId);
        cargo.put(11, url);

        ((StateManager) manager).goForward(StateCommonWeb.getInstance(), cargo, null);
        cargo.release();
    }

    /**
     * Checks in a fixed order and stops at the first match. A code of -3 gives TYPE_VERSION.
     * Otherwise the book id and paper index must match the expected paper, and the filled id is
     * then tried first as the phone number and then as the student number. A student-number match
     * also succeeds and passes the student number and parseResult to modifyPhoneNumber. A failed
     * identity check gives TYPE_NAME_MISMATCH, and a wrong paper gives TYPE_MISMATCH.
     */
    private ScanJudgeResultBean judgeNormalScan() {
        ScanJudgeResultBean scanJudgeResultBean = new ScanJudgeResultBean();
        if (parseResult.resultCode == -3) {
            scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_VERSION);
            scanJudgeResultBean.setDescription("版本不兼容, 请检测是否更新到最新版本");
        } else if (ScanManager.getsInstance().isMatchPaper(parseResult.getIntBookId(), parseResult.getIntPaperIndex())) {
            if (ScanManager.getsInstance().isPhoneMatchPerson(parseResult.getId())) {
                scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_SUCCESS);
                scanJudgeResultBean.setDescription(ScanManager.getsInstance().getStudentName());
            } else if (ScanManager.getsInstance().isStudentNoMatchPerson(parseResult.getId())) {
                scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_SUCCESS);
                scanJudgeResultBean.setDescription(ScanManager.getsInstance().getStudentName());
                ScanManager.getsInstance().modifyPhoneNumber(ScanManager.getsInstance().getStudentNo(), parseResult);
            } else {
                scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_NAME_MISMATCH);
                scanJudgeResultBean.setDescription("答题卡填涂账号与本人账号不一致");
            }
        } else {
            scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_MISMATCH);
            scanJudgeResultBean.setDescription("当前扫描答题卡与待扫描答题卡不符，请更换正确答题卡");
        }
        return scanJudgeResultBean;
    }

    /**
     * Makes the same version and paper checks with no identity check, so a matching paper always
     * succeeds with the student's name; modifyPhoneNumber is called with an empty string after
     * every outcome, failures included.
     */
    private ScanJudgeResultBean judgeNonNormalScan() {
        ScanJudgeResultBean scanJudgeResultBean = new ScanJudgeResultBean();
        if (parseResult.resultCode == -3) {
            scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_VERSION);
            scanJudgeResultBean.setDescription("版本不兼容, 请检测是否更新到最新版本");
        } else if (ScanManager.getsInstance().isMatchPaper(parseResult.getIntBookId(), parseResult.getIntPaperIndex())) {
            scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_SUCCESS);
            scanJudgeResultBean.setDescription(ScanManager.getsInstance().getStudentName());
        } else {
            scanJudgeResultBean.setType(ScanJudgeResultBean.TYPE_MISMATCH);
            scanJudgeResultBean.setDescription("当前扫描答题卡与待扫描答题卡不符，请更换正确答题卡");
        }
        ScanManager.getsInstance().modifyPhoneNumber("", parseResult);
        return scanJudgeResultBean;
    }

    /**
     * Sends ScanManager's answered and unrecorded counts under keys 115 and 116 with command 1103;
     * the values reflect whatever records ScanManager holds at the time.
     */
    private void sendAnswerCounts() {
        Cargo cargo = Cargo.obtain();
        cargo.put(115, ScanManager.getsInstance().getAnswerQuesCount());
        cargo.put(116, ScanManager.getsInstance().getAnswerQuesNoRecordCount());
        receiver.receiveCommand(1103, cargo, null);
        cargo.release();
    }

    /**
     * Passes the edit to ScanManager and notifies the view only when it reports a change, so a
     * rejected edit leaves the view as it was.
     */
    private void updateScanResult(int questionNumber, int result1) {
        if (parseResult != null) {
            if (ScanManager.getsInstance().modifyScanResult(questionNumber, result1, parseResult)) {
                notifyResultModified();
            }
        }
    }

    /**
     * Resends the whole parseResult under key 79 with command 1102, so the view redraws from the
     * edited object.
     */
    private void notifyResultModified() {
        Cargo cargo = Cargo.obtain();
        cargo.put(79, parseResult);
        receiver.receiveCommand(1102, cargo, null);
        cargo.release();
    }

    /**
     * Reports the current result with its training type as a string, the fixed value 2, its
     * training info and its bitmap. It then shows a success text, the server's message on a
     * refusal, or a network message on error.
     */
    private void reportErrorToServer() {
        if (parseResult == null) {
            return;
        }
        Subscription subscription = ScanManager.getsInstance()
                .reportError(parseResult.getTrainingType() + "", 2, parseResult.getTrainingInfo(), parseResult.getBitmapTraining())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isAttached()) {
                            sendString("报错失败，请检查网络后重试！");
                        }
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (resultBean.isOk()) {
                            if (isAttached()) {
                                sendString("报错成功");
                            }
                        } else {
                            if (isAttached()) {
                                sendString(resultBean.getMsg());
                            }
                        }
                    }
                });
        addSubscription(subscription, false);
    }

    /**
     * Chooses the dialog from the count of questions without a recorded solution. With 2 such
     * questions, mode becomes MODE_UNRECORDED and the text starts with 2; with 0, mode becomes
     * MODE_CONFIRM. Both texts insert the group name and then the teacher name. The dialog goes
     * out as command 1400, with its text under key 68 and its buttons under keys 82 and 81.
     */
    private void showSubmitConfirm() {
        int unanswerCount = ScanManager.getsInstance().getAnswerQuesNoRecordCount();
        if (unanswerCount > 0) {
            mode = MODE_UNRECORDED;
            Cargo cargo = Cargo.obtain();
            String text = String.format("%d解答题还未上传解答过程，请确认是否提交%s%s的练习，提交后不可更改", unanswerCount, ScanManager.getsInstance().getGroupName(), ScanManager.getsInstance().getTeacherName());
            cargo.put(68, text);
            cargo.put(82, "确认提交");
            cargo.put(81,"上传解答过程");
            receiver.receiveCommand(1400, cargo, null);
            cargo.release();
        } else {
            mode = MODE_CONFIRM;
            Cargo cargo = Cargo.obtain();
            cargo.put(68, String.format("请确认是否提交%s%s的练习，提交后不可更改", ScanManager.getsInstance().getGroupName(), ScanManager.getsInstance().getTeacherName()));
            cargo.put(82, "取消");
            cargo.put(81,"确认提交");
            receiver.receiveCommand(1400, cargo, null);
            cargo.release();
        }
    }

    /**
     * Uploads the parse result, including any edits, for examId and the current student. onStart
     * shows the uploading overlay. Every attached outcome hides it; success then shows a text and
     * opens the paper report, while a refusal or an error shows a dialog with the message.
     */
    private void submitExercise() {
        int studentId = ScanManager.getsInstance().getStudentId();
        Subscription subscription = ScanManager.getsInstance().uploadExercise(examId, studentId, parseResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onStart() {
                        showUploading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isAttached()) {
                            showErrorDialog(e.getMessage());
                            hideLoading();
                        }
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (isAttached()) {
                            hideLoading();
                            if (resultBean.isOk()) {
                                sendString("数据上传成功！");
                                goToPaperReport();
                            } else {
                                showErrorDialog(resultBean.getMsg());
                            }
                        }
                    }
                });
        addSubscription(subscription, false);
    }

    /**
     * Forwards the exam id and homework type under the same keys 17 and 142, plus the text
     * "phoneScan" under key 261.
     */
    private void goToPaperReport() {
        Cargo cargo = Cargo.obtain();
        cargo.put(17, examId);
        cargo.put(142, homeworkType);
        cargo.put(261, "phoneScan");
        ((StateManager) manager).goForward(StatePaperReport.getInstance(), cargo, null);
        cargo.release();
    }

    /**
     * Command 179 dialog: the text goes under key 68 through TextUtil.getText with a
     * network-failure default, and the button text under key 69.
     */
    private void showErrorDialog(String message) {
        Cargo cargo = Cargo.obtain();
        cargo.put(68, TextUtil.getText(message, "录入失败，请确保网络已连接"));
        cargo.put(69, "我知道了");
        receiver.receiveCommand(179, cargo, null);
        cargo.release();
    }

    private void showUploading() {
        Cargo cargo = Cargo.obtain();
        cargo.put(68, "数据上传中...");
        receiver.receiveCommand(1500, cargo, null);
        cargo.release();
    }

    private void hideLoading() {
        receiver.receiveCommand(1501, null, null);
    }

    /**
     * Fetches the student's answer records for examId. An OK bean is stored in ScanManager before
     * the counts are resent, so the counts always follow the stored records; a non-OK bean is
     * ignored.
     */
    private void loadAnswerRecords() {
        Subscription subscription = NetService.getsInstance().getStudentAnswerRecordsObservable(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetStudentAnswerRecordsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ConfigUtil.debugMode) {
                            e.printStackTrace();
                        }
                        sendString("获取答案上传情况失败，请检查网络后重试！");
                    }

                    @Override
                    public void onNext(GetStudentAnswerRecordsBean getStudentAnswerRecordsBean) {
                        if (getStudentAnswerRecordsBean.isOk()) {
                            ScanManager.getsInstance().setStudentAnswerRecordsBean(getStudentAnswerRecordsBean);
                            sendAnswerCounts();
                        }
                    }
                });

        addSubscription(subscription, true);
    }

    private void refreshAnswerCounts() {
        sendAnswerCounts();
    }

    /**
     * params must carry keys 17, 142 and 79, because the judge methods dereference parseResult.
     * The judgement is added to the same params before they go to the view with 1100, so the view
     * gets the incoming keys plus key 86. Only a success sends the current counts at once and then
     * refreshes them from the server.
     */
    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State prevState, IContainer params, IContainer result) {
        examId = (String) params.get(17);
        homeworkType = (Integer) params.get(142);
        parseResult = (TestBookParseResult) params.get(79);
        ScanJudgeResultBean scanResultBean;
        if (ScanManager.getsInstance().isNormalScan()) {
            scanResultBean = judgeNormalScan();
        } else {
            scanResultBean = judgeNonNormalScan();
        }
        params.put(86, scanResultBean);

        receiver.receiveCommand(1100, params, result);

        if (scanResultBean.isSuccess()) {
            refreshAnswerCounts();
            loadAnswerRecords();
        }
    }

    /**
     * A return that carries key 114 set to true reloads the answer records, so the counts include
     * what was just recorded; any other return changes nothing.
     */
    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State prevState, IContainer params, IContainer result) {
        if (params != null) {
            if (params.contains(114)) {
                boolean isSuccessRecord = (Boolean) params.get(114);
                if (isSuccessRecord) {
                    loadAnswerRecords();
                }
            }
        }

    }

    /**
     * Sends 1101 and clears parseResult and examId, so commands that arrive after leaving find
     * nothing to edit or report.
     */
    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State prevState, IContainer params, IContainer result) {
        receiver.receiveCommand(1101, params, result);
        parseResult = null;
        examId = null;
    }

    /**
     * Leaving forward keeps parseResult, examId and mode, which backEnter and the dialog commands
     * still use after a return.
     */
    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State nextState, IContainer params, IContainer result) {

    }

    /**
     * Judgement passed to the view: a TYPE_ code plus a text that is the student's name on success
     * and an explanation otherwise. A new bean has type 0, which equals TYPE_SUCCESS, and both
     * judge methods set the type in every branch.
     */
    public static class ScanJudgeResultBean {

        public static final int TYPE_SUCCESS = 0;

        public static final int TYPE_MISMATCH = 1;

        public static final int TYPE_NAME_MISMATCH = 2;

        public static final int TYPE_NOT_PHONE = 3;

        public static final int TYPE_VERSION = 4;

        private int type;

        private String description;

        public ScanJudgeResultBean() {

        }

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

        /**
         * True only for TYPE_SUCCESS; forwardEnter uses it to decide whether to send counts and
         * load the answer records.
         */
        public boolean isSuccess() {
            return type == TYPE_SUCCESS;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
