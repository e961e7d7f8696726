/*
 * Builds a practice paper from several wrong questions. forwardEnter sends command 93, reads the
 * question ids (key 126), the title (key 21) and the homework type (key 142), and asks NetService
 * to assemble the paper. On a usable response it opens StateCommonWeb on the paper URL. On an
 * error or an unusable body it shows a message and goes back. pop sends 94.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetWrongQuesFollowUpBean;
import com.galvevio.student.util.ConstDef;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateStudentMultiWrongQuestionFollowUp extends State {
    private static StateStudentMultiWrongQuestionFollowUp instance;

    public static State getInstance() {
        if (instance == null) {
            instance = new StateStudentMultiWrongQuestionFollowUp();
        }
        return instance;
    }

    /**
     * Kept on the instance because the network callback needs it later to fill :HOMEWORK_TYPE.
     */
    private String homeworkType;

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        receiver.receiveCommand(93, container, otherContainer);

        String questionIds = (String) container.get(126);
        String titleName = (String) container.get(21);
        // Cast as a String, so key 142 must hold a String when entering this state.
        homeworkType = (String) container.get(142);

        loadWrongQuestionPaper(questionIds, titleName);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContianer) {
        receiver.receiveCommand(94, container, otherContianer);
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    private void loadWrongQuestionPaper(String questionIds, String titleName){
        addSubscription(NetService.getsInstance().studentMultiWrongQuestionFollowUp(questionIds, titleName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetWrongQuesFollowUpBean>() {
                    @Override
                    public void onError(Throwable e) {
                        sendString("错题攻克组卷失败");
                        // The message is shown even when manager is null; only the back navigation
                        // is skipped.
                        if (manager != null){
                            ((StateManager) manager).goBack(null, null);
                        }
                    }

                    @Override
                    public void onNext(GetWrongQuesFollowUpBean getWrongQuesFollowUpBean) {
                        // The body must be non-null, report ok and carry its inner bean; anything
                        // less takes the failure branch.
                        if (getWrongQuesFollowUpBean != null && getWrongQuesFollowUpBean.isOk()
                                && getWrongQuesFollowUpBean.getWrongQuesFollowUpBean() != null){

                            String paper_id = getWrongQuesFollowUpBean.getWrongQuesFollowUpBean().getPaper_id();
                            String paper_name = getWrongQuesFollowUpBean.getWrongQuesFollowUpBean().getTitle();
                            // A null paper id, or no manager, ends quietly, with no message and no
                            // back navigation.
                            if (paper_id != null && manager != null){
                                // The returned id and title, plus the homework type saved in
                                // forwardEnter, replace :ID, :HOMEWORK_NAME and :HOMEWORK_TYPE in
                                // ConstDef.paperUrl.
                                String url = ConstDef.paperUrl.replace(":ID", paper_id).replace(":HOMEWORK_NAME", paper_name)
                                        .replace(":HOMEWORK_TYPE", homeworkType);
                                // Key 11 carries the URL. The cargo is released once goForward
                                // returns.
                                Cargo temp = Cargo.obtain();
                                temp.put(11, url);
                                ((StateManager) manager).goForward(StateCommonWeb.getInstance(), temp, null, true, false);
                                temp.release();
                            }

                        } else {
                            sendString("错题攻克组卷失败");
                            if (manager != null){
                                ((StateManager) manager).goBack(null, null);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }), true);
    }
}
