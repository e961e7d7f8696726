/*
 * Opens a follow-up homework. forwardEnter sends command 93, reads the homework id from key 31 and
 * requests the follow-up from NetService. A successful response builds the paper URL from the
 * returned paper id, title and type and moves forward to StateCommonWeb. A failed request or a
 * not-ok response shows a message and calls exit2. pop sends 94.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.PostStudentFollowUpBean;
import com.galvevio.student.util.ConstDef;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateStudentFollowUp extends State {
    private static StateStudentFollowUp instance;

    public static State getInstance() {
        if (instance == null) {
            instance = new StateStudentFollowUp();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int command, IContainer container, IContainer otherContainer) {
        return super.handleMessage(receiver, manager, command, container, otherContainer);
    }

    @Override
    public void forwardEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        receiver.receiveCommand(93, container, otherContainer);
        // Cast as a String, so any other type under key 31 throws ClassCastException.
        String homeworkId = (String) container.get(31);
        loadFollowUp(homeworkId);
    }

    @Override
    public void pop(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContianer) {
        receiver.receiveCommand(94, container, otherContianer);
    }

    private void loadFollowUp(String homeworkId) {
        addSubscription(NetService.getsInstance().requestStudentFollowUp(homeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<PostStudentFollowUpBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendString("失败");
                        exit2();
                    }

                    @Override
                    public void onNext(PostStudentFollowUpBean postStudentFollowUpBean) {
                        // getType() is joined with "" to give the string that :HOMEWORK_TYPE
                        // needs; for example, type 3 becomes "3".
                        if (postStudentFollowUpBean.isOk()) {
                            openFollowUpHomework(postStudentFollowUpBean.getStudentFollowUpBean().getPaperId(),
                                    postStudentFollowUpBean.getStudentFollowUpBean().getTitle(),
                                    postStudentFollowUpBean.getStudentFollowUpBean().getType() + "");
                        } else {
                            // Shows the text TextUtil derives from the server message with "失败" as
                            // its fallback, then exit2 ends the flow.
                            sendString(TextUtil.getText(postStudentFollowUpBean.getMsg(), "失败"));
                            exit2();
                        }
                    }
                }), true);
    }

    private void openFollowUpHomework(String paperId, String homeworkName, String followType) {
        // Navigation happens only while the state is attached, so a response that arrives after
        // leaving does nothing.
        if (isAttached()) {
            String url = ConstDef.paperUrl
                    .replace(":ID", paperId)
                    .replace(":HOMEWORK_NAME", homeworkName)
                    .replace(":HOMEWORK_TYPE", followType);
            // Key 11 carries the URL for StateCommonWeb. The cargo is released once goForward
            // returns.
            Cargo temp = Cargo.obtain();
            temp.put(11, url);
            ((StateManager) manager).goForward(StateCommonWeb.getInstance(), temp, null, true);
            temp.release();
        }
    }

    @Override
    public void backEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
    }

    @Override
    public void exit(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
    }
}
