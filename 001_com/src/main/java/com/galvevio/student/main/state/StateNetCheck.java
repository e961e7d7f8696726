/*
 * Network-check state that only signals the receiver. Forward entry sends command 3500 and then
 * 3502 with the entry data, pop sends 3501, and every message goes to DefaultState's handling
 * unchanged.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateNetCheck extends DefaultState {
    /**
     * Created on the first getInstance call, although the public constructor still lets code build
     * separate instances.
     */
    private static StateNetCheck instance;
    public static StateNetCheck getInstance(){
        if(instance == null){
            instance = new StateNetCheck();
        }
        return instance;
    }

    public StateNetCheck() {

    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager s, int msg, IContainer data, IContainer extra) {
        return super.handleMessage( receiver, s, msg, data, extra);
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {
        // 3500 carries no data and goes to the receiver argument, while 3502 carries the entry
        // data and goes through the inherited receiver field.
        receiver.receiveCommand(3500, null, null);
        this.receiver.receiveCommand( 3502, data, null );

    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager s, State cur, IContainer data, IContainer extra) {
        receiver.receiveCommand(3501, null, null);
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }
}
