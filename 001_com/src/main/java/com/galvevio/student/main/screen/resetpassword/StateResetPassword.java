/*
 * Provides the state-machine state for password reset as a lazily created single instance. On
 * forward entry and on pop it sends the receiver one of two fixed commands, passing both
 * containers through unchanged. Entering back and exiting do nothing. It claims one incoming
 * command itself and leaves all others to the base State.
 */
package com.galvevio.student.main.screen.resetpassword;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateResetPassword extends State {

    private static StateResetPassword instance;

    /**
     * Not synchronized; the first call creates the instance and later calls return the same one.
     */
    public static StateResetPassword getsInstance() {
        if (instance == null) {
            instance = new StateResetPassword();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(
        ICommandReceiver sender,
        StateManager stateManager,
        int command,
        IContainer cv1,
        IContainer cv2
    ) {
        boolean result = false;
        switch (command) {
            // modify password request
            case 6600:
                result = true;
                break;
        }

        // The base class sees only commands not matched above, because || stops once result is
        // true.
        return result || super.handleMessage(sender, stateManager, command, cv1, cv2);
    }

    @Override
    protected void pop(
        ICommandReceiver receiver,
        StateManager stateManager,
        State nextState,
        IContainer cv1,
        IContainer cv2
    ) {
        // Passes cv1 and cv2 on unchanged; nextState and stateManager are not used.
        receiver.receiveCommand(7101, cv1, cv2);
    }

    @Override
    protected void forwardEnter(
        ICommandReceiver receiver,
        StateManager stateManager,
        State preState,
        IContainer cv1,
        IContainer cv2
    ) {
        receiver.receiveCommand(7100, cv1, cv2);
    }

    @Override
    protected void backEnter(
        ICommandReceiver receiver,
        StateManager stateManager,
        State preState,
        IContainer cv1,
        IContainer cv2
    ) {

    }

    @Override
    protected void exit(
        ICommandReceiver receiver,
        StateManager stateManager,
        State nextState,
        IContainer cv1,
        IContainer cv2
    ) {

    }
}
