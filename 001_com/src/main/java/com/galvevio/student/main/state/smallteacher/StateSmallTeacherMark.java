/*
 * Shows one answer's detail and uploads the marks drawn on it, as one shared state. On forward
 * entry it takes the answer id and a detail object from the cargo and passes the detail to the
 * receiver. When message 3800 brings a list of ScrawlBean drawings, each one becomes a queued
 * marks bean of track points, and uploadNextMark sends one per request, starting the next upload
 * from each success callback. Once the queue is empty, finishUpload goes back with the success
 * flag and answer id that StateSmallTeacherCorrect.backEnter reads. A progress message is shown
 * once per batch and hidden when the batch ends, and a failed upload stops the chain with the
 * remaining marks still queued.
 */
package com.galvevio.student.main.state.smallteacher;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.answer.ScrawlBean;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetStudentUploadAnswerDetailResultBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateSmallTeacherMark extends DefaultState {

    private static StateSmallTeacherMark sInstance;
    /**
     * Set only when the forward-entry cargo has key 176, so otherwise the id from the previous
     * visit is used for uploads.
     */
    private int answerId = 0;

    private boolean messageShown = false;
    /**
     * Becomes true after any successful upload and is reset only in pop, so it does not mean every
     * queued mark was sent.
     */
    private boolean allUploaded;

    /**
     * New marks are appended at the tail and uploadNextMark takes them from the tail as well.
     */
    private LinkedList<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean> marksQueue = new LinkedList<>();

    private void showMessage(String text) {
        // The flag keeps repeated calls, one per queued mark, from sending 1500 again while the
        // message is still up.
        if (!messageShown) {
            Cargo cargo = Cargo.obtain();
            cargo.put(68, text);
            receiver.receiveCommand(1500, cargo, null);
            cargo.release();
            messageShown = true;
        }
    }

    private void hideMessage() {
        receiver.receiveCommand(1501, null, null);
        messageShown = false;
    }

    public static StateSmallTeacherMark getInstance() {
        if (sInstance == null) {
            sInstance = new StateSmallTeacherMark();
        }
        return sInstance;
    }

    private void getData() {
        // Fetches the answer's detail and sends it as 4002 under key 52, the same command
        // forwardEnter uses, so both paths fill the screen the same way.
        NetService.getsInstance().getAnswerDetail(answerId, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetStudentUploadAnswerDetailResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StateSmallTeacherMark.this.handleServerError(e, false);
                    }

                    @Override
                    public void onNext(GetStudentUploadAnswerDetailResultBean getStudentUploadAnswerDetailResultBean) {
                        if (getStudentUploadAnswerDetailResultBean == null || !getStudentUploadAnswerDetailResultBean.isOk()) {
                            StateSmallTeacherMark.this.sendString("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");

                        } else {
                            Cargo cargo = Cargo.obtain();
                            cargo.put(52, getStudentUploadAnswerDetailResultBean.getData());
                            StateSmallTeacherMark.this.receiver.receiveCommand(4002, cargo, null);
                            cargo.release();
                        }
                    }
                });

    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager stateManager, int message, IContainer cargo, IContainer responseCargo) {
        // Marks from key 182 are queued and uploading starts, but the message is still passed on
        // to DefaultState.handleMessage. An empty list queues nothing, so uploadNextMark finishes
        // at once and goes back.
        if(message == 3800){
            List<ScrawlBean> scrawlBeans = (List<ScrawlBean>) cargo.get(182);
            if(scrawlBeans != null){
                fillMarksQueue(scrawlBeans);
                uploadNextMark();
            }
        }

        return super.handleMessage(receiver, stateManager, message, cargo, responseCargo);
    }

    private void fillMarksQueue(List<ScrawlBean> scrawlBeans){
        if(scrawlBeans != null && scrawlBeans.size() > 0){

            // Each drawing becomes one marks bean, and a drawing with null track points still
            // yields a bean with an empty node list.
            for(int i = 0 ; i < scrawlBeans.size(); i++){
                ScrawlBean bean = scrawlBeans.get(i);
                List<ScrawlBean.TrackPoint> trackPoints = bean.getTrackPoint();
                StudentUploadAnswerDetail.StudentUploadAnswerMarksBean marksBean =
                        new StudentUploadAnswerDetail.StudentUploadAnswerMarksBean();
                List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean> nodes = new ArrayList<>();
                StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean nodesData = new
                        StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean();
                if(trackPoints != null){
                    for(int j = 0; j < trackPoints.size(); j++){
                        ScrawlBean.TrackPoint trackPoint = trackPoints.get(j);
                        nodes.add(new StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean(trackPoint.x, trackPoint.y));
                    }
                }
                nodesData.setNodes(nodes);
                marksBean.setNodes_data(nodesData);

                marksQueue.add(marksBean);
            }
        }
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer cargo, IContainer extra) {
        dispatchBackCommand(receiver);
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager stateManager, State nextState, IContainer cargo, IContainer extra) {
        dispatchCloseCommand(receiver);
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager stateManager, State state, IContainer cargo, IContainer extra) {
        receiver.receiveCommand(4000, cargo, extra);
        // The detail is passed on only when key 187 is present and not null; the answer id is read
        // from 176 independently of that.
        if (cargo != null && cargo.contains(187) && cargo.get(187) != null) {
            if (cargo.contains(176)) {
                answerId = (int) cargo.get(176);
            }
            StudentUploadAnswerDetail detail = (StudentUploadAnswerDetail) cargo.get(187);
            Cargo c = Cargo.obtain();
            c.put(52, detail);
            receiver.receiveCommand(4002, c, null);
            c.release();
        }
        dispatchBackCommand(receiver);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer cargo, IContainer extra) {
        // Marks left over from a failed upload are dropped here, together with the message and
        // upload flags, so the next visit starts clean.
        if(marksQueue != null){
            marksQueue.clear();
        }
        messageShown = false;
        allUploaded = false;
        receiver.receiveCommand(4001, cargo, extra);
    }

    @Override
    protected void exit2() {
        // Skips the close when the previous state is StateSmallTeacherCorrect, and also when no
        // previous state is set.
        if (previousState != null
                && !(previousState instanceof StateSmallTeacherCorrect)) {
            dispatchCloseCommand(receiver);
        }
        super.exit2();
    }

    private String toNodesJson(List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean> scrawls){
        // A null list yields "", and two nodes yield {"nodes":[{..},{..}]}, each element being
        // CustomGson's JSON for that node.
        String json = "";
        if(scrawls != null){
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                for(int i= 0; i < scrawls.size(); i++){
                    StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean bean = scrawls.get(i);
                    JSONObject object = new JSONObject(CustomGson.getsInstance().toJson(bean));
                    jsonArray.put(object);
                }
                jsonObject.put("nodes", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json = jsonObject.toString();
        }
        return json;
    }

    private void uploadMark(final int allCount,
                            File file,
                            Integer mark,
                            int answerId,
                            String json,
                            String text){
        // allCount is the queue size before this mark was taken, and it is used only in the
        // failure notice.
        addSubscription(NetService.getsInstance().addProcessSolutionMark(file, mark, answerId, json, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>(){

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StateSmallTeacherMark.this.onUploadFailed(allCount);
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if(resultBean != null && resultBean.isOk()){
                            // Each success starts the next upload from this callback, so marks are
                            // sent strictly one after another, never in parallel.
                            allUploaded = true;
                            uploadNextMark();
                        }else {
                            onUploadFailed(allCount);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                }), true);
    }

    private void onUploadFailed(int allCount){
        // With three marks queued, a failure on the first request reports 3 and one on the last
        // reports 1, because the count shrinks as marks are taken.
        sendString("\u7b2c"+(allCount)+"\u4e2a\u6279\u6ce8\u4e0a\u4f20\u5931\u8d25");
        hideMessage();
        messageShown = false;
    }

    // uploads the queued marks one by one, newest first
    private void uploadNextMark(){
        // File, mark and text are passed as null, so only the node JSON and the answer id go to
        // the server.
        int allCount = marksQueue.size();
        if(allCount > 0){
            showMessage("\u6b63\u5728\u4e0a\u4f20\u6279\u6ce8..");
            StudentUploadAnswerDetail.StudentUploadAnswerMarksBean marksBean =
                    marksQueue.pollLast();
            StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean nodesDataBean =
                    marksBean.getNodes_data();
            String json = "";
            // A marks bean without node data is still uploaded, with an empty JSON string.
            if(nodesDataBean != null){
                json = toNodesJson(nodesDataBean.getNodes());
            }
            uploadMark(allCount, null, null, answerId, json, null);
        }else {
            finishUpload();
        }
    }

    private void finishUpload(){
        // Reached only when the queue is empty, including when the incoming list was empty, so the
        // success notice is sent even if no upload ran.
        sendString("\u6279\u6ce8\u5168\u90e8\u4e0a\u4f20\u6210\u529f");
        hideMessage();
        Cargo c = Cargo.obtain();
        // Key 183 is the upload flag and key 184 the answer id, which
        // StateSmallTeacherCorrect.backEnter requires before it reloads the detail.
        c.put(183, allUploaded);
        c.put(184, answerId);
        manager.goBack(c, null);
        c.release();
    }
}
