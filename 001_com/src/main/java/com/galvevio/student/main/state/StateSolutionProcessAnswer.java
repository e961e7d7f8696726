/*
 * Only signals its lifecycle: forwardEnter sends command 211 and pop sends 212, passing through
 * the containers it received, while backEnter and exit are empty. It has no handleMessage
 * override, so commands are left to the base State.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateSolutionProcessAnswer extends State {

    private static StateSolutionProcessAnswer instance;

    /**
     * Created on first call without locking. Later calls return the same instance, which holds no
     * other state.
     */
    public static StateSolutionProcessAnswer getsInstance() {
        if (instance == null) {
            instance = new StateSolutionProcessAnswer();
        }
        return instance;
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        receiver.receiveCommand(211, container, otherContainer);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContianer) {
        receiver.receiveCommand(212, container, otherContianer);
    }
}
