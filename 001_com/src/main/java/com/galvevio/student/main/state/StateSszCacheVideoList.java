/*
 * A screen state that sends 4701 to the receiver on entry and, on leaving, sends 4700 followed by
 * 4702. Command 216 switches to the StateSszVideoPlay singleton and hands on sCargo as its source
 * cargo. Every other command goes to the superclass.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateSszCacheVideoList extends State {

    @Override
    public boolean handleCommand(ICommandReceiver router, StateManager switcher, int command, IContainer sCargo, IContainer dCargo) {
        boolean handled = false;
        switch (command) {
            // open the selected video in the video play state
            case 216:
                switcher.switchState(StateSszVideoPlay.getInstance(), sCargo, null);
                handled = true;
                break;

            default:
                break;
        }
        // Only unmatched commands reach the superclass; once 216 has switched state, the base
        // handler is not called.
        return handled || super.handleCommand(router, switcher, command, sCargo, dCargo);
    }

    /**
     * Sends through the inherited receiver field, not through the commandReceiver passed into the
     * lifecycle callback.
     */
    private void notifyCacheListClosed(){
        receiver.receiveCommand(4702, null, null);
    }

    @Override
    protected void onEnter(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo,
            IContainer dCargo){

        commandReceiver.receiveCommand(4701, null, null);
    }

    @Override
    protected void onPause(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo,
            IContainer dCargo){
    }

    @Override
    protected void onResume(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo,
            IContainer dCargo){

    }

    @Override
    protected void onLeaving(ICommandReceiver commandReceiver, StateManager switcher, State oldState, IContainer sCargo,
            IContainer dCargo){
        commandReceiver.receiveCommand(4700, null, null);
        // Runs after 4700, so the receiver gets 4700 before 4702.
        notifyCacheListClosed();
    }
}
