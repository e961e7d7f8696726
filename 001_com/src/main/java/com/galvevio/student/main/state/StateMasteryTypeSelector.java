/*
 * Runs a mastery type selector. Entering sends 87; popping and message 79 both send 86 with the
 * given cargo. Message 78 goes back carrying the request and response cargo, while the back key
 * release goes back with none. dispatchKeyEvent returns false for every event, so this state
 * handles keys only in the pre-IME hook.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateMasteryTypeSelector extends State {
    /**
     * Single instance; the constructor is private, so getInstance is the only way to obtain it.
     */
    private static StateMasteryTypeSelector instance;

    private StateMasteryTypeSelector() {
    }

    public static State getInstance() {
        if (null == instance) {
            instance = new StateMasteryTypeSelector();
        }

        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver,
                                 StateManager stateManager, int what, IContainer requestCargo,
                                 IContainer responseCargo) {

        switch (what) {
            case 78 : {
                // The cargo passed in is handed to goBack unchanged.
                stateManager.goBack(requestCargo, responseCargo);
                return true;
            }

            case 79: {
                // Sends the same command 86 that pop sends.
                commandReceiver.receiveCommand(86,
                        requestCargo, responseCargo);
                return true;
            }

        }

        // Messages other than 78 and 79 go to State.handleMessage.
        return super.handleMessage(commandReceiver, stateManager, what,
                requestCargo, responseCargo);
    }

    @Override
    public boolean dispatchKeyEventPreIme(ICommandReceiver commandReceiver,
                                          StateManager stateManager, KeyEvent event) {
        // Acts on the release before the IME sees it; the press and all other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Goes back without cargo, unlike message 78.
                stateManager.goBack(null, null);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver commandReceiver,
                                    StateManager stateManager, KeyEvent event) {
        // Returns false for every event without calling super, so inherited key handling does not
        // run here.
        return false;
    }

    @Override
    public void exit(ICommandReceiver commandReceiver,
                     StateManager stateManager, State curState, IContainer requestCargo,
                     IContainer responseCargo) {

    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver,
                          StateManager stateManager, State preState, IContainer requestCargo,
                          IContainer responseCargo) {

    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver,
                             StateManager stateManager, State preState, IContainer requestCargo,
                             IContainer responseCargo) {
        // Forwards the entry cargo unchanged as 87.
        commandReceiver.receiveCommand(87,
                requestCargo, responseCargo);
    }

    @Override
    public void pop(ICommandReceiver commandReceiver,
                    StateManager stateManager, State curState, IContainer requestCargo,
                    IContainer responseCargo) {
        commandReceiver.receiveCommand(
                86, requestCargo, responseCargo);
    }
}
