/*
 * Shows one simulation exam. forwardEnter sends command 2401 with the incoming container, reads
 * the exam id from key 17 and starts loading the exam details. On success the detail data goes to
 * the receiver as command 2403 under key 52, and the paper title is cached. Command 2500 then
 * opens StateCommonWeb on the paper URL built from the id and title, with homework type 9. pop
 * sends 2402 but leaves examId and paperTitle set on the shared instance.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetExamDetail;
import com.galvevio.student.util.ConstDef;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateSimulationTest extends State{

    private static StateSimulationTest instance;
    /**
     * Both fields outlive a single entry. After a failed load, paperTitle still holds the title of
     * an earlier exam.
     */
    private String examId = null;
    private String paperTitle = null;

    public static StateSimulationTest getInstance() {
        if(instance == null){
            instance = new StateSimulationTest();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int command, IContainer container, IContainer otherContainer) {

        boolean result = false;

        // Ignored until forwardEnter has set examId and a successful load has set paperTitle,
        // because String.replace rejects a null replacement.
        if (command == 2500 && examId != null && paperTitle != null) {
            // Key 142 carries the number 9 and key 11 the URL. For example, examId "42" and title
            // "Mock" fill :ID and :HOMEWORK_NAME, and :HOMEWORK_TYPE becomes "9".
            Cargo temp = Cargo.obtain();
            temp.put(142, 9);
            temp.put(11, ConstDef.paperUrl.replace(":ID", examId).replace(":HOMEWORK_NAME", paperTitle)
                    .replace(":HOMEWORK_TYPE", "9"));
            manager.goForward(StateCommonWeb.getInstance(), temp, null, false);
            temp.release();
        }

        // A 2500 handled above is still passed to the base State, and because result starts false,
        // only the base State's answer is returned.
        result |= super.handleMessage(receiver, manager, command, container, otherContainer);

        return result;
    }

    private void loadExamDetail(String examId) {
        // receiver is not a parameter here, so it has to be set on the state by the time the
        // response arrives.
        addSubscription(NetService.getsInstance().getExamDetailObservable(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetExamDetail>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendString("获取模拟考详情失败，请检查网络");
                    }

                    @Override
                    public void onNext(GetExamDetail getExamDetail) {
                        super.onNext(getExamDetail);

                        // A null or not-ok body shows the same message as a network error and
                        // leaves paperTitle unchanged.
                        if(getExamDetail == null || !getExamDetail.isOk()){
                            sendString("获取模拟考详情失败，请检查网络");
                        }else{
                            Cargo cargo = Cargo.obtain();
                            cargo.put(52, getExamDetail.getData());
                            receiver.receiveCommand(2403, cargo, null);
                            cargo.release();
                            extractPaperTitle(getExamDetail);
                        }
                    }
                }), true);
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        receiver.receiveCommand(2401, container, null);
        examId = (String) container.get(17);
        loadExamDetail(examId);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContianer) {
        receiver.receiveCommand(2402, null, null);
    }

    private void extractPaperTitle(GetExamDetail getExamDetail) {

        try {
            // Any missing link in this chain throws. The exception is printed and paperTitle keeps
            // its old value, so on a first load command 2500 stays inactive.
            paperTitle = getExamDetail.getData().getPaperDetails().getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
