/*
 * Drives one screen by exchanging numeric commands. Entering sends 116 and popping sends 117 to
 * the command receiver. handleMessage answers command 116 by sending 127 with the incoming
 * container, and answers 118 by going back to StateEditInfo. Any other command falls through to
 * the base State handler.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

//编辑学号
public class StateEditStudentNum extends State {
    private static StateEditStudentNum instance;

    /**
     * Creates the shared instance lazily on the first call, and later calls return that same
     * object.
     */
    public static StateEditStudentNum getsInstance() {
        if (instance == null) {
            instance = new StateEditStudentNum();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandSender, StateManager stateManager, int command, IContainer from, IContainer session) {
        boolean msgDone = false;

        switch (command) {
            case 116:
                commandSender.receiveCommand(127, from, null);
                msgDone = true;
                break;
            case 118:
                stateManager.goBack(StateEditInfo.getsInstance(), null, null);
                msgDone = true;
                break;
            default:
                break;
        }

        // Commands the switch does not handle are offered to the base State, and the result is
        // true if either of them handled the command.
        if (msgDone || super.handleMessage(commandSender, stateManager, command, from, session)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void forwardEnter(ICommandReceiver commandSender, StateManager stateManager, State lastState, IContainer from, IContainer session) {
        commandSender.receiveCommand(116, null, null);
    }

    @Override
    public void pop(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {
        commandSender.receiveCommand(117, null, null);
    }

    @Override
    public void backEnter(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }

    @Override
    public void exit(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }
}
