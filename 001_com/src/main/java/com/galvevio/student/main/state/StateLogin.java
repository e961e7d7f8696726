/*
 * Routes the login screen's messages. Messages 1, 2 and 174 open registration, password retrieval
 * and a config test state, each followed by receiver command 4. Message 174 is handled only when
 * DebugConstant.debugEnabled is set. Message 3 passes its cargo on as command 8, and message 4
 * moves to StateMain and passes its cargo on as command 9. The back key release tries command -1
 * and falls back to 77; entering sends 6 and popping sends 7.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateLogin extends State {
    private static State instance;

    private StateLogin() {
    }

    public static State getInstance() {
        if (null == instance) {
            instance = new StateLogin();
        }

        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver,
                                 StateManager stateManager, int what, IContainer requestCargo,
                                 IContainer responseCargo) {
        // Set only by a handled case; otherwise the message goes on to State.
        boolean result = false;

        switch (what) {
            case 1: {
                // The last argument is false here and in cases 2 and 174, but true in case 4.
                stateManager.goForward(StateRegister.getInstance(), null, null,
                        false);
                commandReceiver.receiveCommand(4, null, null);
                result = true;
                break;
            }

            case 2: {
                stateManager.goForward(StateRetrievePassword.getInstance(),
                        null, null, false);
                commandReceiver.receiveCommand(4, null, null);
                result = true;
                break;
            }

            case 3: {
                commandReceiver.receiveCommand(8,
                        requestCargo, responseCargo);
                result = true;
                break;
            }

            case 4: {
                // Moves to StateMain passing true, then forwards the request and response cargo as
                // command 9.
                stateManager.goForward(StateMain.getInstance(), null, null, true);

                commandReceiver.receiveCommand(9,
                        requestCargo, responseCargo);
                result = true;
                break;
            }

            case 174:{
                // With debugging off, result stays false and 174 falls through to
                // State.handleMessage.
                if(DebugConstant.debugEnabled){
                    stateManager.goForward(StateConfigTest.getInstance(),
                            null, null, false);
                    commandReceiver.receiveCommand(4, null, null);
                    result = true;
                }

                break;
            }

        }

        if (result) {
            return result;
        }

        return super.handleMessage(commandReceiver, stateManager, what, requestCargo,
                responseCargo);
    }


    @Override
    public boolean dispatchKeyEvent(ICommandReceiver commandReceiver,
                                    StateManager stateManager, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {

                // Command -1 is tried first, and 77 is sent only when the receiver returns false.
                // The back release is consumed either way.
                if (!commandReceiver.receiveCommand(
                        -1, null, null)) {
                    commandReceiver.receiveCommand(77, null,
                            null);
                }

                return true;
            }
        }

        // Every other key event returns false without reaching State.dispatchKeyEvent.
        return false;
    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver,
                             StateManager stateManager, State preState, IContainer requestCargo,
                             IContainer responseCargo) {
        commandReceiver.receiveCommand(6, requestCargo,
                responseCargo);
    }

    @Override
    public void pop(ICommandReceiver commandReceiver,
                    StateManager stateManager, State curState, IContainer requestCargo,
                    IContainer responseCargo) {
        commandReceiver.receiveCommand(7, requestCargo,
                responseCargo);
    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver,
                          StateManager stateManager, State preState, IContainer requestCargo,
                          IContainer responseCargo) {

    }

    @Override
    public void exit(ICommandReceiver commandReceiver,
                     StateManager stateManager, State curState, IContainer requestCargo,
                     IContainer responseCargo) {

    }
}
