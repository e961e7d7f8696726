/*
 * Collects a class code and asks to join that class. Message 29 stores the typed code in classId,
 * and message 1201 later sends it under key 8 as command 41, so 29 must come before 1201. Message
 * 89 sets StateMain's refresh flag and goes back. Entering sends 39, and popping sends 40 and
 * clears the code.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

public class StateJoinNewClass extends State {
	private static State instance;

	/**
	 * Code from the last message 29. It is null before that and after pop, in which case 1201
	 * sends null under key 8.
	 */
	private String classId;

	private StateJoinNewClass() {

	}

	public static State getInstance() {
		if (null == instance) {
			instance = new StateJoinNewClass();
		}

		return instance;
	}

	@Override
	public boolean handleMessage(ICommandReceiver commandReceiver,
			StateManager stateManager, int what, IContainer requestCargo,
			IContainer responseCargo) {
		boolean result = false;

		switch (what) {

		// The screen's submit: keeps the typed code (key 8) for the join command of 1201.
		case 29: {
			result = true;
			classId = (String) requestCargo.get(8);
			break;
		}

		case 89: {
			result = true;

			((StateMain)StateMain.getInstance()).setBackRefreshImprove(true);
			// StateMain's flag is set before going back. An empty cargo is passed to goBack and
			// released afterwards.
			Cargo cargo = Cargo.obtain();
			stateManager.goBack(cargo, null);
			cargo.release();

			break;
		}

		case 1201: {
			result = true;

			Cargo cargo = Cargo.obtain();
			// Uses the same key 8 that message 29 read the code from.
			cargo.put(8, classId);

			commandReceiver.receiveCommand(
					41, cargo, null);

			cargo.release();
			break;
		}

		}

		if (result) {
			return result;
		}

		// Messages other than 29, 89 and 1201 go to State.handleMessage.
		return super.handleMessage(commandReceiver, stateManager, what,
				requestCargo, responseCargo);
	}

	@Override
	public void forwardEnter(ICommandReceiver commandReceiver,
			StateManager stateManager, State preState, IContainer requestCargo,
			IContainer responseCargo) {
		commandReceiver.receiveCommand(39,
				requestCargo, responseCargo);
	}

	@Override
	public void pop(ICommandReceiver commandReceiver,
			StateManager stateManager, State curState, IContainer requestCargo,
			IContainer responseCargo) {
		commandReceiver.receiveCommand(40,
				requestCargo, responseCargo);

		// Clears the code so a later visit cannot send the previous one.
		classId = null;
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
