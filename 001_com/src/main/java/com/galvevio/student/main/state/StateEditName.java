/*
 * Singleton name-editing state. Forward entry sends command 114 with param, and pop sends 115.
 * Action 116 forwards param as command 128, and action 119 clears the stored need-modify-name flag
 * and then goes back. The back key is handled here: on key-up it offers command -1 to the receiver
 * and falls back to command 77 when that returns false.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.storage.StorageService;

public class StateEditName extends State {

    private static StateEditName instance;

    public static StateEditName getsInstance() {
        if (instance == null) {
            instance = new StateEditName();
        }
        return instance;
    }


    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {

        boolean Consume=false;

        switch (action){
            case 116:
                commandReceiver.receiveCommand(128,param,null);
                Consume=true;
                break;
            case 119:
                // The stored flag is cleared before goBack, so it is already false when the
                // previous state is resumed.
                StorageService.getsInstance().setNeedModifyName(false);
                stateManager.goBack(null,null);
                Consume=true;
                break;
        }

        if(Consume)return true;
        return super.handleMessage(commandReceiver, stateManager, action, param, extra);
    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver commandReceiver, StateManager stateManager, KeyEvent keyEvent) {
        // Only the back key's ACTION_UP is handled; its ACTION_DOWN and all other keys return
        // false and are left unconsumed.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            //返回键:未被处理时按工具栏返回处理
            if (!commandReceiver.receiveCommand(-1, null, null)) {
                commandReceiver.receiveCommand(77, null, null);
            }
            return true;
        }

        return false;
    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        // Passes param on but sends a null extra.
        commandReceiver.receiveCommand(114,param,null);
    }



    @Override
    public void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(115,null,null);
    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }

    @Override
    public void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }


}
