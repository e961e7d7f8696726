/*
 * Shows the students of one class group. forwardEnter sends 180, takes the class bean under key 52
 * and, when it is present, requests that group's students. The students arrive on the main thread
 * and are passed to the receiver as 182. handleMessage forwards 172 to StateOthersMedalWall and
 * 3300 to StateBigPicture with the incoming container, and other commands go to the base State.
 * Popping sends 181.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.medal.StateOthersMedalWall;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetClassesBean;
import com.galvevio.student.service.net.bean.GetGroupStudentsResultBean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateGroupStudents extends State {
    private static StateGroupStudents instance;

    /**
     * Created lazily as a single instance that every visit shares.
     */
    public static StateGroupStudents getsInstance() {
        if (instance == null) {
            instance = new StateGroupStudents();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandSender, StateManager stateManager, int command, IContainer from, IContainer session) {
        boolean msgDone = false;

        switch (command) {
            case 172:
                // The medal wall gets the incoming container and no session, whereas the
                // big-picture route below also passes the session.
                stateManager.goForward(StateOthersMedalWall.getInstance(), from, null);
                msgDone = true;
                break;
            case 3300:
                stateManager.goForward(StateBigPicture.getInstance(), from, session);
                msgDone = true;
                break;
            default:
                break;
        }
        if (msgDone || super.handleMessage(commandSender, stateManager, command, from, session)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandSender, StateManager stateManager, State lastState, IContainer from, IContainer session) {
        commandSender.receiveCommand(180, from, session);
        //加载同班同学数据
        GetClassesBean.ClassBean classBean = (GetClassesBean.ClassBean) from.get(52);
        // With no class bean under key 52, no request is made, so the screen receives 180 but
        // never 182.
        if (null != classBean) {
            updateGroupStudents(classBean.getGroup_id());
        }
    }

    @Override
    protected void backEnter(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }

    @Override
    protected void pop(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {
        commandSender.receiveCommand(181, from, session);
    }

    @Override
    protected void exit(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }

    /**
     * 获取同班同学数据
     */
    private void updateGroupStudents(long groupId) {
        // The request runs on the io scheduler and its callbacks run on the Android main thread,
        // so dispatchStudents and sendString run on the UI thread.
        Subscription subscription = NetService.getsInstance()
                .getGroupStudentsObservable(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetGroupStudentsResultBean>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure only shows a message and nothing is dispatched, so the
                        // receiver keeps whatever it already had.
                        sendString("获取同班同学信息失败，请检查网络后重试！");
                    }

                    @Override
                    public void onNext(GetGroupStudentsResultBean resultBean) {
                        dispatchStudents(resultBean.getData());
                    }
                });
        addSubscription(subscription, true);
    }

    /**
     * 通知UI
     */
    private void dispatchStudents(GetGroupStudentsResultBean.DataBean dataBean) {
        // The payload goes under key 52, the same key this state reads the class bean from on
        // entry; the cargo is released once receiveCommand returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(52, dataBean);
        receiver.receiveCommand(182, cargo, null);
        cargo.release();
    }
}
