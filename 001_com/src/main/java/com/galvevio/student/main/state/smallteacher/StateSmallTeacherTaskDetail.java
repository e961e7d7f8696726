/*
 * Loads one student's correction results for a small-teacher task, turns them into rows for the
 * detail screen, and opens the correction state from there. forwardEnter stores the task, paper
 * and student ids, then calls getData. getData requests the results, and its onNext picks a
 * display mode and builds the rows through buildDetailList, buildQuestionItems and buildSubItem.
 * Those three share mCurrentAnswerIds and fill mAnswerIdsByQuestion and mWaitCorrectCount, which
 * commands 3501 and 3502 later pass on when moving forward to StateSmallTeacherCorrect. Coming
 * back from that state reloads the data.
 */
package com.galvevio.student.main.state.smallteacher;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.smallteacher.TaskDetailAdapter;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetCorrectResultBean;
import com.galvevio.student.service.statistics.SszStatisticsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :小老师指定任务详情
 */
public class StateSmallTeacherTaskDetail extends DefaultState
{
    /**
     * Display modes sent under key 167 with command 3702. onNext picks one from the paper status
     * and from how many rows buildDetailList produced.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PARTIAL = 1;
    public static final int MODE_COMPLETE = 2;

    /**
     * Created lazily in getInstance without locking, and the same object is returned every time,
     * so every field below keeps its value between visits to this state.
     */
    private static State sInstance = null;

    /** 作业唯一标识 */
    private String mPaperId = "";

    /** 学生唯一标识 */
    private String mStudentId = "";

    /**
     * Read from key 17 on entry. With the paper and student ids it forms the request in getData,
     * and it is forwarded under key 17 to the correction state.
     */
    private String mTaskId = "";

    /** 待批改 */
    private int mWaitCorrectCount = 0;

    /** 请求得到的批改情况 questionId -> list<AnswerId> */
    private Map<String, List<String>> mAnswerIdsByQuestion = new LinkedHashMap<>();

    /** 当前题目的answerId列表 */
    private List<String> mCurrentAnswerIds = new ArrayList<>();

    public static State getInstance(){
        if(sInstance == null){
            sInstance = new StateSmallTeacherTaskDetail();
        }
        return sInstance;
    }

