/*
 * Controls the page that shows how students did on their questions by relaying commands to the
 * receiver. It sends 137 and then 139 on forward entry, 138 when popped, and 140 whenever command
 * 124 arrives. Apart from the shared, lazily created instance it keeps no state.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

/**
 * 查看学生的做题情况页面
 */
public class StateStudentsDoing extends State {

    private static StateStudentsDoing instance;

    /**
     * Creates the instance on first use and returns it on every later call.
     */
    public static StateStudentsDoing getsInstance() {
        if (instance == null) {
            instance = new StateStudentsDoing();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver a, StateManager manager, int commandId, IContainer params,
                                 IContainer callbacks) {
        boolean hasHandle = false;
        switch (commandId) {
            case 124: {
                // Relays 124 as 140 with the same params and callbacks. It then marks the command
                // handled, so the base State never sees it.
                a.receiveCommand(140,params,callbacks);
                hasHandle = true;
            }break;
        }

        return hasHandle || super.handleMessage(a, manager, commandId, params, callbacks);
    }

    @Override
    public void forwardEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
                             IContainer callbacks) {

        a.receiveCommand(137, params, callbacks);

        a.receiveCommand(139, params, callbacks);
    }

    @Override
    public void pop(ICommandReceiver a, StateManager manager, State nextState, IContainer params, IContainer callbacks) {

        a.receiveCommand(138, params, callbacks);
    }

    @Override
    public void backEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
                          IContainer callbacks) {
    }

    @Override
    public void exit(ICommandReceiver a, StateManager manager, State nextState, IContainer params, IContainer callbacks) {
    }

}
