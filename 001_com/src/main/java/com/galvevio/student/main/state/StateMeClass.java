/*
 * Singleton state in the StateManager flow for the student's class screen: it turns UI events into
 * receiver commands or forward moves, and it tracks whether the user came back from joining a
 * class. Forward entry sends commands 37, 51 and 52. pop sends 38 and clears the per-visit fields.
 * Event 89, or a back-entry from StateJoinNewClass with params, sets returnedFromJoin, so
 * backParams then returns a fresh Cargo instead of the inherited value. Events not handled here go
 * on to State.handleMessage.
 */
package com.galvevio.student.main.state;

import androidx.annotation.Nullable;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.net.bean.GetShensuanCodeLinkInfo;

public class StateMeClass extends State {

    /**
     * One shared instance, so returnedFromJoin and pendingCode persist between visits until pop
     * resets them.
     */
    private static State instance;

    public static State getInstance() {
        if (instance == null) {
            instance = new StateMeClass();
        }
        return instance;
    }

    private StateMeClass() {
    }



    /**
     * Stays true from event 89 or a join back-entry until pop; while true, backParams ignores the
     * superclass value.
     */
    private boolean returnedFromJoin = false;

    @Override
    public IContainer backParams() {
        if (returnedFromJoin) {
            return Cargo.obtain();
        }
        return super.backParams();
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int event, IContainer params, IContainer backParams) {
        boolean handled = false;

        switch (event) {
            // Moves forward to the group-students state, passing params and backParams unchanged.
            case 158:
                manager.goForward(StateGroupStudents.getsInstance(), params, backParams);
                handled = true;
                break;
            // Flags StateMain to refresh when returned to, sends command 52 with the same
            // containers and sets returnedFromJoin so this state's backParams changes.
            case 89:
                ((StateMain) StateMain.getInstance()).setBackRefreshImprove(true);
                receiver.receiveCommand(52, params, backParams);
                returnedFromJoin = true;
                handled = true;
                break;
            case 33:
                receiver.receiveCommand(53, params, null);
                handled = true;
                break;
            // Wraps pendingCode (null unless set elsewhere) under key 8 in a pooled Cargo; the
            // cargo is released right after receiveCommand returns, so the receiver must not keep
            // it.
            case 1201:
                Cargo cargo = Cargo.obtain();
                cargo.put(8, pendingCode);
                receiver.receiveCommand(41, cargo, null);
                cargo.release();
                handled = true;
                break;
            // Events 104 and 28 only show the same prompt telling the user to edit on the student
            // PC client; no transition happens.
            case 104:
                sendString("请登录学生PC端修改");
                handled = true;
                break;
            case 28:
                sendString("请登录学生PC端修改");
                handled = true;
        }

        // A handled event skips the superclass; any other event is passed to State.
        return handled || super.handleMessage(receiver, manager, event, params, backParams);
    }

    @Override
    public void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        // Only a return from StateJoinNewClass with non-null params sets the flag and resends
        // command 52; a null params leaves the state unchanged.
        if (from instanceof StateJoinNewClass) {
            if (params != null) {
                returnedFromJoin = true;
                receiver.receiveCommand(52, params, backParams);
            }
        }
    }

    @Override
    public void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        // Resets the singleton's visit fields so the next forward entry starts with
        // returnedFromJoin false and no code.
        receiver.receiveCommand(38, params, backParams);
        returnedFromJoin = false;
        pendingCode = null;
    }

    @Override
    public void exit(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
    }

    @Override
    public void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        receiver.receiveCommand(37, params, backParams);
        receiver.receiveCommand(51, params, backParams);
        receiver.receiveCommand(52, params, backParams);
    }

    private String pendingCode;

    /**
     * Asks the receiver for a confirm dialog (command 1300) only when the state is attached and
     * the data has both a teacher and a group; any missing part returns silently.
     */
    private void showJoinClassDialog(@Nullable GetShensuanCodeLinkInfo.DataBean dataBean) {

        if (!isAttached()) {
            return;
        }

        if (dataBean == null) {
            return;
        }

        GetShensuanCodeLinkInfo.DataBean.TeacherBean teacherBean = dataBean.getTeacher();
        GetShensuanCodeLinkInfo.DataBean.GroupBean groupBean = dataBean.getGroup();

        if (teacherBean == null || groupBean == null) {
            return;
        }
        Cargo cargo = Cargo.obtain();
        cargo.put(80, "加入新班级");
        // The message joins group full name and teacher name, e.g. "Grade 2 Class 1" and "Chen"
        // give "Grade 2 Class 1，Chen老师".
        cargo.put(68, String.format("%s，%s老师", groupBean.getFullName(), teacherBean.getName()));
        cargo.put(82, "取消");
        cargo.put(81, "确定加入");
        receiver.receiveCommand(1300, cargo, null);
        cargo.release();
    }

}