    /**
     * Only the default branch clears success, so DefaultState.handleMessage sees only commands not
     * listed here. Every listed command reports handled, even when its guard skips all work.
     */
    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int command, IContainer inData, IContainer outData) {
        boolean success = true;
        switch (command){
            // Reloads with the ids stored at entry, discarding the previous answer-id map first.
            case 3500:
                getData();
                break;

            // 批改
            case 3501:
                // Without key 178 nothing happens, though the command still counts as handled. The
                // cargo carries the three ids, the question-to-answer-id map from the last
                // successful load, and the caller's value under 178.
                if(inData != null && inData.contains(178)){
                    Cargo cargo = Cargo.obtain();
                    cargo.put(17, mTaskId);
                    cargo.put(54, mPaperId);
                    cargo.put(166, mStudentId);
                    cargo.put(177, mAnswerIdsByQuestion);
                    cargo.put(178, inData.get(178));
                    manager.goForward(StateSmallTeacherCorrect.getInstance(), cargo, null);
                    cargo.release();
                    }
                break;

            // 彻底批改
            case 3502:
                {
                    // Unlike 3501, this sends the waiting count from the last buildDetailList call
                    // and 173 = 1 instead of the answer-id map.
                    Cargo inCargo = Cargo.obtain();
                    inCargo.put(17, mTaskId);
                    inCargo.put(54, mPaperId);
                    inCargo.put(166, mStudentId);
                    inCargo.put(168, mWaitCorrectCount);
                    inCargo.put(173, 1);
                    manager.goForward(StateSmallTeacherCorrect.getInstance(), inCargo, null);
                    inCargo.release();
                }
                break;

            // 统计
            case 4000:
                // The statistics call runs only when all five keys are present. Keys 191, 194 and
                // 195 are cast to String and 192 and 193 to Integer, so a value of another type
                // throws ClassCastException.
                if(inData != null) {
                    if (inData.contains(191)
                            && inData.contains(192)
                            && inData.contains(195)
                            && inData.contains(193)
                            && inData.contains(194)) {

                        SszStatisticsManager.getsInstance()
                                .loadPicInfo((String) inData.get(191), (Integer) inData.get(193),
                                        (Integer) inData.get(192), (String) inData.get(194)
                                        , (String) inData.get(195));
                    }
                }
                break;

            default:{
                success = false;
                break;
            }
        }

        return success || super.handleMessage(receiver, manager, command, inData, outData);
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer inData, IContainer outData) {
        // Only a return from the correction state refetches. Any other back entry keeps what the
        // screen already shows.
        if(from instanceof StateSmallTeacherCorrect){
            // 重新获取数据
            getData();
        }
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer inData, IContainer outData) {
        // Sent with the incoming containers before any ids are read from them.
        receiver.receiveCommand(3700, inData, outData);

        // Each id is replaced only when its key is present. Because the instance is reused, an
        // absent key keeps the id from an earlier visit.
        if(inData != null){
            if(inData.contains(54)){
                mPaperId = (String) inData.get(54);
            }
            if(inData.contains(166)){
                mStudentId = (String) inData.get(166);
            }
            if(inData.contains(17)){
                mTaskId = (String) inData.get(17);
            }
        }
        // Runs after the ids are set, because getData builds its request from them.
        getData();
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State to, IContainer inData, IContainer outData) {

    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer inData, IContainer outData) {
        receiver.receiveCommand(3701, inData, outData);
    }

    private void getData(){
        // Cleared before the request, so answer ids from an earlier load do not survive. Until
        // onNext fills it, and whenever the load fails or ends in MODE_NONE, command 3501 forwards
        // an empty map.
        mAnswerIdsByQuestion.clear();
        addSubscription(NetService.getsInstance().getCorrectResultObservable(mTaskId, mPaperId, mStudentId)
                .subscribe(new SszSubscriber<GetCorrectResultBean>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // handleServerError runs even after detach. Command 3702 without data is
                        // sent only while still attached, the same command that otherwise carries
                        // results.
                        handleServerError(e, false);
                        if(!isAttached()){ return;}
                        receiver.receiveCommand(3702, null, null);
                    }

                    @Override
                    public void onNext(GetCorrectResultBean value) {
                        // Results that arrive after the state is detached are dropped without
                        // touching the map or the screen.
                        if(!isAttached()){ return;}

                        // A null or not-ok response is handled like a network error: a user
                        // message, then 3702 without data.
                        if(value == null || !value.isOk()){ // 获取任务详情失败
                            sendString("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                            receiver.receiveCommand(3702, null, null);
                            return;
                        }

                        Cargo outCargo = Cargo.obtain();
                        GetCorrectResultBean.DataBean bean = value.getData();

                        // A status below 3 skips buildDetailList, so mAnswerIdsByQuestion stays
                        // empty and mWaitCorrectCount keeps its earlier value. A null self paper
                        // falls through to the list branch.
                        if(bean.getSelfStudentPaper() != null && bean.getSelfStudentPaper().getStatus() < 3){
                            outCargo.put(167, MODE_NONE);
                        } else {
                            List<TaskDetailAdapter.IBean> list = buildDetailList(bean);
                            // The list always starts with the tips row, so size 1 means no
                            // question had any answer, and only the waiting count is sent. One
                            // question with 4 answers gives a tips row, a title row and two answer
                            // rows, size 4, which gives MODE_COMPLETE with the list under key 52.
                            if(list.size() == 1){
                                outCargo.put(167, MODE_PARTIAL);
                                outCargo.put(168, bean.getWaitForCorrectUploadAnswerCount());
                            } else {
                                outCargo.put(167, MODE_COMPLETE);
                                outCargo.put(168, bean.getWaitForCorrectUploadAnswerCount());
                                outCargo.put(52, list);
                            }
                        }

                        receiver.receiveCommand(3702, outCargo, null);
                        outCargo.release();
                    }
                }), true);
    }

    /**
     * Flattens the response into adapter rows: one tips row, then, for each question with answers,
     * a title row followed by its answer rows. It also updates mWaitCorrectCount and fills
     * mAnswerIdsByQuestion. Example: questions A with 0 answers, B with 4 and C with 2 give tips,
     * title B, 2 rows, title C and 1 row, which is 6 rows, and the map {B: 4 ids, C: 2 ids}.
     */
    private List<TaskDetailAdapter.IBean> buildDetailList(GetCorrectResultBean.DataBean bean){
        List<TaskDetailAdapter.IBean> list = new ArrayList<>();

        TaskDetailAdapter.TipsBean tipsBean = new TaskDetailAdapter.TipsBean();
        mWaitCorrectCount = bean.getWaitForCorrectUploadAnswerCount();
        tipsBean.setTips(new StringBuilder().append("\u672c\u6b21\u7ec3\u4e60\uff0c\u8fd8\u6709")
                .append(mWaitCorrectCount)
                .append("\u5f20\u5f85\u6279\u6539").toString());
        list.add(tipsBean);

        List<GetCorrectResultBean.DataBean.QuestionsBean> questions = bean.getQuestions();
        // Only the first question that has answers starts expanded. Its answer rows get the same
        // flag, and every later question gets false.
        boolean visible = true;
        for(GetCorrectResultBean.DataBean.QuestionsBean q : questions){
            // Questions with no normal or redo answers get neither a title row nor a map entry.
            if(q.getUploadAnswers().size() == 0 && q.getRedoUploadAnswers().size() == 0 ) continue;

            // A fresh list is needed before buildQuestionItems, because buildSubItem appends to
            // mCurrentAnswerIds. Reusing the previous list would merge the ids of two questions.
            mCurrentAnswerIds = new ArrayList<>();
            // map加入该题的ids

            TaskDetailAdapter.TitleBean titleBean = new TaskDetailAdapter.TitleBean();
            titleBean.setQuestionNumber(q.getQuestionNo());
            titleBean.setQuestionScore(q.getQuestionScore());
            // The count adds normal and redo answers, the same set buildQuestionItems lays out.
            titleBean.setInformation(new StringBuilder().append("\u5df2\u6539")
                    .append(q.getUploadAnswers().size() + q.getRedoUploadAnswers().size())
                    .append("\u5f20")
                    .toString());
            titleBean.setQuestionId(q.getQuestionId());
            titleBean.setExtended(visible);

            List<TaskDetailAdapter.ItemsBean> items = buildQuestionItems(q, visible);

            list.add(titleBean);
            for(TaskDetailAdapter.ItemsBean t : items){
                list.add(t);
            }
            // A repeated questionId replaces the earlier id list. LinkedHashMap keeps that key at
            // its first insertion position.
            mAnswerIdsByQuestion.put(q.getQuestionId(), mCurrentAnswerIds);
            visible = false;
        }
        return list;
    }

    /**
     * Lays the question's answers out three per row, normal answers before redo answers. Seven
     * answers give rows starting at 0, 3 and 6. The third row fills only subs[0] and leaves
     * subs[1] and subs[2] null.
     */
    private List<TaskDetailAdapter.ItemsBean> buildQuestionItems(GetCorrectResultBean.DataBean.QuestionsBean bean, boolean visible){
        List<TaskDetailAdapter.ItemsBean> list = new ArrayList<>();

        List<GetCorrectResultBean.DataBean.QuestionsBean.UploadAnswersBean> total = new ArrayList<>();
        total.addAll(bean.getUploadAnswers());
        total.addAll(bean.getRedoUploadAnswers());

        int line = total.size();
        for(int i = 0; i < line ; i+=3){
            TaskDetailAdapter.ItemsBean itemsBean = new TaskDetailAdapter.ItemsBean();
            TaskDetailAdapter.ItemsBean.SubItemsBean[] subs = new TaskDetailAdapter.ItemsBean.SubItemsBean[3];

            for(int j = 0; j < 3; j++){
                int position = i + j;
                if(position < line){
                    subs[j] = buildSubItem(total.get(position));
                } else {
                    break;
                }
            }
            itemsBean.setSubItemsBean(subs);
            // Each answer row copies the title row's extended flag, so rows of collapsed questions
            // start hidden.
            itemsBean.setVisible(visible);
            list.add(itemsBean);
        }

        return list;
    }

    /**
     * The status comes from an exact double comparison: 1.0 gives 1, 0.0 gives 0, and any other
     * value gives 2 with a score label. The score is truncated by the int cast, so 2.5 shows as 2.
     * As a side effect, the answer id is appended to mCurrentAnswerIds, so this must run only
     * after buildDetailList has reset that list.
     */
    private TaskDetailAdapter.ItemsBean.SubItemsBean buildSubItem(GetCorrectResultBean.DataBean.QuestionsBean.UploadAnswersBean speedItem){
        TaskDetailAdapter.ItemsBean.SubItemsBean bean = new TaskDetailAdapter.ItemsBean.SubItemsBean();

        if(speedItem.getIsCorrect() == 1.0){
            bean.setStatus(1);
        } else if(speedItem.getIsCorrect() == 0.0){
            bean.setStatus(0);
        } else {
            bean.setStatus(2);
            bean.setInformation(new StringBuilder().append((int) speedItem.getScore()).append("\u5206").toString());
        }

        bean.setPic(speedItem.getThumbPicOssId());
        // Only hasMarks equal to 1 counts as annotated; every other value gives false.
        bean.setHasAnnotate(speedItem.getHasMarks() == 1);

        bean.setAnswerId(String.valueOf(speedItem.getId()));
        bean.setStudentId(String.valueOf(speedItem.getStudentId()));

        // 记录该题的答案id
        mCurrentAnswerIds.add(bean.getAnswerId());

        return bean;
    }

}
