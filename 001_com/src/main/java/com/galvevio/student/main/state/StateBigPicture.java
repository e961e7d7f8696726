/*
 * Shows a full-size picture. Entering sends 3300 with the caller's extra and cargo, and being
 * popped sends 3301. The view reports back through messages: 3301 closes the state through exit2,
 * and 3302 shows a fixed failure text.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateBigPicture extends State {

    /**
     * Declared as State, so getInstance hands callers only the State type. One instance is created
     * on first use and then reused.
     */
    private static State instance;

    public static State getInstance() {
        if (instance == null) {
            instance = new StateBigPicture();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager stateManager, int what, IContainer extra, IContainer cargoContainer) {
        boolean handle = false;
        switch (what) {
            case 3301:
                exit2();
                handle = true;
                break;

            case 3302:
                sendString("加载高清头像失败");
                handle = true;
                break;

            default:
                break;
        }
        // Only 3301 and 3302 are taken here; every other message goes on to State.handleMessage.
        return handle || super.handleMessage(receiver, stateManager, what, extra, cargoContainer);
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
        receiver.receiveCommand(3300, extra, cargoContainer);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
        receiver.receiveCommand(3301, extra, cargoContainer);
    }

    /**
     * Back entry and exit do nothing, so only forward entry and pop notify the receiver.
     */
    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager stateManager, State nextState, IContainer extra, IContainer cargoContainer) {
    }
}
