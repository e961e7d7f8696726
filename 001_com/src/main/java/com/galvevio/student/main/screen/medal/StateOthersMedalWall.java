/*
 * Drives another student's medal wall as a shared state. On forward entry it reads a course id and
 * a student from the cargo, sends command 202, and requests the medal list for that course on the
 * IO scheduler. The result comes back on the Android main thread and is sent on as command 204,
 * but only while the state is still attached. Popping sends 203, and handleMessage sends commands
 * 164 and 3300 to the medal-detail and big-picture states.
 */
package com.galvevio.student.main.screen.medal;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.state.StateBigPicture;
import com.galvevio.student.main.state.StateMedalDetail;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetGroupStudentsResultBean;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateOthersMedalWall extends State {
    /**
     * Created on the first getInstance call and then shared by every later caller.
     */
    private static State instance;

    public static State getInstance() {
        if (instance == null) {
            instance = new StateOthersMedalWall();
        }
        return instance;
    }

    @Override
    protected void forwardEnter(ICommandReceiver r, StateManager stateManager, State fromState, IContainer cargo, IContainer result) {
        // The value under key 97 must be a boxed Long, because a missing value fails unboxing with
        // NullPointerException and any other type throws ClassCastException.
        long courseId = (long) cargo.get(97);
        GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean student = (GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean) cargo.get(98);

        // Sent before the load starts, so the receiver always gets 202 ahead of any 204 from that
        // load.
        r.receiveCommand(202, cargo, result);

        loadStudentMedals(courseId, student);
    }

    @Override
    protected void backEnter(ICommandReceiver r, StateManager stateManager, State fromState, IContainer cargo, IContainer result) {

    }

    @Override
    protected void pop(ICommandReceiver r, StateManager stateManager, State fromState, IContainer cargo, IContainer result) {
        r.receiveCommand(203, cargo, result);

    }

    @Override
    protected void exit(ICommandReceiver r, StateManager stateManager, State fromState, IContainer cargo, IContainer result) {

    }

    @Override
    public boolean handleMessage(ICommandReceiver r, StateManager stateManager, int command, IContainer cargo, IContainer result) {
        boolean handled = false;
        switch (command) {
            case 164:
                if (cargo != null) {
                    // Key 94 is set to false on the caller's own cargo before forwarding, while a
                    // null cargo is passed on unchanged.
                    cargo.put(94, false);
                }
                stateManager.goForward(StateMedalDetail.getsInstance(), cargo, result);
                handled = true;
                break;

            case 3300:
                stateManager.goForward(StateBigPicture.getInstance(), cargo, result);
                handled = true;
                break;
        }

        // Commands handled here short-circuit the call, and any other command falls through to the
        // superclass.
        return handled || super.handleMessage(r, stateManager, command, cargo, result);
    }

    private void loadStudentMedals(long courseId, GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean student) {
        // The request runs on the IO scheduler, and callbacks are delivered on the main thread, so
        // dispatchMedalData reaches the receiver on the UI thread.
        NetService.getsInstance()
                .getStudentMedalList(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetStudentMedalListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only SszSubscriber's own handling, and no command is sent to
                        // the receiver.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(GetStudentMedalListBean studentMedalListBean) {
                        // A null response or null data is dropped, so no 204 is sent for it.
                        if (studentMedalListBean != null) {
                            GetStudentMedalListBean.DataBean dataBean = studentMedalListBean.getData();

                            if (dataBean != null) {
                                dispatchMedalData(student, dataBean);
                            }
                        }
                    }
                });
    }


    private void dispatchMedalData(GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean student, GetStudentMedalListBean.DataBean dataBean) {
        // The response can arrive after the state has been left, so 204 is sent only while
        // isAttached() is true.
        if (isAttached()) {

            // The cargo is released right after receiveCommand returns, so the receiver must read
            // keys 52 and 98 during that call.
            Cargo cargo = Cargo.obtain();
            cargo.put(52, dataBean);
            cargo.put(98, student);

            receiver.receiveCommand(204, cargo, null);
            cargo.release();
        }
    }
}
