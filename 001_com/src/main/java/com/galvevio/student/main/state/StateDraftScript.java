/*
 * Singleton state that only mirrors navigation as receiver commands: forward entry sends command
 * 2000 and pop sends 2001, each with the container and extra it received. Back entry and exit do
 * nothing. handleMessage is not overridden, so every action goes to the base State.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateDraftScript extends State {
    private static State instance;

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static State getInstance() {
        if (instance == null) {
            instance = new StateDraftScript();
        }
        return instance;
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State lastState, IContainer container, IContainer extra) {
        commandReceiver.receiveCommand(2000, container, extra);
    }

    @Override
    protected void pop(ICommandReceiver commandReceiver, StateManager stateManager, State lastState, IContainer container, IContainer extra) {
        commandReceiver.receiveCommand(2001, container, extra);
    }

    @Override
    protected void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State lastState, IContainer container, IContainer extra) {
    }

    @Override
    protected void exit(ICommandReceiver commandReceiver, StateManager stateManager, State lastState, IContainer container, IContainer extra) {
    }
}
