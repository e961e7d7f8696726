/*
 * Shows advice before a holiday paper. forwardEnter copies the paper type under key 151 and the
 * vacation id under key 20, each only when present, then sends 2200. Command 3000 moves on to
 * StateVacationJob with the vacation id, and 3001 goes back through this state's own manager.
 * Popping sends 2201.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

//假期作业套卷作答建议
public class StateHolidayPaperTip extends State {

    private static State instance;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;

    private String vacationId;
    private int holidayPaperType;

    /**
     * Creates one shared instance lazily and returns it typed as State.
     */
    public static State getInstance() {
        if (instance == null) {
            instance = new StateHolidayPaperTip();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandSender, StateManager stateManager, int command, IContainer from, IContainer session) {
        boolean msgDone = false;

        switch (command) {
            case 3000:
                Cargo cargo = Cargo.obtain();
                cargo.put(20, vacationId);
                // Only the vacation id under key 20 is passed on, in a fresh cargo that is
                // released after the four-argument goForward returns.
                stateManager.goForward(StateVacationJob.getInstance(), cargo, session, true);
                cargo.release();
                msgDone = true;
                break;
            case 3001:
                // Goes back through the inherited manager field rather than the stateManager
                // parameter.
                this.manager.goBack(null, null);
                msgDone = true;
                break;
        }

        if (msgDone || super.handleMessage(commandSender, stateManager, command, from, session)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandSender, StateManager stateManager, State lastState, IContainer from, IContainer session) {
        // Keys are read only when present, so on this shared instance a missing key leaves the
        // value from an earlier visit in place.
        if (from.contains(151)) {
            holidayPaperType = (int) from.get(151);
        }
        if (from.contains(20)) {
            vacationId = (String) from.get(20);
        }
        commandSender.receiveCommand(2200, from, session);
    }

    @Override
    protected void backEnter(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }

    @Override
    protected void pop(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {
        commandSender.receiveCommand(2201, from, session);
    }

    @Override
    protected void exit(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }
}
