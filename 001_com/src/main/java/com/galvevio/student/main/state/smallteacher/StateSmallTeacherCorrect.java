/*
 * Runs peer correction of uploaded answers as one shared state, in one of two modes. Entered
 * forward from StateSmallTeacherTaskDetail, it stores the task, paper and student ids from the
 * cargo. It then either takes a map of answer ids per question (by-task mode) and sends the
 * flattened id list to the receiver, or takes total and finished counts (by-count mode) and asks
 * the server for the next answer. Later messages load one answer's detail, advance to the next
 * answer, submit a score of 1, 0 or 0.5 for an open question, or move forward to
 * StateSmallTeacherMark. Network results reach the receiver only while the state is attached, and
 * a successful return from the mark state reloads that answer's detail.
 */
package com.galvevio.student.main.state.smallteacher;

import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetAnswerQuestionCorrectingUploadAnswersBean;
import com.galvevio.student.service.net.bean.GetNextUploadAnswer;
import com.galvevio.student.service.net.bean.GetStudentUploadAnswerDetailResultBean;
import com.galvevio.student.service.net.bean.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateSmallTeacherCorrect extends DefaultState{
    /**
     * Created on the first getInstance call and reused afterwards, so every field below keeps its
     * value from one visit to the next unless forwardEnter overwrites it.
     */
    private static StateSmallTeacherCorrect sInstance;

    public static State getInstance(){
        if(sInstance == null){
            sInstance = new StateSmallTeacherCorrect();
        }
        return sInstance;
    }

    // correcting a fixed set of answers chosen from a task
    public static final int MODE_BY_TASK = 0;
    // correcting answers one after another until the total count is reached
    public static final int MODE_BY_COUNT = 1;

    /**
     * Starts at 0, which equals MODE_BY_TASK, until forwardEnter picks a mode from the keys
     * present in the cargo.
     */
    private int mode;

    private String taskId = "";
    private String paperId = "";
    private String studentId = "";

    /**
     * Question id mapped to the answer ids chosen for it; forwardEnter replaces it with the map
     * from the cargo, so the iteration order then comes from that map.
     */
    private Map<String, List<String>> answerIdsByQuestion = new LinkedHashMap<>();
    /**
     * Kept as text; indexOfCurrentAnswer parses it as an int and treats an empty value as 0.
     */
    private String currentAnswerId = "";

    private int totalCount = 0;
    /**
     * Raised only by a successful loadNextAnswer(true), so a failed fetch does not count as a
     * finished answer.
     */
    private int finishedCount = 0;

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager stateManager, int message, IContainer cargo, IContainer responseCargo) {
        // Stays false for unknown messages, which then fall through to DefaultState.handleMessage.
        boolean handled = false;
        switch (message) {
            case 3702:
                stateManager.goForward(
                        StateSmallTeacherMark.getInstance(),
                        cargo,
                        responseCargo);
                handled = true;
                break;
            case 3700:
                // By-count example: totalCount 5 and finishedCount 4 loads one more answer and
                // raises the count to 5; the next 3700 fails the 5 < 5 test and sends the fixed
                // notice instead.
                if(mode == MODE_BY_COUNT){
                    if(finishedCount < totalCount){
                        loadNextAnswer(true);
                    }else {
                        sendString("\u5df2\u7ecf\u6279\u6539\u5b8c\u5566");
                    }
                }else if(mode == MODE_BY_TASK){
                    if (cargo != null && cargo.contains(178)) {
                        // In this branch key 178 must hold a decimal String, because it goes
                        // through Integer.parseInt.
                        int answerId = Integer.parseInt((String) cargo.get(178));
                        loadAnswerDetail(answerId);
                    }
                }
                handled = true;
                break;
            case 3703:
                if (cargo != null) {
                    final String answerId = (String) cargo.get(163);
                    final Long questionId = (Long) cargo.get(164);
                    final Integer questionIdIndex = (Integer) cargo.get(175);
                    // Scores a full 1 with no sub-question index; 3704 sends 0 and 3705 sends 0.5
                    // the same way, and only 3705 also reads a sub-question index from key 174.
                    submitOpenQuestionMark(answerId, String.valueOf(questionId), 1f, questionIdIndex, null);
                }
                handled = true;
                break;
            case 3704:
                if (cargo != null) {
                    final String answerId = (String) cargo.get(163);
                    final Long questionId = (Long) cargo.get(164);
                    final Integer questionIdIndex = (Integer) cargo.get(175);
                    submitOpenQuestionMark(answerId, String.valueOf(questionId), 0f, questionIdIndex, null);
                }
                handled = true;
                break;
            case 3705:
                if (cargo != null) {
                    final String answerId = (String) cargo.get(163);
                    final Long questionId = (Long) cargo.get(164);
                    final Integer questionIdIndex = (Integer) cargo.get(175);
                    final Integer subQuestionIndex = (Integer) cargo.get(174);
                    submitOpenQuestionMark(answerId, String.valueOf(questionId), 0.5f, questionIdIndex, subQuestionIndex);
                }
                handled = true;
                break;

            case 3706:
                if (cargo != null){
                    // Here key 178 is read as an Integer, not as the String that the by-task
                    // branch of 3700 parses.
                    int answerId = (Integer) cargo.get(178);
                    loadAnswerDetail(answerId);
                }
                handled = true;
                break;
        }
        return handled || super.handleMessage(receiver, stateManager, message, cargo, responseCargo);
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer cargo, IContainer extra) {
        dispatchBackCommand(receiver);
        // StateSmallTeacherMark.finishUpload goes back with its upload flag under 183 and the
        // answer id under 184, so the detail is reloaded only after that state reports at least
        // one successful upload.
        if(previousState instanceof StateSmallTeacherMark
                && cargo != null
                && cargo.contains(183)
                && cargo.contains(184)
                && (boolean) cargo.get(183)){
            loadAnswerDetail((int) cargo.get(184));
        }
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager stateManager, State nextState, IContainer cargo, IContainer extra) {
        // The screen is left open when moving on to the mark state so that it can be shown again
        // on return; StateSmallTeacherMark.exit2 skips its own close for the same pairing.
        if(!(nextState instanceof StateSmallTeacherMark)){
            dispatchCloseCommand(receiver);
        }
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer cargo, IContainer extra) {
        // Sent before any mode data, so the receiver has already handled 3900 when the 3904
        // command or the first next-answer result arrives.
        receiver.receiveCommand(3900, cargo, extra);
        if (previousState instanceof StateSmallTeacherTaskDetail && cargo != null) {
            if(cargo.contains(17)){
                taskId = (String) cargo.get(17);
            }
            if(cargo.contains(54)){
                paperId = (String) cargo.get(54);
            }
            if(cargo.contains(166)){
                studentId = (String) cargo.get(166);
            }
            // By-task mode needs both the id map and the current answer id; if either is missing,
            // the by-count keys are checked instead, and with neither set the mode and map stay as
            // they were.
            if(cargo.contains(177)
                    && cargo.contains(178)){
                mode = MODE_BY_TASK;
                answerIdsByQuestion = (Map<String, List<String>>) cargo.get(177);
                currentAnswerId = (String) cargo.get(178);
                List<String> uploadIds = new ArrayList<>();
                // Flattens the map in its iteration order, for example {q1:[a,b], q2:[c]} becomes
                // [a, b, c] with size 3 under key 179.
                for(String qid : answerIdsByQuestion.keySet()){
                    uploadIds.addAll(answerIdsByQuestion.get(qid));
                }
                Cargo c = Cargo.obtain();
                c.put(180, uploadIds);
                c.put(178, currentAnswerId);
                c.put(179, uploadIds.size());
                c.put(181, mode);
                receiver.receiveCommand(3904, c, null);
                // The cargo is released right after receiveCommand returns.
                c.release();
            }else if(cargo.contains(168)
                    && cargo.contains(173)){
                mode = MODE_BY_COUNT;
                totalCount = ((int) cargo.get(168));
                finishedCount = ((int) cargo.get(173));
                // Passing false means fetching the first answer does not raise finishedCount.
                loadNextAnswer(false);
            }
        }
        dispatchBackCommand(receiver);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer cargo, IContainer extra) {
        receiver.receiveCommand(3901, cargo, extra);
    }

    @Override
    protected void exit2() {
        dispatchCloseCommand(receiver);
        super.exit2();
    }

    private int indexOfCurrentAnswer(List<GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean.UploadAnswersBean> list){
        if(list != null){
            for(int i = 0 ; i < list.size() ; i++){
                GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean.UploadAnswersBean uploadAnswer = list.get(i);
                // Linear search by numeric id: with currentAnswerId "42" and list ids [17, 42], it
                // returns 1, and it returns -1 for a null list or no match.
                if(Integer.parseInt(TextUtils.isEmpty(currentAnswerId) ? "0" : currentAnswerId)
                        == uploadAnswer.getId())return i;
            }
        }
        return -1;
    }

    private List<GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean.UploadAnswersBean> collectUploadAnswers(
            List<GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean> list){
        List<GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean.UploadAnswersBean> ret = new ArrayList<>();
        if(answerIdsByQuestion != null && list != null){
            // The server questions are indexed by question id so that the loop below can look them
            // up in the order of answerIdsByQuestion.
            Map<String, List<GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean.UploadAnswersBean>> mapUploadAnswers = new HashMap<>();
            Map<String, GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean> mapQuestions = new HashMap<>();
            for(GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean question : list){
                mapUploadAnswers.put(question.getQuestion_id(), question.getAvailableUploadAnswers());
                mapQuestions.put(question.getQuestion_id(), question);
            }
            for(String qid : answerIdsByQuestion.keySet()){
                List<GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean.UploadAnswersBean> allUploadAnswers = mapUploadAnswers.get(qid);
                List<String> targetIds = answerIdsByQuestion.get(qid);
                // Keeps the server's order within each question but takes only answers whose
                // numeric id, as text, is in the chosen list; for example, chosen ids ["5"] and
                // server ids [3, 5, 8] keep only 5.
                for(int i = 0 ; i < allUploadAnswers.size() ; i++){
                    GetAnswerQuestionCorrectingUploadAnswersBean.DataBean.QuestionsBean.UploadAnswersBean uploadAnswer = allUploadAnswers.get(i);
                    if(targetIds.contains(String.valueOf(uploadAnswer.getId()))){
                        ret.add(uploadAnswer);
                    }
                }
            }
        }
        return ret;
    }

    private void loadAnswerDetail(int answerId) {
        // The request runs on the io scheduler and its callbacks on the Android main thread, so
        // the receiver is only called from the main thread.
        addSubscription(NetService.getsInstance().getAnswerDetail(answerId, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetStudentUploadAnswerDetailResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StateSmallTeacherCorrect.this.handleServerError(e, false);
                    }

                    @Override
                    public void onNext(GetStudentUploadAnswerDetailResultBean getStudentUploadAnswerDetailResultBean) {
                        super.onNext(getStudentUploadAnswerDetailResultBean);
                        if (StateSmallTeacherCorrect.this.isAttached()) {
                            if (getStudentUploadAnswerDetailResultBean != null && getStudentUploadAnswerDetailResultBean.isOk()) {
                                Cargo cargo = Cargo.obtain();
                                // The detail bean goes to the receiver under key 52 with command
                                // 3903; a null or not-ok result sends a fixed notice instead.
                                cargo.put(52, getStudentUploadAnswerDetailResultBean.getData());
                                StateSmallTeacherCorrect.this.receiver.receiveCommand(3903, cargo, null);
                                cargo.release();
                            } else {
                                StateSmallTeacherCorrect.this.sendString("\u83b7\u53d6\u8fc7\u7a0b\u8be6\u60c5\u6570\u636e\u5931\u8d25");
                            }
                        }
                    }
                }), true);
    }

    private void loadNextAnswer(final boolean addCount){
        // Unlike loadAnswerDetail, this chain sets no schedulers and is not passed to
        // addSubscription.
        NetService.getsInstance().getNextUploadAnswer(taskId, paperId, studentId, null,2).subscribe(
                new SszSubscriber<GetNextUploadAnswer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleServerError(e, false);
                    }

                    @Override
                    public void onNext(GetNextUploadAnswer getNextUploadAnswer) {
                        if (isAttached()) {
                            if (getNextUploadAnswer == null || !getNextUploadAnswer.isOk() || getNextUploadAnswer.getData() == null) {
                                sendString("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");

                            } else {
                                Cargo cargo = Cargo.obtain();
                                cargo.put(52, getNextUploadAnswer.getData().getNextUploadAnswerDetail());
                                cargo.put(168, totalCount);
                                // The count is raised before it is put into the cargo, so the
                                // receiver sees the new value, for example 4 becomes 5 under key
                                // 173.
                                if(addCount){
                                    finishedCount++;
                                }
                                cargo.put(173, finishedCount);
                                cargo.put(181, mode);
                                // Key 186 carries the server's count of answers still waiting,
                                // next to the local total and finished counts.
                                cargo.put(186, getNextUploadAnswer.getData().getWaitForCorrectCount());
                                receiver.receiveCommand(3902, cargo, null);
                                cargo.release();
                                // A missing next answer is still sent through 3902 so that the
                                // receiver can update its counts, and a notice follows.
                                if (getNextUploadAnswer.getData().getNextUploadAnswerDetail() == null) {
                                    sendString("\u5df2\u6ca1\u6709\u5f85\u6279\u6539\u9898\u76ee");
                                }
                            }
                        }
                    }
                }
        );
    }

    private void submitOpenQuestionMark(String answerId, String questionCode, Float score, Integer questionIdIndex, Integer subQuestionIdIndex){
        // The question code arrives as String.valueOf of a Long, so a missing key 164 becomes the
        // text "null".
        NetService.getsInstance().studentCheckOpenQuestion(taskId, answerId, questionCode, score, questionIdIndex, subQuestionIdIndex).subscribe(new SszSubscriber<ResultBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                StateSmallTeacherCorrect.this.handleServerError(e, false);
            }

            @Override
            public void onNext(ResultBean resultBean) {
                if (StateSmallTeacherCorrect.this.isAttached()) {
                    if (resultBean != null && resultBean.isOk()) {
                        StateSmallTeacherCorrect.this.sendString("\u6279\u6539\u6210\u529f");
                    } else{
                        if(resultBean != null){
                            // A response that is not ok but present opens a dialog through command
                            // 179, with the server's message under 68 (passed to TextUtil.getText
                            // along with a fixed fallback) and a button label under 69.
                            Cargo dialogCargo = Cargo.obtain();
                            dialogCargo.put(68, TextUtil.getText(resultBean.getMsg(), "\u6279\u6539\u5931\u8d25\uff0c\u8bf7\u786e\u4fdd\u7f51\u7edc\u5df2\u8fde\u63a5"));
                            dialogCargo.put(69, "\u6211\u77e5\u9053\u4e86");
                            StateSmallTeacherCorrect.this.receiver.receiveCommand(179, dialogCargo, null);
                            dialogCargo.release();
                        }else {
                            StateSmallTeacherCorrect.this.sendString("\u6279\u6539\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                        }
                    }
                }
            }
        });
    }

}
