/*
 * Singleton dialog state holding a needToDismiss flag, exposed by isNeedToDismiss. Forward entry
 * reads the flag from key 70 and sends command 183, and pop resets it before sending 185. Action
 * 25 sends command 184 and action 26 goes back. handleMessage never calls the base State, so every
 * action other than 25 and 26 returns false.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateDialogNotificationCheck extends State {

    private static StateDialogNotificationCheck instance;

    /**
     * True only between a forward entry whose key 70 is true and the next pop.
     */
    private boolean needToDismiss = false;

    public static StateDialogNotificationCheck getInstance(){
        if(instance == null){
            instance = new StateDialogNotificationCheck();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {
        switch(action){
            case 25:
                commandReceiver.receiveCommand(184,null,null);
                return true;
            case 26:
                stateManager.goBack(null,null);
                return true;

            // Breaks to the return false below, so this action is reported as not consumed even
            // after refreshCheck runs.
            case 161:
                refreshCheck();
                break;
        }
        return false;
    }

    public boolean isNeedToDismiss(){
        return needToDismiss;
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        // The unboxing cast needs a non-null param whose key 70 holds a Boolean.
        needToDismiss = (boolean)param.get(70);
        commandReceiver.receiveCommand(183,param,extra);
    }

    @Override
    protected void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        needToDismiss = false;
        commandReceiver.receiveCommand(185,param,extra);
    }

    @Override
    protected void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }

    @Override
    protected void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }

    private void refreshCheck(){
    }
}
