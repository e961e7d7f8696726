/*
 * Singleton phone-editing state. Entry sends command 118 and pop sends 119, both without
 * containers. Action 115 forwards param and extra as command 129, and action 120 opens
 * StateModifyPhone with no containers. Other actions go to the base State.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateEditPhone extends State {

    private static StateEditPhone instance;
    /**
     * Lazily creates the single shared instance on first call.
     */
    public static StateEditPhone getsInstance(){
        if(instance==null){
            instance=new StateEditPhone();
        }
        return instance;
    }
    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {

        boolean Consume=false;

        switch (action){
            case 115:
                commandReceiver.receiveCommand(129,param,extra);
                Consume=true;
                break;
            case 120:
                // Opens StateModifyPhone, the same target StateEditInfo uses for its action 109,
                // with null param and extra.
                stateManager.goForward(StateModifyPhone.getsInstance(),null,null);
                Consume=true;
                break;
        }

        if(Consume)return true;
        return super.handleMessage(commandReceiver, stateManager, action, param, extra);
    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(118,null, null);
    }

    @Override
    public void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(119,null, null);
    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }

    @Override
    public void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }
}
