/*
 * Singleton logout-confirmation state. Entry sends command 35 and pop sends 36, both without
 * containers. Action 25 logs out through UserInfoManager and then sends command 28, and action 26
 * goes back. All other actions go to the base State.
 */
package com.galvevio.student.main.state;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateDialogLogout extends State {

    /**
     * Typed as State; only getInstance assigns it.
     */
    private static State instance;

    private StateDialogLogout(){}

    public static State getInstance(){
        if(instance == null){
            instance = new StateDialogLogout();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {
        switch(action){
            // Logout runs before command 28, and the method returns at once without reaching the
            // base handler.
            case 25:
                UserInfoManager.logout();
                commandReceiver.receiveCommand(28,null,null);
                return true;
            case 26:
                // Goes back with no containers, so the previous state receives null param and
                // extra.
                stateManager.goBack(null,null);
                return true;
        }
        return super.handleMessage(commandReceiver, stateManager, action, param, extra);
    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(35,null,null);
    }

    @Override
    public void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(36,null,null);
    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }

    @Override
    public void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }
}
