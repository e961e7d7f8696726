/*
 * Singleton state for the phone-change screen that mostly relays events to receiver commands: 10
 * to 125, 112 to 122, 114 to 123 and 113 to 124. Only the last two of these pass backParams along.
 * Event 116 reads the typed code from params key 2 and checks it with verifyCode. Forward entry
 * sends 120 and pop sends 121, both with no data, and any unhandled event goes to State.
 */
package com.galvevio.student.main.state;

import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateModifyPhone extends State {

    private static StateModifyPhone instance;

    /**
     * Lazily creates the shared instance the first time it is requested.
     */
    public static StateModifyPhone getsInstance() {
        if (instance == null) {
            instance = new StateModifyPhone();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int event, IContainer params, IContainer backParams) {
        boolean handled = false;
        switch (event) {
            case 10:
                receiver.receiveCommand(125, params, null);
                handled = true;
                break;
            case 112:
                receiver.receiveCommand(122, params, null);
                handled = true;
                break;
            case 114:
                receiver.receiveCommand(123, params, backParams);
                handled = true;
                break;
            case 113:
                receiver.receiveCommand(124, params, backParams);
                handled = true;
                break;
            case 116:
                // params must be non-null, and key 2 must hold a String or null, or the cast
                // throws.
                String code = (String) params.get(2);
                verifyCode(code);
                handled = true;
                break;
        }
        return handled || super.handleMessage(receiver, manager, event, params, backParams);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case shows the "请输入验证码" (enter the
     * code) prompt.
     */
    private void verifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            sendString("请输入验证码");
        }
    }

    @Override
    public void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        receiver.receiveCommand(120, null, null);
    }

    @Override
    public void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        receiver.receiveCommand(121, null, null);
    }

    @Override
    public void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }

    @Override
    public void exit(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }
}
