/*
 * Drives the screen where a student redoes wrong questions. Entering it sends commands 97 and 99
 * to the receiver, and popping it sends 98. Command 95 builds a paper URL from the exercise id and
 * name in the params and moves forward to StateCommonWeb with it. Command 96 steps back and
 * reports a failure text through command -2. One lazily created instance is shared by every visit.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.util.ConstDef;

/**
 * 学生重做错题页面
 */
public class StateStudentWrongQuestionFollowUp extends State {

    private static StateStudentWrongQuestionFollowUp instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static State getInstance() {
        if (instance == null) {
            instance = new StateStudentWrongQuestionFollowUp();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver a, StateManager manager, int commandId, IContainer params,
                                 IContainer callbacks) {
        boolean hasHandle = false;
        switch (commandId) {
            case 95:{
                // 错题攻克组卷子
                String exerciseId = (String) params.get(17);
                String name = (String) params.get(248);
                // Fills the three placeholders of ConstDef.paperUrl, with the type fixed at "6".
                // Both exerciseId and name must be non-null, because String.replace throws
                // NullPointerException on a null replacement.
                String paperUrl = ConstDef.paperUrl.replace(":ID",exerciseId)
                        .replace(":HOMEWORK_NAME",name)
                        .replace(":HOMEWORK_TYPE","6");

                Cargo cargo = Cargo.obtain();
                cargo.put(11, paperUrl);


                manager.goForward(StateCommonWeb.getInstance(), cargo, null, true, false);

                // The pooled cargo is given back only after goForward has returned.
                cargo.release();

                hasHandle = true;
            }break;

            case 96:{
                // Steps back first, then sends the failure text under key -1 with command -2.
                manager.goBack(null, null);

                Cargo cargo = Cargo.obtain();
                cargo.put(-1, "错题攻克组卷失败");
                a.receiveCommand(-2, cargo, null);
                cargo.release();

                hasHandle = true;
            }break;
        }

        // Commands not handled above fall through to the base State. The || short-circuits, so
        // handled commands never reach it.
        return hasHandle || super.handleMessage(a, manager, commandId, params, callbacks);
    }

    @Override
    public void forwardEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
                             IContainer callbacks) {
        a.receiveCommand(97, params, callbacks);
        a.receiveCommand(99, params, callbacks);
    }

    @Override
    public void pop(ICommandReceiver a, StateManager manager, State nextState, IContainer params, IContainer callbacks) {

        a.receiveCommand(98, params, callbacks);

    }

    @Override
    public void backEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
                          IContainer callbacks) {
    }

    @Override
    public void exit(ICommandReceiver a, StateManager manager, State nextState, IContainer params, IContainer callbacks) {
    }
}
