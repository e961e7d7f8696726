/*
 * Shows the intro guide: entering sends 102 and popping sends 103 to the command receiver, both
 * with the cargo they were given. Message 100 closes the guide by going back with null cargo, then
 * sends 104 with the original cargo. The back key release is consumed and turned into command 77.
 * Other messages and keys go to State.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateIntroGuide extends State {
	private static StateIntroGuide instance;

    /**
     * Lazily creates the single instance on first call.
     */
    public static State getInstance() {
        if (null == instance) {
            instance = new StateIntroGuide();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver,
            StateManager stateManager, int what, IContainer requestCargo,
            IContainer responseCargo) {

        switch (what) {
	        case 100 : {
	        	// Goes back first, then forwards the request and response cargo unchanged as 104.
	        	stateManager.goBack(null, null);
	        	commandReceiver.receiveCommand(104,
                      requestCargo, responseCargo);
	        	return true;
	        }
        }
        
        return super.handleMessage(commandReceiver, stateManager, what, requestCargo,
                responseCargo);
    }

    
    @Override
    public boolean dispatchKeyEvent(ICommandReceiver commandReceiver,
                                    StateManager stateManager, KeyEvent event) {
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the release of back is consumed; its press still reaches super.
            if (event.getAction() == KeyEvent.ACTION_UP) {
            	commandReceiver.receiveCommand(77, null,
                      null);
            	return true;
            }
    	}

    	return super
    			.dispatchKeyEvent(commandReceiver, stateManager, event);
    }
    
    /**
     * Leaving and returning need no work in this state.
     */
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
		commandReceiver.receiveCommand(102,
                requestCargo, responseCargo);
		

	}
	
	@Override
	public void pop(ICommandReceiver commandReceiver,
			StateManager stateManager, State preState, IContainer requestCargo,
			IContainer responseCargo) {
		 commandReceiver.receiveCommand(103,
                 requestCargo, responseCargo);

	}
}
