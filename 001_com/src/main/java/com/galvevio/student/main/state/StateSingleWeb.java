/*
 * Passes its lifecycle on to the receiver: entering forward sends command 7200 and popping sends
 * 7201, each with both containers unchanged. backEnter and exit do nothing, and handleMessage
 * defers fully to the base State, so the page's behaviour lives in whatever receiver handles those
 * two commands.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateSingleWeb extends State{

    private static StateSingleWeb instance;

    public static StateSingleWeb getsInstance() {
        if (instance == null) {
            instance = new StateSingleWeb();
        }
        return instance;
    }

    /**
     * Adds nothing, so every command reaches the base State.
     */
    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int command, IContainer container, IContainer secondContainer) {
        return super.handleMessage(receiver, manager, command, container, secondContainer);
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {

    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        receiver.receiveCommand(7200, container, otherContainer);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContianer) {
        receiver.receiveCommand(7201, container, otherContianer);
    }
}
